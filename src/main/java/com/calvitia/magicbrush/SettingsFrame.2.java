package com.calvitia.magicbrush;

import java.awt.Dialog;
import java.awt.Dimension;
import java.util.Locale;

/**
 * Settings dialog owned by a parent Dialog; both constructors size header and footer from
 * DisplayScale before initComponents runs.
 */
public class SettingsFrame extends LocalizedDialog implements DialogController {
    
    private Dimension headerSize = null;
    private Dimension footerSize = null;

    /**
     * Creates the dialog with a new, empty content panel.
     */
    public SettingsFrame(Dialog parent, Locale locale) {
        super(parent, locale);
        contentPanel = new ContentPanel();
        // Sizes scale with the display: at scaleX 2.0 and scaleY 1.5 the header is 100 by 37
        // pixels, since the int cast truncates.
        headerSize = new Dimension((int)(50.0*
            DisplayScale.scaleX),
            (int)(25.0*
            DisplayScale.scaleY)
        );
        footerSize = new Dimension((int)(30.0*
            DisplayScale.scaleX),
            (int)(30.0*
            DisplayScale.scaleY)
        );
        // Runs after both sizes are set.
        initComponents();
    }

    /**
     * Creates the dialog and fills it from the given content.
     */
    public SettingsFrame(Dialog parent, ContentPanel content, Locale locale) {
        super(parent, locale);
        applyLocale(locale);
        headerSize = new Dimension((int)(50.0*
            DisplayScale.scaleX),
            (int)(25.0*
            DisplayScale.scaleY)
        );
        footerSize = new Dimension((int)(30.0*
            DisplayScale.scaleX),
            (int)(30.0*
            DisplayScale.scaleY)
        );
        initComponents();
        // guards the configuration step while the content is applied
        layoutPending = true;
        // Runs after initComponents, with layoutPending set only for this call.
        configure(content);
        layoutPending = false;
    }

}

package com.calvitia.magicbrush;

import java.awt.Dimension;
import java.awt.Frame;
import java.util.Locale;

/**
 * Settings dialog whose two size presets are scaled by the horizontal and vertical UI factors, so
 * the base sizes of 50x25 and 30x30 grow with the display scale.
 */
public class SettingsFrame extends BaseDialog implements Localizable {

    private Dimension largeSize = null;
    private Dimension smallSize = null;

    public SettingsFrame(Frame owner, Locale locale) {
        super(owner, locale);

        panel = new ContentPanel();

        // The cast truncates, so with a factor of 1.5 the large size is 75x37, not 75x38.
        largeSize = new Dimension(
                (int)(50.0 * UiScale.Factors.horizontal), (int)(25.0 * UiScale.Factors.vertical));
        smallSize = new Dimension(
                (int)(30.0 * UiScale.Factors.horizontal), (int)(30.0 * UiScale.Factors.vertical));

        buildContents();
    }

    public SettingsFrame(Frame owner, ContentPanel panel, Locale locale) {
        super(owner, locale);
        // The locale is applied before the contents are built, which the other constructor does
        // not do.
        applyLocale(locale);

        largeSize = new Dimension(
                (int)(50.0 * UiScale.Factors.horizontal), (int)(25.0 * UiScale.Factors.vertical));
        smallSize = new Dimension(
                (int)(30.0 * UiScale.Factors.horizontal), (int)(30.0 * UiScale.Factors.vertical));

        buildContents();
        // the flag stays set only while the given panel is applied
        initialized = true;
        applyPanel(panel);
        initialized = false;
    }

}

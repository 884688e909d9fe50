package com.calvitia.magicbrush;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.ArrayList;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JComponent;
import javax.swing.JDialog;

/**
 * Base of the program's dialogs: their texts come from the program's string table in the
 * dialog's locale, and the controls they register keep their state in the program's registry.
 */
public class BaseDialog extends JDialog {

    /**
     * The owner of the drawing layers, as the dialogs that rename layers see it.
     */
    public interface LayerManager {
        Layer getLayer(JComponent component);

        void setLayerName(Layer layer, String name);
    }

    private ComponentRegistry registry = null;
    /**
     * Controls whose state goes to the registry at each hide, in the order tracked; a control
     * tracked twice is stored twice.
     */
    private final ArrayList<JComponent> tracked = new ArrayList<JComponent>();

    public BaseDialog(Locale locale) {
        super();
        applyLocale(locale);
        keepStateOnHide();
    }

    /**
     * This constructor sets no locale of its own: it never calls applyLocale.
     */
    public BaseDialog(Frame parent, boolean modal) {
        super(parent, modal);
        keepStateOnHide();
    }

    public BaseDialog(Frame parent, Locale locale) {
        super(parent);
        applyLocale(locale);
        keepStateOnHide();
    }

    public BaseDialog(Dialog parent, Locale locale) {
        super(parent);
        applyLocale(locale);
        keepStateOnHide();
    }

    public void applyLocale(Locale locale) {
        // A null locale keeps the locale the dialog already has, the default when none was set.
        if (locale != null) {
            setLocale(locale);
        }
    }

    public String getString(String key) {
        return LocalizedStrings.getInstance().getString(getLocale(), key);
    }

    /**
     * Whether the dialog may be closed without an answer of the user; a dialog whose result
     * matters says no.
     */
    public boolean isAutoClose() {
        return true;
    }

    /**
     * Hands the dialog the registry; subclasses register their controls under names that start
     * with the prefix and track them.
     */
    public void registerComponents(ComponentRegistry registry, String prefix) {
        // Only the registry is kept here; the prefix is left to subclasses. Controls tracked
        // before this call are stored at the first hide after it.
        this.registry = registry;
    }

    /**
     * Keeps the state of a registered control in the registry each time the dialog is hidden.
     */
    protected void track(JComponent component) {
        tracked.add(component);
    }

    public LayerManager getLayerManager() {
        // Null when the owner is not a LayerManager, including a dialog without an owner.
        return getOwner() instanceof LayerManager ? (LayerManager) getOwner() : null;
    }

    private void keepStateOnHide() {
        // Stores at every hide, whatever closed the dialog, so the last state is kept even without
        // an OK.
        addComponentListener(new ComponentAdapter() {
            @Override
            public void componentHidden(ComponentEvent e) {
                // Until registerComponents is called, nothing is stored and tracked controls wait.
                if (registry != null) {
                    for (JComponent component : tracked) {
                        registry.store(component);
                    }
                }
            }
        });
    }

    /**
     * Set while saved values are written back into the dialog (setServerInfo).
     */
    protected boolean restoring = false;

    /**
     * The dialog's values as one text to keep, read back by setServerInfo; none by default.
     */
    public String getServerInfo() {
        return "";
    }

    public void setServerInfo(String info) {
    }

    /**
     * The string table in the dialog's locale, for the parts that the dialog hands it to.
     */
    public ResourceBundle getTextResources() {
        // Looked up on each call, so a locale changed later is followed; getBundle throws
        // MissingResourceException when no table is found.
        return ResourceBundle.getBundle(LocalizedStrings.getInstance().getBundleName(), getLocale());
    }
}

/*
 * Keeps a target component and three colour buttons, and reads the buttons' background colours as
 * RGB ints. It opens a shared chooser dialog beside a button so the user can pick a new colour.
 * When a colour is applied, the component repaints at once, the preview and panel refresh, and the
 * choice goes to the delegate if one is set with a label and the panel is not editable.
 */
package com.calvitia.magicbrush;

import java.awt.Color;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

// Colour settings panel: holds the colour target, the colour buttons and the colour-picking logic.
public class BrushSettingsPanel extends ColorPanelBase
        implements ColorSettings {
    private JComponent target = null;

    /**
     * True only while showChooser configures the dialog, and cleared before the dialog is shown.
     */
    private boolean adjusting = false;

    /**
     * Plain stored flag, read and written only through isEnabledState and setEnabledState; it does
     * not change the Swing enabled state of any component.
     */
    private boolean enabled = false;

    private JButton primaryButton;

    private JButton secondaryButton;

    private JButton tertiaryButton;

    private JPanel panel;

    public JComponent getTarget() {
        return target;
    }

    public void setTarget(JComponent target) {
        this.target = target;
    }

    public ColorChooser getSettings() {
        return delegate;
    }

    public void setDelegate(ColorChooser delegate) {
        this.delegate = delegate;
    }

    private int[] getColors(int defaultColorType) {
        // Builds one RGB int per button background, in primary, secondary, tertiary order. Type 2
        // gives two entries and type 3 gives all three. Any type outside 1 to 4 returns null.
        int[] colors = null;
        switch (defaultColorType) {
            case 1:
                colors = new int[]{primaryButton.getBackground()
                        .getRGB()};
                break;
            case 2:
                colors = new int[]{primaryButton.getBackground()
                        .getRGB(),
                        secondaryButton.getBackground()
                                .getRGB()};
                break;
            case 3:
                colors = new int[]{primaryButton.getBackground()
                        .getRGB(),
                        secondaryButton.getBackground()
                                .getRGB(),
                        tertiaryButton.getBackground()
                                .getRGB()};
                break;
            case 4:
                colors = new int[]{primaryButton.getBackground()
                        .getRGB(),
                        secondaryButton.getBackground()
                                .getRGB(),
                        tertiaryButton.getBackground()
                                .getRGB(),
                        tertiaryButton.getBackground()
                                .getRGB()};
                break;
        }
        return colors;
    }

    @Override
    public void setColor(Color c, int index, boolean complete) {
    }

    @Override
    public void setComponentColor(Color c, JComponent component, boolean
            complete) {
        component.setBackground(c);
        // Paints synchronously so the new colour is visible before the preview refresh and panel
        // repaint that follow.
        component.paintImmediately(component.getVisibleRect());
        refreshColorPreview();
        panel.repaint();
        // Forwarding needs both a delegate and a label, and is skipped while the panel is
        // editable.
        if (delegate != null && !isEditable()
                && label != null) {
            delegate.applyColor(label, getTarget(),
                    complete);
        }
    }

    public boolean isEnabledState() {
        return enabled;
    }

    public void setEnabledState(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean isSelectable() {
        return true;
    }

    private void showChooser(JComponent component) {
        adjusting = true;
        getDialog()
                .setComponent(component);
        getDialog()
                .getChooser().setColor(component.getBackground());
        getDialog()
                .setTitle(component.getName() + " - "
                        + getString(
                        "LABEL_KEY_CHOOSE_COLOR"));
        // Places the dialog 10 pixels right of the component's right edge, level with its top. A
        // component at screen x 200 with width 40 puts the dialog at x 250. getLocationOnScreen
        // throws if the component is not showing.
        getDialog()
                .setLocation(
                        component.getLocationOnScreen()
                                .x + component.getWidth() + 10,
                        component.getLocationOnScreen()
                                .y);
        adjusting = false;
        getDialog()
                .setVisible(true);
    }

    public ColorLabel getLabelSettings() {
        return label;
    }
}

package com.calvitia.magicbrush;

import java.awt.Dimension;
import java.awt.Frame;
import java.util.Locale;
import javax.swing.JCheckBox;
import javax.swing.JLabel;

public class ImageResizeDialog extends BaseDialog {

    boolean aspectLocked = false;
    Dimension defaultSize = null;
    Dimension minimumSize = null;
    private JLabel sizeLabel;
    private JCheckBox aspectCheckBox;

    public ImageResizeDialog(Frame parent, boolean modal) {
        super(parent, modal);
        // The default size is 600 times each Sizes factor, cast to int, so any fraction is
        // dropped. For example, a factor of 1.5 gives 900.
        defaultSize = new Dimension((int)(600.0 * com.calvitia.magicbrush.display.Sizes.WIDTH),
                (int)(600.0 * com.calvitia.magicbrush.display.Sizes.HEIGHT));
        minimumSize = new Dimension((int)(1.0 * com.calvitia.magicbrush.display.Sizes.WIDTH),
                (int)(1.0 * com.calvitia.magicbrush.display.Sizes.HEIGHT));
        initComponents();
    }

    public ImageResizeDialog(Frame parent, boolean modal, Locale newLocale) {
        super(parent, modal);
        // The locale is applied before the sizes and components are built, so initComponents sees
        // the new locale.
        applyLocale(newLocale);
        defaultSize = new Dimension((int)(600.0 * com.calvitia.magicbrush.display.Sizes.WIDTH),
                (int)(600.0 * com.calvitia.magicbrush.display.Sizes.HEIGHT));
        minimumSize = new Dimension((int)(1.0 * com.calvitia.magicbrush.display.Sizes.WIDTH),
                (int)(1.0 * com.calvitia.magicbrush.display.Sizes.HEIGHT));
        initComponents();
    }

    @Override
    public void setLabel(LabelTarget target, String labelText) {
        super.setLabel(target, labelText);
        // This null check returns only after super.setLabel has already run with the null target.
        if (target == null) {
            return;
        }
    }

    public boolean isAspectLocked() {
        return aspectLocked;
    }

    public void setAspectLocked(boolean aspectLocked) {
        this.aspectLocked = aspectLocked;
    }

    /**
     * When the aspect lock is off, the check box and size label are always cleared, disabled and
     * hidden, whatever the status is. When the lock is on, status alone drives all four
     * properties.
     */
    public void updateControls(boolean status) {
        if (isAspectLocked()) {
            aspectCheckBox.setSelected(status);
            aspectCheckBox.setEnabled(status);
            aspectCheckBox.setVisible(status);
            sizeLabel.setVisible(status);
        } else {
            aspectCheckBox.setSelected(false);
            aspectCheckBox.setEnabled(false);
            aspectCheckBox.setVisible(false);
            sizeLabel.setVisible(false);
        }
    }
}

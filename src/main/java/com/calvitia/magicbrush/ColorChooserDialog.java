/*
 * A Swing dialog wraps a JColorChooser with a blank preview area and its third default tab swapped
 * for a ColorPaletteChooserPanel. Each selection change is copied into the color field and, when a
 * ColorSettings is attached, pushed to it for the current mode and target component. Because those
 * fields are read on every change event, the setters can attach them after construction.
 * setPreferences needs the chooser that buildChooser creates, so it only works after a constructor
 * has run. It registers that chooser with a PreferenceStore and saves each picked colour as an RGB
 * string.
 */
package com.calvitia.magicbrush;

import java.awt.Color;

import javax.swing.JColorChooser;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.colorchooser.AbstractColorChooserPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ColorChooserDialog extends JDialog implements ColorDialogOwner {

    /**
     * Five pixels scaled by UiScale.scaleX and truncated, so a scale of 1.5 gives 7.
     */
    final static int MARGIN = (int) (5.0 * UiScale.scaleX);
    ColorSettings settings = null;
    Color color = null;
    int mode = 0;
    JComponent component = null;
    boolean changing = false;  // 是否正在改变颜色，防止循环
    private PreferenceStore preferences = null;
    private JColorChooser chooser;

    /**
     * Creates new form ColorChooserDialog
     */
    public ColorChooserDialog() {
        // initDialog runs before buildChooser, so chooser is still null here and only the
        // validate step takes effect.
        initDialog(this);
        buildChooser();
    }

    /**
     * Creates new form ColorChooserDialog
     */
    public ColorChooserDialog(java.awt.Frame parent, boolean modal) {
        // settings stays null and mode 0 here, so until setSettings is called a colour change only
        // updates the color field.
        super(parent, modal);
        initDialog(this);
        buildChooser();
    }

    /**
     * Creates new form ColorChooserDialog
     */
    public ColorChooserDialog(java.awt.Frame parent, boolean modal, Color color,
            ColorSettings pref, int mode) {
        // The color argument is stored but not applied to the chooser, which starts at its own
        // default; the first change event overwrites the field.
        super(parent, modal);
        this.settings = pref;
        this.color = color;
        this.mode = mode;
        initDialog(this);
        buildChooser();
    }

    /**
     * Creates new form ColorChooserDialog
     */
    public ColorChooserDialog(java.awt.Dialog parent, boolean modal) {
        // The Dialog-parent constructors skip initDialog; it runs once the dialog is first resized.
        super(parent, modal);
        buildChooser();
    }

    /**
     * Creates new form ColorChooserDialog
     */
    public ColorChooserDialog(java.awt.Dialog parent, boolean modal, Color color,
            ColorSettings pref, int mode) {
        super(parent, modal);
        this.settings = pref;
        this.color = color;
        this.mode = mode;
        buildChooser();
    }

    /**
     * JDialog's single-argument constructors make a modeless dialog, and these two also skip
     * initDialog until the first resize.
     */
    public ColorChooserDialog(java.awt.Frame parent) {
        super(parent);
        buildChooser();
    }

    public ColorChooserDialog(java.awt.Dialog parent) {
        super(parent);
        buildChooser();
    }

    @Override
    public PreferenceStore getPreferences() {
        return preferences;
    }

    @Override
    public void setPreferences(PreferenceStore preferences, String name) {
        // The field is set before the null check, so passing null also stops an earlier preference
        // listener, which looks the store up again on each event.
        this.preferences = preferences;
        if (preferences == null) {
            return;
        }

        // The chooser is registered under name plus the "-cd-cc" suffix; the listener below later
        // finds that key again through keyOf.
        preferences.register(name + "-cd-cc", chooser);

        // Each call adds another listener to the same selection model, so repeated calls write the
        // value once per listener.
        chooser.getSelectionModel().addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent ce) {
                if (getPreferences() != null) {
                    Color newColor = chooser.getColor();
                    // A null colour is saved as opaque black, whose getRGB is -16777216.
                    int v = Color.BLACK.getRGB();
                    if (newColor != null) {
                        v = newColor.getRGB();
                    }
                    // The value is the signed decimal ARGB int as text, so opaque red (0xFFFF0000)
                    // is stored as "-65536".
                    getPreferences().put(getPreferences().keyOf(chooser), "" + v);
                }
            }
        });
    }

    public JComponent getComponent() {
        return component;
    }

    public void setComponent(JComponent component) {
        this.component = component;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public ColorSettings getSettings() {
        return settings;
    }

    public void setSettings(ColorSettings settings) {
        this.settings = settings;
    }

    public Color getColor() {
        return color;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    public JColorChooser getChooser() {
        return chooser;
    }

    /**
     * A replacement chooser gets neither the selection listeners nor a place in the content pane;
     * those are added only in buildChooser.
     */
    public void setChooser(JColorChooser chooser) {
        this.chooser = chooser;
    }

    private void initDialog(JDialog dialog) {
        // When there are exactly three panels, the third is replaced by a new palette panel; any
        // other count leaves the tabs alone.
        AbstractColorChooserPanel panels[] = chooser != null ? chooser.getChooserPanels() : null;
        if ((panels != null) && (panels.length == 3)) {
            chooser.removeChooserPanel(panels[2]);
            chooser.addChooserPanel(new ColorPaletteChooserPanel());
            chooser.revalidate();
            chooser.repaint();
        }
        // The validate and repaint calls run even when chooser is null or no panel is swapped.
        validate();
        repaint();
    }

    private void buildChooser() {
        chooser = new JColorChooser();

        // An empty JPanel as preview removes the chooser's default preview swatches.
        chooser.setPreviewPanel(new JPanel());

        // Newer JDKs give more than three default panels; the third is replaced all the same.
        AbstractColorChooserPanel panels[] = chooser.getChooserPanels();
        if ((panels != null) && (panels.length >= 3)) {
            chooser.removeChooserPanel(panels[2]);
            chooser.addChooserPanel(new ColorPaletteChooserPanel());
            chooser.revalidate();
            chooser.repaint();
        }
        chooser.getSelectionModel().addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent ce) {
                if (changing) {
                    return;
                }
                // The colour is read back from the chooser on every event, so the field always
                // holds the latest selection, even when settings is null.
                color = chooser.getColor();
                if (settings != null) {
                    settings.setColor(color, mode, true);
                    // The same colour goes first to the mode-keyed setting and then to the target
                    // component, which may be null if setComponent was never called.
                    settings.setComponentColor(color, component, true);
                }
            }
        });

        // Closing disposes the dialog rather than hiding it, so the instance cannot be shown again
        // afterwards.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        addComponentListener(new java.awt.event.ComponentAdapter() {
            @Override
            public void componentResized(java.awt.event.ComponentEvent evt) {
                onResized(evt);
            }
        });

        getContentPane().add(chooser, java.awt.BorderLayout.CENTER);

        pack();
    }

    private void onResized(java.awt.event.ComponentEvent evt) {
        // Every resize event repeats initDialog, including the panel check.
        initDialog(this);
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Set the Nimbus look and feel */
        try {
            // The installed look-and-feels are scanned by display name, and the loop stops at the
            // first match for Nimbus.
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            // Each look-and-feel failure is logged at SEVERE, and the dialog then opens with the
            // default look-and-feel.
            java.util.logging.Logger.getLogger(ColorChooserDialog.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(ColorChooserDialog.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(ColorChooserDialog.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(ColorChooserDialog.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
        // Create and display the dialog
        java.awt.EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                // The demo dialog is modal with an unshown throwaway frame as owner and no
                // settings attached.
                ColorChooserDialog dialog = new ColorChooserDialog(new javax.swing.JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    @Override
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        // Closing the demo window ends the JVM, since the hidden owner frame would
                        // otherwise keep it running.
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }

}

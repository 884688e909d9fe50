/*
 * Shows a small Swing dialog for renaming a component and its layer. setComponent loads the
 * component's current name into the text field. Done writes the trimmed text back to the component
 * and, if a layer manager exists, to the layer looked up for that component. Cancel and Done both
 * hide the dialog and store "Cancel" or "Done" in result for the caller to read afterwards. After
 * Done, a connection, if one is set, gets an open call only when ready is true, and is closed
 * either way.
 */
package com.calvitia.magicbrush;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;

public class LayerNameDialog extends BaseDialog {
    
    private javax.swing.JButton cancelButton;
    private javax.swing.JButton doneButton;
    private javax.swing.JLabel label;
    private javax.swing.JPanel buttonPanel;
    private javax.swing.JPanel contentPanel;
    private javax.swing.JTextField nameField;
    
    /**
     * Stays null until setComponent is called, and onDone dereferences it, so setComponent must
     * run before Done can be pressed.
     */
    private JComponent component = null;
    /**
     * Starts empty and is set only by the two button handlers, so closing the window from its
     * title bar leaves it as "" (or its previous value).
     */
    private String result = "";

    private ConnectionController connection = null;
    /**
     * Decides only whether onDone sends open to the connection; close is sent regardless.
     */
    private boolean ready = false;
    
    public LayerNameDialog(java.awt.Frame parent, boolean modal, java.util.Locale pLocale) {
        super(parent, modal);
        // Runs before initComponents, so any locale it applies is already in place when the
        // labels' text is fetched.
        applyLocale(pLocale);
        initComponents();
    }

    public LayerNameDialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
    }

    public LayerNameDialog(java.util.Locale locale) {
        super(locale);
        initComponents();
    }

    public ConnectionController getConnection() {
        return this.connection;
    }

    public void setConnection(ConnectionController pConnection) {
        this.connection = pConnection;
    }

    public boolean isReady() {
        return this.ready;
    }

    public void setReady(boolean pReady) {
        this.ready = pReady;
    }

    @Override
    public boolean isAutoClose() {
        return false;
    }

    @Override
    public void registerComponents(ComponentRegistry registry, String project) {
        super.registerComponents(registry, project);

        // With a null registry the base registration still runs, but none of the three controls is
        // registered or tracked.
        if(registry == null)
            return;

        // Keys are prefixed with the project, so a project named "demo" gives "demo-rld-lntf",
        // "demo-rld-db" and "demo-rld-cb".
        registry.register(project + "-rld-lntf", this.nameField);
        track(this.nameField);

        registry.register(project + "-rld-db", this.doneButton);
        track(this.doneButton);

        registry.register(project + "-rld-cb", this.cancelButton);
        track(this.cancelButton);
    }
                    
    public String getResult() {
        return this.result;
    }
    
    public void setResult(String pResult) {
        this.result = pResult;
    }
    
    public JComponent getComponent() {
        return this.component;
    }
    
    public void setComponent(JComponent pComponent) {
        this.component = pComponent;
        // The component must be non-null here, and a null name simply leaves the field empty.
        this.nameField.setText(component.getName());
    }
    
    private void initComponents() {
        this.contentPanel = new javax.swing.JPanel();
        this.label = new javax.swing.JLabel();
        this.nameField = new javax.swing.JTextField();
        this.buttonPanel = new javax.swing.JPanel();
        this.cancelButton = new javax.swing.JButton();
        this.doneButton = new javax.swing.JButton();

        // Disposing on close skips both handlers, so no rename happens and result is not updated.
        this.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        this.setTitle(this.getString("LABEL_KEY_CHANGE_LAYER_NAME"));

        this.contentPanel.setLayout(new java.awt.GridBagLayout());

        this.label.setText(this.getString("LABEL_KEY_LAYER_NAME")+": ");
        java.awt.GridBagConstraints griddConstraint = new java.awt.GridBagConstraints();
        griddConstraint.gridx = 0;
        griddConstraint.gridy = 0;
        griddConstraint.anchor = java.awt.GridBagConstraints.EAST;
        griddConstraint.insets = new java.awt.Insets(10, 10, 10, 0);
        this.contentPanel.add(label, griddConstraint);

        griddConstraint = new java.awt.GridBagConstraints();
        griddConstraint.gridx = 1;
        griddConstraint.gridy = 0;
        griddConstraint.gridheight = java.awt.GridBagConstraints.RELATIVE;
        griddConstraint.fill = java.awt.GridBagConstraints.HORIZONTAL;
        // Adds 53 pixels to the field's minimum width, while weightx 1.0 lets it take any extra
        // horizontal space.
        griddConstraint.ipadx = 53;
        griddConstraint.anchor = java.awt.GridBagConstraints.NORTHWEST;
        griddConstraint.weightx = 1.0;
        griddConstraint.insets = new java.awt.Insets(10, 0, 10, 10);
        this.contentPanel.add(this.nameField, griddConstraint);

        this.getContentPane().add(this.contentPanel, java.awt.BorderLayout.PAGE_START);

        this.buttonPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        this.cancelButton.setText(this.getString("LABEL_KEY_CANCEL"));
        this.cancelButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                LayerNameDialog.this.onCancel(ae);
            }
        });

        this.buttonPanel.add(this.cancelButton);

        this.doneButton.setText(this.getString("LABEL_KEY_DONE"));
        this.doneButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                LayerNameDialog.this.onDone(ae);
            }
        });

        this.buttonPanel.add(this.doneButton);

        // The buttons sit in CENTER beneath the PAGE_START content, so any extra height goes to
        // the button row.
        this.getContentPane().add(this.buttonPanel, java.awt.BorderLayout.CENTER);

        // Must come after every add, since it sizes the dialog from the preferred sizes of the
        // components already placed.
        this.pack();
    }

    private void onCancel(ActionEvent pActionEvent) {
        // Cancel leaves both the component and layer names unchanged.
        this.result = "Cancel";
        // Close the dialog
        this.setVisible(false);
    }

    private void onDone(ActionEvent pActionEvent) {

        // Update the layer name if present
        if (this.getLayerManager() != null) {
            // Leading and trailing spaces are dropped, so "  Roads " becomes "Roads".
            String lName = this.nameField.getText().trim();
            // The layer is looked up by the component being renamed.
            Layer layer = this.getLayerManager().getLayer(this.getComponent());
            this.getLayerManager().setLayerName(layer, lName);
        }

        // Change the component name
        this.getComponent().setName(this.nameField.getText().trim());

        // Set before hiding, so a caller reading result after the dialog hides sees "Done".
        this.result = "Done";

        // Close the dialog
        this.setVisible(false);

        // Send back the results
        if (this.getConnection() != null) {
            if (this.isReady()) {

                // Create a handle to the component
                ComponentHandle handle = (ComponentHandle) this.getComponent();

                // Notify design time component name was changed
                this.getConnection().open(
                        handle,
                        handle.getClassName(),
                        handle.getReturnType(),
                        true);
            }

            // Runs whether or not the open notification was sent.
            this.getConnection().close();
        }
    }

    /**
     * Launches the dialog on its own for a quick look, using Nimbus if it is installed; failures
     * to set the look and feel are only logged, and the dialog still appears.
     */
    public static void main(String args[]) {
        try {
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            java.util.logging.Logger.getLogger(LayerNameDialog.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(LayerNameDialog.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(LayerNameDialog.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(LayerNameDialog.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }

        /* Create and display the dialog */
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                LayerNameDialog dialog = new LayerNameDialog(new javax.swing.JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        // Exits the JVM when the window closes, so the hidden parent JFrame does
                        // not keep the program running.
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }
}

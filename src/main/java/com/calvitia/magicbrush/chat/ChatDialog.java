/*
 * Shows a chat dialog whose center is a ConnectionController panel, with an empty right-aligned
 * panel along the bottom. Each constructor stores the origin host id, the other id and the token.
 * It then builds the components, which creates the controller, and pushes the two ids to it
 * through the setters. Some constructors also call initController, so those steps must come after
 * initComponents because each one dereferences the controller. Showing or hiding the dialog shows
 * or hides the controller too. Closing hides the dialog when the controller has a callback;
 * otherwise it disposes the dialog, and dispose ends the JVM.
 */
package com.calvitia.magicbrush.chat;

import com.calvitia.magicbrush.BaseDialog;
import com.calvitia.magicbrush.DirectoryCallback;
import com.calvitia.magicbrush.UiScale;

import java.awt.Window;
import java.awt.event.WindowEvent;
import java.awt.event.WindowStateListener;
import java.util.Locale;

import javax.swing.JPanel;

public class ChatDialog extends BaseDialog {

    private String title = "";
    String firstText = "";
    String secondText = "";
    ConnectionController controller = null;
    ConnectionListener listener = null;
    String thirdText = null;
    /**
     * Defaults to 1000 * 60 = 60000; only the locale-only-parent constructor overwrites it, so it
     * must be set before initComponents passes it to the controller.
     */
    int timeout = 1000 * 60;
    DirectoryCallback callback = null;
    private JPanel panel;

    public ChatDialog(Locale locale, String originHostID, String othersID, String token, int timeout) {
        super(locale);
        this.firstText = originHostID;
        this.secondText = othersID;
        this.thirdText = token;
        this.timeout = timeout;
        initComponents();
        setFirstText(originHostID);
        setSecondText(othersID);
    }

    /**
     * The listener and title are assigned before initComponents and initController, because the
     * controller is constructed with the listener and initController reads the title.
     */
    public ChatDialog(java.awt.Frame parent, ConnectionListener listener, boolean modal, String title, Locale locale, boolean isOrigin, String originHostID, String othersID, String token, int timeoutSeconds) {
        super(parent, modal);
        this.listener = listener;
        applyLocale(locale);
        this.title = title;
        this.firstText = originHostID;
        this.secondText = othersID;
        this.thirdText = token;
        initComponents();
        setFirstText(originHostID);
        setSecondText(othersID);
        initController(isOrigin);
    }

    /**
     * Creates new form ChatDialog
     */
    public ChatDialog(java.awt.Frame parent, Locale locale, boolean isOrigin, String originHostID, String othersID, String token, int timeoutSeconds) {
        super(parent, locale);
        this.firstText = originHostID;
        this.secondText = othersID;
        this.thirdText = token;
        initComponents();
        setFirstText(originHostID);
        setSecondText(othersID);
        initController(isOrigin);
    }

    /**
     * Creates new form ChatDialog
     */
    public ChatDialog(java.awt.Dialog parent, Locale locale, String originHostId, String othersID, String token, int timeout) {
        super(parent, locale);
        this.firstText = originHostId;
        this.secondText = othersID;
        this.thirdText = token;
        initComponents();
        setFirstText(originHostId);
        setSecondText(othersID);
    }

    /**
     * Creates new form ChatDialog
     */
    public ChatDialog(java.awt.Dialog parent, Locale locale) {
        super(parent, locale);
        initComponents();
    }

    /**
     * A dialog without a controller counts as ready.
     */
    public boolean isControllerReady() {
        if (controller != null) {
            return controller.isReady();
        }
        return true;
    }

    /**
     * @return the controller
     */
    public ConnectionController getController() {
        return controller;
    }

    /**
     * @return the callback
     */
    public DirectoryCallback getCallback() {
        return callback;
    }

    /**
     * @param callback the callback to set
     */
    public void setCallback(DirectoryCallback callback) {
        // The close and dispose logic consults controller.getCallback(), not this field.
        this.callback = callback;
        controller.setCallback(callback);
    }

    public void showAll() {
        controller.showAll();
    }

    /**
     * Passes the origin flag and the title to the controller and refreshes it.
     */
    public void initController(boolean isOrigin) {
        // The title passed here is the field, which stays "" unless the constructor taking a title
        // set it.
        controller.setOrigin(isOrigin);
        controller.setTitle(title);
        controller.updateView();
    }

    public boolean isTitleVisible() {
        if (controller != null) {
            return controller.isTitleVisible();
        }
        return false;
    }

    public void setPanelVisible() {
        if (controller != null) {
            controller.showPanel();
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {
        panel = new JPanel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(getString("LABEL_KEY_MBRUSH_CHAT"));
        // The minimum size scales with the UI factors; for example, scaleX = 2.0 and scaleY = 1.5
        // give 700 by 825 pixels.
        setMinimumSize(new java.awt.Dimension((int) (350.0 * UiScale.scaleX), (int) (550.0 * UiScale.scaleY)));
	this.addWindowStateListener(new WindowStateListener() {
	    @Override
	    public void windowStateChanged(WindowEvent e) {
		onWindowStateChanged(e);
	    }

	});
        panel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        getContentPane().add(panel, java.awt.BorderLayout.PAGE_END);

        // Only the constructor taking a ConnectionListener has set the listener by now; every
        // other path passes null. The parent is cast to Window, so it must be a Window or null.
        controller = new ConnectionController((Window) getParent(), listener, getTextResources(), firstText, secondText, thirdText, timeout);
        // The controller starts disabled; nothing shown here enables it.
        controller.setEnabled(false);
        controller.setMinimumSize(new java.awt.Dimension((int) (350.0 * UiScale.scaleX), (int) (500.0 * UiScale.scaleY)));
        // The preferred size is not scaled, unlike the minimum size set just above it.
        controller.setPreferredSize(new java.awt.Dimension(350, 500));
        getContentPane().add(controller, java.awt.BorderLayout.CENTER);

        pack();
    }

    /**
     * Any state change, such as iconifying or maximizing, makes the controller hide all and then
     * show all again.
     */
    private void onWindowStateChanged(WindowEvent e) {
	if (controller != null) {
	    controller.hideAll();
	    controller.showAll();
	}
    }

    /**
     * Only replaces the controller's listener; the listener field of this dialog is left as it
     * was.
     */
    public void setCallbackAndFire(ConnectionListener listener) {
        if (controller != null) {
            controller.setListener(listener);
        }
    }

    public void resetController() {
        if (controller != null) {
            controller.returnToDefault();
        }
    }

    public void setMessage(String message) {
        if (controller != null) {
            controller.setMessage(message);
        }
    }

    @Override
    protected void processWindowEvent(WindowEvent e) {
        // Closing events never reach super, so neither the DISPOSE_ON_CLOSE operation nor the
        // windowClosing methods of added listeners run from here; the callback check alone decides
        // between hiding and disposing.
        if (e.getID() == java.awt.event.WindowEvent.WINDOW_CLOSING) {
            if (controller != null && controller.getCallback() != null) {
                this.setVisible(false);
            } else {
                this.dispose();
            }
        } else {
            super.processWindowEvent(e);
        }
    }

    @Override
    public void setVisible(boolean b) {
        try {
            // The controller's panels are switched before the dialog itself changes visibility.
            if (controller != null) {
                if (!b) {
                    controller.hideAll();
                } else {
                    controller.showAll();
                }
            }
            super.setVisible(b);
        } catch (Exception ex) {
        } catch (Throwable t) {
        }
    }

    @Override
    public void dispose() {

        // The controller is released before the window is disposed; with no callback set, the
        // whole process then ends with status 0.
        controller.release();
        super.dispose();
        if (this.controller.getCallback() == null) {
            System.exit(0);
        }
    }

    public String getThirdText() {
        return thirdText;
    }

    public void setThirdText(String token) {
        this.thirdText = token;
        // Like the other two text setters, this requires the controller to exist, so it cannot be
        // called before initComponents.
        controller.setThirdText(token);
    }

    public String getFirstText() {
        return firstText;
    }

    public void setFirstText(String originHost) {
        this.firstText = originHost;
        controller.setFirstText(firstText);
    }

    public String getSecondText() {
        return secondText;
    }

    public void setSecondText(String remoteHost) {
        this.secondText = remoteHost;
        controller.setSecondText(secondText);
    }

    public int getTimeout() {
        // Reads the value from the controller rather than from the timeout field.
        return controller.getTimeout();
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {

        /* Set the Nimbus look and feel; if it is not available, stay with the default look and feel. */
        try {
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            // A failure to install Nimbus is only logged, and the dialog still opens with the
            // default look and feel.
            java.util.logging.Logger.getLogger(ChatDialog.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(ChatDialog.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(ChatDialog.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(ChatDialog.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }

        /* Create and display the dialog */
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                // isOrigin is true and all three texts are empty; the locale is Chinese (China).
                ChatDialog dialog = new ChatDialog(new javax.swing.JFrame(), new Locale("zh", "CN"), true, "", "", "", 1000 * 60);
                // The controller is started before the dialog becomes visible, on the event
                // dispatch thread.
                dialog.getController().start();
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }

}

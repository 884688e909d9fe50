/*
 * Drives a small dialog that asks the user to proceed with printing or image saving, then reports
 * whether the connection controller finished that step. Showing the dialog with setVisible(true)
 * picks a prompt from the current mode and resets the optional progress bar to 0%. OK runs
 * handleOk, which swaps in a waiting message, asks the controller for the result, and either hides
 * the dialog or shows a failure message with OK disabled. Cancel only hides it. The mode should be
 * set before showing, because both the prompt and the OK action depend on it.
 */
package com.calvitia.magicbrush;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Locale;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

public class ProgressDialog extends BaseDialog {
	/**
	 * Modes are compared by value in setVisible and handleOk; any other value leaves the message
	 * unchanged and makes OK only re-show the buttons.
	 */
	public static int MODE_PRINT = 1;
	public static int MODE_SAVE = 2;
	
	private Icon icon = null;
	private String message = "";
	private ConnectionController controller = null;
	private int mode = MODE_PRINT;
	private JProgressBar progressBar = null;
	
	private JButton cancelButton;
	private JLabel messageLabel;
	private JPanel contentPanel;
	private JPanel buttonPanel;
	private JButton okButton;
	private JPanel progressPanel;

	/**
	 * The message is stored before initComponents because the label text is built from
	 * getMessage(); a null message would render as "<html>null</html>". The bar can only be added
	 * after initComponents has created progressPanel; a null bar leaves that panel empty.
	 */
	public ProgressDialog(ConnectionController controller, Icon icon, String message, Locale locale, JProgressBar progressBar) {
		super(locale);
		
		this.controller = controller;
		this.icon = icon;
		this.message = message;
		
		initComponents();
		
		this.progressBar = progressBar;
		if(this.progressBar != null) {
			this.progressPanel.add(this.progressBar);
		}
	}

	/**
	 * Leaves controller and progress bar null and mode at print, so OK here always ends in the
	 * print-failure message.
	 */
	public ProgressDialog(Frame parent, boolean modal) {
		super(parent, modal);
		initComponents();
	}
	
	@Override
	public void registerComponents(ComponentRegistry binder, String prefix) {
		super.registerComponents(binder, prefix);
		if(binder == null) {
			return;
		}
		binder.register((prefix + "-tpd-okb"), this.okButton);
		super.track(this.okButton);
		binder.register(prefix + "-ww-cb", this.cancelButton);
		super.track(this.cancelButton);
	}

	public int getMode() {
		return this.mode;
	}
	
	public void setMode(int mode) {
		this.mode = mode;
	}
	
	public Icon getIcon() {
		return this.icon;
	}
	
	public void setIcon(Icon icon) {
		this.icon = icon;
	}
	
	public String getMessage() {
		return this.message;
	}
	
	/**
	 * The HTML wrapper lets the label wrap long text. paintImmediately repaints at once, because
	 * handleOk runs on the event thread and no queued repaint is processed until it returns.
	 */
	public void setMessage(String message) {
		this.message = message;
		this.messageLabel.setText("<html>" + message + "</html>");
		this.messageLabel.paintImmediately(this.messageLabel.getVisibleRect());
	}

	/**
	 * OK is enabled only while shown, so an OK disabled by a failed attempt is enabled again on
	 * the next show. The message and the bar reset are prepared before super.setVisible, so they
	 * are ready before a modal dialog starts blocking.
	 */
	@Override
	public void setVisible(boolean visible) {
		okButton.setEnabled(visible);
		if(visible) {
			// init message
			if(MODE_PRINT == this.mode) {
				// wait for printing
				this.setMessage(this.getString("MSG_KEY_WAIT_FOR_PRINTING_ALERT"));
			} else if(MODE_SAVE == this.mode) {
				// wait for saving image
				this.setMessage(this.getString("MSG_KEY_WAIT_FOR_IMAGE_SAVING_ALERT"));
			}
			
			// reset progress bar
			if(this.progressBar != null) {
				this.progressBar.setValue(0);
				this.progressBar.setString("0%");
				this.progressBar.paintImmediately(this.progressBar.getVisibleRect());
			}
		}
		
		super.setVisible(visible);
	}
	
	private void initComponents() {
		this.contentPanel = new JPanel();
		this.buttonPanel = new JPanel();
		this.okButton = new JButton();
		this.cancelButton = new JButton();
		this.messageLabel = new JLabel();
		this.progressPanel = new JPanel();

		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		setMinimumSize(new Dimension(300, 200));
		
		// Sizes are scaled and truncated; for example, a scaleX of 1.5 gives a width of (int)
		// 450.0 = 450.
		this.contentPanel.setMinimumSize(new Dimension((int) (300.0 * UiScale.scaleX), (int) (200.0 * UiScale.scaleY)));
		this.contentPanel.setPreferredSize(new Dimension((int) (300.0 * UiScale.scaleX), (int) (200.0 * UiScale.scaleY)));
		this.contentPanel.setLayout(new GridBagLayout());

		this.okButton.setText(getString("LABEL_KEY_OK"));
		this.okButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				handleOk(e);
			}
		});
		this.buttonPanel.add(this.okButton);

		this.cancelButton.setText(getString("LABEL_KEY_CANCEL"));
		this.cancelButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				handleCancel(e);
			}
		});
		this.buttonPanel.add(this.cancelButton);

		// Rows stack from the top: message at gridy 0, progress at 1, buttons at 2.
		GridBagConstraints gridBagConstraintButtonPanel = new GridBagConstraints();
		gridBagConstraintButtonPanel.gridx = 0;
		gridBagConstraintButtonPanel.gridy = 2;
		this.contentPanel.add(this.buttonPanel, gridBagConstraintButtonPanel);

		this.messageLabel.setHorizontalAlignment(SwingConstants.CENTER);
		this.messageLabel.setText("<html>" + this.getMessage() + "</html>");
		this.messageLabel.setHorizontalTextPosition(SwingConstants.CENTER);
		this.messageLabel.setMaximumSize(new Dimension((int) (300.0 * UiScale.scaleX), (int) (100.0 * UiScale.scaleY)));
		this.messageLabel.setMinimumSize(new Dimension((int) (300.0 * UiScale.scaleX), (int) (54.0 * UiScale.scaleY)));
		this.messageLabel.setPreferredSize(new Dimension((int) (300.0 * UiScale.scaleX), (int) (54.0 * UiScale.scaleY)));

		GridBagConstraints gridBagConstraintMessageLabel = new GridBagConstraints();
		gridBagConstraintMessageLabel.gridx = 0;
		gridBagConstraintMessageLabel.gridy = 0;
		// BOTH fill with weights of 1.0 gives all extra space to the message row.
		gridBagConstraintMessageLabel.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraintMessageLabel.weightx = 1.0D;
		gridBagConstraintMessageLabel.weighty = 1.0D;
		gridBagConstraintMessageLabel.insets = new Insets(10, 10, 10, 10);
		this.contentPanel.add(this.messageLabel, gridBagConstraintMessageLabel);

		this.progressPanel.setMinimumSize(new Dimension((int) (200.0 * UiScale.scaleX), (int) (25.0 * UiScale.scaleY)));
		this.progressPanel.setPreferredSize(new Dimension((int) (200.0 * UiScale.scaleX), (int) (25.0 * UiScale.scaleY)));
		
		GridBagConstraints gridBagConstraintProgressPanel = new GridBagConstraints();
		gridBagConstraintProgressPanel.gridx = 0;
		gridBagConstraintProgressPanel.gridy = 1;
		gridBagConstraintProgressPanel.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraintProgressPanel.weightx = 1.0D;
		gridBagConstraintProgressPanel.insets = new Insets(0, 0, 10, 0);
		this.contentPanel.add(this.progressPanel, gridBagConstraintProgressPanel);
		
		getContentPane().add(this.contentPanel, BorderLayout.CENTER);

		pack();
	}

	/**
	 * Hides the buttons and paints synchronously so the waiting state is visible before the
	 * controller call returns.
	 */
	private void handleOk(ActionEvent e) {
		// hide buttons
		this.cancelButton.setVisible(false);
		this.okButton.setVisible(false);
		this.paintComponents(this.getGraphics());
		if(this.progressBar != null) {
			this.progressBar.setVisible(true);
			this.validate();
			this.repaint();
		}
		
		// init message
		if(MODE_PRINT == this.mode) {
			// wait for printing
			this.setMessage(this.getString("MSG_KEY_WAIT_FOR_PRINTING"));
			// print
			if(this.controller != null && this.controller.isPrinted()) {
				// hide dialog
				this.setVisible(false);
			} else {
				// reset message
				this.setMessage(this.getString("MSG_KEY_FAILED_TO_PRINT"));
				okButton.setEnabled(false);
			}
		} else if(MODE_SAVE == this.mode) {
			// wait for saving image
			this.setMessage(this.getString("MSG_KEY_WAIT_FOR_IMAGE_SAVING"));
			// save image
			if(this.controller != null && this.controller.isImageSaved()) {
				// hide dialog
				this.setVisible(false);
			} else {
				// reset message
				this.setMessage(this.getString("MSG_KEY_FAILED_TO_SAVE_IMAGE"));
				okButton.setEnabled(false);
			}
		}
		
		// show buttons
		this.cancelButton.setVisible(true);
		this.okButton.setVisible(true);
		this.paintComponents(this.getGraphics());
	}
	
	/**
	 * Hides without disposing, so the same instance can be shown again. The controller is not
	 * notified.
	 */
	private void handleCancel(ActionEvent e) {
		this.setVisible(false);
	}

	/**
	 * Starts a standalone preview on the event thread with no controller. Closing the window ends
	 * the JVM.
	 */
	public static void main(String[] args) {
		EventQueue.invokeLater(new Runnable() {

			@Override
			public void run() {
				ProgressDialog dialog = new ProgressDialog(new JFrame(), true);
				dialog.addWindowListener(new WindowAdapter() {

					@Override
					public void windowClosing(WindowEvent e) {
						System.exit(0);
					}
				});
				dialog.setVisible(true);
			}
		});
	}
}

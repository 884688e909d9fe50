/*
 * A Swing dialog where the user types a server address and passcode, then connects, disconnects,
 * clears the fields or closes through a ConnectionController. Button and window listeners route to
 * private handlers, which call the controller when one is present and report the outcome through
 * setMessage. setMessage repaints the red message label at once and calls resizeWindow, whose
 * height depends on whether a message is shown and on the locale. getServerInfo and setServerInfo
 * turn the two fields into one "(,,,)"-separated string and back. Closing by button or window
 * frame calls releaseConnection.
 */
package com.calvitia.magicbrush;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

class ServerInfoDialog extends BaseDialog {
	/**
	 * Stays null with the first two constructors; every handler checks it, so without a controller
	 * the buttons only clear fields and messages.
	 */
	private ConnectionController controller = null;
	private JButton closeButton;
	private JButton cleanupButton;
	private JButton connectButton;
	private JButton disconnectButton;
	private JLabel addressLabel;
	private JLabel passcodeLabel;
	private JPanel buttonPanel;
	private JTextField addressField;
	private JLabel messageLabel;
	private JPasswordField passcodeField;
	private JLabel titleLabel;

	/**
	 * resizeWindow must follow initComponents, because hasMessage reads messageLabel, which is
	 * still null before then.
	 */
	public ServerInfoDialog(Locale l) {
		super(l);
		initComponents();
		resizeWindow();
	}

	public ServerInfoDialog(Frame parent, boolean modal) {
		super(parent, modal);
		initComponents();
		resizeWindow();
	}

	/**
	 * applyLocale runs before initComponents, which reads every label through getString; the
	 * default address can only be set once addressField exists.
	 */
	public ServerInfoDialog(Frame parent, boolean modal, Locale l,
			ConnectionController controller) {
		super(parent, modal);
		this.controller = controller;
		applyLocale(l);
		initComponents();
		setAddressText(ConnectionController.DEFAULT_ADDRESS);
		resizeWindow();
	}

	@Override
	public void registerComponents(ComponentRegistry registry, String prefix) {
		// The superclass is called even when registry is null; each field registered here is also
		// passed to track.
		super.registerComponents(registry, prefix);
		if (registry == null)
			return;
		registry.register(prefix + "-slcd-lsat", addressField);
		track(addressField);
		registry.register(prefix + "-slcd-ptf", passcodeField);
		track(passcodeField);
		registry.register(prefix + "-slcd-cub", cleanupButton);
		track(cleanupButton);
		registry.register(prefix + "-slcd-cb", closeButton);
		track(closeButton);
		registry.register(prefix + "-slcd-cnb", connectButton);
		track(connectButton);
	}

	@Override
	public String getServerInfo() {
		StringBuilder sb = new StringBuilder();
		sb.append(addressField.getText() + "(,,,)");
		sb.append(new String(passcodeField.getPassword()) + "(,,,)");
		return sb.toString();
	}

	@Override
	public void setServerInfo(String s) {
		if (s == null || s.trim().length() == 0) {
			return;
		}
		String ss = s.trim();
		// restoring is raised only while the fields are written; the catch swallows every failure,
		// so it is always lowered again.
		restoring = true;
		try {
			TextTokenizer tokenizer = new TextTokenizer(ss, "(,,,)");
			// If reading or setting the passcode fails, the address keeps its new value and the
			// passcode keeps its old one.
			addressField.setText(tokenizer.nextToken());
			passcodeField.setText(tokenizer.nextToken());
		} catch (Exception ex) {
			// malformed data leaves the fields as they are
		}
		restoring = false;
		this.repaint();
	}

	private void initComponents() {
		addressField = new JTextField();
		addressLabel = new JLabel();
		buttonPanel = new JPanel();
		cleanupButton = new JButton();
		connectButton = new JButton();
		disconnectButton = new JButton();
		closeButton = new JButton();
		passcodeLabel = new JLabel();
		passcodeField = new JPasswordField();
		titleLabel = new JLabel();
		messageLabel = new JLabel();
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setTitle(getString("LABEL_KEY_SERVER_INFORMATION_TITLE1"));
		setMinimumSize(new Dimension(400, 200));
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent evt) {
				onWindowClosing(evt);
			}
		});
		// Rows in the grid are 0 address, 1 passcode, 2 title, 3 message, 4 buttons; the add order
		// below does not matter, only gridx and gridy.
		getContentPane().setLayout(new GridBagLayout());
		addressField.setColumns(50);
		addressField.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				onAddressAction(evt);
			}
		});

		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
		// Only the address field has horizontal weight, so all extra width when the dialog grows
		// goes to it.
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new java.awt.Insets(20, 3, 0, 30);
		getContentPane().add(addressField, gridBagConstraints);

		addressLabel.setText(getString("LABEL_KEY_SERVER_INFORMATION_ADDRESS")
				+ "*: ");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_END;
		gridBagConstraints.insets = new java.awt.Insets(20, 30, 3, 0);
		getContentPane().add(addressLabel, gridBagConstraints);

		buttonPanel.setLayout(new java.awt.FlowLayout(FlowLayout.RIGHT));
		cleanupButton.setText(getString("LABEL_KEY_CLEANUP"));
		cleanupButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				onCleanup(evt);
			}
		});

		buttonPanel.add(cleanupButton);
		connectButton.setText(getString("LABEL_KEY_CONNECT"));
		connectButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				onConnect(evt);
			}
		});

		buttonPanel.add(connectButton);
		disconnectButton.setText(getString("LABEL_KEY_DISCONNECT"));
		disconnectButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				onDisconnect(evt);
			}
		});

		buttonPanel.add(disconnectButton);
		// Disabled until connect gets a true result from the controller; cleanup and disconnect
		// disable it again.
		disconnectButton.setEnabled(false);
		closeButton.setText(getString("LABEL_KEY_CLOSE"));
		closeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				onClose(evt);
			}
		});

		buttonPanel.add(closeButton);
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 4;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.anchor = GridBagConstraints.LINE_END;
		gridBagConstraints.insets = new java.awt.Insets(5, 5, 10, 30);
		getContentPane().add(buttonPanel, gridBagConstraints);

		passcodeLabel.setText(getString("LABEL_KEY_SERVER_INFORMATION_PASSCODE")
				+ ":");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_END;
		gridBagConstraints.insets = new java.awt.Insets(5, 30, 0, 0);
		getContentPane().add(passcodeLabel, gridBagConstraints);

		passcodeField.setColumns(20);
		// Scaled by UiScale; GridBagLayout falls back to minimum sizes when the dialog is narrower
		// than the preferred layout.
		passcodeField.setMinimumSize(new Dimension((int) (60.0 * UiScale.scaleX),
				(int) (20.0 * UiScale.scaleY)));
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
		gridBagConstraints.insets = new java.awt.Insets(5, 3, 0, 0);
		getContentPane().add(passcodeField, gridBagConstraints);

		titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
		titleLabel.setText("<html>("
				+ getString("LABEL_KEY_SERVER_INFORMATION_TITLE2") + ")</html>");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.ipadx = 1;
		gridBagConstraints.insets = new java.awt.Insets(10, 30, 10, 30);
		getContentPane().add(titleLabel, gridBagConstraints);

		messageLabel.setForeground(new java.awt.Color(255, 0, 0));
		messageLabel.setHorizontalAlignment(SwingConstants.CENTER);
		// The message label starts with the same text as the title, so hasMessage is true at
		// construction and resizeWindow picks one of the taller sizes.
		messageLabel.setText("<html>("
				+ getString("LABEL_KEY_SERVER_INFORMATION_TITLE2") + ")</html>");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.ipadx = 1;
		gridBagConstraints.ipady = 1;
		gridBagConstraints.insets = new java.awt.Insets(5, 30, 10, 30);
		getContentPane().add(messageLabel, gridBagConstraints);

		// pack sizes to the preferred layout, but every constructor then calls resizeWindow, which
		// replaces that size.
		pack();
	}

	private void onAddressAction(ActionEvent evt) {

	}

	private void onClose(ActionEvent evt) {
		// The dialog is hidden first; releaseConnection then tells the controller and clears the
		// message.
		this.setVisible(false);
		releaseConnection();
	}

	private void onConnect(ActionEvent evt) {
		connect();
	}

	private void onWindowClosing(WindowEvent evt) {
		// With DISPOSE_ON_CLOSE the dialog is disposed after this listener returns.
		releaseConnection();
	}

	private void onCleanup(ActionEvent evt) {
		// Without a controller there is no one to ask, and the fields are cleared at once.
		if (this.controller != null && !this.controller.confirm(getString("MSG_KEY_CLEANUP_LAN_INFO_CONFIRMATION"))) {
			return;
		}
		// Reached when there is no controller or the user confirmed; stopping and the disconnected
		// message happen only with a controller.
		addressField.setText("");
		passcodeField.setText("");
		if (this.controller != null) {
			this.controller.stop();
			setDisconnectEnabled(false);
			this.setMessage(getString("MSG_KEY_DISCONNECTED_LAN"));
		}
	}

	private void onDisconnect(ActionEvent evt) {
		disconnect();
	}

	void setDisconnectEnabled(boolean en) {
		disconnectButton.setEnabled(en);
	}

	boolean isAddressValid() {
		String s1 = getAddress().trim();
		if (s1 == null || s1.indexOf(".") <= 0
				|| (s1.indexOf(":") <= 0 && s1.indexOf("\uff1a") <= 0)) {
			return false;
		}
		return true;
	}

	private void connect() {
		// setMessage paints immediately, so the old result is wiped on screen before the
		// controller call.
		setMessage("");
		if (this.controller != null) {
			boolean connected = this.controller.connect(getAddress(), getPasscode(), false);
			// The controller result alone decides both the Disconnect button and which message is
			// shown.
			setDisconnectEnabled(connected);
			setMessage(getString(connected ? "MSG_KEY_CONNECTED" : "MSG_KEY_CANNOT_CONNECT_TO_LAN_SERVER"));
		}
	}

	private void disconnect() {
		setMessage("");
		if (this.controller != null) {
			this.controller.stop();
			setDisconnectEnabled(false);
			this.setMessage(getString("MSG_KEY_DISCONNECTED_LAN"));
		}
	}

	private void releaseConnection() {
		if (this.controller != null) {
			// The current, trimmed field values are passed; clearMessage does not resize, unlike
			// setMessage.
			this.controller.disconnect(getAddress(), getPasscode());
		}
		clearMessage();
	}

	boolean hasMessage() {
		// Reads the label text, which setMessage leaves as "" for blank input, so blank messages
		// count as none.
		final String ss = messageLabel.getText();
		if (ss == null || ss.trim().length() <= 0) {
			return false;
		}
		return true;
	}

	void resizeWindow() {
		// With scale 1.0, a message under a locale whose string is exactly "en" gives 300x450, any
		// other locale (including "en_US") 300x350, and no message 300x300.
		if (hasMessage()) {
			if ("en".equals(getLocale().toString())) {
				setSize((int) (300.0 * UiScale.scaleX), (int) (450.0 * UiScale.scaleY));
			} else {
				setSize((int) (300.0 * UiScale.scaleX), (int) (350.0 * UiScale.scaleY));
			}
		} else {
			setSize((int) (300.0 * UiScale.scaleX), (int) (300.0 * UiScale.scaleY));
		}
		this.repaint();
	}

	void setMessage(final String text) {
		// Blank text is stored as "" rather than wrapped in html, keeping hasMessage false for it.
		if (text == null || text.trim().length() <= 0) {
			messageLabel.setText("");
		} else {
			messageLabel.setText("<html>" + text + "</html>");
		}
		// Painted synchronously so the text shows even if the caller keeps the event thread busy
		// right after.
		messageLabel.paintImmediately(messageLabel.getVisibleRect());
		resizeWindow();
	}

	void setAddressText(final String text) {
		addressField.setText(text);
	}

	String getAddress() {
		return addressField.getText().trim();
	}

	void setPasscodeText(final String text) {
		passcodeField.setText(text);
	}

	String getPasscode() {
		// Trimmed like getAddress, so surrounding spaces never reach the controller.
		return passcodeField.getText().trim();
	}

	boolean isConnected() {
		return true;
	}

	void clearMessage() {
		messageLabel.setText("");
	}

	/**
	 * Standalone preview: it uses the two-argument constructor, so there is no controller and only
	 * the field and message handling runs.
	 */
	public static void main(String args[]) {
		// Use the Nimbus look and feel when it is installed
		try {
			for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager
					.getInstalledLookAndFeels()) {
				// The loop stops at the first look and feel named Nimbus; if none is installed the
				// default stays.
				if ("Nimbus".equals(info.getName())) {
					javax.swing.UIManager.setLookAndFeel(info.getClassName());
					break;
				}
			}
		} catch (ClassNotFoundException ex) {
			java.util.logging.Logger.getLogger(ServerInfoDialog.class.getName())
					.log(java.util.logging.Level.SEVERE, null, ex);
		} catch (InstantiationException ex) {
			java.util.logging.Logger.getLogger(ServerInfoDialog.class.getName())
					.log(java.util.logging.Level.SEVERE, null, ex);
		} catch (IllegalAccessException ex) {
			java.util.logging.Logger.getLogger(ServerInfoDialog.class.getName())
					.log(java.util.logging.Level.SEVERE, null, ex);
		} catch (javax.swing.UnsupportedLookAndFeelException ex) {
			java.util.logging.Logger.getLogger(ServerInfoDialog.class.getName())
					.log(java.util.logging.Level.SEVERE, null, ex);
		}

		/* Create and display the dialog */
		java.awt.EventQueue.invokeLater(new Runnable() {

			public void run() {
				ServerInfoDialog dialog = new ServerInfoDialog(new javax.swing.JFrame(), true);
				// Closing this preview dialog ends the whole process, besides the dialog's own
				// releaseConnection handler.
				dialog.addWindowListener(new java.awt.event.WindowAdapter() {

					@Override
					public void windowClosing(java.awt.event.WindowEvent e) {
						System.exit(0);
					}
				});
				dialog.setVisible(true);
			}
		});
	}

}

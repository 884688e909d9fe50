/*
 * Builds a Swing panel from resource-bundle labels and drives a MessageClient. Start parses
 * host:port from the address field, connects and reports the outcome. Send wraps the input line in
 * a ChatMessage, and receiveMessage appends incoming lines on the event thread. The Connect button
 * switches between start and release depending on isReady, and its label follows the connection
 * state. The first and second texts fill the address and name fields.
 */
package com.calvitia.magicbrush.chat;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Window;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import com.calvitia.magicbrush.DirectoryCallback;
import com.calvitia.magicbrush.client.MessageClient;
import com.calvitia.magicbrush.net.common.ChatMessage;
import com.calvitia.magicbrush.net.common.ChatRoom;

/**
 * The chat panel of ChatDialog: the chat's address (host:port of the broker, SocketBroker) and the
 * user's name, which is the user's key at the broker, a Connect button, the messages of the chat,
 * and a line to send. It talks to the broker through a MessageClient, whose room it is.
 */
public class ConnectionController extends JPanel implements ChatRoom {

	Window owner;
	ConnectionListener listener;
	ResourceBundle texts;
	String firstText;
	String secondText;
	String thirdText;
	int timeout;
	boolean origin = false;
	DirectoryCallback callback = null;
	MessageClient client = null;

	final JLabel titleLabel = new JLabel();
	final JTextField addressField = new JTextField();
	final JTextField nameField = new JTextField();
	final JButton connectButton = new JButton();
	final JTextArea messages = new JTextArea();
	final JTextField input = new JTextField();
	final JButton sendButton = new JButton();
	final JLabel messageLabel = new JLabel(" ");

	public ConnectionController(Window owner, ConnectionListener listener, ResourceBundle texts, String firstText,
			String secondText, String thirdText, int timeout) {
		super(new BorderLayout());
		this.owner = owner;
		this.listener = listener;
		this.texts = texts;
		this.timeout = timeout;
		// A one-column grid stacks the title, the address and name fields with their labels, and
		// the Connect button. The messages fill the centre, with the status line and the send row
		// below.
		JPanel top = new JPanel(new GridLayout(0, 1));
		top.add(titleLabel);
		top.add(new JLabel(text("LABEL_KEY_CHAT_ADDRESS")));
		top.add(addressField);
		top.add(new JLabel(text("LABEL_KEY_YOUR_NAME")));
		top.add(nameField);
		top.add(connectButton);
		add(top, BorderLayout.NORTH);
		messages.setEditable(false);
		messages.setLineWrap(true);
		add(new JScrollPane(messages), BorderLayout.CENTER);
		JPanel bottom = new JPanel(new BorderLayout());
		bottom.add(messageLabel, BorderLayout.NORTH);
		bottom.add(input, BorderLayout.CENTER);
		bottom.add(sendButton, BorderLayout.EAST);
		add(bottom, BorderLayout.SOUTH);
		connectButton.setText(text("LABEL_KEY_CONNECT"));
		sendButton.setText(text("LABEL_KEY_SUBMIT"));
		// One button both connects and disconnects. While a client is connected it releases it and
		// clears the status line; otherwise it tries to connect.
		connectButton.addActionListener(e -> {
			if (isReady()) {
				release();
				setMessage("");
			} else {
				start();
			}
		});
		sendButton.addActionListener(e -> send());
		input.addActionListener(e -> send());
		setFirstText(firstText);
		setSecondText(secondText);
		setThirdText(thirdText);
	}

	/**
	 * A key missing from the bundle, or a null bundle, shows the key itself as the label.
	 */
	String text(String key) {
		try {
			return texts.getString(key);
		} catch (Exception e) {
			return key;
		}
	}

	/**
	 * Connects to the broker named in the address field, under the name in the name field.
	 */
	public void start() {
		// Any earlier client is dropped first, so a repeated start does not leave two clients
		// open.
		release();
		String address = addressField.getText().trim();
		String name = nameField.getText().trim();
		// The port follows the last colon: "server:4000" gives host "server" and port 4000. With
		// no colon, colon is -1 and substring throws, which counts as a failed connection.
		int colon = address.lastIndexOf(':');
		try {
			client = new MessageClient(this, null, address.substring(0, colon), name,
					Integer.parseInt(address.substring(colon + 1)));
			client.connect();
		} catch (Exception e) {
		}
		// A client that was created but did not connect is disconnected and cleared, so isReady
		// stays false.
		if (!isReady()) {
			release();
		}
		// On failure the status line names the address that was tried.
		setMessage(isReady() ? text("MSG_KEY_CONNECTED") : text("MSG_KEY_CANNOT_CONNECT_CHAT") + address);
		connectButton.setText(text(isReady() ? "LABEL_KEY_DISCONNECT" : "LABEL_KEY_CONNECT"));
	}

	void send() {
		String line = input.getText();
		// Blank lines, and any line while not connected, are not sent.
		if (line.trim().length() == 0 || !isReady()) {
			return;
		}
		ChatMessage message = new ChatMessage();
		message.setNick(getName());
		message.setMessage(line);
		// The input is cleared only when the client accepts the message, so a failed send keeps
		// the text for another try.
		if (client.submitMessage(message)) {
			input.setText("");
		}
	}

	public boolean isReady() {
		return client != null && client.isConnected();
	}

	@Override
	public String getName() {
		// Read from the name field on each call and trimmed, so editing the field changes the name
		// used by the next send.
		return nameField.getText().trim();
	}

	public void receiveMessage(final ChatMessage message) {
		// The append is posted to the event thread, so the text area is changed only there,
		// whatever thread delivers the message.
		SwingUtilities.invokeLater(() -> messages.append(message.getSender() + ": " + message.getMessage() + "\n"));
	}

	public void setCallback(DirectoryCallback callback) {
		this.callback = callback;
	}

	public DirectoryCallback getCallback() {
		return callback;
	}

	public void showAll() {
		setVisible(true);
		revalidate();
	}

	public void hideAll() {
		setVisible(false);
	}

	public void setOrigin(boolean origin) {
		this.origin = origin;
	}

	public void setTitle(String title) {
		titleLabel.setText(title);
	}

	public void updateView() {
		// The title row is hidden when the title is null or empty.
		titleLabel.setVisible(titleLabel.getText() != null && titleLabel.getText().length() > 0);
		revalidate();
		repaint();
	}

	public boolean isTitleVisible() {
		return titleLabel.isVisible();
	}

	public void showPanel() {
		showAll();
	}

	public void setListener(ConnectionListener listener) {
		this.listener = listener;
	}

	/**
	 * Clears the chat's messages and the line being written.
	 */
	public void returnToDefault() {
		messages.setText("");
		input.setText("");
		setMessage("");
	}

	public void setMessage(String message) {
		// An empty or null status is shown as one space, so the label keeps its height.
		messageLabel.setText(message == null || message.length() == 0 ? " " : message);
	}

	/**
	 * Disconnects from the broker.
	 */
	public void release() {
		// With no client, release only resets the button label.
		if (client != null) {
			client.disconnect();
			client = null;
		}
		connectButton.setText(text("LABEL_KEY_CONNECT"));
	}

	public void setFirstText(String text) {
		firstText = text;
		// A null text leaves the field empty.
		addressField.setText(text == null ? "" : text);
	}

	public void setSecondText(String text) {
		secondText = text;
		nameField.setText(text == null ? "" : text);
	}

	public void setThirdText(String text) {
		// Only kept; no field shows it.
		thirdText = text;
	}

	public int getTimeout() {
		return timeout;
	}
}

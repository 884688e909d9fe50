/*
 * Shows a modal window that asks for a trial password and records in a flag whether the entry was
 * accepted. The caller sets the accepted passwords with setPassword and can put the trial length
 * into the title with setTrialDays, then shows the dialog and reads isConfirmed after it closes.
 * Pressing Enter in the field or clicking the button runs the same check. On success the flag is
 * set and the window is hidden. On failure an error stays in the message row and the window stays
 * open.
 */
package com.calvitia.magicbrush;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

/**
 * The password, message, hint, noteText and labelText strings are plain properties with accessors.
 * Among them, checkPassword reads only password.
 */
public class TrialPasswordDialog extends BaseDialog {
    String password = "";
    boolean confirmed = false;
    String trialDays = "";
    String message = "";
    String hint = "";
    String noteText = "";
    String labelText = "";

    /**
     * Whatever modal says, initComponents later calls setModal(true), so this dialog is always
     * modal.
     */
    public TrialPasswordDialog(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
    }

    public TrialPasswordDialog(Frame parent, Locale locale) {
        super(parent, locale);
        initComponents();
    }

    /**
     * Lays out a two-column grid. The rows, top to bottom, are: title (0), message (1), label and
     * field (2), note (3) and button (4). The title and message rows span both columns.
     */
    private void initComponents() {
        this.titleLabel = new JLabel();
        this.passwordField = new JTextField();
        this.passwordLabel = new JLabel();
        this.submitButton = new JButton();
        this.messageLabel = new JLabel();
        this.noteLabel = new JLabel();

        // Closing the window with its frame button skips checkPassword, so confirmed keeps
        // whatever value it had.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(this.getString("LABEL_KEY_TRIAL_PASSWORD_WINDOW_TITLE"));
        setModal(true);
        getContentPane().setLayout(new GridBagLayout());

        this.titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
        this.titleLabel.setText(this.getString("LABEL_KEY_TRIAL_PASSWORD_TITLE"));
        // The title and field sizes are multiplied by the UiScale factors. The note label sizes
        // further down are fixed pixel values and are not scaled.
        this.titleLabel.setMaximumSize(new Dimension((int) (300.0 * UiScale.scaleX), (int) (200.0 * UiScale.scaleY)));
        this.titleLabel.setMinimumSize(new Dimension((int) (300.0 * UiScale.scaleX), (int) (60.0 * UiScale.scaleY)));
        this.titleLabel.setPreferredSize(new Dimension((int) (300.0 * UiScale.scaleX), (int) (60.0 * UiScale.scaleY)));
        this.titleLabel.setVerifyInputWhenFocusTarget(false);
        GridBagConstraints titleConstraints = new GridBagConstraints();
        titleConstraints.gridx = 0;
        titleConstraints.gridy = 0;
        titleConstraints.gridwidth = 2;
        titleConstraints.fill = GridBagConstraints.BOTH;
        titleConstraints.weightx = 1.0;
        titleConstraints.weighty = 0.5;
        titleConstraints.insets = new Insets(5, 10, 0, 10);
        getContentPane().add(this.titleLabel, titleConstraints);

        this.passwordField.setColumns(15);
        // The field starts with a single space. It counts as empty input because checkPassword
        // trims it away.
        this.passwordField.setText(" ");
        this.passwordField.setMaximumSize(new Dimension((int) (300.0 * UiScale.scaleX), (int) (20.0 * UiScale.scaleY)));
        this.passwordField.setMinimumSize(new Dimension((int) (100.0 * UiScale.scaleX), (int) (20.0 * UiScale.scaleY)));
        this.passwordField.setPreferredSize(new Dimension((int) (100.0 * UiScale.scaleX), (int) (20.0 * UiScale.scaleY)));
        this.passwordField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                onFieldAction(e);
            }
        });
        // Enter is caught on key release, while the field's action listener does nothing. As a
        // result, Enter in the field and a click on the button both lead to checkPassword.
        this.passwordField.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                onKeyReleased(e);
            }
        });

        GridBagConstraints fieldConstraints = new GridBagConstraints();
        fieldConstraints.gridx = 1;
        fieldConstraints.gridy = 2;
        fieldConstraints.fill = GridBagConstraints.HORIZONTAL;
        fieldConstraints.anchor = GridBagConstraints.LINE_START;
        fieldConstraints.weightx = 1.0;
        fieldConstraints.insets = new Insets(5, 0, 5, 9);
        getContentPane().add(this.passwordField, fieldConstraints);

        this.passwordLabel.setText(this.getString("LABEL_KEY_TRIAL_PASSWORD_LABEL") + ": ");
        GridBagConstraints labelConstraints = new GridBagConstraints();
        labelConstraints.gridx = 0;
        labelConstraints.gridy = 2;
        labelConstraints.anchor = GridBagConstraints.LINE_END;
        labelConstraints.insets = new Insets(0, 10, 0, 0);
        getContentPane().add(this.passwordLabel, labelConstraints);

        this.submitButton.setText(this.getString("LABEL_KEY_SUBMIT"));
        this.submitButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                onSubmit(e);
            }
        });
        GridBagConstraints buttonConstraints = new GridBagConstraints();
        buttonConstraints.gridx = 1;
        buttonConstraints.gridy = 4;
        buttonConstraints.anchor = GridBagConstraints.LINE_END;
        buttonConstraints.weightx = 1.0;
        buttonConstraints.insets = new Insets(1, 0, 8, 10);
        getContentPane().add(this.submitButton, buttonConstraints);

        this.messageLabel.setForeground(new Color(255, 51, 0));
        this.messageLabel.setHorizontalAlignment(SwingConstants.CENTER);
        // The single space gives the label a text height when pack() runs. Later error messages
        // then fit without the dialog having to be resized.
        this.messageLabel.setText(" ");
        GridBagConstraints messageConstraints = new GridBagConstraints();
        messageConstraints.gridx = 0;
        messageConstraints.gridy = 1;
        messageConstraints.gridwidth = 2;
        messageConstraints.fill = GridBagConstraints.HORIZONTAL;
        messageConstraints.weightx = 1.0;
        messageConstraints.insets = new Insets(0, 10, 0, 10);
        getContentPane().add(this.messageLabel, messageConstraints);
        // Wrapping the note in html lets Swing wrap the long text inside the fixed label size. The
        // leading asterisk marks it as a footnote.
        this.noteLabel.setText("<html>*" + this.getString("LABEL_KEY_TRIAL_PASSWORD_NOTE") + "</html>");
        this.noteLabel.setVerticalAlignment(SwingConstants.TOP);
        this.noteLabel.setMaximumSize(new Dimension(400, 65));
        this.noteLabel.setMinimumSize(new Dimension(220, 60));
        this.noteLabel.setName("");
        this.noteLabel.setPreferredSize(new Dimension(220, 60));
        this.noteLabel.setRequestFocusEnabled(false);
        this.noteLabel.setVerticalTextPosition(SwingConstants.TOP);
        GridBagConstraints noteConstraints = new GridBagConstraints();
        noteConstraints.gridx = 1;
        noteConstraints.gridy = 3;
        noteConstraints.fill = GridBagConstraints.HORIZONTAL;
        noteConstraints.anchor = GridBagConstraints.FIRST_LINE_START;
        noteConstraints.weightx = 1.0;
        noteConstraints.weighty = 0.5;
        noteConstraints.insets = new Insets(3, 0, 5, 10);
        getContentPane().add(this.noteLabel, noteConstraints);

        // pack() sizes the window from the preferred sizes set above. Any later change to a
        // label's text does not resize the dialog.
        pack();
    }

    private void onSubmit(ActionEvent e) {
        this.checkPassword();
    }

    /**
     * Accepts the entered password if no passwords are configured, or if it is one of
     * the comma-separated configured passwords (case-insensitive).
     */
    private void checkPassword() {
        // The flag is cleared first, so a failed attempt after an earlier success still leaves
        // isConfirmed returning false.
        this.confirmed = false;
        String tmpPassword = this.passwordField.getText().trim();
        if (tmpPassword == null || tmpPassword.length() == 0) {
            this.messageLabel.setText("<html>" + this.getString("MSG_KEY_VALID_TRIAL_PASSWORD_IS_REQUIRED") + " </html>");
            this.messageLabel.repaint();
            return;
        }

        // The lowered input is compared with the lowered list, which makes the match
        // case-insensitive.
        tmpPassword = tmpPassword.toLowerCase();

        // If no password is configured, or it is blank, any non-empty input is accepted.
        if (this.password == null || this.password.trim().length() <= 0) {
            this.confirmed = true;
            this.setVisible(false);
            return;
        }

        // Adding a comma at each end lets every entry, the first and last included, be matched as
        // a whole field. For example, "Alpha,beta" becomes ",alpha,beta,". Input "BETA" becomes
        // ",beta,", which is found, but "alp" gives ",alp,", which is not. Spaces beside the
        // commas stay part of an entry, so with "alpha, beta" the input "beta" fails.
        String acceptedPasswords = password.trim().toLowerCase();
        if (!acceptedPasswords.startsWith(",")) {
            acceptedPasswords = "," + acceptedPasswords;
        }

        if (!acceptedPasswords.endsWith(",")) {
            acceptedPasswords = acceptedPasswords + ",";
        }

        if (acceptedPasswords.contains("," + tmpPassword + ",")) {
            this.confirmed = true;
            // Hiding a modal dialog returns control to the code that showed it, which then reads
            // isConfirmed.
            this.setVisible(false);
        } else {
            this.messageLabel.setText("<html>" + this.getString("MSG_KEY_VALID_TRIAL_PASSWORD_IS_REQUIRED") + "</html>");
            this.messageLabel.repaint();
        }

    }

    /**
     * Empties both the error text and the field, for example before the dialog is shown again.
     */
    public void clearMessage() {
        this.messageLabel.setText("<html></html>");
        this.passwordField.setText("");
    }

    private void onFieldAction(ActionEvent e) {
    }

    private void onKeyReleased(KeyEvent e) {
        // 10 is the value of KeyEvent.VK_ENTER.
        if (e.getKeyCode() == 10) this.checkPassword();
    }

    private JButton submitButton;
    private JLabel noteLabel;
    private JLabel messageLabel;
    private JLabel passwordLabel;
    /**
     * Holds the typed password as plain visible text. Only checkPassword and clearMessage read or
     * change it after setup.
     */
    private JTextField passwordField;
    private JLabel titleLabel;

    public String getPassword() {
        return password;
    }

    /**
     * Takes a comma-separated list of accepted passwords, compared case-insensitively. A null or
     * blank value turns off the check.
     */
    public void setPassword(String password) {
        this.password = password;
    }

    public boolean isConfirmed() {
        return confirmed;
    }

    /**
     * Lets the caller reset the result before showing the dialog again. checkPassword also clears
     * it on each attempt.
     */
    public void setConfirmed(boolean confirmed) {
        this.confirmed = confirmed;
    }

    public String getTrialDays() {
        return trialDays;
    }

    /**
     * Reloads the title text and replaces its first "<<trialDays>>" with the given value. Because
     * replaceFirst treats the replacement as a regex replacement, a "$" or backslash in trialDays
     * is read as a group reference or escape rather than literal text. The result is wrapped in
     * html so the label can wrap lines.
     */
    public void setTrialDays(String trialDays) {
        this.trialDays = trialDays;
        String systemBlockTitle = this.getString("LABEL_KEY_TRIAL_PASSWORD_TITLE");
        systemBlockTitle = systemBlockTitle.replaceFirst("<<trialDays>>", trialDays);
        this.titleLabel.setText("<html>" + systemBlockTitle + "</html>");
        this.titleLabel.repaint();
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public String getNoteText() {
        return noteText;
    }

    public void setNoteText(String noteText) {
        this.noteText = noteText;
    }

    public String getLabelText() {
        return labelText;
    }

    public void setLabelText(String labelText) {
        this.labelText = labelText;
    }
}

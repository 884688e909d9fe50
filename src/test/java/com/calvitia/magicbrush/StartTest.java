/*
 * Starts the program through its main method and checks that a modal trial-password dialog comes
 * first. Submitting the blank field is refused with the required-password message while no main
 * window shows; any non-empty entry then confirms the dialog and opens the main window with its
 * File menu and board showing.
 */
package com.calvitia.magicbrush;

import static com.calvitia.magicbrush.SwingTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

class StartTest {

    @Test
    void windowOpensOnlyBehindAConfirmedTrialPassword() throws Exception {
        WorkspaceEditor.main(new String[0]);
        TrialPasswordDialog gate = waitForWindow(TrialPasswordDialog.class);
        assertNotNull(gate);
        assertTrue(gate.isModal());

        // the field starts blank: submitting it is refused and the window stays closed
        JButton submit = onEdt(() -> find(gate.getContentPane(), JButton.class));
        onEdt(() -> submit.doClick());
        JLabel message = field(gate, "messageLabel");
        assertTrue(message.getText().contains(gate.getString("MSG_KEY_VALID_TRIAL_PASSWORD_IS_REQUIRED")));
        assertFalse(gate.isConfirmed());
        for (Window w : Window.getWindows()) {
            assertFalse(w instanceof WorkspaceEditor && w.isShowing());
        }

        onEdt(() -> {
            // Any non-empty text is accepted here.
            find(gate.getContentPane(), JTextField.class).setText("any entry");
            submit.doClick();
        });
        assertTrue(gate.isConfirmed());
        WorkspaceEditor editor = waitForWindow(WorkspaceEditor.class);
        assertNotNull(editor);
        assertEquals("File", editor.getJMenuBar().getMenu(0).getText());
        assertTrue(editor.board.isShowing());
        onEdt(() -> editor.dispose());
    }
}

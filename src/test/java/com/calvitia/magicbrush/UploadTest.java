package com.calvitia.magicbrush;

import static com.calvitia.magicbrush.SwingTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class UploadTest {

    @Test
    void uploadDialogRefusesAnEmptyMandatoryField() throws Exception {
        ImageResizeDialog dialog = onEdt(() -> new ImageResizeDialog(null, false, Locale.ENGLISH));
        AtomicInteger submitted = new AtomicInteger();
        dialog.resizeListener = () -> submitted.incrementAndGet();
        JTextField fullName = field(dialog, "fullNameTextField");
        JTextField workName = field(dialog, "workNameTextField");
        JButton submit = field(dialog, "submitButton");
        onEdt(() -> fullName.setText("Li Bai"));

        SwingUtilities.invokeLater(() -> submit.doClick());
        JDialog message = messageOf(dialog);
        JOptionPane pane = find(message.getContentPane(), JOptionPane.class);
        assertEquals(dialog.getString("MSG_KEY_MANDATORY_FIELD_REQUIRED_FOR_UPLOAD"), pane.getMessage());
        onEdt(() -> message.dispose());
        assertFalse(dialog.isConfirmed());
        assertEquals(0, submitted.get());

        onEdt(() -> {
            workName.setText("Spring");
            submit.doClick();
        });
        assertTrue(dialog.isConfirmed());
        assertEquals(1, submitted.get());
        onEdt(() -> dialog.dispose());
    }

    /** Waits up to ten seconds for the message window the dialog shows. */
    static JDialog messageOf(java.awt.Window owner) throws InterruptedException {
        for (int i = 0; i < 200; i++, Thread.sleep(50)) {
            for (java.awt.Window w : owner.getOwnedWindows()) {
                if (w.isShowing()) {
                    return (JDialog) w;
                }
            }
        }
        return null;
    }
}

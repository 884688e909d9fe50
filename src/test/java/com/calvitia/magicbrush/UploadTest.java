/*
 * Uploads the editor's board to a CommandServer started in the same JVM on a free port, with the
 * storage system property pointing at a temporary folder. The test opens ImageResizeDialog through
 * the Network menu and first submits with the work name empty to check it is refused. It then
 * fills in the name, submits at slider value 5 and reads back the PNG the server kept.
 */
package com.calvitia.magicbrush;

import static com.calvitia.magicbrush.SwingTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Path;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.calvitia.magicbrush.net.common.CommandServer;

class UploadTest {

    @TempDir
    Path dir;

    @Test
    void uploadRefusesAnEmptyMandatoryFieldThenSendsTheImageToTheLocalServer() throws Exception {
        int port;
        // Opening and closing a socket on port 0 yields a port that is free for the server to
        // take.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        // Set before the server starts and cleared at the end, so the server's files go under the
        // test folder.
        System.setProperty("storage", dir.toString());
        CommandServer server = new CommandServer(port);
        server.start();
        WorkspaceEditor editor = start();
        WindowPartsTest.ink(editor);
        // The controller sends to this address, which is the server just started.
        editor.controller.serverAddress = "127.0.0.1:" + port;

        JMenuItem upload = onEdt(() -> ImagesTest.item(editor, "Network", editor.text("SHORT_KEY_UPLOAD_TO_SERVER")));
        SwingUtilities.invokeLater(() -> upload.doClick());
        ImageResizeDialog dialog = waitForWindow(ImageResizeDialog.class);
        JTextField workName = field(dialog, "workNameTextField");
        JButton submit = field(dialog, "submitButton");
        JSlider slider = field(dialog, "scaleFactorSlider");
        JTextField fullName = field(dialog, "fullNameTextField");
        // Only the work name is left empty, so the refusal is for that field.
        onEdt(() -> fullName.setText("Li Bai"));

        // the work's name, marked *, is empty: the dialog says so and stays open
        SwingUtilities.invokeLater(() -> submit.doClick());
        // The refusal message is owned by the dialog; the later success message is owned by the
        // editor.
        JDialog message = messageOf(dialog);
        assertEquals(dialog.getString("MSG_KEY_MANDATORY_FIELD_REQUIRED_FOR_UPLOAD"),
                find(message.getContentPane(), JOptionPane.class).getMessage());
        onEdt(() -> message.dispose());
        assertFalse(dialog.isConfirmed());
        assertTrue(dialog.isShowing());

        // filled in, at half size: the server keeps the work's image under its works folder
        onEdt(() -> {
            workName.setText("Spring");
            slider.setValue(5);
        });
        SwingUtilities.invokeLater(() -> submit.doClick());
        JDialog answer = messageOf(editor);
        String text = (String) find(answer.getContentPane(), JOptionPane.class).getMessage();
        onEdt(() -> answer.dispose());
        assertTrue(text.contains(editor.text("MSG_KEY_UPLOAD_WORK_SUCCESS")), text);
        BufferedImage kept = ImageIO.read(new File(dir.toFile(), "temp/works/Spring.png"));
        // Slider value 5 is expected to halve the size. The ink bar covers x 10–29, y 10–14; at
        // half size that is x 5–14, y 5–7, so pixel (10,6) falls on it and is not transparent.
        assertEquals(editor.board.getImage().getWidth() / 2, kept.getWidth());
        assertNotEquals(0, kept.getRGB(10, 6));
        onEdt(() -> { dialog.dispose(); editor.dispose(); });
        System.clearProperty("storage");
    }

    /** Waits up to ten seconds for a message window of the owner. */
    static JDialog messageOf(Window owner) throws InterruptedException {
        // Up to 200 tries 50 ms apart; gives null when no such window appears.
        for (int i = 0; i < 200; i++, Thread.sleep(50)) {
            for (Window w : owner.getOwnedWindows()) {
                if (w.isShowing() && w instanceof JDialog && find((JDialog) w, JOptionPane.class) != null) {
                    return (JDialog) w;
                }
            }
        }
        return null;
    }
}

package com.calvitia.magicbrush;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JOptionPane;

import com.calvitia.magicbrush.net.common.CommonUtils;
import com.calvitia.magicbrush.net.common.Envelope;

/**
 * The program's controller: it carries out for the dialogs what they ask of the open work and its
 * board.
 */
public class ConnectionController {

    final WorkspaceEditor editor;

    /** The image file chosen for Save As Image. */
    File imageFile = null;

    public ConnectionController(WorkspaceEditor editor) {
        this.editor = editor;
    }

    /**
     * Writes the board's image to the chosen file as PNG; false when none was chosen or the
     * writing failed.
     */
    public boolean isImageSaved() {
        BufferedImage image = editor.board.getImage();
        if (imageFile == null || image == null) {
            return false;
        }
        try {
            return ImageIO.write(image, "png", imageFile);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Prints the board's image, fitted into the page, on the printer the user picks; false when the
     * user cancels or the printing failed.
     */
    public boolean isPrinted() {
        final BufferedImage image = editor.board.getImage();
        if (image == null) {
            return false;
        }
        PrinterJob job = PrinterJob.getPrinterJob();
        job.setPrintable(new Printable() {
            public int print(Graphics g, PageFormat format, int page) {
                if (page > 0) {
                    return NO_SUCH_PAGE;
                }
                double scale = Math.min(1.0, Math.min(format.getImageableWidth() / image.getWidth(),
                        format.getImageableHeight() / image.getHeight()));
                Graphics2D g2 = (Graphics2D) g;
                g2.translate(format.getImageableX(), format.getImageableY());
                g2.scale(scale, scale);
                g2.drawImage(image, 0, 0, null);
                return PAGE_EXISTS;
            }
        });
        try {
            if (!job.printDialog()) {
                return false;
            }
            job.print();
            return true;
        } catch (PrinterException e) {
            return false;
        }
    }

    /**
     * Told that a component was renamed; the window shows the new name.
     */
    public void open(ComponentHandle handle, String className, String returnType, boolean renamed) {
        editor.updateTitle();
    }

    /**
     * Told that a rename is finished; the board shows the renamed layer.
     */
    public void close() {
        editor.updateTitle();
        editor.board.repaint();
    }

    /** The LAN server's address (host:port of its command server), from the setting -DserverAddress. */
    public static final String DEFAULT_ADDRESS = System.getProperty("serverAddress", "");

    /** The address of the LAN server this program is connected to; null when none. */
    String serverAddress = null;

    /**
     * Connects to the LAN server at the address: asks its command server (mode 41) whether this
     * program may connect with the passcode; true when it says yes.
     */
    public boolean connect(String address, String passcode, boolean auto) {
        stop();
        try {
            String reply = new CommonUtils().sendEnvelope("", new Envelope(System.getProperty("user.name"), 41, passcode),
                    address, false);
            serverAddress = "Y".equals(reply) ? address : null;
        } catch (Exception e) {
            serverAddress = null;
        }
        return serverAddress != null;
    }

    /**
     * Told when the Server Information window closes with the address shown: a connection made to
     * another address ends.
     */
    public void disconnect(String address, String passcode) {
        if (serverAddress != null && !serverAddress.equals(address)) {
            stop();
        }
    }

    public void stop() {
        serverAddress = null;
    }

    public boolean confirm(String message) {
        return JOptionPane.showConfirmDialog(editor, message, "", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION;
    }
}

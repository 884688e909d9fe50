package com.calvitia.magicbrush;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import javax.imageio.ImageIO;
import javax.swing.JOptionPane;

import com.calvitia.magicbrush.net.common.CommonUtils;
import com.calvitia.magicbrush.net.common.Envelope;

import com.calvitia.mb.shape.B;
import com.calvitia.mb.shape.DrawArc;
import com.calvitia.mb.shape.SA;

/**
 * The program's controller: it carries out for the dialogs what they ask of the open work and its
 * board.
 */
public class ConnectionController {

    final WorkspaceEditor editor;

    /** The image file chosen for Save As Image. */
    File imageFile = null;

    /* Save As Animated Image File: what ThumbnailRenderer records from the board, and its stop. */
    volatile boolean stopped = false;
    boolean pendingSaveMessage = false;
    /**
     * Copied from UiScale when the controller is made; later changes to UiScale are not followed.
     */
    double scaleFactor = UiScale.scaleX;
    double fontScale = UiScale.scaleY;
    int pageWidth = 0, offsetX = 0, offsetY = 0, marginRight = 0, marginBottom = 0, bannerX = 0, bannerY = 0;
    /** The cursor drawn into the frames when they show it. */
    com.calvitia.magicbrush.image.HotspotImage banner = null;

    /** The arc last drawn, which the next arc of the same stroke is joined to. */
    DrawArc lastArc = null;
    /**
     * The layer as it was when the stroke being drawn began, and the stroke's ink so far: each
     * pixel of a stroke is composited onto the layer once.
     */
    BufferedImage strokeBase = null, strokeInk = null;

    public ConnectionController(WorkspaceEditor editor) {
        this.editor = editor;
    }

    /**
     * Writes the board's image to the chosen file as PNG; false when none was chosen or the
     * writing failed.
     */
    public boolean isImageSaved() {
        BufferedImage image = editor.board.getImage();
        // With no file chosen or no image, nothing is written.
        if (imageFile == null || image == null) {
            return false;
        }
        try {
            // ImageIO.write returns false when no PNG writer is found, and that result is passed
            // on.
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
                // A single page: every later index ends the job.
                if (page > 0) {
                    return NO_SUCH_PAGE;
                }
                double scale = fitScale(format, image);
                Graphics2D g2 = (Graphics2D) g;
                // Moves to the printable area's origin first, so the image starts inside the
                // margins.
                g2.translate(format.getImageableX(), format.getImageableY());
                g2.scale(scale, scale);
                g2.drawImage(image, 0, 0, null);
                return PAGE_EXISTS;
            }
        });
        try {
            // Closing the print dialog without printing counts as not printed.
            if (!job.printDialog()) {
                return false;
            }
            job.print();
            return true;
        } catch (PrinterException e) {
            return false;
        }
    }

    /** The scale that fits the image into the page's printable area, at most 1. */
    static double fitScale(PageFormat page, BufferedImage image) {
        // Shrinks only, never enlarges: a 1200x800 image on a 600x800 printable area gets min(0.5,
        // 1.0), so 0.5.
        return Math.min(1.0, Math.min(page.getImageableWidth() / image.getWidth(),
                page.getImageableHeight() / image.getHeight()));
    }

    /**
     * Told that a component was renamed; the window shows the new name.
     */
    public void open(ComponentHandle handle, String className, String returnType, boolean renamed) {
        // The arguments are not used; only the title is refreshed.
        editor.updateTitle();
    }

    /**
     * Told that a rename is finished; the board shows the renamed layer.
     */
    public void close() {
        editor.updateTitle();
        editor.board.repaint();
    }

    public java.awt.Font getFontSettings() {
        return editor.getFont();
    }

    public java.awt.FontMetrics getFontMetrics(java.awt.Font font) {
        return editor.getFontMetrics(font);
    }

    public String getLabel(String key) {
        return editor.text(key);
    }

    public String getSoftwareName() {
        // The version replaces the label's <<version>> placeholder.
        return getLabel("LABEL_KEY_SOFTWARE_USED_VALUE").replace("<<version>>", WorkspaceEditor.VERSION);
    }

    /** The page: the board's image. */
    public java.awt.geom.Area getPageArea() {
        BufferedImage image = editor.board.getImage();
        // No null check, unlike isImageSaved: the board must have an image when this is called.
        return new java.awt.geom.Area(new java.awt.Rectangle(0, 0, image.getWidth(), image.getHeight()));
    }

    public Layer getPage() {
        return editor.board.layer;
    }

    /** The board shows its image at its own size. */
    public double getScaleX() {
        return 1.0;
    }

    public com.calvitia.mb.shape.BC getSettings() {
        return editor.work.getBl().getBgConfig();
    }

    public void notifyRendered() {
        editor.board.repaint();
    }

    public ConnectionController getViewList() {
        return this;
    }

    public java.util.List<DirectoryCallback.ThumbnailView> getViews() {
        // An unmodifiable list with one element: the board is the only view.
        return java.util.List.of(editor.board);
    }

    public java.awt.Frame getFrame() {
        return editor;
    }

    /** Shows that the program is busy, or no longer. */
    public void showMessage(boolean busy) {
        editor.setCursor(java.awt.Cursor.getPredefinedCursor(busy ? java.awt.Cursor.WAIT_CURSOR : java.awt.Cursor.DEFAULT_CURSOR));
    }

    public void saveDone(String html) {
        // Handed to the event thread, so saveDone can be called from any thread.
        javax.swing.SwingUtilities.invokeLater(() -> javax.swing.JOptionPane.showMessageDialog(editor, "<html>" + html + "</html>",
                getLabel("SHORT_KEY_SAVE_AS_ANIMATED_IMAGE"), javax.swing.JOptionPane.INFORMATION_MESSAGE));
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
        // Any earlier connection is dropped first, so a failed attempt leaves none.
        stop();
        try {
            // The user name is sent as the sender, with mode 41 and the passcode.
            String reply = new CommonUtils().sendEnvelope("", new Envelope(System.getProperty("user.name"), 41, passcode),
                    address, false);
            // Only the exact reply "Y" connects; any other reply, or null, leaves no connection.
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
        // With the same address or no connection, nothing changes; the passcode plays no part
        // here.
        if (serverAddress != null && !serverAddress.equals(address)) {
            stop();
        }
    }

    public void stop() {
        serverAddress = null;
    }

    public boolean confirm(String message) {
        // True only for Yes; No or closing the window gives false.
        return JOptionPane.showConfirmDialog(editor, message, "", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION;
    }

    /**
     * Draws the arc onto the target image (the work's layer, in the work's coordinates) with its
     * brush element from the elements: the outline of the arc, joined to the previous arc unless
     * the arc starts a stroke, is built by a segment worker and filled with the element's colour
     * (black when it has none) into the stroke's ink; over its bounds, the layer as it was before
     * the stroke gets the stroke's ink in the window's blend composite, inside the clip when one
     * is given. The view's scale, origin and transform and the remaining arguments are not needed
     * to draw on the work's image.
     */
    public void paint(PaintSupport.Callback callback, BufferedImage target, DrawArc arc, Object payload,
            Graphics2D graphics, ArrayList elements, double maxWidth, double x, double y, double width,
            double height, boolean erase, double viewScale, Point2D viewOrigin, boolean preview, boolean fill,
            Shape clip, AffineTransform viewTransform, double dx, double dy, boolean join) {
        // Nothing to draw with, so it returns without touching the stroke state.
        if (target == null || arc == null || elements == null) {
            return;
        }
        ArrayList<DrawArc> arcs = new ArrayList<DrawArc>();
        // An arc with isSt set starts a stroke, and so does the first arc of all, since lastArc is
        // still null then.
        if (!arc.isSt() && lastArc != null) {
            arcs.add(lastArc);
        } else {
            // A new stroke takes a copy of the layer and an empty ink image, both the size of the
            // target.
            strokeBase = new BufferedImage(target.getColorModel(), target.copyData(null), target.isAlphaPremultiplied(),
                    null);
            strokeInk = new BufferedImage(target.getWidth(), target.getHeight(), BufferedImage.TYPE_INT_ARGB);
        }
        arcs.add(arc);
        // Set before outlining, so the next arc joins this one even when this one's outline is
        // empty.
        lastArc = arc;
        // The segment runs from 0 to size-1: one arc for a new stroke, two when joined.
        SA area = new SA(new Area(), 0, arcs.size() - 1);
        new AreaBuilder().runSegment(area, 0, arcs, elements, new ArrayList<Shape>(), 0, arcs.size() - 1, null,
                true);
        if (area.getA() == null) {
            return;
        }
        // getBi indexes the elements list and must be in range.
        B element = (B) elements.get(arc.getBi());
        Graphics2D ink = strokeInk.createGraphics();
        ink.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        ink.setColor(element.getC() != null ? element.getC() : Color.BLACK);
        // The ink builds up over all arcs of the stroke.
        ink.fill(area.getA());
        ink.dispose();
        // Limited to the image, since getSubimage throws outside it.
        Rectangle r = area.getA().getBounds().intersection(new Rectangle(target.getWidth(), target.getHeight()));
        // An arc wholly outside the image draws nothing.
        if (r.isEmpty()) {
            return;
        }
        Graphics2D g = graphics != null ? graphics : target.createGraphics();
        if (clip != null) {
            g.clip(clip);
        }
        // Src first puts back the pixels from before the stroke, so the whole ink is blended onto
        // them once rather than onto earlier arcs' results.
        g.setComposite(AlphaComposite.Src);
        g.drawImage(strokeBase.getSubimage(r.x, r.y, r.width, r.height), r.x, r.y, null);
        // With no editor, it falls back to plain SrcOver.
        g.setComposite(editor != null ? editor.callback.getComposite() : AlphaComposite.SrcOver);
        g.drawImage(strokeInk.getSubimage(r.x, r.y, r.width, r.height), r.x, r.y, null);
        // Disposes only a Graphics made here; one passed in stays with the caller.
        if (graphics == null) {
            g.dispose();
        }
    }
}

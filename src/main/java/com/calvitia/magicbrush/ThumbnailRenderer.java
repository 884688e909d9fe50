/*
 * Renders an animated GIF thumbnail of the controller's page and its views. The constructor
 * derives the scale ratio and calls render(), which builds fonts, the clip, an optional background
 * snapshot and a started encoder. When the thread runs, it calls draw(long) repeatedly until
 * controller.stopped is set. Each call paints a new frame and adds it to the encoder. After the
 * stop, a few closing frames are added, the encoder is finished and the main window is re-enabled.
 * The encoder, clip, ratio and fonts are shared fields, so render() must finish before any draw
 * call.
 */
package com.calvitia.magicbrush;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.Area;
import java.awt.image.BufferedImage;
import java.util.Date;

import com.madgag.gif.fmsware.AnimatedGifEncoder;

/**
 * The constructor fills in the per-run settings, and the thread body turns them into frames until
 * the controller stops.
 */
class ThumbnailRenderer extends Thread {
    ConnectionController controller = null;
    int maxWidth = 0;
    String label = "";

    AnimatedGifEncoder encoder = null;

    BufferedImage thumbnail = null;
    Graphics2D graphics = null;

    int width = 0;
    int height = 0;
    int scale = 1;
    int margin = 0;
    boolean showBorder = false;
    boolean drawFrame = false;
    boolean whiteBackground = false;

    String author = "";
    String software = "";

    BufferedImage snapshot = null;
    /**
     * Thumbnail pixels per unit of the shape's or page's width, applied to both axes.
     */
    float ratio = 1.0F;
    /**
     * The shape or page area scaled by ratio and moved so it lines up with the thumbnail's origin.
     */
    Area clip = null;

    Font titleFont = null;
    Font smallFont = null;
    FontMetrics titleMetrics = null;
    FontMetrics smallMetrics = null;
    String softwareLabel = "";
    boolean showSoftware = true;

    /**
     * Set once in the constructor from shape != null and used to choose between the shape branch
     * and the page branch everywhere.
     */
    boolean hasShape = false;
    Shape shape = null;

    Layout layout = null;

    public ThumbnailRenderer(String label,
                             int width,
                             int height,
                             int scale,
                             int margin,
                             boolean showBorder,
                             String author,
                             String software,
                             boolean showSoftware,
                             boolean drawFrame,
                             boolean whiteBackground,
                             boolean nofilter,
                             Shape shape,
                             ConnectionController controller) {
        this.controller = controller;

        this.label = label;
        this.width = width;
        this.height = height;
        this.scale = scale;
        // Only negative values become 1; zero is kept as passed.
        if (this.scale < 0) this.scale = 1;
        this.margin = margin;
        this.showBorder = showBorder;
        this.author = author;
        this.software = software;
        this.drawFrame = drawFrame;
        this.whiteBackground = whiteBackground;
        this.showSoftware = showSoftware;

        // With nofilter set and no real author text, the software label is dropped even if
        // showSoftware was requested.
        if (nofilter && (author == null || author.trim().length() <= 0))
            this.showSoftware = false;

        this.shape = shape;
        this.hasShape = (shape != null);
        // For example, a width of 200 with a shape 800 units wide gives a ratio of 0.25. Without a
        // shape, the page width is used instead.
        if (hasShape)
            ratio = (float) ((float) width / this.shape.getBounds2D().getWidth());
        else
            ratio = ((float) width / controller.pageWidth);

        // Captions are drawn only at or above this width; with a scaleFactor of 1.5 the threshold
        // is 300 pixels.
        maxWidth = ((int) (200.0 * controller.scaleFactor));

        // Running render() here means the encoder is already started before the thread begins
        // drawing frames.
        render();
    }

    @Override
    public void start() {
        super.start();
    }

    // Prepares fonts, clip, background snapshot and the frame encoder
    public void render() {
        if (controller == null)
            return;

        layout = new Layout();
        controller.getFontSettings();

        // Wide thumbnails get a 16-point title and narrower ones a 14-point title, both scaled by
        // fontScale. Below maxWidth the fonts stay null, which is harmless because
        // draw(Graphics2D) is only reached at or above maxWidth.
        if (width >= ((int) (500.0 * controller.scaleFactor))) {
            titleFont = new Font("Dialog",
                    Font.PLAIN,
                    (int) (16.0 * controller.fontScale));
            smallFont = new Font("Dialog",
                    Font.PLAIN,
                    (int) (12.0 * controller.fontScale));

        } else if (width >= maxWidth) {
            titleFont = new Font("Dialog",
                    Font.PLAIN,
                    (int) (14.0 * controller.fontScale));
            smallFont = new Font("Dialog",
                    Font.PLAIN,
                    (int) (12.0 * controller.fontScale));
        }

// Calculate the metrics of the fonts

        if (width >= maxWidth) {
            // Metrics exist only when captions fit, so draw(Graphics2D) depends on the same width
            // check.
            titleMetrics = controller.getFontMetrics(titleFont);
            smallMetrics = controller.getFontMetrics(smallFont);
            if (showSoftware)
                softwareLabel =
                        controller.getLabel("LABEL_KEY_SOFTWARE_USED_LABEL") +
                                ": " + controller.getSoftwareName();
        }

// Prepare various components

        if (hasShape) {
            // The scaled shape is shifted by its scaled top-left corner. For example, a shape at
            // x=100 with ratio 0.25 moves left by 25, which puts its corner at the origin.
            clip = layout.createClip(new Area(shape), ratio, ratio);
            clip = layout.translate(clip,
                    -ratio * shape.getBounds2D().getX(),
                    -ratio * shape.getBounds2D().getY()
            );

        } else {
            // The page area is scaled, then shifted by the scaled page offset so it matches where
            // views are drawn.
            clip = layout.createClip(controller.getPageArea(), ratio, ratio);
            clip = layout.translate(clip,
                    ratio * controller.offsetX,
                    ratio * controller.offsetY
            );
        }

        snapshot = null;
        // A snapshot is built only when a frame is wanted and the page is visible. It holds the
        // page image or a solid fill in the settings colour; otherwise it stays fully transparent.
        if (drawFrame && controller.getPage().isVisible()) {
            snapshot = new BufferedImage(width, height,
                    BufferedImage.TYPE_INT_ARGB_PRE);
            Graphics graphics = snapshot.getGraphics();
            if (controller.getPage().getImage() != null) {
                if (hasShape) {
                    double zoom = controller.getScaleX();
                    if (this.shape != null)
                        layout.scale(this.shape, 1.0 / zoom);
                    // The image is sized by both ratio and the current zoom, then drawn so that
                    // the shape's corner plus the page offset lands at the origin.
                    int w = (int) (controller.getPage().getImage().getWidth() * ratio * zoom);
                    int h = (int) (controller.getPage().getImage().getHeight() * ratio * zoom);
                    graphics.drawImage(controller.getPage().getImage(),
                            -(int) ((shape.getBounds2D().getX() + controller.offsetX) * ratio),
                            -(int) ((shape.getBounds2D().getY() + controller.offsetY) * ratio),
                            w, h, null);
                } else {
                    graphics.drawImage(controller.getPage().getImage(),
                            0, 0,
                            width,
                            height,
                            null);
                }
            } else if (controller.getSettings() != null
                    && controller.getSettings().getWac() != null
                    && controller.getSettings().getWac().getColor() != null) {
                graphics.setColor(controller.getSettings().getWac().getColor());
                graphics.fillRect(0, 0, width, height);
            }
            graphics.dispose();
        }

// Choose the transparent and background colours of the frames

        encoder = new AnimatedGifEncoder();
        // Without a frame, the transparent colour is chosen in this order: none with a white
        // background, then the settings colour, then white. With a frame, the snapshot fills the
        // background, so no colour is transparent.
        if (!drawFrame) {
            if (whiteBackground) {
                encoder.setTransparent(null);
                encoder.setBackground(Color.WHITE);
            } else if (controller.getSettings() != null
                    && controller.getSettings().getWac() != null
                    && controller.getSettings().getWac().getColor() != null) {
                encoder.setTransparent(controller.getSettings().getWac().getColor());
            } else {
                encoder.setTransparent(Color.WHITE);
            }
        } else {
            encoder.setTransparent(null);
        }
        encoder.setSize(width, height);
        encoder.setRepeat(margin);
        // The label is passed to the encoder as its output file name. It is also reused in the
        // save message at the end.
        encoder.start(label);
        controller.notifyRendered();

    }

    /**
     * Centres the software title near the top and the software and author lines near the bottom.
     * This needs titleMetrics and smallMetrics to be set. For example, a width of 300 and a text
     * width of 100 give x = 100.
     */
    void draw(Graphics2D graphics) {
        int x = 0;
        int y = 0;

        if (software != null && software.trim().length() > 0) {
            x = (width - titleMetrics.stringWidth(software.trim())) / 2;
            if (drawFrame)
                y = (int) (ratio * controller.offsetY +
                        titleMetrics.getHeight());
            else
                y = titleMetrics.getHeight();

            graphics.setColor(Color.DARK_GRAY);
            graphics.setFont(titleFont);
            graphics.drawString(software.trim(), x, y);
        }

        // w ends up as the wider of the software label and the author line, and it sets the
        // software label's start x. The author line is centred on its own width.
        int w = smallMetrics.stringWidth(softwareLabel);
        int aw = 0;
        String s = "";

        if (author != null && author.trim().length() > 0) {
            s = controller.getLabel("LABEL_KEY_AUTHOR") +
                    ": " + author.trim();
            aw = smallMetrics.stringWidth(s);
            if (aw > w) w = aw;
        }

        x = (width - w) / 2;

        // The baseline sits the descent plus 2 pixels above the bottom, so descenders stay inside
        // the image. With a frame, it also stays above the scaled bottom margin.
        if (drawFrame)
            y = (int) (height -
                    ratio * controller.marginBottom -
                    smallMetrics.getDescent() - 2.0F);
        else
            y = height -
                    smallMetrics.getDescent() - 2;

        graphics.setColor(Color.DARK_GRAY);
        graphics.setFont(smallFont);

        if (showSoftware)
            graphics.drawString(softwareLabel,
                    x,
                    y
            );

// Add the author information

        if (author != null && author.trim().length() > 0)
            graphics.drawString(s,
                    (width - aw) / 2,
                    y - smallMetrics.getHeight()
            );

    }

    /**
     * Paints one complete frame into a fresh image and adds it to the encoder. It returns the
     * current time, which the caller passes back as t next time.
     */
    public long draw(long t) {

        thumbnail = new BufferedImage(width, height,
                BufferedImage.TYPE_INT_ARGB_PRE);
        graphics = ((Graphics2D) thumbnail.getGraphics());

        // The snapshot is painted first so the views cover it.
        if (snapshot != null)
        // Add the snapshot
            graphics.drawImage(snapshot, 0, 0, null);

        if (clip != null)
        // Crop the image to the current page
            graphics.setClip(clip);

        double scale = controller.getScaleX();
        if (this.shape != null)
            layout.scale(this.shape, 1.0 / scale);

        // With a shape, each view is drawn at its scaled natural size. Without one, it is
        // stretched to fill the area inside the scaled offsets and the right and bottom margins.
        for (DirectoryCallback.ThumbnailView view : controller.getViewList().getViews()) {
            if (hasShape) {
                int w = (int) (view.getImage().getWidth() * ratio * scale);
                int h = (int) (view.getImage().getHeight() * ratio * scale);
                graphics.drawImage(view.getImage(),
                        (int) (ratio * -(int) shape.getBounds2D().getX()),
                        (int) (ratio * -(int) shape.getBounds2D().getY()),
                        w,
                        h,
                        null);
            } else
                graphics.drawImage(view.getImage(),
                        (int) (ratio * controller.offsetX),
                        (int) (ratio * controller.offsetY),
                        width - (int) (ratio * (controller.offsetX + controller.marginRight)),
                        height - (int) (ratio * (controller.offsetY + controller.marginBottom)),
                        null);
        }

        // The banner's anchor point is placed at the scaled bannerX/bannerY position, in the same
        // coordinates as the views.
        if (showBorder) {
            // Calculate the x,y offset for aligning the banner

            if (hasShape)
                graphics.drawImage(controller.banner.getImage(),
                        (int) (ratio * (controller.bannerX - (int) shape.getBounds2D().getX())
                                - controller.banner.getPoint().getX()),
                        (int) (ratio * (controller.bannerY - (int) shape.getBounds2D().getY())
                                - controller.banner.getPoint().getY()),
                        null);
            else {
                graphics.drawImage(controller.banner.getImage(),
                        (int) (ratio * (controller.bannerX + controller.offsetX)
                                - controller.banner.getPoint().getX()),
                        (int) (ratio * (controller.bannerY + controller.offsetY)
                                - controller.banner.getPoint().getY()),
                        null);
            }
        }

// Add the captions if dimensions permit it

        if (width >= maxWidth) {
            // The clip is cleared so captions can sit outside the page area.
            graphics.setClip(null);
            draw(graphics);
        }

// Clean up and hand the frame to the encoder

        graphics.dispose();

// The frame delay is the time since the previous frame, at most 100 ms

        long time = (new Date()).getTime();
        // For example, t=1000 and time=1250 give 250, which is capped to 100.
        long x = time - t;
        if (x > 100L) x = 100L;
        encoder.setDelay((int) x);
        encoder.addFrame(thumbnail);
        return time;
    }

    @Override
    public void run() {
        long time = (new Date()).getTime();

        while (!controller.stopped) {
            time = draw(time);

            try {
                // The 1 ms pause lets other threads run between frames. Interrupts are ignored, so
                // only controller.stopped ends the loop.
                sleep(1L);
            } catch (Exception e) {
            }

        }

        encoder.setDelay(200);
        // One more frame after the stop captures the last state of the views.
        time = draw(time);

        // The closing frames omit the banner and are drawn one second apart.
        showBorder = false;
        for (int k = 0; k < 2; k++) {
            time = draw(time);
            try {
                sleep(1000L);
            } catch (Exception e) {
            }
        }

        // Completing the encoder writes the end of the GIF; without this step the output is
        // incomplete.
        encoder.finish();

        if (graphics != null)
            graphics.dispose();

// Reactivate the main window

        controller.getFrame().setEnabled(true);
        controller.notifyRendered();
        controller.showMessage(false);

        // The save message is shown at most once per request, because the flag is cleared right
        // after it is used.
        if (controller.pendingSaveMessage) {
            controller.saveDone(controller.getLabel("MSG_KEY_SAVE_DONE") +
                    "<br><br>" + label);
            controller.pendingSaveMessage = false;
        }

    }

} // End: public class ThumbnailRenderer

package com.calvitia.magicbrush;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.Paint;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.function.Supplier;

import javax.swing.JPanel;

import com.calvitia.mb.shape.B;
import com.calvitia.mb.shape.DrawArc;
import com.calvitia.mb.shape.DrawLayer;
import com.calvitia.mb.shape.MB;
import com.calvitia.mb.shape.SA;

/**
 * The drawing board at the centre of the main window: it shows the image of the work's current
 * drawing layer. Mouse press and drag become stroke points in its queue; its PaintThread turns
 * them into the layer's arcs and draws them onto the image.
 */
public class PaintBoard extends JPanel implements DirectoryCallback.ThumbnailView {

    /** The current drawing layer: its name and its image. */
    final Layer layer = new Layer();
    /**
     * getSourcePath returns this list itself; cleanUp empties it together with the arcs.
     */
    final ArrayList<SA> subAreas = new ArrayList<SA>();
    /** The paint of the work area under the layer's image; none or null: the background. */
    Supplier<Paint> areaPaint = null;
    /** Draws the work's stamps over the layer. */
    final ShapeImageRenderer stamps = new ShapeImageRenderer();
    /** The stamps as drawn over the layer's image, rendered once for each image the board shows. */
    BufferedImage stampOverlay = null;

    /** The stroke points not yet drawn, taken by PaintThread from the front. */
    final List<StrokePoint> queue = new Vector<StrokePoint>();
    ConnectionController connection = null;
    PaintThread painter = null;
    boolean painting = false;
    /** Drawing mode of PaintThread: 1 draws with the brush element of the point. */
    int mode = 1;
    boolean locked = false;

    /** The arcs of the current drawing layer and the work's brush elements they point at. */
    ArrayList<DrawArc> segments = new ArrayList<DrawArc>();
    ArrayList<B> shapes = new ArrayList<B>();
    /**
     * -1: no brush element is current, so the next point adds one.
     */
    short currentShape = -1;
    B defaultShape = null;
    B baseShape = null;
    /** Brush size of the mouse, in pixels of the work. */
    float brushSize = 8f;
    /** The inset that a brush element gets at the start of each stroke. */
    float inset = 30f;

    /**
     * -1: nothing painted yet; setWork sets it back to this.
     */
    long lastPaintTime = -1L;
    int lastInsert = -1;
    int addedCount = 0;
    int lastSegment = -1;
    int selectedSegment = -1;
    int changeCount = 0;
    int strokeMark = 0;
    final Tracker tracker = new Tracker();

    /** The image drawn on, and the view of it: scale, origin and clip of the board. */
    BufferedImage target = null;
    double viewScale = 1.0;
    Area clipArea = null;

    public PaintBoard() {
        setBackground(Color.GRAY);
        // Scale 1: the image is drawn at its own size.
        layer.setScale(1f);
        MouseAdapter mouse = new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                // A press starts a new stroke; dragging and releasing continue it.
                addPoint(true, e.getX(), e.getY());
            }

            public void mouseDragged(MouseEvent e) {
                addPoint(false, e.getX(), e.getY());
            }

            public void mouseReleased(MouseEvent e) {
                // The release adds a last point, so the stroke ends where the mouse was lifted.
                addPoint(false, e.getX(), e.getY());
            }
        };
        addMouseListener(mouse);
        addMouseMotionListener(mouse);
    }

    void setImage(BufferedImage image) {
        layer.setImage(image);
        target = image;
        // The overlay belongs to the old image; clearing it makes the next paint render the stamps
        // again.
        stampOverlay = null;
        // The image must not be null; the preferred size is its pixel size, so the layout gives
        // the board room for all of it.
        setPreferredSize(new Dimension(image.getWidth(), image.getHeight()));
        revalidate();
        repaint();
    }

    public BufferedImage getImage() {
        return layer.getImage();
    }

    public ArrayList<SA> getSourcePath() {
        return subAreas;
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        BufferedImage image = layer.getImage();
        // Before the first setImage only the gray background shows.
        if (image == null) {
            return;
        }
        // White first, so transparent parts of the paint and the image show on white, not gray.
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        // The supplier is asked on every paint, so a changed paint shows without being set again.
        Paint paint = areaPaint == null ? null : areaPaint.get();
        if (paint != null) {
            ((Graphics2D) g).setPaint(paint);
            g.fillRect(0, 0, image.getWidth(), image.getHeight());
        }
        g.drawImage(image, 0, 0, null);
        if (!stamps.stamps.isEmpty()) {
            // Rendered once and reused until setImage clears it; stamps changed later show only
            // after stampOverlay is set to null.
            if (stampOverlay == null) {
                stampOverlay = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_ARGB);
                stamps.render(stampOverlay);
            }
            g.drawImage(stampOverlay, 0, 0, null);
        }
    }

    /**
     * Draws on the work from now on: its first drawing layer's arcs and its brush elements.
     */
    void setWork(MB work) {
        // The work must have at least one drawing layer; only the first is used.
        DrawLayer drawLayer = work.getDls().get(0);
        // Missing lists are created and stored in the work, so new arcs and elements are kept with
        // it.
        if (drawLayer.getDrawAreas() == null) {
            drawLayer.setDrawAreas(new ArrayList<DrawArc>());
        }
        if (work.getBs() == null) {
            work.setBs(new ArrayList<B>());
        }
        segments = drawLayer.getDrawAreas();
        shapes = work.getBs();
        // The last existing element becomes current; -1 when the work has none, so the first point
        // adds one.
        currentShape = (short) (shapes.size() - 1);
        lastSegment = segments.size() - 1;
        lastPaintTime = -1L;
    }

    /** Starts the thread that draws the queued points through the connection. */
    void setConnection(ConnectionController connection) {
        this.connection = connection;
        painter = new PaintThread(this);
        // A daemon thread does not keep the program running at exit.
        painter.setDaemon(true);
        painter.start();
    }

    /** A mouse has no pressure: its points carry the pressure the code takes when pressure is off. */
    void addPoint(boolean start, int x, int y) {
        // A new element is made when none is current, or when a stroke starts with a changed ink
        // colour; drags keep the element, so each stroke has one colour.
        if (currentShape < 0 || currentShape >= shapes.size()
                || (start && !inkColor().equals(shapes.get(currentShape).getC()))) {
            addShape();
        }
        // Board pixels are divided by viewScale to give work pixels: at scale 2, x 100 becomes 50.
        queue.add(new StrokePoint(start, (float) (x / viewScale), (float) (y / viewScale), brushSize, brushSize,
                0f, currentShape));
    }

    /** Clean Up: the current drawing layer loses its arcs and its image is cleared. */
    void cleanUp() {
        // Takes the same lock as repaintSegments, so clearing the lists and resetting the indexes
        // happen as one step.
        synchronized (segments) {
            segments.clear();
            subAreas.clear();
            lastSegment = -1;
            selectedSegment = -1;
            changeCount++;
            if (target != null) {
                Graphics2D g = target.createGraphics();
                // Clear makes every pixel fully transparent, where an ordinary fill would paint
                // colour.
                g.setComposite(AlphaComposite.Clear);
                g.fillRect(0, 0, target.getWidth(), target.getHeight());
                g.dispose();
            }
        }
        repaint();
    }

    /** A new brush element: an ellipse of the ink colour, which the following points draw with. */
    void addShape() {
        shapes.add(createShape(false));
        // The index is kept as a short, so it can address at most 32767 elements.
        currentShape = (short) (shapes.size() - 1);
    }

    B createShape(boolean selected) {
        B shape = new B();
        shape.setSc(1);
        shape.setC(inkColor());
        shape.setSelected(selected);
        return shape;
    }

    /** The ink colour chosen in the window (Options), black without one. */
    Color inkColor() {
        // Black until a connection with an editor is set.
        return connection != null && connection.editor != null ? connection.editor.callback.getColor() : Color.BLACK;
    }

    Layer getSettings() {
        return layer;
    }

    float currentAttribute() {
        return inset;
    }

    Point viewOrigin() {
        return new Point(0, 0);
    }

    AffineTransform viewTransform() {
        // Scale only; the origin stays at 0,0, as viewOrigin returns.
        return AffineTransform.getScaleInstance(viewScale, viewScale);
    }

    /** Repaints the part of the board that the arcs from..to (inclusive) cover. */
    void repaintSegments(int from, int to) {
        Rectangle r = null;
        synchronized (segments) {
            // A from below 0 starts at 0, and a to past the end stops at the last arc.
            for (int i = Math.max(from, 0); i <= to && i < segments.size(); i++) {
                // For cx 50 and w 5 the box starts at x 35 with width 31, reaching 66: the arc's
                // extent plus 10 on each side, plus 1 for truncation.
                DrawArc arc = segments.get(i);
                // the outline is grown by the element's outline width
                Rectangle a = new Rectangle((int) (arc.getCx() - arc.getW() - 10), (int) (arc.getCy() - arc.getH() - 10),
                        (int) (2 * arc.getW()) + 21, (int) (2 * arc.getH()) + 21);
                // The union of all boxes, so one repaint covers the whole range.
                r = r == null ? a : r.union(a);
            }
        }
        // r stays null when the range holds no arc, and then nothing is repainted.
        if (r != null) {
            // The box is in work units; the view transform turns it into board pixels.
            repaint(viewTransform().createTransformedShape(r).getBounds());
        }
    }

    /** Where the stroke being drawn began in the layer's arcs. */
    class Tracker {
        int current() {
            // The current size, so the next arc added gets this index.
            return segments.size();
        }
    }
}

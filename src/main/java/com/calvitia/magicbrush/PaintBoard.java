package com.calvitia.magicbrush;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.function.Supplier;

import javax.swing.JPanel;

import com.calvitia.mb.shape.SA;

/**
 * The drawing board at the centre of the main window: it shows the image of the work's current
 * drawing layer.
 */
public class PaintBoard extends JPanel implements DirectoryCallback.ThumbnailView {

    /** The current drawing layer: its name and its image. */
    final Layer layer = new Layer();
    final ArrayList<SA> subAreas = new ArrayList<SA>();
    /** The paint of the work area under the layer's image; none or null: the background. */
    Supplier<Paint> areaPaint = null;
    /** Draws the work's stamps over the layer. */
    final ShapeImageRenderer stamps = new ShapeImageRenderer();

    public PaintBoard() {
        setBackground(Color.WHITE);
    }

    void setImage(BufferedImage image) {
        layer.setImage(image);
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
        Paint paint = areaPaint == null ? null : areaPaint.get();
        if (paint != null && layer.getImage() != null) {
            ((Graphics2D) g).setPaint(paint);
            g.fillRect(0, 0, layer.getImage().getWidth(), layer.getImage().getHeight());
        }
        if (layer.getImage() != null) {
            g.drawImage(layer.getImage(), 0, 0, null);
        }
        if (!stamps.stamps.isEmpty() && layer.getImage() != null) {
            BufferedImage over = new BufferedImage(layer.getImage().getWidth(), layer.getImage().getHeight(),
                    BufferedImage.TYPE_INT_ARGB);
            stamps.render(over);
            g.drawImage(over, 0, 0, null);
        }
    }
}

package com.calvitia.magicbrush;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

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

/*
 * Shows an image from a file path inside a small UI-scaled box, keeping its aspect ratio. The
 * constructor computes the drawn size, and paint centres it in the preferred box, outlines the box
 * and fills that rectangle with the image as a texture paint.
 */
package com.calvitia.magicbrush;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.TexturePaint;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

import javax.swing.JLabel;

public class ImageLabel extends JLabel {
    
    
    int height = (int) (UiScale.scaleY * 34.0);

    /**
     * Field initializers, even those declared below, run before this body, so the preferred size
     * is the UiScale-scaled box; the width and height parameters shadow those fields and are the
     * dimensions being fitted.
     */
    public ImageLabel(String path, int width, int height, String text) {
        super(path);
        this.image = ImageFilterBase.FilterBase.toBufferedImage(new javax.swing.ImageIcon(path).getImage());
        this.text = text;
        this.setPreferredSize(new Dimension(this.width, this.height));
        // Fit the image into the label, minus the margin, keeping its aspect ratio.
        if (width >= height) {
            
            // At scale 1 the box is 34 and the margin 2, so fitting 100 by 50 gives a ratio of
            // 30/100 = 0.3, which draws 30 by 15.
            float ratio = (float) (getPreferredSize().getWidth() - margin * 2) / width;
            drawWidth = (int) (width * ratio);
            drawHeight = (int) (height * ratio);
            
        } else {
            
            float ratio = (float) (getPreferredSize().getHeight() - margin * 2) / height;
            drawWidth = (int) (width * ratio);
            drawHeight = (int) (height * ratio);
        }
    }
    
    public ImageLabel() {
    }
    
    BufferedImage image = null;
    int width = (int) (UiScale.scaleX * 34.0);;
    int drawWidth = (int) (UiScale.scaleX * 34.0);
    int drawHeight = (int) (UiScale.scaleY * 34.0);
    String text = "";
    int margin = (int) (UiScale.scaleY * 2.0);

    @Override
    public void paint(Graphics g) {
        
        Graphics2D g2d = (Graphics2D) g;
        
        int x = 0;
        int y = 0;
        
        // For 30 by 15 in a 34 box, this gives x = 2 and y = 9, with the half pixel truncated.
        x = (int) ((getPreferredSize().getWidth() - drawWidth) / 2d);
        y = (int) ((getPreferredSize().getHeight() - drawHeight) / 2d);
        
        if (image != null) {
            g2d.setColor(Color.LIGHT_GRAY);
            g2d.drawRect(0, 0, width - 1, height - 1);
            
            Rectangle2D.Double myRect = new Rectangle2D.Double(
                    x,
                    y,
                    drawWidth,
                    drawHeight);
            // Passing true anchors the texture to the rectangle's bounds, stretching one copy of
            // the image to fill it exactly.
            drawImage(image, g2d, myRect, true);
            
        }
    }
    
    void drawImage(BufferedImage bi, Graphics2D g2, Shape s, boolean b) {
        if (bi != null && s != null) {
            TexturePaint tp = null;
            
            if (b) {
                tp = new TexturePaint(bi, s.getBounds2D());
            } else {
                Rectangle2D bounds = s.getBounds2D();
                // One tile is the image's size plus two pixels, centred on the shape, and tiles
                // repeat across a larger shape.
                double btw = bi.getWidth() + 2;
                double bth = bi.getHeight() + 2;
                double btx = bounds.getCenterX() - btw / 2.0;
                double bty = bounds.getCenterY() - bth / 2.0;
                
                Rectangle2D anchor
                        = new Rectangle2D.Double(btx, bty, btw, bth);
                tp = new TexturePaint(bi, anchor);
            }
            
            // The previous paint is restored after the fill, so later drawing on this Graphics
            // does not use the texture.
            Paint storedPaint = g2.getPaint();
            
            g2.setPaint(tp);
            g2.fill(s);
            
            g2.setPaint(storedPaint);
        }
    }
    
}

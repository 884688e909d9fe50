/*
 * Paints a Swing slider thumb as a five-sided pointer sized from the look-and-feel's
 * Slider.thumbWidth and Slider.thumbHeight defaults. paintIcon hands a fixed pressed-and-hovered
 * state to paintThumb, which clips to the polygon and fills and outlines it in blue shades.
 * paintBevel is a separate Metal-colored routine that draws at fixed pixel coordinates.
 */
package com.calvitia.magicbrush;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.Image;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Transparency;
import java.awt.image.BufferedImage;
import java.io.Serializable;

import javax.swing.Icon;
import javax.swing.UIManager;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.metal.MetalLookAndFeel;

public class SliderThumbIcon
   implements Icon, Serializable, UIResource
   {
   private static final long serialVersionUID = 1384742730389L;
   private Polygon thumbShape;
   Color outlineColor = new Color(80,80,255);
   Color fillColor = new Color(200,200,255);
   int thumbWidth   = 16;
   int thumbHeight  = 15;
   public SliderThumbIcon()
      {
       // UIManager.getInt gives 0 when the key is absent or not an Integer, which would give a
       // zero-sized icon.
       thumbWidth  = UIManager.getInt("Slider.thumbWidth");
       thumbHeight = UIManager.getInt("Slider.thumbHeight");

       // With 16 by 15 the vertices are (0,0), (15,0), (15,7), (8,15), (0,7): a flat top, straight
       // sides to half height, then a point at bottom center.
       thumbShape = new Polygon(new int[] { 0, thumbWidth-1, thumbWidth-1, thumbWidth / 2, 0 }, 
                             new int[] { 0, 0,  thumbHeight / 2, thumbHeight, thumbHeight / 2 }, 5);
      }
    @Override
    public void paintIcon(Component c, Graphics g, int x, int y)
      {
      // paintThumb casts to Graphics2D, so other contexts paint nothing.
      if (!(g instanceof Graphics2D)) return;
      Image image =null;
      // state[0] = pressed, state[1] = hover
      Object[] state = new Object[] {new Boolean(true),new Boolean(true) };
      // The image argument is null; paintThumb never reads it.
      paintThumb(c,image,g,getIconWidth(),getIconHeight(), state);
      
      }
    
   protected Image createImage(Component c, int width, int height,
            GraphicsConfiguration gc, Object[] state)
        {
        // Without a configuration an ARGB buffer is used; otherwise bitmask transparency makes
        // each pixel fully opaque or fully clear.
        if (gc == null)
            return(new BufferedImage(width, height,
                                     BufferedImage.TYPE_INT_ARGB));
        return(gc.createCompatibleImage(width, height,
                                        Transparency.BITMASK));
        }    
    protected void paintThumb(Component c, Image img, Graphics g, int width,
                              int height, Object[] state)
      {
      Graphics2D g2 = (Graphics2D) g;
      // state must hold two Booleans, pressed then hover, or the casts and indexing throw.
      boolean pressed = ((Boolean)state[0]).booleanValue();
      boolean hover = ((Boolean)state[1]).booleanValue();

      // The clip is intersected with the thumb, so the outer half of the 1.5-pixel outline is cut
      // off and only the inner half shows.
      g2.clip(thumbShape);
      
      g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
      g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
      g2.setStroke(new BasicStroke(1.5f,BasicStroke.CAP_ROUND,BasicStroke.JOIN_ROUND));

      // Draw background and outline
      if (hover)
         {
         g2.setColor(fillColor);
         g2.fill(thumbShape);
         g2.setColor(outlineColor);
         g2.draw(thumbShape);
         }
      
      
      }
    protected void paintBevel(Component c, Image img, Graphics g, int width,
            int height, Object[] state)
        {
        Graphics2D g2 = (Graphics2D) g;
        boolean pressed = ((Boolean)state[0]).booleanValue();
        boolean hover = ((Boolean)state[1]).booleanValue();

        // Saved so the bevel lines can be drawn outside the polygon after the background; a null
        // result later clears the clip entirely.
        Rectangle clip = g2.getClipBounds();
        g2.clip(thumbShape);

        /* Paint background */
        if (hover)
            {
            g2.setColor(MetalLookAndFeel.getControl());
            g2.fillRect(1, 1, 13, 14);
            }

        g2.setClip(clip);

        /* Draw bevel */
        if (pressed)
            g2.setColor(MetalLookAndFeel.getPrimaryControlDarkShadow());
        else
            g2.setColor((hover ? MetalLookAndFeel.getPrimaryControlInfo() :
                         MetalLookAndFeel.getControlDarkShadow()));
        // These coordinates assume a 15 by 16 thumb, whatever thumbWidth and thumbHeight hold.
        g2.drawLine(1, 0, 13, 0);
        g2.drawLine(0, 1, 0, 8);
        g2.drawLine(14, 1, 14, 8);
        g2.drawLine(1, 9, 7, 15);
        g2.drawLine(7, 15, 14, 8);

        /* Draw selected */
        if (pressed && hover)
            {
            // The highlight sits one pixel inside the bevel lines drawn above.
            g2.setColor(MetalLookAndFeel.getPrimaryControl());
            g2.fillRect(1, 1, 13, 1);
            g2.fillRect(1, 2, 1, 7);
            g2.fillRect(13, 2, 1, 7);
            g2.drawLine(2, 9, 7, 14);
            g2.drawLine(8, 13, 12, 9);
            }

        }    
   @Override
   public int getIconWidth()
      {
      return thumbWidth;
      }
   @Override
   public int getIconHeight()
      {
      return thumbHeight;
      }
   }

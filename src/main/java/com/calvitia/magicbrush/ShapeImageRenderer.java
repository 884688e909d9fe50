/*
 * Renders stamp shapes into premultiplied ARGB images. render(SS, scaleX, scaleY) first turns each
 * character of the text into a cell image through drawLabel. It then places those cells in a grid
 * inside an inner area and draws divider lines. Next it bends or clips the grid to a rounded
 * rectangle, an ellipse or a path, and surrounds it with a tiled fill and an outer border. Last,
 * it overlays a tiled front canvas and clears an erase path. render(BufferedImage) stacks the
 * rendered stamps from the stamps collection down the right edge of a target image. The text
 * helpers all measure fonts through getFontMetrics, and the ones that centre glyphs depend on
 * centerPoint and textBounds.
 */
package com.calvitia.magicbrush;

import com.calvitia.mb.shape.SS;
import com.calvitia.mb.shape.TP;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JLabel;

/**
 * Holds three pieces of state: the stamps read by render(BufferedImage), the imageTiler used for
 * both tile layers in render(SS, double, double), and the helper field that getHelper fills on the
 * first text conversion.
 */
public class ShapeImageRenderer implements Renderer {

    /**
     * Builds the tiled images drawn inside the shape and over the canvas.
     */
    ImageTiler imageTiler = new ImageTiler();

    /**
     * Text conversion helper, created on first use.
     */
    Helper helper = null;

    /**
     * The stamps render(BufferedImage) draws: those of the open work.
     */
    Collection<SS> stamps = new ArrayList<SS>();

    /**
     * Draws the stamps at their own size into the image, one below the other from its top right
     * corner.
     */
    public void render(BufferedImage img) {
        // Each stamp is rendered at scale 1, so its image is the getSw() by getSh() size truncated
        // to int. y accumulates the heights so the stamps do not overlap. A stamp whose render
        // returns null takes no space, and the next stamp moves up into its place.
        Graphics2D g = img.createGraphics();
        int y = 0;
        for (SS ss : stamps) {
            BufferedImage stamp = render(ss, 1.0, 1.0);
            if (stamp != null) {
                // The x origin right-aligns the stamp: a target 500 wide and a stamp 120 wide give
                // x = 380. A stamp wider than the target gets a negative x, and its left part
                // falls outside the image.
                g.drawImage(stamp, img.getWidth() - stamp.getWidth(), y, null);
                y += stamp.getHeight();
            }
        }
        g.dispose();
    }

    /**
     * Renders the shape scaled to the given pixel size.
     */
    protected BufferedImage renderScaled(SS ss,int IMAGE_WIDTH,int IMAGE_HEIGHT) {
    	// The casts to double keep the division fractional: getSw() = 200 and IMAGE_WIDTH = 100
    	// give scaleX = 0.5. A getSw() of 0 yields an infinite factor rather than an exception,
    	// because the division is done in double.
    	return render(ss,((double)IMAGE_WIDTH)/ss.getSw(),((double)IMAGE_HEIGHT)/ss.getSh());
    }
    
    
    /**
     * Method to convert Image to BufferedImage
     */   
    BufferedImage toBufferedImage(Image image) {
      // A null image yields null, so callers can pass an absent getI() result straight through.
      if (image == null) return null;

      // Image.getWidth(null) and getHeight(null) return -1 while the size is not yet known, and
      // that case is turned into a null result below.
      int w = image.getWidth(null);
      int h = image.getHeight(null);
      
      if (w < 0 || h < 0) 
        return null;

      BufferedImage bi;
      
      try
      {
    	// The copy is always premultiplied ARGB, whatever type the source had, so the later
    	// compositing works on one pixel format.
    	bi = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB_PRE);
        Graphics2D g = (Graphics2D) bi.getGraphics();    
        g.drawImage(image, 0, 0, null);
        g.dispose();
      }
      catch(OutOfMemoryError e)
      {
    	// Running out of memory for a large copy is reported as null instead of propagating the
    	// error, so the render path continues without this layer.
    	bi = null;  
      }
      
      return bi;
    }

    /**
     * Like the one-argument version, but it stretches the source to exactly w by h and takes the
     * size from the caller instead of reading it from the image.
     */
    BufferedImage toBufferedImage(Image image, int w, int h) {
        if (image == null) return null;
        
        BufferedImage bi;
        
        try
        {
          bi = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB_PRE);

          Graphics2D g = (Graphics2D) bi.getGraphics();    
          g.drawImage(image, 0, 0, w, h, null);
          g.dispose();
        }
        catch(OutOfMemoryError e)
        {
          bi = null;  
        }

        return bi;
      }
      
    private Shape scaleShape(Shape shape,double scaleX, double scaleY){
        // Converting to an Area keeps only the filled interior, so an open path comes back closed.
        Area a1 = new Area(shape);
        AffineTransform af = new AffineTransform();
        // The scale is applied about the origin, so a shape placed away from (0,0) moves as well:
        // a point at (10, 10) scaled by 2 ends at (20, 20).
        af.scale(scaleX,scaleY);
        Area a2 = a1.createTransformedArea(af);
        // A GeneralPath input is returned as a GeneralPath so that later code testing instanceof
        // GeneralPath or casting to it (the outline shrink in render and absShape) still sees one.
        if(shape instanceof GeneralPath){
          return new GeneralPath(a2);
        } else {
          return a2;
        }
    }
    
    /**
     * Renders the shape at the given scale factors.
     */
    protected BufferedImage render(SS ss,double scaleX, double scaleY) {
      // Builds the full stamp image in stages: cell images per character, an inner grid image
      // grImage, the bordered and filled outer image bufImage, then the optional front-canvas
      // overlay. The result is null when there is no text, no getGsi() image and no front canvas,
      // or when the inner area has no positive size and there is no front canvas.
      Shape gs = null;
      // Sizes are truncated toward zero: getSw() = 150 and scaleX = 0.5 give 75. A negative scale
      // gives negative sizes, which later code handles with Math.abs and absShape.
      int renderW = (int) (ss.getSw() * scaleX);
      int renderH = (int) (ss.getSh() * scaleY);
      // did picks one of the four fill-order branches below. lid picks the special three-character
      // layouts 31, 32, 34 and 35.
      int did = ss.getLdid();
      int lid = ss.getLid();

      Shape clip = null;

      // clip is scaled like the other shapes. It is never used to set a Graphics clip: only
      // whether it is null and its bounds decide how the grid image is placed into bufImage.
      if (ss.getTs() != null) {
        GeneralPath gp1 = (GeneralPath) (new GeneralPath(ss.getTs())).clone();
        clip = scaleShape(gp1,scaleX,scaleY);
      }

      BufferedImage grImage = null;
      BufferedImage frontCanvas = null;

      // frontCanvas and tiledImage are copies made up front, so later drawing never touches the
      // images held by ss.
      if (ss.getCsi() != null) {
        frontCanvas = toBufferedImage(ss.getCsi().getI());
      }

      BufferedImage tiledImage = null;

      /* Image tiled inside the shape */
      if (ss.getBsi() != null ) {
        tiledImage = toBufferedImage(ss.getBsi().getI());
      }

      // The outer border width is the getOlbw() value times the mean of both scales: getOlbw() = 4
      // with scales 1.0 and 0.5 gives (int)(4 * 1.5 / 2) = 3.
      int olw = (int)(ss.getOlbw() * (scaleX +  scaleY)/2.0);
      // The inner area is the render size minus the border on both sides: 200 - 2 * 3 = 194. It
      // can be zero or negative for small stamps, and then no grid image is built.
      int innerWidth = Math.abs(renderW) - (olw * 2);
      int innerHeight = Math.abs(renderH) - (olw * 2);
      
      // getT() must not be null here. The trim means text made only of spaces takes the branch
      // that uses the getGsi() image instead.
      String stxt = ss.getT().trim(); 

      if (stxt.length() > 0) {

        int len = stxt.length();
        int lcs = ss.getLcs();
        int lrs = ss.getLrs();
        Font blk = ss.getF();
        // This width of 100 is used only when the grid has no rows or no columns. Otherwise the
        // font size is the larger of the column width and the row height. Example:
        // innerWidth = 300, innerHeight = 200 with 3 columns and 2 rows gives max(100, 100) = 100.
        int strip_size_w = 100;
        if (lrs > 0 && lcs > 0)
          strip_size_w = (innerWidth / lcs) > (innerHeight / lrs) ? (innerWidth / lcs) : (innerHeight / lrs);
        // The cell font keeps the name and style of getF() but takes the computed cell size as its
        // point size, so each glyph is drawn at roughly the size of one grid cell before the cells
        // are scaled into place.
        Font strip_blk = new Font(blk.getName(), blk.getStyle(), strip_size_w);
        
        /* Font texture type */
        
        int textureType = 0;
        // textureType copies getWsid() for 0, 1 and 2 and stays 0 for any other value, so unknown
        // values leave the text unconverted.
        if(ss.getWsid() == 0){
           textureType = 0;
        } else if(ss.getWsid() == 1){
           textureType = 1;
        } else if(ss.getWsid() == 2){
           textureType = 2;
        }
        
        Color imageColor = null;
        Color txtC = null;
        
        /* text or background */
        if(ss.getTid() == 0){
           txtC = new Color(ss.getTcrgb());
        } else {
           imageColor = new Color(ss.getBcrgb());
        }

        if (len > 0) {
          if(textureType == 1){
            // Conversion goes through the lazily fetched Helper: toUpper for texture 1 and toLower
            // for texture 2.
            stxt = convertText(stxt);
          } else if(textureType == 2){
            stxt = convertTextInt(stxt);
          }
          
          // Text that becomes blank after conversion is replaced by one space, so charAt(0) in the
          // grid code below still has a character to read.
          if((stxt.trim()).length() == 0){
            stxt = " ";
          }
          
          ArrayList list = new ArrayList();
          BufferedImage imgText = null;
          float strokewt = 0;
          
          if((int)(strip_blk.getSize()/20.0f)< 4){
          }
          
          // The inner line width uses the same mean-of-scales rule as the outer border. st4 is
          // half of it, and the full width when there is a single column. For example, getIlbw() =
          // 6 at scale 1 gives strokewt 6 and st4 3, or st4 6 with one column.
          strokewt = (int)(ss.getIlbw() * (scaleX +  scaleY)/2.0);
          int st4 = (int) (strokewt/2f);
          if(lcs == 1){
            st4 = (int)strokewt;
          }
          
          // List index k matches character k. Entries can be null, because drawLabel swallows
          // exceptions, for example from a zero-width glyph, and returns null.
          for (int k = 0; k < len; k++) {
            imgText = drawLabel(String.valueOf(stxt.charAt(k)), strip_blk,imageColor,txtC,st4,ss.isIlbs(),(ss.getTid() == 1));
            list.add(imgText);
          }

          if (innerWidth > 0 && innerHeight > 0) {
            // grImage covers only the inner area. It becomes the full outer image later, when it
            // is replaced by bufImage.
            grImage = new BufferedImage(innerWidth, innerHeight, BufferedImage.TYPE_INT_ARGB_PRE);
            Graphics2D g = (Graphics2D) grImage.getGraphics();
            int arcw = innerWidth/20;
            int arch = innerHeight/20;
            // Corner arcs are at least 2 pixels, so small shapes still get rounded corners.
            // Example: innerWidth = 30 gives 30/20 = 1, which is raised to 2.
            if(arcw < 2){
              arcw = 2;
            }
            if(arch < 2){
              arch = 2;
            }
           
            // Only the rounded rectangle clips the grid here. The oval and the free-form shape are
            // fitted afterwards by maskImage, which bends the whole grid rather than cropping it.
            if (ss.getSid() == 0) {
              g.setClip(new RoundRectangle2D.Double(0, 0, innerWidth, innerHeight,arcw,arch));
            }
            // The hints are set before any cell is drawn, so the scaled cells are interpolated
            // bilinearly.
            setHighQualityHints(g);

            if (did == 0) {
              /* Columns from right to left, each filled top to bottom */
              if (len == 3 && lcs == 2 && lrs == 2
                  && lid == 31) {
                /* Three characters in a 2x2 grid, layout 31 */
                g.drawImage((Image) list.get(0), (innerWidth / 2), 0, (int)Math.ceil((double)innerWidth / 2.0), (int)Math.ceil((double)innerHeight / 2.0), null);
                // In layout 31 with this direction, character 0 fills the top-right quarter,
                // character 1 the bottom-right quarter and character 2 the full-height left half.
                // Origins round down and sizes round up: innerWidth = 101 puts the right column at
                // 50 with width 51.
                g.drawImage((Image) list.get(1), (innerWidth / 2), (innerHeight / 2), (int)Math.ceil((double)innerWidth / 2.0), (int)Math.ceil((double)innerHeight / 2.0), null);
                g.drawImage((Image) list.get(2), 0, 0, (int)Math.ceil((double)innerWidth / 2.0), innerHeight, null);
              } else if (len == 3 && lcs == 2 && lrs == 2
                  && lid == 32) {
                /* Three characters in a 2x2 grid, layout 32 */
                g.drawImage((Image) list.get(0), (innerWidth / 2), 0, (int)Math.ceil((double)innerWidth / 2.0), innerHeight, null);
                // In layout 32 with this direction, character 0 takes the full-height right half,
                // and characters 1 and 2 take the top-left and bottom-left quarters.
                g.drawImage((Image) list.get(1), 0, 0, (int)Math.ceil((double)innerWidth / 2.0), (int)Math.ceil((double)innerHeight / 2.0), null);
                g.drawImage((Image) list.get(2), 0, (innerHeight / 2), (int)Math.ceil((double)innerWidth / 2.0), (int)Math.ceil((double)innerHeight / 2.0), null);
              } else if (lrs > 0 && lcs > 0) {
                BufferedImage mig = null;
                // Cell sizes round up so that rounding down the cell origins never leaves a gap of
                // uncovered pixels; neighbouring cells may overlap by a pixel instead. Example:
                // innerWidth = 101 and lcs = 2 give a width of 51 at origins 0 and 50.
                int strip_width = (int)Math.ceil((double) innerWidth / lcs);
                int strip_height = (int)Math.ceil((double) innerHeight / lrs);
                int n = 0;
                // bMig is a filled cell without a glyph, sized to the first character. It pads
                // grid cells beyond the text when getTid() is 1, so the coloured background stays
                // continuous. drawText returns null for a space, and then nothing is drawn.
                BufferedImage bMig = drawText(((new Character(stxt
                    .charAt(0))).toString()), strip_blk, imageColor, st4, ss.isIlbs());
                // i runs from 1 to lcs so that innerWidth - i*innerWidth/lcs gives the left edge of
                // the i-th column counted from the right. Example: innerWidth = 200 and lcs = 2 put
                // column 1 at x = 100 and column 2 at x = 0.
                for (int i = 1; i <= lcs; i++) {
                  for (int j = 0; j < lrs; j++) {
                    // n counts cells in fill order. With a 2 by 2 grid and 3 characters, the
                    // fourth cell gets bMig when getTid() is 1 and stays transparent when it is 0.
                    if (n < len) {
                      mig = (BufferedImage)list.get(n);
                      if (mig != null) {
                        // The origin is computed in double and then truncated: innerWidth = 300
                        // with lcs = 3 puts columns 1, 2 and 3 at x = 200, 100 and 0.
                        g.drawImage(mig, (int) (innerWidth - ((double) (i * innerWidth)) / lcs),
                            (int) (((double) (j * innerHeight)) / lrs), strip_width,
                            strip_height, null);
                      }
                    } else if (ss.getTid() == 1) {
                      g.drawImage(bMig, (int) (innerWidth - ((double) (i * innerWidth)) / lcs),
                          (int) (((double) (j * innerHeight)) / lrs), strip_width,
                          strip_height, null);
                    }
                    n++;
                  }
                }
              }
              
              if (ss.isIlbs()) {
                g.setColor(txtC);
                // The stroke is centred on each divider, so half of strokewt falls on each side.
                // This matches the st4 inset that drawLabel gives bordered cells.
                BasicStroke stroke = new BasicStroke(strokewt);
                g.setStroke(stroke);

                if (stxt.length() == 3 && lcs == 2 && lrs == 2
                    && lid == 31) {
                  // The dividers for layout 31 are a full-height vertical line at the centre and a
                  // horizontal line across the right half only. floor at one end and ceil at the
                  // other can tilt a line by one pixel for odd sizes: innerWidth = 101 runs from
                  // 50 to 51.
                  g.drawLine((int)Math.floor(innerWidth / 2.0), 0, (int)Math.ceil(innerWidth / 2.0), innerHeight);
                  g.drawLine((int)Math.floor(innerWidth / 2.0), (int)Math.floor(innerHeight / 2.0), innerWidth, (int)Math.ceil(innerHeight / 2.0));
                } else if (stxt.length() == 3 && lcs == 2 && lrs == 2
                    && lid == 32) {
                  g.drawLine((int)Math.floor(innerWidth / 2.0), 0, (int)Math.ceil(innerWidth / 2.0), innerHeight);
                  // For layout 32 the horizontal divider spans the left half, where characters 1
                  // and 2 are stacked.
                  g.drawLine(0, (int)Math.floor(innerHeight / 2.0), (int)Math.ceil(innerWidth / 2.0), (int)Math.ceil(innerHeight / 2.0));
                } else if (lrs > 0 && lcs > 0) {
                  /* Grid lines between rows and columns */
                  for (int i = 1; i < lrs; i++) {
                    // Row dividers sit at i * innerHeight / lrs for i from 1 to lrs - 1, so a
                    // 2-row grid of height 200 gets one line at y = 100.
                    g.drawLine(0, (int)Math.floor(((double) (i * innerHeight)) / lrs), innerWidth, (int)Math.ceil(((double) (i * innerHeight)) / lrs));
                  }
                  for (int i = 1; i < lcs; i++) {
                    // The column dividers use right-to-left positions in every direction. Evenly
                    // spaced columns give the same set of lines either way: with lcs = 3 and width
                    // 300, i = 1 and 2 give x = 200 and 100.
                    g.drawLine((int)Math.floor(innerWidth - ((double) (i * innerWidth)) / lcs), 0, (int)Math.ceil(innerWidth - ((double) (i * innerWidth)) / lcs), innerHeight);
                  }
                }
              }
            } else if (did == 1) {
              /* Columns from left to right, each filled top to bottom */
              if (len == 3 && lcs == 2 && lrs == 2
                  && lid == 31) {
                /* Three characters in a 2x2 grid, layout 31 */
                g.drawImage((Image) list.get(0), 0, 0, (int)Math.ceil((double)innerWidth / 2.0), (int)Math.ceil((double)innerHeight / 2.0), null);
                // Layout 31 mirrored for left-to-right order: characters 0 and 1 stack in the left
                // half, and character 2 takes the full-height right half.
                g.drawImage((Image) list.get(1), 0, (innerHeight / 2), (int)Math.ceil((double)innerWidth / 2.0), (int)Math.ceil((double)innerHeight / 2.0), null);
                g.drawImage((Image) list.get(2), (innerWidth / 2), 0, (int)Math.ceil((double)innerWidth / 2.0), innerHeight, null);
              } else if (len == 3 && lcs == 2 && lrs == 2
                  && lid == 32) {
                /* Three characters in a 2x2 grid, layout 32 */
                g.drawImage((Image) list.get(0), 0, 0, (int)Math.ceil((double)innerWidth / 2.0), innerHeight, null);
                // Layout 32 mirrored: character 0 takes the full-height left half, and characters
                // 1 and 2 take the top-right and bottom-right quarters.
                g.drawImage((Image) list.get(1), (innerWidth / 2), 0, (int)Math.ceil((double)innerWidth / 2.0), (int)Math.ceil((double)innerHeight / 2.0), null);
                g.drawImage((Image) list.get(2), (innerWidth / 2), (innerHeight / 2), (int)Math.ceil((double)innerWidth / 2.0), (int)Math.ceil((double)innerHeight / 2.0), null);
              } else if (lrs > 0 && lcs > 0) {
                BufferedImage mig = null;
                int strip_width = (int)Math.ceil((double) innerWidth / lcs);
                int strip_height = (int)Math.ceil((double) innerHeight / lrs);
                int n = 0;
                BufferedImage bMig = drawText(((new Character(stxt
                    .charAt(0))).toString()), strip_blk, imageColor, st4, ss.isIlbs());
                // Columns go left to right, and each is filled top to bottom before n moves on, so
                // with 2 rows the characters go down column 0 first.
                for (int i = 0; i < lcs; i++) {
                  for (int j = 0; j < lrs; j++) {
                    if (n < len) {
                      mig = (BufferedImage)list.get(n);
                      if (mig != null) {
                        g.drawImage(mig, (int) (((double) (i * innerWidth)) / lcs),
                            (int) (((double) (j * innerHeight)) / lrs), strip_width,
                            strip_height, null);
                      }
                    } else if (ss.getTid() == 1) {
                      g.drawImage(bMig, (int) (((double) (i * innerWidth)) / lcs),
                          (int) (((double) (j * innerHeight)) / lrs), strip_width,
                          strip_height, null);
                    }
                    n++;
                  }
                }
              }
              if (ss.isIlbs()) {
                g.setColor(txtC);
                BasicStroke stroke = new BasicStroke(strokewt);
                g.setStroke(stroke);

                if (stxt.length() == 3 && lcs == 2 && lrs == 2
                    && lid == 31) {
                  g.drawLine((int)Math.floor(innerWidth / 2.0), 0, (int)Math.ceil(innerWidth / 2.0), innerHeight);
                  // This horizontal divider spans the left half, where characters 0 and 1 are
                  // stacked in this direction.
                  g.drawLine(0, (int)Math.floor(innerHeight / 2.0), (int)Math.ceil(innerWidth / 2.0), (int)Math.ceil(innerHeight / 2.0));
                } else if (stxt.length() == 3 && lcs == 2 && lrs == 2
                    && lid == 32) {
                  g.drawLine((int)Math.floor(innerWidth / 2.0), 0, (int)Math.ceil(innerWidth / 2.0), innerHeight);
                  // For layout 32 in this direction, the horizontal divider runs from the centre
                  // to the right edge, under the stacked characters 1 and 2.
                  g.drawLine((int)Math.floor(innerWidth / 2.0), (int)Math.floor(innerHeight / 2.0), innerWidth, (int)Math.ceil(innerHeight / 2.0));
                } else if (lrs > 0 && lcs > 0) {
                  /* Grid lines between rows and columns */
                  for (int i = 1; i < lrs; i++) {
                    g.drawLine(0, (int)Math.floor(((double) (i * innerHeight)) / lrs), innerWidth, (int)Math.ceil(((double) (i * innerHeight)) / lrs));
                  }
                  for (int i = 1; i < lcs; i++) {
                    g.drawLine((int)Math.floor(innerWidth - ((double) (i * innerWidth)) / lcs), 0, (int)Math.ceil(innerWidth - ((double) (i * innerWidth)) / lcs), innerHeight);
                  }
                }
              }
            } else if (did == 2) {
              /* Rows from top to bottom, each filled left to right */
              if (len == 3 && lcs == 2 && lrs == 2
                  && lid == 34) {
                /* Three characters in a 2x2 grid, layout 34 */
                g.drawImage((Image) list.get(0), 0, 0, (int)Math.ceil((double)innerWidth / 2.0), (int)Math.ceil((double)innerHeight / 2.0), null);
                // In layout 34, characters 0 and 1 share the top row, and character 2 spans the
                // full width of the bottom half.
                g.drawImage((Image) list.get(1), (innerWidth / 2), 0, (int)Math.ceil((double)innerWidth / 2.0), (int)Math.ceil((double)innerHeight / 2.0), null);
                g.drawImage((Image) list.get(2), 0, (innerHeight / 2), innerWidth, (int)Math.ceil((double)innerHeight / 2.0), null);
              } else if (len == 3 && lcs == 2 && lrs == 2
                  && lid == 35) {
                /* Three characters in a 2x2 grid, layout 35 */
                g.drawImage((Image) list.get(0), 0, 0, innerWidth, (int)Math.ceil((double)innerHeight / 2.0), null);
                // In layout 35, character 0 spans the full top half, and characters 1 and 2 split
                // the bottom row left and right.
                g.drawImage((Image) list.get(1), 0, (innerHeight / 2), (int)Math.ceil((double)innerWidth / 2.0), (int)Math.ceil((double)innerHeight / 2.0), null);
                g.drawImage((Image) list.get(2), (innerWidth / 2), (innerHeight / 2), (int)Math.ceil((double)innerWidth / 2.0), (int)Math.ceil((double)innerHeight / 2.0), null);
              } else if (lrs > 0 && lcs > 0) {
                BufferedImage mig = null;
                int strip_width = (int)Math.ceil((double) innerWidth / lcs);
                int strip_height = (int)Math.ceil((double) innerHeight / lrs);
                int n = 0;
                BufferedImage bMig = drawText(((new Character(stxt
                    .charAt(0))).toString()), strip_blk, imageColor, st4, ss.isIlbs());
                // The row is the outer loop here, so n walks across a row before moving down: with
                // 3 columns, characters 0 to 2 fill the top row.
                for (int j = 0; j < lrs; j++) {
                  for (int i = 0; i < lcs; i++) {
                    if (n < len) {
                      mig = (BufferedImage)list.get(n);
                      if (mig != null) {
                        g.drawImage(mig, (int) (((double) (i * innerWidth)) / lcs),
                            (int) (((double) (j * innerHeight)) / lrs), strip_width,
                            strip_height, null);
                      }
                    } else if (ss.getTid() == 1) {
                      g.drawImage(bMig, (int) (((double) (i * innerWidth)) / lcs),
                          (int) (((double) (j * innerHeight)) / lrs), strip_width,
                          strip_height, null);
                    }
                    n++;
                  }
                }
              }
              if (ss.isIlbs()) {
                g.setColor(txtC);
                BasicStroke stroke = new BasicStroke(strokewt);
                g.setStroke(stroke);

                if (stxt.length() == 3 && lcs == 2 && lrs == 2
                    && lid == 34) {
                  // The dividers for layout 34 are a full-width horizontal line and a vertical
                  // line in the top half only, between characters 0 and 1.
                  g.drawLine(0, (int)Math.floor(innerHeight / 2.0), innerWidth, (int)Math.floor(innerHeight / 2.0));
                  g.drawLine((int)Math.floor(innerWidth / 2.0), 0, (int)Math.floor(innerWidth / 2.0), (int)Math.ceil(innerHeight / 2.0));
                } else if (stxt.length() == 3 && lcs == 2 && lrs == 2
                    && lid == 35) {
                  g.drawLine(0, (int)Math.floor(innerHeight / 2.0), innerWidth, (int)Math.floor(innerHeight / 2.0));
                  // The vertical divider for layout 35 starts at the ceiling of half the height
                  // and runs to the bottom, between characters 1 and 2.
                  g.drawLine((int)Math.ceil(innerWidth / 2.0), (int)Math.ceil(innerHeight / 2.0), (int)Math.ceil(innerWidth / 2.0), innerHeight);
                } else if (lrs > 0 && lcs > 0) {
                  /* Grid lines between rows and columns */
                  for (int i = 1; i < lrs; i++) {
                    g.drawLine(0, (int)Math.floor(((double) (i * innerHeight)) / lrs), innerWidth, (int)Math.ceil(((double) (i * innerHeight)) / lrs));
                  }
                  for (int i = 1; i < lcs; i++) {
                    g.drawLine((int)Math.floor(innerWidth - ((double) (i * innerWidth)) / lcs), 0, (int)Math.ceil(innerWidth - ((double) (i * innerWidth)) / lcs), innerHeight);
                  }
                }
              }
            } else if (did == 3) {
              /* Rows from top to bottom, each filled right to left */
              if (len == 3 && lcs == 2 && lrs == 2
                  && lid == 34) {
                /* Three characters in a 2x2 grid, layout 34 */
                g.drawImage((Image) list.get(0), (innerWidth / 2), 0, (int)Math.ceil((double)innerWidth / 2.0), (int)Math.ceil((double)innerHeight / 2.0), null);
                // Right-to-left version of layout 34: character 0 is top right, character 1 top
                // left, and character 2 spans the bottom.
                g.drawImage((Image) list.get(1), 0, 0, (int)Math.ceil((double)innerWidth / 2.0), (int)Math.ceil((double)innerHeight / 2.0), null);
                g.drawImage((Image) list.get(2), 0, (innerHeight / 2), innerWidth, (int)Math.ceil((double)innerHeight / 2.0), null);
              } else if (len == 3 && lcs == 2 && lrs == 2
                  && lid == 35) {
                /* Three characters in a 2x2 grid, layout 35 */
                g.drawImage((Image) list.get(0), 0, 0, innerWidth, (int)Math.ceil((double)innerHeight / 2.0), null);
                // Right-to-left version of layout 35: character 1 takes the bottom-right quarter
                // and character 2 the bottom-left.
                g.drawImage((Image) list.get(1), (innerWidth / 2), (innerHeight / 2), (int)Math.ceil((double)innerWidth / 2.0), (int)Math.ceil((double)innerHeight / 2.0), null);
                g.drawImage((Image) list.get(2), 0, (innerHeight / 2), (int)Math.ceil((double)innerWidth / 2.0), (int)Math.ceil((double)innerHeight / 2.0), null);
              } else if (lrs > 0 && lcs > 0) {
                BufferedImage mig = null;
                int strip_width = (int)Math.ceil((double) innerWidth / lcs);
                int strip_height = (int)Math.ceil((double) innerHeight / lrs);
                int n = 0;
                BufferedImage bMig = drawText(((new Character(stxt
                    .charAt(0))).toString()), strip_blk, imageColor, st4, ss.isIlbs());
                for (int j = 0; j < lrs; j++) {
                  // Columns are visited from the last to the first, so the first character of each
                  // row lands in the rightmost cell.
                  for (int i = lcs - 1; i >= 0; i--) {
                    if (n < len) {
                      mig = (BufferedImage)list.get(n);
                      if (mig != null) {
                        g.drawImage(mig, (int) (((double) (i * innerWidth)) / lcs),
                            (int) (((double) (j * innerHeight)) / lrs), strip_width,
                            strip_height, null);
                      }
                    } else if (ss.getTid() == 1) {
                      g.drawImage(bMig, (int) (((double) (i * innerWidth)) / lcs),
                          (int) (((double) (j * innerHeight)) / lrs), strip_width,
                          strip_height, null);
                    }
                    n++;
                  }
                }
              }
              if (ss.isIlbs()) {
                g.setColor(txtC);
                BasicStroke stroke = new BasicStroke(strokewt);
                g.setStroke(stroke);

                if (stxt.length() == 3 && lcs == 2 && lrs == 2
                    && lid == 34) {
                  g.drawLine(0, (int)Math.floor(innerHeight / 2.0), innerWidth, (int)Math.floor(innerHeight / 2.0));
                  g.drawLine((int)Math.floor(innerWidth / 2.0), 0, (int)Math.floor(innerWidth / 2.0), (int)Math.ceil(innerHeight / 2.0));
                } else if (stxt.length() == 3 && lcs == 2 && lrs == 2
                    && lid == 35) {
                  g.drawLine(0, (int)Math.floor(innerHeight / 2.0), innerWidth, (int)Math.floor(innerHeight / 2.0));
                  g.drawLine((int)Math.ceil(innerWidth / 2.0), (int)Math.ceil(innerHeight / 2.0), (int)Math.ceil(innerWidth / 2.0), innerHeight);
                } else if (lrs > 0 && lcs > 0) {
                  /* Grid lines between rows and columns */
                  for (int i = 1; i < lrs; i++) {
                    g.drawLine(0, (int)Math.floor(((double) (i * innerHeight)) / lrs), innerWidth, (int)Math.ceil(((double) (i * innerHeight)) / lrs));
                  }
                  for (int i = 1; i < lcs; i++) {
                    g.drawLine((int)Math.floor(innerWidth - ((double) (i * innerWidth)) / lcs), 0, (int)Math.ceil(innerWidth - ((double) (i * innerWidth)) / lcs), innerHeight);
                  }
                }
              }
            }

            GeneralPath fss = ss.getFss();
            
            /* Rounded rectangle */
            if (ss.getSid() == 0) {
              // The outer shape uses the full render size, not the inner size, so the clip below
              // also covers the border ring. The arcs still come from the inner size.
              gs = new RoundRectangle2D.Double(0, 0, renderW, renderH,arcw,arch);
            } else if (ss.getSid() == 1) {
              /* Oval */
              gs = new Ellipse2D.Double(0, 0, renderW, renderH);

              if(ss.isUdts() || clip == null) {
                // The oval is fitted by stretching each grid row across the ellipse's row extent,
                // not by clipping. The result is the ellipse's bounds size, innerWidth by
                // innerHeight.
                grImage = maskImage(grImage, new Ellipse2D.Double(0, 0, innerWidth, innerHeight ));   
              }
              
            } else if (ss.getSid() == 2) {
              /* Free-form shape, or a rounded rectangle when none is set */
              if(fss == null){
                // When getFss() is null, the free-form case falls back to the same rounded
                // rectangle as shape 0.
                gs = new RoundRectangle2D.Double(0, 0, renderW, renderH,arcw,arch);
              } else {
                gs = scaleShape(fss,scaleX,scaleY);  
              }
              
              Shape shape = gs;
              // shape is mirrored into positive coordinates for the mask only. gs stays unmirrored
              // and is still what bufImage and the front canvas are clipped to.
              if(renderW >= 0 && renderH >= 0){
                 shape = gs;
              } else {
                shape = absShape(gs);
              }
              
              if(ss.isUdts() || clip == null) {
                grImage = maskImage(grImage, shape);
              }
            }
            
            if ((int)(ss.getF().getSize()/10.0f*((scaleX + scaleY)/2.0))< 1){
              
            }
            
            // innerWidth + 2 * olw equals the absolute render width, so bufImage is the full stamp
            // size. An inner width of 194 with olw 3 gives 200.
            BufferedImage bufImage = new BufferedImage(innerWidth+olw*2,innerHeight+olw*2, BufferedImage.TYPE_INT_ARGB_PRE);
            Graphics2D g3 = (Graphics2D)bufImage.getGraphics();
            
            /* Set the clip */
            g3.setClip(gs);
            
            if(tiledImage != null){
              // The fill tile is made at inner size and drawn inset by olw, so the border ring
              // keeps whatever the clip and the border stroke leave there.
              g3.drawImage(imageTiler.createTile(tiledImage, innerWidth,innerHeight),olw,olw,innerWidth,innerHeight,null);
            }
            
            /* Draw the shape boundary */
            if(ss.isOlbs()){
              // With no text colour, which is the getTid() 1 case, the Clear composite makes the
              // border stroke erase pixels to transparent instead of painting them.
              if(txtC == null ){
                g3.setComposite(AlphaComposite.Clear);
              }
              g3.setColor(txtC);
              g3.setStroke(new BasicStroke(olw ,BasicStroke.CAP_ROUND,BasicStroke.JOIN_ROUND, 10.0f, null, 0.0f));
              Shape nShape = null;
              if (ss.getSid() == 0) {
                // The rectangle is inset by half the stroke, so the stroke stays inside the image.
                // With olw 4 and innerWidth 100, it runs from x 2 to 105, the stroke edges reach 0
                // to 107, and the image is 108 wide.
                g3.draw(new RoundRectangle2D.Double(olw/2,olw/2, innerWidth+olw-1, innerHeight+olw-1,arcw,arch));
              } else if (ss.getSid() == 1) {
                g3.draw(new Ellipse2D.Double(olw/2,olw/2, innerWidth+olw-1, innerHeight+olw-1));
              } else if (ss.getSid() == 2) {
                if(gs instanceof Ellipse2D){
                  nShape = new Ellipse2D.Double(olw/2,olw/2, innerWidth+olw-1, innerHeight+olw-1);
                } else if(gs instanceof RoundRectangle2D){
                  nShape = new RoundRectangle2D.Double(olw/2,olw/2, innerWidth+olw-1, innerHeight+olw-1,arcw,arch);
                } else if(gs instanceof GeneralPath){
                  /* Shrink the path by the border width so the stroke stays inside */
                  AffineTransform af = new AffineTransform();
                  // translate followed by scale means points are scaled first and then shifted:
                  // with width 200 and olw 4 the factor is 0.98, so (200, 0) becomes (196, 0) and
                  // then (198, 2).
                  af.translate(olw/2,olw/2);
                  GeneralPath gp = (GeneralPath)((GeneralPath)gs).clone();
                  double width=Math.abs(gp.getBounds2D().getWidth());
                  double height=Math.abs(gp.getBounds2D().getHeight());
                  double destWidth=width-olw;
                  double destHeight=height-olw;
                  double outlineScaleX=destWidth/width;
                  double outlineScaleY=destHeight/height;
                  // Bounds starting below zero mean the path was mirrored by a negative scale.
                  // Negating the factor flips it back into the positive area while shrinking it.
                  if(gp.getBounds2D().getX()<0.0) {
                    outlineScaleX=-outlineScaleX;
                  }
                  if(gp.getBounds2D().getY()<0.0){
                    outlineScaleY=-outlineScaleY;
                  }
                  af.scale(outlineScaleX,outlineScaleY);
                  gp.transform(af);

                  nShape = gp;
                }
                g3.draw(nShape);
              }
              
              // SrcOver is restored after a possible Clear, so the grid image drawn next is
              // composited normally.
              g3.setComposite(AlphaComposite.SrcOver);
            }
            
            if(ss.getTid() == 1 && (ss.isUdts() || clip == null) && stxt.trim().length() == 0){
              
            }
            
            // Without a clip path, or when getIsUdts() holds, the grid fills the inner area at the
            // olw inset. With a clip path, it is placed at the clip bounds origin and stretched to
            // the clip size plus twice olw: bounds (10, 20, 80, 60) with olw 3 give 86 by 66 at
            // (10, 20).
            if(!ss.isUdts()){
              if(clip == null){
                g3.drawImage(grImage,olw,olw,innerWidth,innerHeight, null);
              } else {
                g3.drawImage(grImage,(int)clip.getBounds2D().getX(), (int)clip.getBounds2D().getY(),
                    (int)(clip.getBounds2D().getWidth()+2*olw) ,
                    (int)(clip.getBounds2D().getHeight()+2*olw) , null);
              } 
            } else {
              g3.drawImage(grImage,olw,olw,innerWidth,innerHeight, null);
            }

            /* Dispose of graphics */
            g3.dispose();
            // From here on, grImage is the full outer image, so the overlay step below treats text
            // stamps and getGsi() stamps alike.
            grImage = bufImage;
          }
        }

      } else if(ss.getGsi() != null && ss.getGsi().getI() != null){
        // Without text, the stamp is a plain copy of the getGsi() image. The shape, border and
        // tiles are skipped, and gs stays null.
        grImage = toBufferedImage(ss.getGsi().getI());
      }

      /* Overlay the tiled front canvas on the shaped image */
      BufferedImage background = grImage;
      
      if(frontCanvas != null){
        // The overlay works at the absolute render size, so negative scales still give a valid
        // image size.
        int canvasWidth = Math.abs(renderW);
        int canvasHeight = Math.abs(renderH);
        
        background = new BufferedImage(canvasWidth,canvasHeight, BufferedImage.TYPE_INT_ARGB_PRE);
        Graphics2D g = (Graphics2D)background.getGraphics();
        // gs is null when no text was drawn, and setClip(null) removes clipping, so the whole
        // canvas is covered.
        g.setClip(gs);
        if(grImage!=null){
          g.drawImage(grImage,0,0,canvasWidth,canvasHeight,null);
        }
        BufferedImage nimage = new BufferedImage(canvasWidth,canvasHeight,BufferedImage.TYPE_INT_ARGB_PRE);
        Graphics2D nimageG = (Graphics2D)nimage.getGraphics();
        nimageG.drawImage(frontCanvas,0,0,canvasWidth,canvasHeight,null);
        g.setComposite(AlphaComposite.SrcOver);
        // The front canvas is tiled at the full canvas size and drawn over the stretched stamp
        // image inside the clip.
        BufferedImage tile = imageTiler.createTile(frontCanvas ,canvasWidth,canvasHeight);
 
        g.drawImage(tile,0,0,null);
        
        /* Clear the erase area */
        GeneralPath ea  = ss.getEa();
        // The erase path is filled as given, without scaleX or scaleY applied. It is skipped when
        // there is no stamp image beneath it.
        if(ea!= null && grImage != null){
          g.setComposite(AlphaComposite.Clear);
          g.fill(ea);
        }

        g.dispose();
      }

      return background;

    }
    
    /**
     * Returns the text helper, fetching it on first use.
     */
    protected Helper getHelper() {
	      // The helper is fetched on first use and cached in the field. No synchronisation guards
	      // the null check.
	      if (helper == null) {
	        helper = Helper.getInstance();
	      }
	      return helper;
	}
	
	   public String convertText(String inputText) {
		    // Called for texture type 1. The result replaces the stamp text before the cells are
		    // built.
		    return getHelper().toUpper(inputText);
		  }
	   
	  public String convertTextInt(String inputText) {
	    // Called for texture type 2, in the same way as convertText.
	    return getHelper().toLower(inputText);
	  }
	    
	  /**
	   * Mirrors the shape so that its bounds lie in positive coordinates.
	   */
	  protected Shape absShape(Shape shape){
		  
		  Shape s = shape;
		  
		  // Rectangles and ellipses are rebuilt from the absolute values of their bounds. A
		  // RoundRectangle2D or an Area matches none of the three tests and is returned unchanged.
		  if(shape instanceof Rectangle2D){
			  
			  s = new Rectangle2D.Double(
					  Math.abs(shape.getBounds2D().getX()),
					  Math.abs(shape.getBounds2D().getY()),
    			  Math.abs(shape.getBounds2D().getWidth()),
    			  Math.abs(shape.getBounds2D().getHeight())
    	    );
		  } else if (shape instanceof Ellipse2D) {
			  
			  s = new Ellipse2D.Double(
					  Math.abs(shape.getBounds2D().getX()),
					  Math.abs(shape.getBounds2D().getY()),
    			  Math.abs(shape.getBounds2D().getWidth()),
    			  Math.abs(shape.getBounds2D().getHeight())
                );
		  }else if(shape instanceof GeneralPath){
			  
			  GeneralPath gp = (GeneralPath)((GeneralPath)shape).clone();
			  
			  AffineTransform af = new AffineTransform(); 
			  // Each axis whose bounds start below zero is mirrored by a scale of -1: a path
			  // spanning x from -200 to 0 ends up spanning 0 to 200.
			  af.scale( (shape.getBounds2D().getX()>=0?1:-1), 
					  (shape.getBounds2D().getY()>=0?1:-1));
			  gp.transform(af);
			  s = gp;
		  }
		  
		  return s;
		  
	  }
    
    /**
     * Stretches each row of the image across the matching row of the shape.
     */
    protected BufferedImage maskImage(BufferedImage image,Shape shape) {
    	 // The mask is the size of the shape's bounds, truncated. The shape is filled at its own
    	 // coordinates, so any part lying outside 0..w1 and 0..h1 is lost. A non-positive width or
    	 // height returns the input unchanged.
    	 int w1 = Math.abs((int)shape.getBounds2D().getWidth());
    	 int h1 = Math.abs((int)shape.getBounds2D().getHeight());
    	 
    	  if(w1 > 0 && h1 > 0 ){
    		  BufferedImage imgSource = new BufferedImage(w1,h1,BufferedImage.TYPE_INT_ARGB_PRE);
    		  // The source is first stretched to the mask size, so each source row is w1 wide
    		  // before it is squeezed into the shape.
    		  imgSource.getGraphics().drawImage(image,0,0,w1,h1,null);
    		  
    		  BufferedImage imgShape = new BufferedImage(w1,h1,BufferedImage.TYPE_INT_ARGB_PRE);
    		  Graphics2D gShape = (Graphics2D)imgShape.getGraphics();
    		  // Blue is only a marker: rowBounds looks for any pixel that differs from an
    		  // untouched one, so any opaque colour works.
    		  gShape.setColor(Color.BLUE);
    		  gShape.fill(shape);		  
    		  
    		  BufferedImage imgMask = new BufferedImage(w1,h1,BufferedImage.TYPE_INT_ARGB_PRE);
    		  Point2D[] sliceEndPoints = null;
    		  Point2D[] sliceBounds = null;
             
              Graphics2D g3 = (Graphics2D)imgMask.getGraphics();
              setHighQualityHints(g3);

              /* colour of an untouched pixel */
              int emptyRgb = (new BufferedImage(3, 3, BufferedImage.TYPE_INT_ARGB_PRE)).getRGB(1, 1);
              
      		  // Each row is stretched between the first and last shape pixels on that row. For an
      		  // ellipse covering x 30 to 69 in a row of 100, the whole 100-pixel row is drawn 40
      		  // wide at x 30.
      		  for (int y = 0; y < h1; y++) {

      		      /* get source slice endpoints */
      			  sliceEndPoints = rowEndpoints(imgSource, y);

      		      /* get mask slice endpoints */
      		      sliceBounds = rowBounds(imgShape, y, emptyRgb);
      		      // Rows the shape does not touch have null bounds and stay transparent in the
      		      // mask.
      		      if (sliceEndPoints != null && sliceBounds != null
      		          && sliceEndPoints[0] != null && sliceBounds[0] != null
      		          && sliceEndPoints[1] != null && sliceBounds[1] != null
      		          && (int)(sliceEndPoints[1].getX() - sliceEndPoints[0].getX()) > 0) {
	                  // One is added to the destination width because the shape bounds are
	                  // inclusive columns, while the source endpoints span the full row.
	                  g3.drawImage(imgSource.getSubimage((int)sliceEndPoints[0].getX(), 
	                  		(int)sliceEndPoints[0].getY(), 
	                  		(int)(sliceEndPoints[1].getX() - sliceEndPoints[0].getX()), 1), 
	                  		(int)sliceBounds[0].getX(), 
	                  		(int)sliceBounds[0].getY(), 
	                  		(int)(sliceBounds[1].getX() - sliceBounds[0].getX()) + 1, 
	                  		1, null);
      		      }
              }
              
              return imgMask;
    	  }
          // The unmodified image comes back when the shape has no area, so callers always get a
          // usable image.
          return image;
        }
        
        
        /**
         * Returns the full-width endpoints of the specified image row.
         */
        protected Point2D[] rowEndpoints(BufferedImage image, int rowIndex) {
            Point2D[] endPoints = new Point2D.Double[2];
            
            // The end x is the image width, an exclusive bound, so the difference of the two
            // points is the full row width used for the source subimage.
            endPoints[0] = new Point2D.Double(0, rowIndex);
            endPoints[1] = new Point2D.Double(image.getWidth(), rowIndex);
            
            return endPoints;
        }
        
        
        /**
         * Get the horizontal bounds of the specified image row 
         * that mark the first and last columns differing from the mask colour.
         */
        protected Point2D[] rowBounds(BufferedImage image, int rowIndex, int mask) {
            // Both points are inclusive column indexes. An entry stays null when every pixel in
            // the row equals mask, and maskImage treats that row as outside the shape.
            Point2D[] endPoints = new Point2D.Double[2];
            int rgb = 0;
           
            /* get left bound */
            for (int x=0; x<image.getWidth(); x++) {
                rgb = image.getRGB(x, rowIndex);
                if (rgb != mask) {
                    endPoints[0] = new Point2D.Double(x, rowIndex);
                    break;
                }
            }
            
            /* get right bound */
            for (int x=image.getWidth()-1; x>=0; x--) {
                rgb = image.getRGB(x, rowIndex);
                if (rgb != mask) {
                    endPoints[1] = new Point2D.Double(x, rowIndex);
                    break;
                }
            }
            
            return endPoints;
        }
        
        
        /**
         * Creates a text-sized cell filled with the given colour, inset by the border width when bordered.
         */
        protected BufferedImage drawText(String text, Font font, Color foregroundColor, int borderWidth,boolean isBorder) {
            BufferedImage image = null;
            
            /* if no text do nothing */
            if (text == null || text.trim().length() == 0) return null;
            
            try {
                FontMetrics fm = this.getFontMetrics(font);
                // The cell is the text's advance width by the font size in pixels. No glyph is
                // drawn; only the background fill is.
                int textWidth = fm.stringWidth(text);
                int textHeight = font.getSize();

                 if (font != null) {
                    image = new BufferedImage(textWidth, textHeight, BufferedImage.TYPE_INT_ARGB_PRE);
                    Graphics2D g2 = (Graphics2D)image.getGraphics();
                    setHighQualityHints(g2);

                    /* fill the background of the canvas */
                    if (foregroundColor != null) {
                      g2.setColor(foregroundColor);
                      if (isBorder == true) {
                        // A bordered cell keeps a transparent ring: a 40 by 40 cell with
                        // borderWidth 3 is filled from (3, 3) over 34 by 34.
                        g2.fillRect(borderWidth, borderWidth, textWidth
                            - (borderWidth * 2), textHeight - (borderWidth * 2));
                      } else {
                        g2.fillRect(0, 0, textWidth, textHeight);
                      }
                    }
                 }
            } catch (Exception e) {}
            return image;
        }

        protected FontMetrics getFontMetrics(Font font) {
            // Every call creates a throwaway JLabel just to get metrics. All text measuring in the
            // class goes through here, so overriding it changes every measurement.
            return new JLabel().getFontMetrics(font);
        }

        /**
         * Returns the cell size for a layout; a scale other than 1 overrides the computed size.
         */
        protected int computeCellSize(int width, int height, int gap, int direction, int cellsPerLine,
                int count, double scaleX, double scaleY, int size) {
            // A non-positive size returns 0 before anything else. cellsPerLine must be non-zero,
            // because the modulo below divides by it.
            if (size <= 0) {
                return 0;
            }
            int cellSize = 0;
            int lines;
            if (count % cellsPerLine > 0) {
                lines = count / cellsPerLine + 1;
            } else {
                lines = count / cellsPerLine;
            }
            // Directions 0 and 1 size cells from the width and scaleX, and 2 and 3 from the height
            // and scaleY. Any other direction returns 0.
            if (direction != 1 && direction != 0) {
                if (direction == 2 || direction == 3) {
                    int computed = (int) (scaleY * (height - gap * (cellsPerLine + 1)) / cellsPerLine);
                    if (scaleY != 1.0) {
                        cellSize = (int) (size * scaleY);
                    } else {
                        cellSize = computed;
                    }
                }
            } else {
                // With a scale of exactly 1, the size comes from the space left after the gaps.
                // Width 230, gap 10 and 2 cells per line give (230 - 30) / 2 = 100. Any other
                // scale ignores this and returns size times scale, so 40 at 1.5 gives 60.
                int computed = (int) (scaleX * (width - gap * (cellsPerLine + 1)) / cellsPerLine);
                if (scaleX != 1.0) {
                    cellSize = (int) (size * scaleX);
                } else {
                    cellSize = computed;
                }
            }
            return cellSize;
        }

        /**
         * Returns the widest single character of the text.
         */
        public int maxCharWidth(String text, Font font) {
            // Null or blank text gives 0. Otherwise each char is measured on its own, so kerning
            // between characters does not count.
            if (text != null && text.trim().length() != 0) {
                FontMetrics fm = this.getFontMetrics(font);
                int maxWidth = 0;
                char[] cs = text.toCharArray();
                for (char c : cs) {
                    int w = fm.stringWidth(Character.toString(c));
                    if (maxWidth < w) {
                        maxWidth = w;
                    }
                }
                return maxWidth;
            }
            return 0;
        }
    
    
    protected BufferedImage drawTextPiece(TP tp,float alpha){
       BufferedImage image = null;
       // A null piece, a zero width or height, or a missing font yields null without drawing
       // anything.
       if(tp != null && tp.getW()!=0 && tp.getH()!=0 && tp.getF() != null) { 	  
    	    String text = tp.getT();
    	    Font font = tp.getF();
    	    Color bc = new Color(tp.getC());
    	    
    	    int sx = tp.getOs();
    	    int sy = tp.getDl();
    	    // A text piece of 0 lines is drawn on one line.
    	    int borderWidth = Math.max(1, tp.getRs());
    	    int tw = tp.getW();
    	    int th = tp.getH();
    	    
    	    AlphaComposite acl;
    	    
    	    // A negative alpha means the piece's own getR() value is used as the opacity.
    	    // AlphaComposite.getInstance rejects values outside 0 to 1 with an
    	    // IllegalArgumentException.
    	    if(alpha < 0){
    	    	acl = AlphaComposite.getInstance(AlphaComposite.SRC_OVER,tp.getR());
    	    } else {
    	    	acl = AlphaComposite.getInstance(AlphaComposite.SRC_OVER,alpha);
    	    }
    	       
    		  image = drawWrappedText(text,font,bc,sx,sy,borderWidth,tw,th,acl);
         }
          return image;
      }
    
    
    /**
     * Draws the text character by character, wrapping along the direction sy
     * (0 and 1 run down columns, 2 and 3 run along rows).
     */
    protected BufferedImage drawWrappedText(String text,Font font, Color foregroundColor,int sx,int sy,
    		                                   int firstWordIndent,int tw,int th,Composite acl) {
            BufferedImage image = null;
            // This fixed 10-pixel margin is used on every side. The parameter firstWordIndent is
            // not a margin: it is passed to measureText as the number of lines.
            int borderWidth = 10;
            try {
                FontMetrics fm = this.getFontMetrics(font);
                text = text.trim();
                int numberOfCharacters = text.length();
                int fontWidth = font.getSize();
                int fontHeight = font.getSize();
                
                int[] texW = measureText(text,font,sx,sy,firstWordIndent);
                int W = texW[0];
                int H = texW[1];
                
                // A zero requested size takes the measured size, and any requested dimension
                // smaller than the measurement is raised to it, so the text always gets at least
                // the measured room.
                if(tw==0 && th == 0){
                	tw=W;
                	th=H;
                }
                
                if(tw<W){
                	tw = W;
                }
                
                if(th<H){
                	th = H;
                }
                
                image = new BufferedImage(tw,th,BufferedImage.TYPE_INT_ARGB_PRE);
                
                Graphics2D g = (Graphics2D)image.getGraphics();
                g.setComposite(acl);
                g.setColor(foregroundColor);
                g.setFont(font);
                setHighQualityHints(g);
                char[] array = text.toCharArray();
                
                final int charW = fm.stringWidth("A");
                
                // The baseline offset of "A" centred in one cell is reused for every glyph, so all
                // characters share one baseline per line.
                Point2D center = centerPoint("A", font, new Rectangle2D.Float(0,0,charW, fontHeight));
                
                int ix = 0;
                int iy = 0;
                int currentLine = 0;
                int position = borderWidth;
                String cc;
                int w;
                
                for(int i = 0; i<numberOfCharacters; i++){                         
                    cc = new Character(array[i]).toString();
                    w = fm.stringWidth(cc);

                    if(sy != 2 && sy != 3){
                        // Vertical directions start a new column when the next glyph would reach
                        // th. Horizontal ones start a new row when it would reach tw. Example for
                        // sy 2: with tw 100 and 20-pixel glyphs, they are placed at 10, 30, 50 and
                        // 70, and the fifth wraps since 90 + 20 >= 100.
                        if (position + fontHeight >= th) {
                            currentLine++;
                            position = borderWidth;
                        }
                    } else if(position + w >= tw){
                        currentLine++;
                        position = borderWidth;
                    }
                    
                    if (sy == 2) {
                        ix = position;
                        iy = (int)(center.getY() + (fontHeight + sx) * currentLine + borderWidth);
                    } else if (sy == 3) {
                        // Direction 3 mirrors the position from the right edge, so the first
                        // character ends at tw minus the margin.
                        ix = tw - position - w;
                        iy = (int)(center.getY() + (fontHeight + sx) * currentLine + borderWidth);
                    } else if (sy == 1) {
                        iy = (int)(center.getY() + position);
                        // Direction 1 places columns left to right and centres each glyph
                        // horizontally inside its fontWidth-wide column.
                        ix = (int)(borderWidth + (fontWidth - w) / 2.0 + (fontWidth + sx) * currentLine);
                    } else if (sy == 0) {
                        iy = (int)(center.getY() + position);
                        ix = (int)(tw - borderWidth - (fontWidth + sx) * (currentLine + 1) + sx + (fontWidth - w) / 2.0);
                    }

                    g.drawString(cc, ix, iy);
                    
                    if(sy != 2 && sy != 3){
                        position += fontHeight + sx;
                    } else {
                        position += w + sx;
                    }
                }
                g.dispose();
            } catch (Exception e) {}
            
            return image;
        }
        
        /**
         * Draws the text like drawWrappedText, sized to the measured text.
         */
        protected BufferedImage drawWrappedTextBlock(String text, Font font, Color foregroundColor,int sx, int sy,int borderWidth,Composite acl) {
            BufferedImage image = null;
            int margin = 10;
            int W = 0;
            int H = 0;
            try {
                FontMetrics fm = this.getFontMetrics(font);
                text = text.trim();
                int numberOfCharacters = text.length();
                int fontWidth = font.getSize();
                int fontHeight = font.getSize();
                
                int[] texW = measureText(text,font,sx,sy,borderWidth);
                int measuredW = texW[0];
                int measuredH = texW[1];
                
                // W and H start at 0, so this always takes the measured size: unlike
                // drawWrappedText, the block is sized only by the text.
                if(W==0 && H == 0){
                	W=measuredW;
                	H=measuredH;
                }
                
                if(W<measuredW){
                	W = measuredW;
                }
                
                if(H<measuredH){
                	H = measuredH;
                }
                
                image = new BufferedImage(W,H,BufferedImage.TYPE_INT_ARGB_PRE);
                
                Graphics2D g = (Graphics2D)image.getGraphics();
                g.setComposite(acl);
                g.setColor(foregroundColor);
                g.setFont(font);
                setHighQualityHints(g);
                char[] array = text.toCharArray();
                
                final int charW = fm.stringWidth("A");
                
                Point2D p = centerPoint("A", font, new Rectangle2D.Float(0,0,charW, fontHeight));
                
                int ix = 0;
                int iy = 0;
                int currentLine = 0;
                int position = margin;
                String cc;
                int w;
                
                for(int i = 0; i<numberOfCharacters; i++){                         
                    cc = new Character(array[i]).toString();
                    w = fm.stringWidth(cc);

                    if(sy != 2 && sy != 3){
                        // The wrapping and placement below follow the same rules as
                        // drawWrappedText, using W and H as the limits and margin in place of its
                        // border constant.
                        if (position + fontHeight >= H) {
                            currentLine++;
                            position = margin;
                        }
                    } else if(position + w >= W){
                        currentLine++;
                        position = margin;
                    }
                    
                    if (sy == 2) {
                        ix = position;
                        iy = (int)(p.getY() + (fontHeight + sx) * currentLine + margin);
                    } else if (sy == 3) {
                        ix = W - position - w;
                        iy = (int)(p.getY() + (fontHeight + sx) * currentLine + margin);
                    } else if (sy == 1) {
                        iy = (int)(p.getY() + position);
                        ix = (int)(margin + (fontWidth - w) / 2.0 + (fontWidth + sx) * currentLine);
                    } else if (sy == 0) {
                        iy = (int)(p.getY() + position);
                        ix = (int)(W - margin - (fontWidth + sx) * (currentLine + 1) + sx + (fontWidth - w) / 2.0);
                    }

                    g.drawString(cc, ix, iy);
                    
                    if(sy != 2 && sy != 3){
                        position += fontHeight + sx;
                    } else {
                        position += w + sx;
                    }
                }
                g.dispose();
            } catch (Exception e) {}
            
            return image;
        }
        
        /**
         * Returns the width and height needed to draw the text in direction sy
         * spread over borderWidth lines.
         */
        protected int[] measureText(String txt,Font fnt,int sx,int sy,int borderWidth){
        	int margin = 10;
        	// Both sizes start at the 10-pixel margin, and any direction other than 0 to 3 returns
        	// just 10 by 10.
        	int W = margin;
        	int H = margin;
        	
        	try {
                FontMetrics fm = this.getFontMetrics(fnt);
                txt = txt.trim();
                int len = txt.length();
                int wd = fnt.getSize();
                int hg = fnt.getSize();
                char[] cs = txt.toCharArray();
                int w;
                
                for(int i = 0; i<len; i++){                         
                    w = fm.stringWidth(new Character(cs[i]).toString());
                    if(sy != 2 && sy != 3){
                        if(sy == 1 || sy == 0){
                            // For vertical directions only the run length grows, by font size plus
                            // spacing per character. Horizontal directions sum the real glyph
                            // widths instead.
                            H += hg+sx;
                        }
                    } else {
                        W += w+sx;
                    }
                }
                
                if(sy != 2 && sy != 3){
                    if(sy == 1 || sy == 0){
                        // The total run length is divided by borderWidth, which is used here as
                        // the number of lines. Example: 5 characters at size 20 with sx = 0 and 2
                        // lines give H = ceil(110 / 2 + 20) = 75.
                        H = (int)Math.ceil((double)H/borderWidth + hg);
                        // Vertical text gets one column of font size plus spacing per line: 2
                        // lines at size 20 with sx 0 add 40, giving a width of 50.
                        W += (hg+sx)*borderWidth;
                    }
                } else {
                    // Horizontal text is split the same way: a run of 10 + 5 * 12 = 70 pixels over
                    // 2 lines at size 20 gives ceil(35 + 20) = 55 wide, and the height is 10 + 2 *
                    // 20 = 50.
                    W = (int)Math.ceil((double)W/borderWidth + wd);
                    H += (hg+sx)*borderWidth;
                }
            } catch (Exception e) {}  
            	 
            int[] c = new int[2];
            c[0] = W;
            c[1] = H;
            	 
            return c;
        }

        /**
         * Draws a single text cell: the cell is filled with foregroundColor and the text
         * drawn centred in backgroundColor, or cut out when that is null.
         */
        protected BufferedImage drawLabel(String text, Font font, Color foregroundColor, Color backgroundColor, int borderWidth,boolean isBorder, boolean erase) {
            // The erase flag is accepted but not read. Cut-out glyphs come only from a null
            // backgroundColor.
            if(text == null)return null;
            BufferedImage image = null;
            try {
                FontMetrics fm = this.getFontMetrics(font);
                int tw = fm.stringWidth(text);
                // A font size of 0 makes the BufferedImage constructor throw. The catch below
                // swallows that, and the result is null.
                int th = font.getSize();

                if (font != null) {

                  BufferedImage bgcanvas = new BufferedImage(tw, th, BufferedImage.TYPE_INT_ARGB_PRE);
                  Graphics2D gx = (Graphics2D)bgcanvas.getGraphics();

                  /* fill the background of the canvas */
                  if (foregroundColor != null) {
                    gx.setColor(foregroundColor);
                    gx.fillRect(0, 0, tw, th);
                  }

                  gx.setFont(font);

                  /* without a text colour the glyphs are cleared out of the fill */
                  if (backgroundColor == null) {
                    // The Clear composite makes the glyph strokes erase the fill, giving
                    // transparent letters in a coloured cell.
                    gx.setComposite(AlphaComposite.Clear);
                  }

                  Point2D startPoint = centerPoint(text, font, new Rectangle2D.Float(0, 0, tw, th));
                
                  // A blank string such as a space has no centre point, and the cell is left as
                  // the plain fill.
                  if (startPoint != null) {
                    int ix = (int)startPoint.getX();
                    int iy = (int)startPoint.getY();
                    gx.setColor(backgroundColor);
                    gx.drawString(text, ix, iy);
                  }

                  image = new BufferedImage(tw, th, BufferedImage.TYPE_INT_ARGB_PRE);
                  Graphics2D g = (Graphics2D)image.getGraphics();
                  setHighQualityHints(g);

                  if(isBorder == true){
                    // The finished cell is scaled into the inset area rather than cropped: tw 50,
                    // th 50 and borderWidth 3 draw the canvas 44 by 44 at (3, 3).
                    g.drawImage(bgcanvas,borderWidth,borderWidth,tw-borderWidth*2,th-borderWidth*2,null);
                  } else {
                    g.drawImage(bgcanvas,0,0,tw,th,null);
                  }

                  g.dispose();
                  gx.dispose();
               }
             } catch (Exception e) {}  
            	 
             return image;
          }

  /**
   * Get the drawing origin that centres the text inside the rectangle.
   */
  protected Point2D.Float centerPoint(String text, Font font,Rectangle2D rect) {
      
    if(font == null || text == null || text.trim().length() == 0 || rect == null)return null;

    Rectangle2D.Float bounds = textBounds(text, font);
    if (bounds == null) {
        return null;
    }

    // The x value moves the ink's left edge to the centred position: a rect 40 wide with ink 20
    // wide starting at column 2 gives 10 - 2 = 8.
    float halfWidth = (float) ((rect.getWidth() - bounds.getWidth()) 
                                 / 2 + rect.getX() - bounds.getX());
    // bounds.getY() is the ink height above the baseline, so adding it turns the top gap into a
    // baseline: a rect 40 high with ink 20 high and 18 above the baseline gives 10 + 18 = 28.
    float halfHeight = (float) ((rect.getHeight() - bounds.getHeight()) 
                                 / 2 + rect.getY() + bounds.getY());

     return new Point2D.Float(halfWidth, halfHeight);
  }
  
  /**
   * Measures the inked bounds of the text by drawing it and scanning for painted pixels.
   */
  protected Rectangle2D.Float textBounds(String text, Font font) {
      if(font == null || text == null || text.trim().length() == 0)return null;
      Rectangle2D.Float r = null;
      FontMetrics fm = this.getFontMetrics(font);
      int tw =  fm.stringWidth(text);
      // The scratch image is the advance width by the full line height, so descenders fit below
      // the baseline drawn next.
      int th = fm.getHeight();
      
      if(tw > 0 && th > 0){
           BufferedImage image = createBufferedImage(tw, th);

           // Draw text on image
           Graphics2D g2 = (Graphics2D)image.getGraphics();
           
           g2.setColor(Color.BLACK);
           g2.setFont(font);

            int y = fm.getHeight() - fm.getDescent(); // baseline
            g2.drawString(text,0,y);

            int minx = 0;
            int miny = 0;
            int maxx = 0;
            int maxy = 0;
            for (int x=0; x<tw; x++) {
                for (int py=0; py<th; py++) {
                    int p = image.getRGB(x, py);
                    // Any pixel that is not fully zero counts as ink, so antialiased edges widen
                    // the bounds.
                    if (p != 0) {
                        if (minx == 0 || x < minx) minx = x;
                        if (miny == 0 || py < miny) miny = py;
                        if (maxx == 0 || x > maxx) maxx = x;
                        if (maxy == 0 || py > maxy) maxy = py;
                    }
                }
            }

            // The y field holds the distance from the baseline up to the topmost ink row, not a
            // top coordinate. Width and height are max minus min, without adding 1.
            r = new Rectangle2D.Float(minx, y-miny, maxx - minx, maxy - miny);
          }
    
        return r;
    }
    
    
  /**
   * Turn on bilinear interpolation and antialiasing for high-quality rendering to image
   */
    protected void setHighQualityHints(Graphics2D g2) {
        // A null graphics context is ignored, so callers need not check the result of getGraphics
        // first.
        if(g2 == null)return;
        
        g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
                            RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                            RenderingHints.VALUE_ANTIALIAS_ON);
    }
    
    
    /**
     * Turn on bilinear interpolation for rendering to image
     */
    protected void setBilinearHint(Graphics2D g2) {
      if(g2 == null)return;

      // Only interpolation is set. Antialiasing is left as it was, unlike setHighQualityHints.
      g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
                          RenderingHints.VALUE_INTERPOLATION_BILINEAR);
  }


    /**
     * Create a buffered image with the given dimensions; returns null for
     * non-positive sizes or when memory runs out.
     */
  protected BufferedImage createBufferedImage(int tw, int th) {
      BufferedImage image = null;
      
      if(tw > 0 && th > 0){
        try {
                  image = new BufferedImage(tw, th, BufferedImage.TYPE_INT_ARGB_PRE);
             } catch (OutOfMemoryError e) {
                  return null;
          }
       }
      
      return image;
  }
    

    /**
     * Draws a checkerboard of 10 pixel squares.
     */
    protected void drawCheckerboard(Graphics2D g, int mw, int mh) {
        final int square = 10; // size of square
        // One extra square per axis covers a partial last square, so the pattern can paint past
        // the given size: mw = 25 gives 3 squares reaching x = 30.
        int mx = (mw/square)+1;
        int my = (mh/square)+1;

        int startx = 0;
        int starty = 0;

        for(int py=0;py<my;py++){

          for(int px=0;px<mx;px++){

            // Even rows start white and odd rows start light grey, so the top-left square is white
            // and each neighbour across or down has the other colour.
            if(py%2==0){
                if(px%2==0){
                    g.setColor(Color.WHITE);
                } else {
                    g.setColor(Color.LIGHT_GRAY);
                }
            } else {
                if(px%2==1){
                    g.setColor(Color.WHITE);
                } else {
                    g.setColor(Color.LIGHT_GRAY);
                }
            }

            g.fillRect(startx,starty,square,square);
            startx+=square;
          }
          
          // x returns to the left edge for each new row, while y moves down by one square.
          startx=0;
          starty+=square;
       }
    }
}

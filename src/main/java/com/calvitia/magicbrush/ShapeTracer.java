/*
 * Converts shapes into lists of points in one of two ways: by reading the path segments that
 * Java2D reports, or by stroking a curve one pixel wide into a scratch ARGB image and walking the
 * red pixels it leaves. sampleShape combines both ways. Straight segments go to the inherited
 * traceLine, and quadratic or cubic segments go to traceQuadCurve or traceCubicCurve, which wrap
 * traceShape. The three pixel walkers share one scheme: draw in red inside a two-pixel margin,
 * step to the first red neighbour other than the previous pixel, paint each visited pixel blue,
 * and map each pixel back to shape coordinates. Each call builds and drops its own image, and no
 * state is kept between calls.
 */
package com.calvitia.magicbrush;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.CubicCurve2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.QuadCurve2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Vector;

// Turns shapes and curves into lists of points, either by sampling their outlines
// or by following the pixels of their rasterized strokes.
public class ShapeTracer extends BrushGeometry.Base {

    // Collects the end and control points of the first subpath of a shape.
    // On any error the points gathered so far are returned.
    public ArrayList<Point2D.Double> getOutlinePoints (Shape shape) {
        GeneralPath gp;
        PathIterator pi;
        double[] segmentpoints;
        int instruction;
        gp = new GeneralPath (shape);

        ArrayList<Point2D.Double> points = new ArrayList<Point2D.Double> ();
        
        segmentpoints = new double[6];
        
        // Counts the moveTo segments seen before the first close, so that a count above one means
        // points from a later subpath are already in the list.
        int continuouspaths = 0;
        
        try {
            pi = gp.getPathIterator (null);
            while (! pi.isDone ()) {
                instruction = pi.currentSegment (segmentpoints);
                
                switch (instruction) {
                    case PathIterator.SEG_MOVETO:
                        points.add (new Point2D.Double(segmentpoints [0], segmentpoints [1]));
                        continuouspaths ++;
                        break;
                    case PathIterator.SEG_LINETO:
                        points.add (new Point2D.Double(segmentpoints [0], segmentpoints [1]));
                        break;
                    // Curve control points are added as if they lay on the outline, so the result
                    // is the polygon of the path's coordinates, not samples taken along its
                    // curves.
                    case PathIterator.SEG_QUADTO:
                        points.add (new Point2D.Double(segmentpoints [0], segmentpoints [1]));
                        points.add (new Point2D.Double(segmentpoints [2], segmentpoints [3]));
                        break;
                    case PathIterator.SEG_CUBICTO:
                        points.add (new Point2D.Double(segmentpoints [0], segmentpoints [1]));
                        points.add (new Point2D.Double(segmentpoints [2], segmentpoints [3]));
                        points.add (new Point2D.Double(segmentpoints [4], segmentpoints [5]));
                        break;
                    case PathIterator.SEG_CLOSE:
                        // With more than one moveTo this throws, but the catch below still returns
                        // the list, which then holds the points of every subpath up to this close.
                        // With one moveTo the list is returned at the first close, and later
                        // subpaths are never read.
                        if (continuouspaths > 1) {
                            throw new IllegalArgumentException ("Path contains multiple subpaths");
                        }
                        return points;
                    default:
                        throw new IllegalArgumentException ("Path contains curves");
                }
                pi.next ();
            }
            // A path with no close ends here, with the points of all its subpaths in the list.
            return points;
        } catch (Throwable t) {
            t.getMessage ();
            return points;
        }
    }
    
    // Returns points along the outline of a shape. Lines are sampled with traceLine, curves are
    // traced pixel by pixel and every step-th of their points is kept. If isClosedShape is set,
    // the outline is joined back to its starting point.
    public Vector<Point2D.Double> sampleShape (Shape shape, float step, boolean isClosedShape) {
        GeneralPath gp;
        PathIterator pi;
        double[] segmentpoints;
        double lastx, lasty;
        double startx, starty;
        int instruction;
        
        gp = new GeneralPath (shape);
        
        // Raw Vector: it holds whatever traceLine returns, plus the Point2D.Double pixels taken
        // from the curve tracers.
        Vector truepoints = new Vector ();
        
        segmentpoints = new double[6];
        // lastx and lasty track the pen between segments, while startx and starty hold the most
        // recent moveTo, which only the closing join uses.
        lastx = 0;
        lasty = 0;
        startx = 0;
        starty = 0;
        
        try {
            pi = gp.getPathIterator (null);
            while (! pi.isDone ()) {
                instruction = pi.currentSegment (segmentpoints);
                
                switch (instruction) {
                    case PathIterator.SEG_MOVETO:
                        // A moveTo yields no points. It only moves the pen and sets the join
                        // target, so with several subpaths the join goes back to the start of the
                        // last one.
                        lastx = segmentpoints [0];
                        lasty = segmentpoints [1];
                        startx = lastx;
                        starty = lasty;
                        break;
                    case PathIterator.SEG_LINETO:
                        double x = segmentpoints [0];
                        double y = segmentpoints [1];
                        // Lines keep their double coordinates, whereas the curve segments below
                        // are truncated to int before tracing; for example, a control point at 3.9
                        // is traced as 3.
                        Vector trps = traceLine (lastx, lasty, x, y, step);
                        truepoints.addAll (trps);
                        
                        lastx = x;
                        lasty = y;
                        break;
                    case PathIterator.SEG_QUADTO:
                        // The list comes from traceShape and begins with the segment start cast to
                        // int, which is why index 0 is skipped below.
                        Vector trpsq = traceQuadCurve(
                            (int)lastx, (int)lasty, 
                            (int)segmentpoints [0], (int)segmentpoints [1], 
                            (int)segmentpoints [2], (int)segmentpoints [3]
                        );
                        
                        for (int i = 0; i < trpsq.size (); i ++) {
                            // Index 0 is skipped because it is the curve's start, which is the
                            // previous segment's end; after that every step-th pixel is kept. With
                            // step 3.7 the cast gives 3, so indices 3, 6, 9 and so on are kept; a
                            // step below 1 keeps every pixel.
                            if (i > 0 && i % Math.max(1, (int)step) == 0) {
                                truepoints.add (trpsq.get (i ));
                            }
                        }
                        
                        // The pen moves to the exact end point from the path, not to the last
                        // traced pixel, so the next segment starts where the path says it does.
                        lastx = segmentpoints [2];
                        lasty = segmentpoints [3];
                        break;
                    case PathIterator.SEG_CUBICTO:
                        Vector trpsc = traceCubicCurve(
                                (int)lastx, (int)lasty, 
                                (int)segmentpoints [0], (int)segmentpoints [1], (int)segmentpoints [2], (int)segmentpoints [3], 
                                (int)segmentpoints [4], (int)segmentpoints [5] 
                        );

                        // Same thinning as in the quadratic case: index 0 is the start pixel, and
                        // after it every (int)step-th pixel is kept.
                        for (int i = 0; i < trpsc.size (); i ++) {
                            if (i > 0 && i % Math.max(1, (int)step) == 0) {
                                truepoints.add (trpsc.get (i ));
                            }
                        }
                        
                        lastx = segmentpoints [4];
                        lasty = segmentpoints [5];
                        break;
                    // A close adds nothing here. The join back to the start happens after the loop
                    // and only when isClosedShape is set, so a closed path passed with false stays
                    // open.
                    case PathIterator.SEG_CLOSE:
                        break;
                    default:
                        break;
                }
                pi.next ();
            }
            
        } catch (Throwable t) {
            // A failure part way through keeps the points gathered so far, and the closing join
            // below still runs from the last pen position.
            t.getMessage ();
        }
        
        // join the end of the outline back to its starting point
        if (
                isClosedShape && (
                    lastx != startx || lasty != starty
                )
        ) {
            // Reached only when the pen is off the start, so a path whose last segment already
            // ends at its start gets no zero-length line.
            Vector trpsl;
            trpsl = traceLine (lastx, lasty, startx, starty, step);
            truepoints.addAll (trpsl);
        }
            
        return truepoints;
    }
    
    // Draws a cubic curve into an image and follows its red pixels from the start point,
    // marking visited ones blue, until it gets back to the start or finds no next pixel.
    public Vector<Point2D.Double> rasterCubicPath (int sx, int sy, int cx1, int cy1, int cx2, int cy2, int tx, int ty) {
        Vector<Point2D.Double> tracing = new Vector<Point2D.Double> ();
        int offsetx, offsety;
        int sizex, sizey;
        int x, y;
        BufferedImage bi;
        int visitedRGB, pixelRGB;
        int xi, yi;
        Graphics2D g;
        boolean found;
        
        // offsetx and offsety end as the minimum, and sizex and sizey as the maximum, of the x or
        // y values of all four points. Control points are included, so the box holds the whole
        // curve, which lies in the convex hull of its control points.
        offsetx = sx;
        offsety = sy;
        
        sizex = offsetx;
        sizey = offsety;
        if (cx1 > sizex) {
            sizex = cx1;
        }
        if (cx1 < offsetx) {
            offsetx = cx1;
        }
        if (cx2 > sizex) {
            sizex = cx2;
        }
        if (cx2 < offsetx) {
            offsetx = cx2;
        }
        if (tx > sizex) {
            sizex = tx;
        }
        if (tx < offsetx) {
            offsetx = tx;
        }
        
        if (cy1 > sizey) {
            sizey = cy1;
        }
        if (cy1 < offsety) {
            offsety = cy1;
        }
        if (cy2 > sizey) {
            sizey = cy2;
        }
        if (cy2 < offsety) {
            offsety = cy2;
        }
        if (ty > sizey) {
            sizey = ty;
        }
        if (ty < offsety) {
            offsety = ty;
        }
        
        // Width is max - min + 4, which gives a two-pixel margin on each side. For example, x
        // values 10, 30, 5 and 20 give offsetx 5 and sizex 30, so the width is 29 and sx 10 lands
        // at pixel 7.
        bi = new BufferedImage (sizex - offsetx + 4, sizey - offsety + 4, BufferedImage.TYPE_INT_ARGB_PRE);
        g = (Graphics2D)bi.getGraphics ();
        // Red marks unvisited stroke pixels and blue marks visited ones. Pixels are compared by
        // exact ARGB value, so only pixels painted fully red count as stroke.
        pixelRGB = Color.RED.getRGB ();
        visitedRGB = Color.BLUE.getRGB ();
        g.setColor (Color.RED);
        
        GeneralPath p = new GeneralPath ();
        p.moveTo (sx, sy);
        p.curveTo (cx1, cy1, cx2, cy2, tx, ty);
        AffineTransform at = new AffineTransform ();
        // Applies the same -offset + 2 shift used on the start point below, so image pixel (x, y)
        // stands for shape point (x + offsetx - 2, y + offsety - 2).
        at.translate (-offsetx + 2, -offsety + 2);
        p.transform (at); 
        g.setStroke (new BasicStroke (1f));
        g.draw (p);
        
        xi = sx;
        yi = sy;
        
        // The first entry is the start itself in shape coordinates, added before any pixel is
        // checked.
        tracing.add (new Point2D.Double (xi, yi));
        
        xi = (xi - offsetx + 2);
        yi = (yi - offsety + 2);
        
        // (x, y) is the current pixel and (xi, yi) the previous one. They start equal, so the
        // first step may go to any neighbour.
        x = xi;
        y = yi;
        
        // Neighbours are tried right, left, down and up, then the four diagonals, and the first
        // red one wins, so at a fork a straight move takes precedence over a diagonal.
        do {
          found = false;
          // step to the first red neighbour that is not the previous pixel
          if ((xi != x + 1 || yi != y) && bi.getRGB (x + 1, y) == pixelRGB) {
            xi = x;
            yi = y;
            x = x + 1;
            found = true;
          } else if ((xi != x - 1 || yi != y) && bi.getRGB (x - 1, y) == pixelRGB) {
            xi = x;
            yi = y;
            x = x - 1;
            found = true;
          } else if ((xi != x || yi != y + 1) && bi.getRGB (x, y + 1) == pixelRGB) {
            xi = x;
            yi = y;
            y = y + 1;
            found = true;
          } else if ((xi != x || yi != y - 1) && bi.getRGB (x, y - 1) == pixelRGB) {
            xi = x;
            yi = y;
            y = y - 1;
            found = true;
          } else if ((xi != x - 1 || yi != y - 1) && bi.getRGB (x - 1, y - 1) == pixelRGB) {
            xi = x;
            yi = y;
            x = x - 1;
            y = y - 1;
            found = true;
          } else if ((xi != x + 1 || yi != y - 1) && bi.getRGB (x + 1, y - 1) == pixelRGB) {
            xi = x;
            yi = y;
            x = x + 1;
            y = y - 1;
            found = true;
          } else if ((xi != x - 1 || yi != y + 1) && bi.getRGB (x - 1, y + 1) == pixelRGB) {
            xi = x;
            yi = y;
            x = x - 1;
            y = y + 1;
            found = true;
          } else if ((xi != x + 1 || yi != y + 1) && bi.getRGB (x + 1, y + 1) == pixelRGB) {
            xi = x;
            yi = y;
            x = x + 1;
            y = y + 1;
            found = true;
          }
          if (found) {
            // The start pixel is never painted blue, so reaching it again closes the loop.
            // Excluding the previous pixel is what keeps the second step from going straight back
            // to a red start pixel.
            if (x + offsetx - 2 == sx && y + offsety - 2 == sy) {
              return tracing;
            }
            try {
              // Painting the pixel blue takes it out of later searches, so the walk cannot bounce
              // between two pixels.
              bi.setRGB (x, y, visitedRGB);
              tracing.add (new Point2D.Double (x + offsetx - 2, y + offsety - 2));
            } catch (Throwable t) {
              // the trace ran off the image
              return tracing;
            }
          }
        } while (found);
        // Reached when a pixel has no red neighbour except the previous one, which is the open end
        // of the curve.
        return tracing;
    }
    
    // Draws the outline of a shape into an image and follows its red pixels from (sx, sy),
    // marking visited ones blue, until it gets back to the start or finds no next pixel.
    public Vector<Point2D.Double> traceShape (Shape shape, int sx, int sy) {
        int x, y;
        boolean found;
        int border = 2;
        
        // Offsets are the bounding-box minimum truncated toward zero. For x from 10.4 to 25.2,
        // offsetx is 10 and sizex is 26 - 10 + 4 = 20, which leaves a border of two pixels on each
        // side.
        int offsetx = (int)shape.getBounds2D().getX ();
        int offsety = (int)shape.getBounds2D().getY ();
        int sizex = (int)Math.ceil (shape.getBounds2D().getMaxX ()) - offsetx + border * 2;
        int sizey = (int)Math.ceil (shape.getBounds2D().getMaxY ()) - offsety + border * 2;
        // The shape is shifted by -offset here and the graphics translate below adds the border,
        // so a shape point p lands at pixel p - offset + border.
        shape = translate (shape, -offsetx, -offsety);
        BufferedImage bi = new BufferedImage (sizex, sizey, BufferedImage.TYPE_INT_ARGB_PRE);
        Graphics2D g = (Graphics2D)bi.getGraphics ();
        int visitedRGB = Color.BLUE.getRGB ();
        int pixelRGB = Color.RED.getRGB ();
        g.setColor (Color.RED);
        
        Vector<Point2D.Double> tracing = new Vector<Point2D.Double> ();
        
        g.translate (border, border);
        g.setStroke (new BasicStroke (1f));
        g.draw (shape);

        int xi = sx;
        int yi = sy;
        
        // The start is recorded as given. If (sx, sy) is off the drawn stroke, the walk may find
        // no red neighbour and return only this point.
        tracing.add (new Point2D.Double (xi, yi));
        
        xi = (xi - offsetx + border);
        yi = (yi - offsety + border);
        
        x = xi;
        y = yi;
        
        // Same neighbour order and previous-pixel rule as in rasterCubicPath.
        do {
          found = false;
          // step to the first red neighbour that is not the previous pixel
          if ((xi != x + 1 || yi != y) && bi.getRGB (x + 1, y) == pixelRGB) {
            xi = x;
            yi = y;
            x = x + 1;
            found = true;
          } else if ((xi != x - 1 || yi != y) && bi.getRGB (x - 1, y) == pixelRGB) {
            xi = x;
            yi = y;
            x = x - 1;
            found = true;
          } else if ((xi != x || yi != y + 1) && bi.getRGB (x, y + 1) == pixelRGB) {
            xi = x;
            yi = y;
            y = y + 1;
            found = true;
          } else if ((xi != x || yi != y - 1) && bi.getRGB (x, y - 1) == pixelRGB) {
            xi = x;
            yi = y;
            y = y - 1;
            found = true;
          } else if ((xi != x - 1 || yi != y - 1) && bi.getRGB (x - 1, y - 1) == pixelRGB) {
            xi = x;
            yi = y;
            x = x - 1;
            y = y - 1;
            found = true;
          } else if ((xi != x + 1 || yi != y - 1) && bi.getRGB (x + 1, y - 1) == pixelRGB) {
            xi = x;
            yi = y;
            x = x + 1;
            y = y - 1;
            found = true;
          } else if ((xi != x - 1 || yi != y + 1) && bi.getRGB (x - 1, y + 1) == pixelRGB) {
            xi = x;
            yi = y;
            x = x - 1;
            y = y + 1;
            found = true;
          } else if ((xi != x + 1 || yi != y + 1) && bi.getRGB (x + 1, y + 1) == pixelRGB) {
            xi = x;
            yi = y;
            x = x + 1;
            y = y + 1;
            found = true;
          }
          if (found) {
            // Back at the start pixel, which is never painted blue, the loop is closed and the
            // list is returned without repeating the start.
            if (x == sx - offsetx + border && y == sy - offsety + border) {
              return tracing;
            }
            bi.setRGB (x, y, visitedRGB);
            // Converts the pixel back to shape coordinates, the inverse of the mapping applied to
            // the start point.
            tracing.add (new Point2D.Double (x - border + offsetx, y - border + offsety));
          }
        } while (found);
        return tracing;
    }
    
    // Traces the pixels of a quadratic curve starting at (px, py)
    public Vector<Point2D.Double> traceQuadCurve (int px, int py, int cx, int cy, int tx, int ty) {
        // The curve's start is also the trace origin, so the list begins with (px, py);
        // sampleShape drops that entry as index 0.
        return traceShape (new QuadCurve2D.Double (px, py, cx, cy, tx, ty), px, py);
    }
    
    // Traces the pixels of a cubic curve starting at (px, py)
    public Vector<Point2D.Double> traceCubicCurve (int px, int py, int cx1, int cy1, int cx2, int cy2, int tx, int ty) {
        return traceShape (new CubicCurve2D.Double (px, py, cx1, cy1, cx2, cy2, tx, ty), px, py);
    }
    
    // Draws a quadratic curve into an image and follows its red pixels from the start point,
    // marking visited ones blue, until it gets back to the start or finds no next pixel.
    public Vector<Point2D.Double> rasterQuadPath (int px, int py, int cx, int cy, int tx, int ty) {
        Vector<Point2D.Double> tracing = new Vector<Point2D.Double> ();
        int offsetx, offsety;
        int sizex, sizey;
        int x, y;
        BufferedImage bi;
        int visitedRGB, pixelRGB;
        int xi, yi;
        Graphics2D g;
        boolean found;
        
        // Same bounding box as in rasterCubicPath, over three points. The >= and <= tests give the
        // same minimum and maximum as strict ones would.
        offsetx = px;
        offsety = py;
        
        sizex = offsetx;
        sizey = offsety;
        if (cx >= sizex) {
            sizex = cx;
        }
        if (cx <= offsetx) {
            offsetx = cx;
        }
        if (tx >= sizex) {
            sizex = tx;
        }
        if (tx <= offsetx) {
            offsetx = tx;
        }
        
        if (cy >= sizey) {
            sizey = cy;
        }
        if (cy <= offsety) {
            offsety = cy;
        }
        if (ty >= sizey) {
            sizey = ty;
        }
        if (ty <= offsety) {
            offsety = ty;
        }
        // Two-pixel margin on each side, as in rasterCubicPath; for example, y values 4, 12 and 8
        // give offsety 4 and sizey 12, for a height of 12.
        bi = new BufferedImage (sizex - offsetx + 4, sizey - offsety + 4, BufferedImage.TYPE_INT_ARGB_PRE);
        g = (Graphics2D)bi.getGraphics ();
        visitedRGB = Color.BLUE.getRGB ();
        pixelRGB = Color.RED.getRGB ();
        g.setColor (Color.RED);
        
        GeneralPath p = new GeneralPath ();
        p.moveTo (px, py);
        p.quadTo (cx, cy, tx, ty);
        AffineTransform at = new AffineTransform ();
        // Same shift as the one applied to the start point below, so pixel (x, y) maps back to (x
        // + offsetx - 2, y + offsety - 2).
        at.translate (-offsetx + 2, -offsety + 2);
        p.transform (at);
        g.setStroke (new BasicStroke (1f));
        g.draw (p);
        
        xi = px;
        yi = py;
        
        tracing.add (new Point2D.Double (xi, yi));
        
        xi = (xi - offsetx + 2);
        yi = (yi - offsety + 2);
        
        x = xi;
        y = yi;
        
        // Walks as rasterCubicPath does, ending at the start pixel or at a pixel with no new red
        // neighbour.
        do {
          found = false;
          // step to the first red neighbour that is not the previous pixel
          if ((xi != x + 1 || yi != y) && bi.getRGB (x + 1, y) == pixelRGB) {
            xi = x;
            yi = y;
            x = x + 1;
            found = true;
          } else if ((xi != x - 1 || yi != y) && bi.getRGB (x - 1, y) == pixelRGB) {
            xi = x;
            yi = y;
            x = x - 1;
            found = true;
          } else if ((xi != x || yi != y + 1) && bi.getRGB (x, y + 1) == pixelRGB) {
            xi = x;
            yi = y;
            y = y + 1;
            found = true;
          } else if ((xi != x || yi != y - 1) && bi.getRGB (x, y - 1) == pixelRGB) {
            xi = x;
            yi = y;
            y = y - 1;
            found = true;
          } else if ((xi != x - 1 || yi != y - 1) && bi.getRGB (x - 1, y - 1) == pixelRGB) {
            xi = x;
            yi = y;
            x = x - 1;
            y = y - 1;
            found = true;
          } else if ((xi != x + 1 || yi != y - 1) && bi.getRGB (x + 1, y - 1) == pixelRGB) {
            xi = x;
            yi = y;
            x = x + 1;
            y = y - 1;
            found = true;
          } else if ((xi != x - 1 || yi != y + 1) && bi.getRGB (x - 1, y + 1) == pixelRGB) {
            xi = x;
            yi = y;
            x = x - 1;
            y = y + 1;
            found = true;
          } else if ((xi != x + 1 || yi != y + 1) && bi.getRGB (x + 1, y + 1) == pixelRGB) {
            xi = x;
            yi = y;
            x = x + 1;
            y = y + 1;
            found = true;
          }
          if (found) {
            // The start stays red, so reaching it again means the stroke has looped back to where
            // it began.
            if (x + offsetx - 2 == px && y + offsety - 2 == py) {
              return tracing;
            }
            bi.setRGB (x, y, visitedRGB);
            tracing.add (new Point2D.Double (x + offsetx - 2, y + offsety - 2));
          }
        } while (found);
        // Reached at the open end of the curve, where no red pixel remains besides the previous
        // one.
        return tracing;
    }
  
}

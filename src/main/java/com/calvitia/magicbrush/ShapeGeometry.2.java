package com.calvitia.magicbrush;

import com.calvitia.mb.shape.DrawArc;
import com.calvitia.mb.shape.ERP;
import com.calvitia.mb.shape.EffectProfile;
import com.calvitia.mb.shape.B;
import com.calvitia.mb.shape.ES;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.Area;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

public class ShapeGeometry extends ShapeBase.ShapeContext {

  public Shape elementShape(double curX, double curY, double size, double height,
      double thickness, B element, int type, double dx, short mode, ArrayList<Shape> shapes,
      float fillRatio, double baseHalfLength, boolean isTapered) {
    // ratio is fixed at 1, so the scaling steps below leave the bounds unchanged
    double ratio = 1d;

    // Without an element only the scaled placement box is returned.
    if (element == null) {
      return (new Rectangle2D.Double((curX - (size / 2)) * ratio,
                                     (curY - (height / 2)) * ratio, size * ratio,
                                     height * ratio));
    }

    double minx = 0, miny = 0, maxx = 0, maxy = 0;
    double edgeWidth = 2d;
    Shape s;
    Shape s1;

    EffectProfile edgeProps = element.getEp();
    ERP renderProps = element.getErp();

    // Type 9 skips all shape building and effects and returns the plain box.
    if (element.getTid() == 9) {
      return (new Rectangle2D.Double(curX - (size / 2), curY - (height / 2), size,
                                     height));
    }

    if (element.getTid() == 3) {
      s1 = new Rectangle2D.Double(curX - (size / 2), curY - (height / 2), size,
                                  height);
    }
    else if (element.getTid() == 12) {
      // The bounds are padded by 1 on each side (size + 2) before the shape is built, matching
      // createShape below.
      s1 = groupShape(element, (float) (curX - (size / 2) - 1),
                      (float) (curY - (height / 2) - 1),
                      (float) (size + 2), (float) (height + 2),
                      mode, shapes);
      // With getSc() 1 the group is reduced to its bounding box.
      if (element.getSc() == 1 && s1 != null) {
        s1 = s1.getBounds2D();
      }
      if (element.getSc() != 1 && element.getSc() != 2 && element.getSc() == 22) {
      }
    }
    else if (baseHalfLength > 0) {
      // The last argument is the scale from the element's nominal width (height times r) to the
      // drawn size.
      s1 = createPolygon(curX, curY, element.getH() * element.getR(),
                         element.getBhl(),
                         baseHalfLength, (float) (size / (element.getH() *
          element.getR())), isTapered);
    }
    else {
      s1 = createShape(element.getSc(), (float) (curX - (size / 2) - 1),
                       (float) (curY - (height / 2) - 1),
                       (float) (size + 2), (float) (height + 2),
                       element.getS(), element.getTid(), element.getSpid());
    }
    // Callers must handle null when no shape could be built.
    if (s1 == null) {
      return null;
    }

    // Edge render properties take precedence; effect properties are then ignored.
    if (renderProps != null) {
      s = outline(s1, thickness);

      if (ratio != 1) {
        s = scale(s, ratio);
      }
      minx = s.getBounds2D().getX();
      miny = s.getBounds2D().getY();
      maxx = s.getBounds2D().getWidth();
      maxy = s.getBounds2D().getHeight();
    }
    else if (edgeProps != null) {
      // Effect types 2, 3, 5 and 6 go to the decorated branch below; any other type only uses the
      // outline or rotated shape.
      if (5 != edgeProps.getT() && 6 != edgeProps.getT() && 2 !=
          edgeProps.getT() && 3 != edgeProps.getT()) {
        // A positive baseHalfLength means a polygon shape, which is rotated about the centre;
        // other shapes are outlined with the thickness instead.
        if (baseHalfLength > 0) {
          s = rotate(s1, thickness, curX, curY);
        }
        else {
          s = outline(s1, thickness);
        }
        if (s != null) {
          minx = s.getBounds2D().getX();
          miny = s.getBounds2D().getY();
          maxx = s.getBounds2D().getWidth();
          maxy = s.getBounds2D().getHeight();
        }
      }
      else {
        // these effect types add a decoration whose bounds are merged in
        if (s1 != null) {
          minx = s1.getBounds2D().getX();
          miny = s1.getBounds2D().getY();
          maxx = s1.getBounds2D().getWidth();
          maxy = s1.getBounds2D().getHeight();
        }

        Shape s2 = decorate(s1, edgeProps.getP(), thickness,
                            baseHalfLength, curX, curY, edgeWidth,
                            (baseHalfLength > 0 || element.getSc() == 20));

        if (baseHalfLength > 0) {
          s = rotate(s1, thickness, curX, curY);
        }
        else {
          s = outline(s1, thickness);
        }

        if (s != null) {
          if (s2 != null) {
            if (s.getBounds2D().getX() < s2.getBounds2D().getX()) {
              minx = s.getBounds2D().getX();
            }
            else {
              minx = s2.getBounds2D().getX();
            }
            if (s.getBounds2D().getY() < s2.getBounds2D().getY()) {
              miny = s.getBounds2D().getY();
            }
            else {
              miny = s2.getBounds2D().getY();
            }
            // Takes the farther right edge of the two shapes and converts it back to a width
            // measured from the merged minx.
            if ( (s.getBounds2D().getX() + s.getBounds2D().getWidth()) >
                (s2.getBounds2D().getX() + s2.getBounds2D().getWidth())) {
              maxx = s.getBounds2D().getX() + s.getBounds2D().getWidth() -
                  minx;
            }
            else {
              maxx = s2.getBounds2D().getX() + s2.getBounds2D().getWidth() -
                  minx;
            }
            if ( (s.getBounds2D().getY() + s.getBounds2D().getHeight()) >
                (s2.getBounds2D().getY() + s2.getBounds2D().getHeight())) {
              maxy = s.getBounds2D().getY() + s.getBounds2D().getHeight() -
                  miny;
            }
            else {
              maxy = s2.getBounds2D().getY() + s2.getBounds2D().getHeight() -
                  miny;
            }
          }
          else {
            minx = s.getBounds2D().getX();
            miny = s.getBounds2D().getY();
            maxx = s.getBounds2D().getWidth();
            maxy = s.getBounds2D().getHeight();
          }

          int styleValue = styleOf(edgeProps.getT(), type, fillRatio,
                                   edgeProps.getV());
          int offset;
          // Group elements use the drawn size for the offset, others the element's own height.
          if (element.getTid() == 12) {
            offset = offsetOf(styleValue, height, size);
          }
          else {
            offset = offsetOf(styleValue, height, element.getH());
          }
          // Widens the box by offset + 1 on each side, so width and height grow by twice that;
          // e.g. offset 3 moves x left by 4 and adds 8 to the width.
          minx -= offset + 1;
          miny -= offset + 1;
          maxx += ( (offset + 1) * 2);
          maxy += ( (offset + 1) * 2);
        }
      }
      if (ratio != 1) {
        minx *= ratio;
        miny *= ratio;
        maxx *= ratio;
        maxy *= ratio;
      }
      // grow the bounds by every extra effect shape
      if (s != null && edgeProps.getEss() != null &&
          edgeProps.getEss().size() > 0) {
        for (int i = 0; i < edgeProps.getEss().size(); i++) {
          ES record = (ES) edgeProps.getEss().get(i);
          // Null entries in the effect list are skipped, not treated as errors.
          if (record != null) {
            GeneralPath effect = record.getS();
            // Effect paths are stored at the element's own height, so they are scaled by the drawn
            // height over element.getH(); a zero element height yields an infinite ratio.
            double curRatio = height / element.getH();

            Shape s2 = rotate(translate(scale(effect, curRatio), curX - (size / 2),
                                        curY - (height / 2)),
                              thickness, curX, curY);

            int effectValue = offsetOf(styleOf(edgeProps.getT(), type, fillRatio,
                                               record.getV()), height, element.getH());

            if (effectValue > 0) {
              Rectangle2D r = s2.getBounds2D();
              // Scales the effect shape so it grows by effectValue on each side; e.g. width 50 and
              // effectValue 5 gives a factor of 60/50 = 1.2. A zero-width shape would divide by
              // zero here.
              s2 = scaleXY(s2, ( (effectValue * 2)
                                + r.getWidth()) /
                           r.getWidth(),
                           ( (effectValue * 2)
                            + r.getHeight()) /
                           r.getHeight());
            }
            if (ratio != 1) {
              s2 = scale(s2, ratio);
            }
            double newMinx = minx;
            if (s2.getBounds2D().getX() < minx) {
              newMinx = s2.getBounds2D().getX();
            }
            double newMiny = miny;
            if (s2.getBounds2D().getY() < miny) {
              newMiny = s2.getBounds2D().getY();
            }

            // minx + maxx is the current right edge because maxx holds a width; the result is
            // re-measured from newMinx so the box stays anchored at the new left edge.
            if ( (minx + maxx) > (s2.getBounds2D().getX() +
                                  s2.getBounds2D().getWidth())) {
              maxx = minx + maxx - newMinx;
            }
            else {
              maxx = s2.getBounds2D().getX() + s2.getBounds2D().getWidth() -
                  newMinx;
            }
            if ( (miny + maxy) > (s2.getBounds2D().getY() +
                                  s2.getBounds2D().getHeight())) {
              maxy = miny + maxy - newMiny;
            }
            else {
              maxy = s2.getBounds2D().getY() + s2.getBounds2D().getHeight() -
                  newMiny;
            }
            // The origin is updated only after both extents are computed, since those computations
            // still need the old minx and miny.
            minx = newMinx;
            miny = newMiny;
          }
        }
      }
    }

    // The returned rectangle holds minx/miny as origin but maxx/maxy as width and height, not as
    // far corners; every branch above keeps them in that form.
    return (new Rectangle2D.Double(minx, miny, maxx, maxy));

  }

  /**
   * Builds the drawn shape of an arc; unlike elementShape this returns the shape itself, not a
   * bounding box, and ratio only affects the element-less case.
   */
  public Shape arcShape(DrawArc arc, B element, double ratio, short mode,
                        ArrayList<Shape> shapes) {
    Shape s;
    Shape s1;
    if (arc == null) {
      return null;
    }
    float x = arc.getCx();
    float y = arc.getCy();
    float w = arc.getW();
    float h = arc.getH();
    float angle = arc.getRa();
    float leftAngle = arc.getLa();

    if (element == null) {
      return (new Rectangle2D.Double( (x - (w / 2.0)) * ratio,
                                     (y - (h / 2.0)) * ratio, w * ratio,
                                     h * ratio));
    }

    if (element.getTid() == 9) {
      return (new Rectangle2D.Double(x - (w / 2.0), y - (h / 2.0), w, h));
    }

    if (element.getTid() == 3) {
      s = new Rectangle2D.Double(x - (w / 2.0), y - (h / 2.0), w, h);
    }
    else if (element.getTid() == 12) {
      s = groupShape(element, x - (w / 2) - 1,
                     y - (h / 2) - 1,
                     w + 2, h + 2,
                     mode, shapes);
    }
    else if (leftAngle > 0) {
      s = createPolygon(x, y, element.getH() * element.getR(),
                        element.getBhl(),
                        leftAngle, w / (element.getH() * element.getR()), false);
    }
    else {
      s = createShape(element.getSc(), x - (w / 2) - 1,
                      y - (h / 2) - 1,
                      w + 2, h + 2,
                      element.getS(), element.getTid(), element.getSpid());
    }
    if (s == null) {
      return null;
    }

    // The arc's getRa() value is passed as the rotation for polygons and as the outline thickness
    // otherwise.
    if (leftAngle > 0) {
      s1 = rotate(s, angle, x, y);
    }
    else {
      s1 = outline(s, angle);
    }
    return s1;
  }

  public BufferedImage createIcon(Color cr, double ratio) {

    // A 32 by 32 icon at ratio 1; all coordinates below scale with ratio, and the int cast
    // truncates, e.g. ratio 1.5 gives 48.
    BufferedImage bmp = new BufferedImage( (int) (32 * ratio),
                                          (int) (32 * ratio),
                                          BufferedImage.TYPE_INT_ARGB_PRE);
    Graphics2D g = (Graphics2D) bmp.getGraphics();
    g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderConfig.RenderHints.INTERPOLATION);

    g.setColor(cr);
    GeneralPath rc = new GeneralPath();
    rc.moveTo(0, 16 * ratio);
    rc.quadTo(16 * ratio, 8 * ratio, 24 * ratio, 12 * ratio);
    rc.lineTo(24 * ratio, 20 * ratio);
    rc.quadTo(16 * ratio, 24 * ratio, 0, 16 * ratio);
    rc.closePath();
    g.draw(rc);

    g.setColor(Color.ORANGE.darker().darker());
    // The square occupies the right 8 units, beside the curved body that ends at x = 24.
    Rectangle2D.Double rect = new Rectangle2D.Double(24 * ratio, 12 * ratio, 8 * ratio, 8 * ratio);
    g.fill(rect);
    g.setColor(cr);
    g.draw(rect);

    g.dispose();
    return bmp;
  }

  public Point arrowPoint(double width, int x, int y, double angle1,
                          double angle2) {
    // The arm length is fixed at 20, projected by cos(angle1), and then stepped back from (x, y)
    // along angle2; the width parameter is not used.
    double x1 = 20 * Math.cos(angle1);
    double xy1 = x - (x1 * Math.cos(angle2));
    double xy2 = y - (x1 * Math.sin(angle2));
    // The casts truncate toward zero rather than rounding.
    Point p = new Point( (int) xy1, (int) xy2);
    return p;

  }

  public BufferedImage passThrough(BufferedImage image) {
    return image;
  }

  /**
   * Returns null when combine yields no shape, so callers must check before using the area.
   */
  Area toArea(DrawArc rec, int type,
              ArrayList<B> objects,
              ArrayList<Shape> shapes, boolean obscureEdge, boolean skip,
              boolean onedge) {
    Shape s = combine(rec, null, type, objects, shapes, obscureEdge, skip,
                      onedge);
    if (s != null) {
      return new Area(s);
    }
    return null;
  }

}

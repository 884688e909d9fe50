/*
 * Builds a java.awt Shape for a DrawArc, or wraps one in an Area. It works from the arc's centre,
 * size and angles and from a B element that is either passed in or looked up by the arc's getBi()
 * index. createShape picks a builder from the element's getBhl, getTid and getSc values and, when
 * stroke is set, pads the size by an outline offset. It then refines some geometry into lines or
 * curves and, when rotate is set, rotates the result by getRa. A null arc, or no element, yields
 * null.
 */
package com.calvitia.magicbrush;

import com.calvitia.magicbrush.shapes.ShapeBuilder;
import com.calvitia.mb.shape.B;
import com.calvitia.mb.shape.DrawArc;
import java.awt.Shape;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;
import java.util.ArrayList;

/**
 * Takes UNIT, VERTICAL_UNIT and every helper it calls from ShapeBuilder and declares no fields of
 * its own.
 */
public class AreaShapeBuilder extends ShapeBuilder {

    /**
     * Passes null as the element, so the element always comes from arc.getBi(). When createShape
     * returns null this returns null too, so callers must check the result.
     */
    Area createArea(DrawArc arc,
                    int index, ArrayList<B> elements, ArrayList<Shape> shapes, boolean rotate, boolean stroke) {
        Shape shape = createShape(arc,
                null, index, elements, shapes, rotate, stroke, false);
        if ( shape != null) {
            return new Area(shape);
        }
        return null;
    }

    Shape createShape(DrawArc arc,
                      B element, int index, ArrayList<B> elements, ArrayList<Shape> shapes, boolean rotate, boolean stroke, boolean reverse) {

        if ( arc != null) {
            GeneralPath path = null;
            // An element passed in takes precedence. Only when none is given and getBi() is
            // non-negative is one searched for in elements; a negative index leaves element null,
            // and the method then returns null.
            if ( element == null) {
                if (arc.getBi() >= 0) {
                    element = findElement(elements,
                            arc.getBi());
                }
            }

            if ( element != null) {
                // elements of type 11 are drawn as a fixed-size circle around the centre
                if ( element.getTid() == 11 ) {
                    // The box starts at (cx-5u, cy-5v) and spans 10u by 10v, with u as UNIT and v
                    // as VERTICAL_UNIT. Arc size, stroke offset and rotation are all ignored for
                    // this case.
                    Ellipse2D el = new Ellipse2D.Double(arc.getCx() - 5 * UNIT,
                            arc.getCy() - 5 * VERTICAL_UNIT, 10 * UNIT, 10 * VERTICAL_UNIT
                            );
                    return el;
                }

                double angle = arc.getRa();

                double architecture_width = arc.getW();
                double architecture_height = arc.getH();

                double offset = 0;
                // The offset stays zero unless stroke is set.
                if ( stroke) {
                    offset = this.getOutlineWidth(element,
                            index, arc.getH(), arc.getA());
                }
                // For every other element the offset is added on each side, so a width of 40 with
                // offset 3 becomes 46. Tid 12 elements with sc 1, 2, 22 or 20 keep the unpadded
                // size and receive the offset later through createOffsetLine, createCubicCurve,
                // createQuadCurve or createPath.
                if ( (element.getTid() != 12
                        || (element.getSc() != 1
                        && element.getSc() != 2
                        && element.getSc() != 22
                        && element.getSc() != 20))
                ) {
                    architecture_width += 2*offset;
                    architecture_height += 2*offset;
                }

                Shape shape = null;
                // A positive getBhl takes precedence over getTid. This case passes
                // element.getH()*element.getR() to createArc, and the arc width divided by that
                // product as the last argument.
                if ( element.getBhl() > 0) {
                    double la = arc.getLa();
                    // getLa is clamped to the range 0 to PI/2, so 2.0 becomes about 1.5708 and
                    // -0.3 becomes 0.
                    if ( la > Math.PI / 2) {
                        la = Math.PI / 2;
                    } else if ( la < 0) {
                        la = 0;
                    }
                    Shape thermo_shape = this.createArc(arc.getCx(),
                            arc.getCy(), element.getH()*element.getR(), element.getBhl(),
                            la,
                            arc.getW() / ( element.getH()*element.getR() ), false);
                    double b_width = thermo_shape.getBounds2D().getWidth();
                    double b_height = thermo_shape.getBounds2D().getHeight();
                    // Padding is applied as a scale factor on the bounds: a width of 20 with
                    // offset 2 scales by 24/20 = 1.2. A zero width or height skips scaling, which
                    // avoids dividing by zero.
                    if ( b_width != 0 && b_height != 0) {
                        thermo_shape = this.scaleShape(thermo_shape,
                                (b_width + 2 * offset) / b_width,
                                (b_height + 2 * offset) / b_height
                        );
                    }
                    shape = thermo_shape;
                } else if ( element.getTid() == 12 ) {

                    if (element.getSc() == 20) {
                        // Here and below the box is centred on (cx, cy): a width of 46 puts the
                        // left edge at cx - 23.
                        shape = createPath(element.getSc(),
                                arc.getCx() - (architecture_width / 2),
                                arc.getCy() - (architecture_height / 2),
                                architecture_width,
                                architecture_height, offset, path
                        );

                    } else if ( arc.getSi() == -1 ) {
                        if ( path != null) {
                            ArrayList bounds_shapes = new ArrayList();
                            shapes.add(path);
                            shape = createGeometry(element,
                                    (float) (arc.getCx() - (architecture_width / 2)),
                                    (float) (arc.getCy() - (architecture_height / 2)),
                                    (float) (architecture_width),
                                    (float) (architecture_height),
                                    arc.getSi(), bounds_shapes);
                        } else {
                            shape = createGeometry(element,
                                    (float) (arc.getCx() - (architecture_width / 2)),
                                    (float) (arc.getCy() - (architecture_height / 2)),
                                    (float) (architecture_width),
                                    (float) (architecture_height),
                                    arc.getSi(), shapes);
                        }

                    } else {
                        // For any getSi other than -1, createGeometry gets the same box and the
                        // caller's shapes list.
                        shape = createGeometry(element,
                                (float) (arc.getCx() - (architecture_width / 2)),
                                (float) (arc.getCy() - (architecture_height / 2)),
                                (float) (architecture_width),
                                (float) (architecture_height),
                                arc.getSi(), shapes);
                    }


                    if ( shape != null) {
                        // A path from which exactly two points are collected collapses into a
                        // Line2D between them. It is then widened by createOffsetLine with twice
                        // the offset when stroke produced one; any other point count keeps the
                        // path.
                        if ( element.getSc() == 1 &&
                                shape instanceof Path2D) {
                            // Any exception or error is swallowed here, leaving shape as it was
                            // last assigned.
                            try {
                                ArrayList list = collectPathPoints( (Path2D) shape);
                                if ( list != null && list.size() == 2) {
                                    shape = new Line2D.Double((Point2D) list.get(0), (Point2D) list.get(1));

                                    if ( offset > 0) {
                                        shape = createOffsetLine( (Line2D.Double) shape,
                                                offset * 2);
                                    }
                                }
                            } catch (Throwable th) {
                            }

                        } else if ( element.getSc() == 2){
                            try {
                                ArrayList list = collectPoints( shape);
                                // Needs exactly four collected points, which are passed in order
                                // as x,y pairs to createCubicCurve with a doubled offset. The
                                // casts require Point2D.Double entries, and any failure falls into
                                // the catch and keeps the earlier shape.
                                if ( list != null && list.size() == 4) {
                                    shape = createCubicCurve(((Point2D.Double)list.get(   0)).x, ((Point2D.Double)list.get(   0)).y,
                                            ((Point2D.Double)list.get(   1)).x, ((Point2D.Double)list.get(   1)).y,
                                            ((Point2D.Double)list.get(   2)).x, ((Point2D.Double)list.get(   2)).y,
                                            ((Point2D.Double)list.get(   3)).x, ((Point2D.Double)list.get(   3)).y,
                                            offset * 2);
                                }
                            } catch ( Throwable th){
                            }
                        } else if ( element.getSc() == 22){
                            try {
                                ArrayList list = this.collectPoints( shape);
                                // Same pattern as sc 2, but with exactly three points and
                                // createQuadCurve.
                                if ( list != null && list.size() == 3) {
                                    shape = createQuadCurve(((Point2D.Double)list.get(   0)).x, ((Point2D.Double)list.get(   0)).y,
                                            ((Point2D.Double)list.get(   1)).x, ((Point2D.Double)list.get(   1)).y,
                                            ((Point2D.Double)list.get(   2)).x, ((Point2D.Double)list.get(   2)).y,
                                            offset * 2);
                                }
                            } catch ( Throwable th){
                            }
                        }
                    }
                } else {
                    // Every other tid uses createSpecShape with the padded box plus the element's
                    // S, tid and Spid values.
                    shape = createSpecShape(
                            element.getSc(),
                            (float) (arc.getCx() - (architecture_width / 2)),
                            (float) (arc.getCy() - (architecture_height / 2)),
                            (float) (architecture_width),
                            (float) (architecture_height),
                            element.getS(),
                            element.getTid(),
                            element.getSpid());
                }



                // Rotation runs last, so padding and curve refinement happen in unrotated
                // coordinates. The sc 20 check comes first, so a positive-getBhl element with sc
                // 20 goes through rotateShape without an explicit centre; every other case pivots
                // on (cx, cy).
                if ( rotate && shape != null) {
                    if ( element.getSc() == 20) {
                        shape = rotateShape(shape, angle);

                    } else if ( element.getBhl() > 0) {
                        shape = rotateAround(shape, angle, arc.getCx(), arc.getCy());

                    } else {
                        shape = rotateAround(shape, angle, arc.getCx(), arc.getCy());

                    }
                }
                return shape;
            }
        }

        // Reached for a null arc, or when no element was given or found.
        return null;
    }

}

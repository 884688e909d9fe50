/*
 * Builds a java.awt Shape for one arc record, choosing how to build it from the shape element's
 * type code (getTid) and subtype code (getSc). When outline is set it widens the shape by a
 * computed margin. createShape first resolves the element, then works out that margin and enlarges
 * the arc's bounding box. It then builds the shape one of three ways: as a brush outline, as an
 * arc-based path that some subtypes turn into lines or point shapes, or through a generic
 * overload. Last, it can rotate the result. Every helper it calls comes from the class hierarchy,
 * except rotatePoint, which delegates to PointRotator.
 */
package com.calvitia.magicbrush;

import com.calvitia.mb.shape.DrawArc;
import com.calvitia.mb.shape.B;
import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;
import java.util.ArrayList;

public class ShapeFactory extends ShapeBase {

    /**
     * 组装并返回形状。
     *
     * @param arc 弧线
     * @param shapeElement 形状参数集
     * @param eid 形状参数索引
     * @param shapeElements 形状参数表
     * @param pathArray 路径表
     * @param rotate 是否需要旋转
     * @param outline 是否需要外框
     * @param showShapeBrush 是否启用笔刷状态
     * @return 返回形状
     */
    Shape createShape(
            DrawArc arc,
            B shapeElement,
            int eid,
            ArrayList<B> shapeElements,
            ArrayList<Shape> pathArray,
            boolean rotate,
            boolean outline,
            boolean showShapeBrush) {
        if (arc == null) {
            return null;
        }
        // An element passed in is used as is; a lookup by the arc's index happens only when none
        // was given and that index is not negative.
        if (shapeElement == null && arc.getBi() >= 0) {
            shapeElement = findShape(shapeElements, arc.getBi());
        }
        if (shapeElement == null) {
            return null;
        }

        // 类型 11 固定返回圆形。
        if (shapeElement.getTid() == 11) {
            // This is a fixed circle 10 units across, centred on the arc and scaled by UNIT and
            // UNIT_Y; it skips the outline and rotate steps. For example, with cx=100 and UNIT=1
            // it spans x from 95 to 105.
            Shape shape = new Ellipse2D.Double(arc.getCx() - 5.0 * UNIT, arc.getCy() - 5.0 * UNIT_Y, 10.0 * UNIT, 10.0 * UNIT_Y);
            return shape;
        }

        GeneralPath path = null;
        Shape mShape = null;
        double ra = arc.getRa();

        double aw = arc.getW();
        double ah = arc.getH();
        double offsetW = 0;
        // offsetW is the margin added on each side. For example, with type 12, subtype 20 and
        // element height 3, the base offset grows by 20 + 3*2 = 26.
        if (outline) {
            offsetW = computeOffset(shapeElement, eid, arc.getH(), arc.getA());
            if (shapeElement.getTid() == 12) {
                if (shapeElement.getSc() == 1 || shapeElement.getSc() == 2) {
                    // 不加偏移。
                } else if (shapeElement.getSc() == 20) {
                    offsetW += 20.0f + shapeElement.getH() * 2;
                } else if (shapeElement.getSc() == 16 || shapeElement.getSc() == 17) {
                    offsetW += 2.0f + shapeElement.getH();
                } else if (shapeElement.getSc() == 6 || shapeElement.getSc() == 21 || shapeElement.getSc() == 22) {
                    offsetW += 3.0f + shapeElement.getH();
                } else if (shapeElement.getSc() == 8) {
                    // 不加偏移。
                } else {
                    offsetW += 2.0f + shapeElement.getH();
                }
            } else {
                // Every type other than 12 gets a flat extra 2.
                offsetW += 2;
            }
        }
        // Subtypes 1, 2, 22 and 8 of type 12 keep the arc's size. Other shapes grow by the margin
        // on both sides, so w=50 with offset 4 gives aw=58.
        if (shapeElement.getTid() == 12 && (shapeElement.getSc() == 1 || shapeElement.getSc() == 2 || shapeElement.getSc() == 22 || shapeElement.getSc() == 8)) {
            // 这些线形不放大。
        } else {
            aw += 2 * offsetW;
            ah += 2 * offsetW;
            // This subtype-20 check does not test the type, and it adds one more offset to the
            // height.
            if (shapeElement.getSc() == 20) {
                ah += offsetW;
            }
        }

        // A positive getBhl takes the brush route even for type 12. The angle is clamped to the
        // range 0 to π/2 first.
        if (shapeElement.getBhl() > 0) {
            double _a = arc.getLa();
            if (_a > Math.PI / 2) {
                _a = Math.PI / 2;
            } else if (_a < 0) {
                _a = 0;
            }
            mShape = createBrushShape(arc.getCx(), arc.getCy(), shapeElement.getH() * shapeElement.getR(), shapeElement.getBhl(), _a, arc.getW() / (shapeElement.getH() * shapeElement.getR()), false);
            double oldW = mShape.getBounds2D().getWidth();
            double oldH = mShape.getBounds2D().getHeight();
            double fx = 1.0f;
            double fy = 1.0f;
            // The zero-size guard prevents a division by zero. Each factor adds twice the offset
            // to that side, so width 40 with offset 5 gives fx = 50/40 = 1.25.
            if (oldW != 0 && oldH != 0) {
                fx = (oldW + (2.0 * offsetW)) / oldW;
                fy = (oldH + (2.0 * offsetW)) / oldH;
                mShape = resizeShape(mShape, fx, fy);
            }
        } else if (shapeElement.getTid() == 12) {
            // 转换图形
            Shape _s = null;
            if (shapeElement.getSc() == 20) {
                mShape = createPathShape(shapeElement.getSc(), arc.getCx() - (aw / 2), (arc.getCy() - (ah / 2)) - offsetW, aw, ah, offsetW, path);
            } else if (arc.getSi() == -1) {
                if (path != null) {
                    ArrayList<Shape> tmpArr = new ArrayList<Shape>();
                    pathArray.add(path);
                    _s = createArcShape(shapeElement, (float) (arc.getCx() - (aw / 2)), (float) (arc.getCy() - (ah / 2)), (float) aw, (float) ah, arc.getSi(), tmpArr);
                } else {
                    _s = createArcShape(shapeElement, (float) (arc.getCx() - (aw / 2)), (float) (arc.getCy() - (ah / 2)), (float) aw, (float) ah, arc.getSi(), pathArray);
                }
            } else {
                _s = createArcShape(shapeElement, (float) (arc.getCx() - (aw / 2)), (float) (arc.getCy() - (ah / 2)), (float) aw, (float) ah, arc.getSi(), pathArray);
            }

            // Each conversion below runs inside a try block that ignores any Throwable, so on
            // failure _s stays as createArcShape built it.
            if (_s != null) {
                if (shapeElement.getSc() == 1 && _s instanceof Path2D) {
                    try {
                        // A subtype-1 path that flattens to exactly two points becomes a straight
                        // Line2D, which is lengthened by twice the offset when one is set.
                        ArrayList<Point2D> p2lst = flattenPath((Path2D) _s);
                        if (p2lst != null && p2lst.size() == 2) {
                            _s = new Line2D.Double(p2lst.get(0), p2lst.get(1));
                            if (offsetW > 0) {
                                _s = extendLine((Line2D.Double) _s, offsetW * 2.0);
                            }
                        }
                    } catch (Throwable t) {
                    }
                } else if (shapeElement.getSc() == 2) {
                    try {
                        // A subtype-2 shape with four points is rebuilt from those points, using
                        // twice the offset as the last argument.
                        ArrayList<Point2D.Double> p2lst = getPoints(_s);
                        if (p2lst != null && p2lst.size() == 4) {
                            _s = createShapeFromPoints(p2lst.get(0).x, p2lst.get(0).y, p2lst.get(1).x, p2lst.get(1).y, p2lst.get(2).x, p2lst.get(2).y, p2lst.get(3).x, p2lst.get(3).y, offsetW * 2.0);
                        }
                    } catch (Throwable t) {
                    }
                } else if (shapeElement.getSc() == 22) {
                    try {
                        // A subtype-22 shape is rebuilt the same way, but only when it has exactly
                        // three points.
                        ArrayList<Point2D.Double> p2lst = getPoints(_s);
                        if (p2lst != null && p2lst.size() == 3) {
                            _s = createShapeFromPoints(p2lst.get(0).x, p2lst.get(0).y, p2lst.get(1).x, p2lst.get(1).y, p2lst.get(2).x, p2lst.get(2).y, offsetW * 2.0);
                        }
                    } catch (Throwable t) {
                    }
                }
                // When _s is null, mShape stays null and the rotation step is skipped.
                mShape = _s;
            }

        } else {

            // Every other type goes to the generic overload, which gets the subtype, the enlarged
            // box as floats, and the element's s, tid and spid.
            mShape = createShape(shapeElement.getSc(), (float) (arc.getCx() - (aw / 2)), (float) (arc.getCy() - (ah / 2)), (float) aw, (float) ah, shapeElement.getS(), shapeElement.getTid(), shapeElement.getSpid());
        }

        if (rotate && mShape != null) {
            if (shapeElement.getSc() == 20) {
                // Subtype 20 is turned by spinShape with no explicit centre; the other branches
                // rotate about the arc's centre.
                mShape = spinShape(mShape, ra);
            } else if (shapeElement.getBhl() > 0) {
                mShape = rotateShape(mShape, ra, arc.getCx(), arc.getCy());
            } else {
                mShape = rotateShape(mShape, ra, arc.getCx(), arc.getCy());
                if (shapeElement.getSc() == 8) {
                    double oldW = mShape.getBounds2D().getWidth();
                    double oldH = mShape.getBounds2D().getHeight();
                    double fx = (oldW + (4.0 * offsetW)) / oldW;
                    double fy = (oldH + (4.0 * offsetW)) / oldH;
                    mShape = resizeShape(mShape, fx, fy);
                }
            }
        }

        return mShape;
    }

    /**
     * The point turned by the angle about (x, y).
     */
    Point2D rotatePoint(Point2D point, double angle, double x, double y) {
        // Copies the point and the centre into new Point2D.Double objects, then passes them to
        // PointRotator with the angle last.
        return new PointRotator().rotatePoint(new Point2D.Double(point.getX(), point.getY()), new Point2D.Double(x, y), angle);
    }
}

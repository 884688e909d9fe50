/*
 * Turns a range of DrawArc entries into a single vector outline and publishes it on shapeArea. The
 * fields drawArcs, shapeElements, startIndex and endIndex must be set before generate is called.
 * An invalid range ends the call early, a one-arc range stores that arc's outline directly, and a
 * longer range builds an outline per arc plus a connector piece between consecutive arc centres.
 * Those pieces are then merged into one Area. On each of its three return paths generate calls
 * listener.update(1) if a listener is set.
 */
package com.calvitia.magicbrush;

import com.calvitia.mb.shape.B;
import com.calvitia.mb.shape.DrawArc;
import com.calvitia.mb.shape.SA;

import java.awt.Shape;
import java.awt.geom.Area;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.util.ArrayList;

/**
 * Background thread that converts a range of {@link D} arcs into
 * vector {@link Shape} outlines.
 */
public class ShapeGenerator extends Thread {
    SA shapeArea = null;
    int index = 0;
    ArrayList<DrawArc> drawArcs = null;
    ArrayList<B> shapeElements = null;
    ArrayList<Shape> shapes = null;

    /**
     * Both bounds are inclusive and start at -1, so generate returns at once until they are set to
     * a valid range.
     */
    int startIndex = -1;
    int endIndex = -1;

    /**
     * isMirrored reaches createShape only in the single-arc path; the range path always passes
     * false.
     */
    boolean isFilled = true;
    boolean isClosed = true;
    boolean isMirrored = true;

    // Builds the outline of each arc.
    ShapeFactory shapeTools = new ShapeFactory();

    // Told once when the area is built.
    SegmentLatch listener = null;

    public void generate(boolean isAnimation) {
        DrawArc da = null;
        ArrayList<Shape> ms = null;
        int i = 0;
        Shape stroke = null, stroke2 = null;


        int type = 1;

        // With 5 arcs, start 1 and end 4 pass this check, while end 5 or start 3 with end 2 fail
        // it. A failed check still notifies the listener.
        if (shapeElements == null || drawArcs == null ||
                startIndex < 0 || endIndex < 0 || startIndex > endIndex ||
                startIndex > (drawArcs.size() - 1) || endIndex > (drawArcs.size() - 1) ){
            if (listener!=null)listener.update(type);
            return;
        }

        // A single-arc range skips connectors and the merge, so the outline is stored on shapeArea
        // as built.
        if (startIndex >= 0 && startIndex == endIndex){
            da = drawArcs.get(startIndex);
            if (da!=null ){
                stroke = shapeTools.createShape( da,  null,
                        index, shapeElements,shapes,
                        isFilled,  isClosed,  isMirrored);

                if (stroke != null && shapeArea != null){
                    if (stroke != null){
                        shapeArea.setA(new Area(stroke));
                        shapeArea.setMs(stroke);
                    }else{
                        shapeArea.setA(null);
                        shapeArea.setMs(null);
                    }
                }
            }
            if (listener!=null)listener.update(type);
            return;
        }

        ms = new ArrayList<>();
        stroke = null;
        stroke2 = null;
        B me = null;
        Area shapeGeom = new Area();
        double le = 0;
        int length = drawArcs.size();

        if (endIndex > (length-1)) endIndex = length-1;

        ShapeUnionState ssobj = null;
        // ssobj stays null during animation and is handed to unionShapes as null.
        if (!isAnimation)
            ssobj = new ShapeUnionState();
        double prevCX=0, prevCY=0;
        int ccount = 0;
        DrawArc previousDa=null;

        int strokeIndex=-1;
        double prevStrokeLenght = 0;
        GeneralPath ml = new GeneralPath();

        double scaleX =1, scaleY = 1, rotateAngle=0;
        for (i=startIndex; i<=endIndex; i++){
            da = drawArcs.get(i);
            ccount = 0;
            // Arcs that are null or whose isSp() is true add nothing and do not become the
            // previous centre for the next connector.
            if ( da!=null && !da.isSp()){
                ml=new GeneralPath();

                // The element and connector style are taken from the first drawable arc and reused
                // for every later arc in the range.
                if (me == null){
                    if (shapeElements != null && shapeElements.size()>da.getBi()){
                        me = shapeElements.get(da.getBi());
                        // strokeIndex 1 selects straight extended-line connectors (getTid 18 or
                        // 13); 0 selects rotated quadrilateral connectors.
                        strokeIndex = me.getTid()==18 ||  me.getTid()==13 ? 1:0;
                    }
                }

                le = 0;
                if (me != null){
                    // le is the margin added on each side of the brush outline and the length
                    // passed to extendLine.
                    le = shapeTools.computeOffset(me, index,da.getH(),da.getA());
                }
                // A positive getBhl() builds the outline with createBrushShape and ignores
                // createShape.
                if (me != null && me.getBhl()>0) {

                    stroke2 = shapeTools.createBrushShape(
                            da.getCx(), da.getCy(),
                            me.getH() * me.getR(),
                            me.getBhl(), da.getLa(),
                            da.getW()/(me.getH() * me.getR()),  false);

                    double bw = stroke2.getBounds2D().getWidth();
                    double bh = stroke2.getBounds2D().getHeight();

                    scaleX =1;
                    scaleY = 1;
                    if (bw != 0){
                        // The scale grows the bounds by le on each side, so bw 10 with le 2 gives
                        // (10 + 4) / 10 = 1.4.
                        scaleX = (bw + 2*le)/bw;
                    }
                    if (bh != 0){
                        scaleY = (bh + 2*le)/bh;
                    }

                    stroke2 = shapeTools.resizeShape(stroke2, scaleX, scaleY);
                    // The resized brush is rotated by the arc's getRa() around the arc's centre
                    // point.
                    stroke2 = shapeTools.rotateShape(stroke2, da.getRa(),
                            da.getCx(), da.getCy());
                    stroke = stroke2;
                }
                else {
                    stroke = shapeTools.createShape( da,  null,
                            index, shapeElements,shapes,
                            this.isFilled,  this.isClosed,  false);
                }
                // A null outline ends the loop, but the pieces collected so far are still merged
                // and stored.
                if (stroke == null) break;

                double cx = stroke.getBounds2D().getCenterX();
                double cy = stroke.getBounds2D().getCenterY();

                // Only outlines with positive width and height are kept, and ccount records that
                // something was added for this arc.
                if (stroke!=null  &&
                        stroke.getBounds2D().getWidth()>0 &&
                        stroke.getBounds2D().getHeight()>0){
                    ms.add(stroke);
                    ccount++;
                }

                double hlength = stroke.getBounds2D().getWidth();
                double vlength = stroke.getBounds2D().getHeight();
                // d is the diagonal of the outline's bounds and sets the connector's width at the
                // current centre.
                double d = Math.sqrt(hlength*hlength + vlength*vlength);

                rotateAngle = 0;

                if (i>0 && previousDa !=null){
                    double dist = Point2D.distance(prevCX, prevCY, cx, cy);

                    // Connectors are built only when the centres are more than 2 apart and more
                    // than half of getW() or getH() apart.
                    if (dist > 2){
                        if (dist > da.getW()/2 || dist> da.getH()/2){  //not crossing
                            double angle = 0;
                            if (strokeIndex == 1){
                                stroke = shapeTools.extendLine(new Line2D.Double(
                                        prevCX, prevCY, cx,cy), le);
                                ms.add(stroke);

                                ccount++;
                            }else {

                                // A vertical step is handled here to avoid dividing by zero,
                                // giving ±π/2.
                                if (cx == prevCX) {
                                    if (cy > prevCY) {
                                        angle = Math.PI / 2;
                                    } else {
                                        angle = -Math.PI / 2;
                                    }
                                } else {
                                    angle = Math.atan((cy - prevCY) / (cx - prevCX));
                                }
                                // From (0,0) to (10,10), atan(1) = π/4 becomes -π/4 after
                                // negation. Both ends of the connector are rotated by this value
                                // around their own centres.
                                angle=-angle;

                                Point2D.Double p1 = new Point2D.Double(cx - d/2, cy);
                                Point2D p1Rotated = shapeTools.rotatePoint(p1, angle, cx,cy);
                                Point2D.Double p2 = new Point2D.Double(cx + d/2, cy);
                                Point2D p2Rotated = shapeTools.rotatePoint(p2, angle, cx,cy);

                                if (i>0){
                                    // The far end takes the previous outline's diagonal, so the
                                    // quadrilateral tapers from the previous width to the current
                                    // one.
                                    d=prevStrokeLenght;
                                }
                                Point2D.Double p3 = new Point2D.Double(prevCX-d/2, prevCY);
                                Point2D p3Rotated = shapeTools.rotatePoint(p3, angle, prevCX,prevCY);
                                Point2D.Double p4 = new Point2D.Double(prevCX+d/2, prevCY);
                                Point2D p4Rotated = shapeTools.rotatePoint(p4, angle, prevCX,prevCY);

                                if (p1Rotated !=null && p2Rotated != null &&
                                        p3Rotated != null && p4Rotated != null){

                                    // The path runs p2, p1, p3, p4 and closes. It joins the
                                    // current outline's span to the previous one.
                                    ml.moveTo(p2Rotated.getX(), p2Rotated.getY());
                                    ml.lineTo(p1Rotated.getX(), p1Rotated.getY());
                                    ml.lineTo(p3Rotated.getX(), p3Rotated.getY());
                                    ml.lineTo(p4Rotated.getX(), p4Rotated.getY());

                                    ml.closePath();


                                    if (ml.getBounds2D().getWidth()>0 && ml.getBounds2D().getHeight()>0) {
                                        ms.add(ml);

                                        ccount++;
                                    }
                                }
                            }

                        }
                    }
                }

                // The reference centre moves only for the first arc, or when this arc added at
                // least one piece, so empty arcs do not break the chain.
                if (i==startIndex || ccount>0){
                    prevStrokeLenght = Math.sqrt(hlength*hlength + vlength*vlength);
                    prevCX = cx;
                    prevCY = cy;
                    previousDa = da;
                }
            }
        }

        // All collected pieces in ms are merged together with shapeGeom, which is then published.
        new ShapeUnionThread().unionShapes(shapeGeom, ms, ssobj);

        if (shapeArea != null){
            if (shapeGeom != null){
                shapeArea.setA(shapeGeom);
                // The merged Area is stored both as is and as a GeneralPath copy for setMs.
                shapeArea.setMs(new GeneralPath(shapeGeom));
            }else{
                shapeArea.setA(null);
                shapeArea.setMs(null);
            }
        }

        if (listener!=null)listener.update(type);
    }
}

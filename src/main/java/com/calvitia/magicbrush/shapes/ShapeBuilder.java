/*
 * Builds java.awt outlines for drawing elements and fits them to a target box. Both createShape
 * overloads pick a source outline by integer code: code 5 builds a rounded rectangle directly at
 * the box, codes 1, 2, 6, 21 and 22 reuse a supplied outline, and any other code asks
 * createPresetShape. The outline is then scaled and moved into the box, with code 20 placed by its
 * own rules. buildArea chooses an outline from the element, then applies rotation, effect-profile
 * margins and the flip factor, and merges any extra effect outlines into one Area, using the
 * transform helpers inherited from ShapeSupport.ShapeBase.
 */
package com.calvitia.magicbrush.shapes;

import com.calvitia.magicbrush.ShapeSupport;
import com.calvitia.mb.shape.B;
import com.calvitia.mb.shape.EffectProfile;
import com.calvitia.mb.shape.ERP;
import com.calvitia.mb.shape.ES;
import java.awt.Shape;
import java.awt.geom.Area;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;
import java.util.ArrayList;

public class ShapeBuilder extends ShapeSupport.ShapeBase {
	public Shape createShape(final int shapeType, final float left, final float top, final float w, final float h, final Shape shape) {
	     Shape result = shape;
	     boolean doTranslate = true;
	     if (shapeType == 5) {
	          // rounded rectangle already placed at the target bounds
	          float roundSize = (float)(((w < h) ? w : h) * 0.1);
	          if (roundSize < 4.0f) {
	               roundSize = 4.0f;
	          }
	          result = new GeneralPath(new RoundRectangle2D.Float(left, top, w, h, roundSize, roundSize));
	          // The rectangle is built at left/top with size w×h, so the scale-and-move step below
	          // is skipped for it.
	          doTranslate = false;
	     }
	     else if (shapeType == 1 || shapeType == 2 || shapeType == 22 || shapeType == 6 || shapeType == 21) {
	          // With a null argument, result keeps the incoming null, so nothing is fitted and
	          // null is returned.
	          if (shape != null) {
	               result = shape;
	          }
	     }
	     else {
	          result = this.createPresetShape(shapeType);
	     }
	     if (result != null && doTranslate) {
	          if (shapeType == 20) {
	               // designed on a 36-unit grid, aligned to the bottom centre of the bounds
	               final double factor1 = w / 36.0f;
	               final double factor2 = 0.98 * h / 36.0;
	               final Shape ss = this.resizeShape(result, factor1, factor2);
	               // Moves the resized outline so its horizontal centre sits on the box centre and
	               // its bottom edge on the box bottom.
	               final double deltaX = left + w / 2.0 - ss.getBounds2D().getCenterX();
	               final double deltaY = top + h - (ss.getBounds2D().getY() + ss.getBounds2D().getHeight());
	               result = this.translateShape(ss, deltaX, deltaY);
	          }
	          else {
	               // Other outlines are stretched independently on each axis so their bounds
	               // become exactly w×h.
	               final double factorX = w / result.getBounds2D().getWidth();
	               final double factorY = h / result.getBounds2D().getHeight();
	               result = this.translateShape(this.scaleShape(result, factorX, factorY), left, top);
	          }
	     }
	     return result;
	}
	
	/**
	 * Unlike the overload above, the reused outline comes from subPaths by index, and falls back
	 * to the element's own outline when the index is negative or past the end of the list.
	 */
	public Shape createShape(final B shapeElem, final float left, final float top, final float w, final float h, final short subPathId, final ArrayList<Shape> subPaths) {
	     Shape result = shapeElem.getS();
	     boolean doTranslate = true;
	     if (shapeElem.getSc() == 5) {
	          float roundSize = (float)(((w < h) ? w : h) * 0.1);
	          if (roundSize < 4.0f) {
	               roundSize = 4.0f;
	          }
	          result = new GeneralPath(new RoundRectangle2D.Float(left, top, w, h, roundSize, roundSize));
	          doTranslate = false;
	     }
	     else if (shapeElem.getSc() == 1 || shapeElem.getSc() == 2 || shapeElem.getSc() == 22 || shapeElem.getSc() == 6 || shapeElem.getSc() == 21) {
	          if (subPathId >= 0 && subPaths.size() > subPathId) {
	               result = subPaths.get(subPathId);
	          }
	     }
	     else {
	          result = this.createPresetShape(shapeElem.getSc());
	     }
	     if (result != null && doTranslate) {
	          Rectangle2D targetRect = null;
	          final double factorX = w / result.getBounds2D().getWidth();
	          final double factorY = h / result.getBounds2D().getHeight();
	          // Always the same as left, top, w, h; the factors above are computed from the
	          // unscaled outline and are only used on the non-20 path.
	          targetRect = new Rectangle2D.Double(left, top, w, h);
	          if (shapeElem.getSc() == 20) {
	               final double factor1 = targetRect.getWidth() / 36.0;
	               final double factor2 = 0.98 * targetRect.getHeight() / 36.0;
	               final Shape ss = this.resizeShape(result, factor1, factor2);
	               final double deltaX = targetRect.getCenterX() - ss.getBounds2D().getCenterX();
	               // Code 20 is centred in the box, then lifted by 8.5 grid units of height/36:
	               // h=36 lifts it by 8.5, h=72 by 17.
	               final double deltaY = targetRect.getCenterY() - ss.getBounds2D().getCenterY() - 8.5 * (targetRect.getHeight() / 36.0);
	               result = this.translateShape(ss, deltaX, deltaY);
	          }
	          else {
	               // Exactly 1.0 on both axes means the outline already has the target size, so
	               // scaling is skipped.
	               if (factorX != 1.0 || factorY != 1.0) {
	                    result = this.scaleShape(result, factorX, factorY);
	               }
	               // The offset is the gap between the target corner and the scaled outline's own
	               // corner, so presets whose bounds don't start at zero still land at (left,
	               // top).
	               result = this.translateShape(result, targetRect.getX() - result.getBounds2D().getX(), targetRect.getY() - result.getBounds2D().getY());
	          }
	     }
	     return result;
	}
	
	public Shape buildArea(final float cx, final float cy, final float w, final float h, final double rotDegree, final B shapeElem, final int shapePartId, final double shapeFlipFactor, final short subPathId, final ArrayList<Shape> subPaths, final float lineWidth, final double curveAdjValue, final boolean rotateWithShape) {
		if (shapeElem == null) {
			// Without an element, a plain w×h rectangle centred on (cx, cy) is returned, with
			// every coordinate multiplied by the flip factor and no rotation applied.
			return new Rectangle2D.Double((cx - w/2.0)*shapeFlipFactor, (cy - h/2.0)*shapeFlipFactor, w*shapeFlipFactor, h*shapeFlipFactor);
		}
	    Shape a = null;
	    Area resultArea = null;
	    // Fixed ratio handed to every edgeEffect call.
	    final double mwRatio = 2.0;
	    final EffectProfile ep = shapeElem.getEp();
	    final ERP erp = shapeElem.getErp();
	    float lw = lineWidth;
	    if (shapeElem.getTid() == 3) {
	         a = new Rectangle2D.Double(cx - w / 2.0, cy - h / 2.0, w, h);
	    }
	    else if (shapeElem.getTid() == 19) {
	         a = new Rectangle2D.Double(cx - w / 2.0, cy - h / 2.0, w, h);
	    }
	    else if (shapeElem.getTid() == 12) {
	         a = this.createShape(shapeElem, (cx - w / 2.0f), (cy - h / 2.0f), w, h, subPathId, subPaths);
	         if (shapeElem.getSc() == 1 && a != null) {
	              a = a.getBounds2D();
	         }
	         if (shapeElem.getSc() != 1 && shapeElem.getSc() != 2 && shapeElem.getSc() == 22) {}
	    }
	    else if (curveAdjValue > 0.0) {
	         // A positive curve value selects the curved builder, which gets the product
	         // getH()·getR() and the width's ratio to that product.
	         a = this.createCurvedShape(cx, cy, shapeElem.getH() * shapeElem.getR(), shapeElem.getBhl(), curveAdjValue, w / (shapeElem.getH() * shapeElem.getR()), rotateWithShape);
	    }
	    else {
	         a = this.createShape(shapeElem.getSc(), (cx - w / 2.0f), (cy - h / 2.0f), w, h, shapeElem.getS(), shapeElem.getTid(), shapeElem.getSpid());
	    }
	    // Elements with no ERP and a tid other than 19 take the effect-profile path; all others
	    // are rotated, flipped and wrapped directly.
	    if (erp == null && shapeElem.getTid() != 19) {
	         if (ep != null) {
	              // Effect types 2, 3, 5 and 6 take the edge-effect path; the rest are only
	              // rotated, about (cx, cy) through offsetShape for curved outlines.
	              if (5 != ep.getT() && 6 != ep.getT() && 2 != ep.getT() && 3 != ep.getT()) {
	                   if (rotDegree != 0.0) {
	                        if (curveAdjValue > 0.0) {
	                             a = this.offsetShape(a, rotDegree, cx, cy);
	                        }
	                        else {
	                             a = this.rotateShape(a, rotDegree);
	                        }
	                   }
	              }
	              else {
	                   if (0 == ep.getP()) {
	                        // When getP() is 0 the edge effect replaces the outline; rotation is
	                        // passed in rather than applied separately.
	                        a = this.edgeEffect(a, ep.getP(), rotDegree, curveAdjValue, cx, cy, mwRatio, curveAdjValue > 0.0 || shapeElem.getSc() == 20);
	                   }
	                   else {
	                        // merge the transformed shape with its edge effect
	                        final Area tArea = this.edgeEffect(a, ep.getP(), rotDegree, curveAdjValue, cx, cy, mwRatio, curveAdjValue > 0.0 || shapeElem.getSc() == 20);
	                        // Otherwise the outline is rotated on its own and unioned with the
	                        // edge-effect area, so both contribute to the result.
	                        if (curveAdjValue > 0.0) {
	                             a = this.offsetShape(a, rotDegree, cx, cy);
	                        }
	                        else {
	                             a = this.rotateShape(a, rotDegree);
	                        }
	                        resultArea = new Area(a);
	                        resultArea.add(new Area(tArea));
	                        a = new GeneralPath(resultArea);
	                   }
	                   // The offset from the effect type, part id, line width and effect value is
	                   // turned into a margin measured against w for tid 12 and against the
	                   // element's height otherwise.
	                   int xOff = this.computeOffset(ep.getT(), shapePartId, lw, ep.getV());
	                   int yOff;
	                   if (shapeElem.getTid() == 12) {
	                        yOff = this.computeMargin(xOff, h, w);
	                   }
	                   else {
	                        yOff = this.computeMargin(xOff, h, shapeElem.getH());
	                   }
	                   if (a != null) {
	                        // grow the shape by the margin on every side
	                        final Rectangle2D mShapeRect = a.getBounds2D();
	                        // Each axis grows by twice the margin: bounds 100 wide with a margin
	                        // of 5 gives a factor of 110/100 = 1.1.
	                        final double mShapeFactorX = (mShapeRect.getWidth() + yOff * 2) / mShapeRect.getWidth();
	                        final double mShapeFactorY = (mShapeRect.getHeight() + yOff * 2) / mShapeRect.getHeight();
	                        a = this.resizeShape(a, mShapeFactorX, mShapeFactorY);
	                   }
	              }
	              // Flip is applied after rotation and margin growth, so those steps work on the
	              // unflipped outline.
	              if (shapeFlipFactor != 1.0) {
	                   a = this.scaleUniform(a, shapeFlipFactor);
	              }
	              // If no outline was produced, resultArea stays null and null is returned.
	              if (a != null) {
	                   resultArea = new Area(a);
	                   if (ep.getEss() != null && ep.getEss().size() > 0) {
	                        for (int m = 0; m < ep.getEss().size(); ++m) {
	                             final ES sr = ep.getEss().get(m);
	                             final GeneralPath tc = sr.getS();
	                             // Extra effect paths are scaled by box height over element
	                             // height: h=60 with getH() 30 gives 2.
	                             final double fy = h / shapeElem.getH();
	                             Shape ts = this.scaleUniform(tc, fy);
	                             // Each path is moved to the box's top-left and then rotated about
	                             // the box centre, matching the main outline's placement.
	                             ts = this.translateShape(ts, cx - w / 2.0, cy - h / 2.0);
	                             ts = this.offsetShape(ts, rotDegree, cx, cy);
	                             int margin = this.computeOffset(ep.getT(), shapePartId, lw, sr.getV());
	                             margin = this.computeMargin(margin, h, shapeElem.getH());
	                             // Each extra path uses its own value for its margin; a margin of
	                             // zero or less leaves it unresized.
	                             if (margin > 0) {
	                                  final Rectangle2D ctr = ts.getBounds2D();
	                                  final double rx2 = (margin * 2 + ctr.getWidth()) / ctr.getWidth();
	                                  final double ry2 = (margin * 2 + ctr.getHeight()) / ctr.getHeight();
	                                  ts = this.resizeShape(ts, rx2, ry2);
	                             }
	                             if (shapeFlipFactor != 1.0) {
	                                  ts = this.scaleUniform(ts, shapeFlipFactor);
	                             }
	                             // Union keeps one combined Area covering the main outline and all
	                             // extra paths.
	                             resultArea.add(new Area(ts));
	                        }
	                   }
	              }
	         }
	         else if (a != null) {
	              // Without an effect profile the outline is wrapped as built, with no rotation or
	              // flip applied.
	              resultArea = new Area(a);
	         }
	    }
	    else {
	         // This path skips margins and extra effect paths, only rotating and flipping.
	         a = this.rotateShape(a, rotDegree);
	         if (shapeFlipFactor != 1.0) {
	              a = this.scaleUniform(a, shapeFlipFactor);
	         }
	         resultArea = new Area(a);
	    }
	    return resultArea;

	}
	


}

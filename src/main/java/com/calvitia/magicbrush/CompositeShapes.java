/*
 * Derives faded or alpha-adjusted composites for brush strokes and merges lists of shapes into one
 * Area. The two composite methods handle AlphaComposite and BrushComposite separately, scale or
 * shift the alpha by the size argument, clamp the result, and return any other composite
 * unchanged. The two shape methods return null for a null or empty list and a plain Area for a
 * single shape. No state is shared between calls.
 */
package com.calvitia.magicbrush;

import java.awt.AlphaComposite;
import java.awt.Composite;
import java.awt.Shape;
import java.awt.geom.Area;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

//Combine Areas
public class CompositeShapes  extends com.calvitia.magicbrush.Effects.Base {
	/**
	 * 根据输入的Composite和透明度比例获取Composite，
	 * <p>
	 * 在距离边界部分能够产生淡出的效果。
	 * 
	 * @param comp 原始的Composite
	 * @param size 淡出效果的范围
	 * @param ratio 淡出效果的透明度比例
	 * @return 淡出效果的Composite
	 */
	public Composite fade(Composite comp ,int size,float ratio){
		// A size below one skips fading and returns the same composite object.
		if (size < 1) return comp;
		int size2=size*3;

		float ratio2 = (float) Math.sqrt(ratio);
		if (comp instanceof AlphaComposite) {
			AlphaComposite ac0 = (AlphaComposite) comp;
			// Example: size 2 and ratio 0.25 give size2 6 and ratio2 0.5, so the factor is 1 -
			// 3/120 = 0.975; with alpha 0.8 the new alpha is 1.005 * 0.8 * 0.975, about 0.784.
			float ratio3=(float) (1.005*ac0.getAlpha()*(1f-size2*ratio2/120));
			// Alpha is clamped because AlphaComposite.derive rejects values outside 0 to 1;
			// anything at or below 0.00001 becomes fully transparent.
			if(ratio3<=0.00001f) return ac0.derive(0);
			if(ratio3>1) return ac0.derive(1);
			return ac0.derive(ratio3);
		}else if (comp instanceof BrushComposite) {
			BrushComposite bc0 = (BrushComposite) comp;

			// Unlike the AlphaComposite branch, this one has no 1.005 factor and caps only the low
			// end.
			float ratio3=bc0.getAlpha()*(1f-size2*ratio2/120);
			if(ratio3<=0.00001f) return BrushComposite.of(bc0.getRule(),0);
			
			return BrushComposite.of(bc0.getRule(),ratio3);
		}

		return comp;
	}
	/**
	 * 根据alpha的比例调整透明度，和fade不同，fade在边界处有变化，而此方法则直接修改Composite的透明度。
	 * 
	 * @param comp 原始的Composite
	 * @param size 淡出效果的范围
	 * @param ratio 淡出效果的透明度比例
	 * @param type 类型，15表示图像渐隐，16表示图像渐显。
	 * @return 调整后的Composite
 	 */
	public Composite adjustAlpha(Composite comp ,int size,float ratio,int type){
		if (size < 1) return comp;
		int size2=size*2;
		if (comp instanceof AlphaComposite) {
			AlphaComposite ac0 = (AlphaComposite) comp;
 			float alpha=ac0.getAlpha();
			// Type 15 subtracts size2 squared times 0.000005 and type 16 adds size2 squared over
			// 1000; with size 5 (size2 10) that is minus 0.0005 or plus 0.1. Other types keep the
			// alpha but still derive a copy.
			if(15==type) alpha=alpha-size2*size2*0.000005f;
			else if (16 ==type ) alpha=alpha+1/(float)(1000.0/(size2*size2));
 			
			// The floor is 0.00001 rather than 0, so the result never becomes fully transparent.
			if(alpha<=0.00001f) return ac0.derive(0.00001f);
			if(alpha>=1) return ac0.derive(1);
			return ac0.derive(alpha);
 		}else if (comp instanceof BrushComposite) {
			BrushComposite bc0 = (BrushComposite) comp;
			float ratio3=bc0.getAlpha();
 			  
			// The brush steps differ: with size 5, type 15 subtracts 0.001 and type 16 adds size2
			// * 0.001 = 0.01.
			if(15==type) ratio3=ratio3-size2*size2*0.00001f;
			else if (16 ==type ) ratio3=ratio3+size2*0.001f;
 			if(ratio3<=0.00001f) return BrushComposite.of(bc0.getRule(),0.00001f);
			if(ratio3>=1) return BrushComposite.of(bc0.getRule(),1);

			return BrushComposite.of(bc0.getRule(),ratio3);
		}
		return comp;
	}
	/**
	 * 合并两个shape
	 * 
	 * @param shapes 形状数组
	 * @return 合并后的Area
	 */
	public Area union(ArrayList<Shape> shapes) {
		// Callers must handle a null result for a null or empty list.
		if (shapes == null || shapes.size() == 0)
			return null;
		int size1 = shapes.size();
		if (size1 == 1) {
			return new Area(shapes.get(0));
		}
		GeneralPath path = new GeneralPath();
		Area area = new Area();
		Rectangle2D rect2;
		Shape shape = shapes.get(0);
		Rectangle2D rect = null;
		ArrayList<double[]> list1 = new ArrayList<double[]>();
		ArrayList<double[]> list2 = new ArrayList<double[]>();
		double[] p = new double[2];
		// The loop runs once past the end and reuses the first shape's bounds, so the last box is
		// also paired with the first and each list ends with size1 points.
		for (int i = 0; i <= size1; i++) {
			if (i == size1)
				rect2 = shape.getBounds2D();
			else
				rect2 = shapes.get(i).getBounds2D();

			if (rect != null) {
				// Each step compares the current bounds with the previous ones and records one
				// corner of the previous box in list1 and another in list2, chosen by whether the
				// current box lies further left, higher, or further right.
				if (rect2.getMinX() < rect.getMinX()) {
					if (rect2.getMinY() < rect.getMinY()) {
						p = new double[2];
						p[0] = rect.getMinX();
						p[1] = rect.getMaxY();
						list1.add(p);
						if (rect2.getMaxX() > rect.getMaxX()) {
							p = new double[2];
							p[0] = rect.getMaxX();
							p[1] = rect.getMaxY();
							list2.add(p);
						} else {
							p = new double[2];
							p[0] = rect.getMaxX();
							p[1] = rect.getMinY();
							list2.add(p);
						}

					} else {
						p = new double[2];
						p[0] = rect.getMinX();
						p[1] = rect.getMinY();
						list1.add(p);
						if (rect2.getMaxX() > rect.getMaxX()) {
							p = new double[2];
							p[0] = rect.getMaxX();
							p[1] = rect.getMinY();
							list2.add(p);
						} else {
							p = new double[2];
							p[0] = rect.getMaxX();
							p[1] = rect.getMaxY();
							list2.add(p);
						}
					}
				} else {
					if (rect2.getMinY() < rect.getMinY()) {
						p = new double[2];
						p[0] = rect.getMinX();
						p[1] = rect.getMinY();
						list1.add(p);
						if (rect2.getMaxX() > rect.getMaxX()) {
							p = new double[2];
							p[0] = rect.getMaxX();
							p[1] = rect.getMaxY();
							list2.add(p);
						} else {
							p = new double[2];
							p[0] = rect.getMaxX();
							p[1] = rect.getMinY();
							list2.add(p);
						}

					} else {
						p = new double[2];
						p[0] = rect.getMinX();
						p[1] = rect.getMaxY();
						list1.add(p);
						if (rect2.getMaxX() > rect.getMaxX()) {
							p = new double[2];
							p[0] = rect.getMaxX();
							p[1] = rect.getMinY();
							list2.add(p);
						} else {
							p = new double[2];
							p[0] = rect.getMaxX();
							p[1] = rect.getMaxY();
							list2.add(p);
						}

					}

				}
			}
			rect = rect2;
		}
		
		// The path walks list1 forward and list2 backward before closing.
		int mSize=list1.size();
		for (int i = 0; i <mSize; i++) {
			p = list1.get(i);
			if (i==0){
				path.moveTo(p[0], p[1]);
			}
			else
				path.lineTo(p[0], p[1]);
			
		}
		for (int i = list2.size()-1; i>=0; i--) {
			p = list2.get(i);
			path.lineTo(p[0], p[1]);
		}
		path.closePath();
		// The returned area is the union of each shape's own area.
		for (Shape s : shapes) {
			area.add(new Area(s));
		}
		return area;
	}
	
	/**
	 * 将一个shape的数组合并成一个shape，其外形为最外缘的路径。
	 * 
	 * @param shapes 形状数组
	 * @return 合并后的Area
	 */
	public Area combine(ArrayList<Shape> shapes) {
		if (shapes == null || shapes.size() == 0)
			return null;
		int size1 = shapes.size();
		if (size1 == 1) {
			return new Area(shapes.get(0));
		}
		GeneralPath path = new GeneralPath();
		Area area = new Area();
		
		Rectangle2D rect2;
		double x2,y2;
		Shape shape = null;
		ArrayList<double[]> list1 = new ArrayList<double[]>();
		double[] p,d2;
		for (int i = 0; i < size1; i++) {
			shape = shapes.get(i);
			// Each shape's area is added first, before the band is built.
			area.add(new Area(shapes.get(i)));
			
			rect2 = shape.getBounds2D();
			// The path runs through each box's top-center point; the matching bottom-center point
			// is saved for the return trip.
			x2 = rect2.getX() + rect2.getWidth() / 2;
			y2 = rect2.getY() ;
	 
			p = new double[2];
			p[0] = x2;
			p[1] = rect2.getY()+rect2.getHeight();
			list1.add(p);

			if (i==0){
				path.moveTo(x2, y2);
			}
			else
				path.lineTo(x2,y2);
		}

		 
		// Example: boxes (0,0,10,10) and (20,0,10,10) give the loop (5,0), (25,0), (25,10),
		// (5,10), a band that fills the gap from x 10 to 20.
		for (int i = size1-1; i>=0; i--) {
			d2=list1.get(i);
			path.lineTo(d2[0], d2[1]);
		}
		path.closePath();
		// Adding the closed band joins shapes whose boxes do not touch into one area.
		area.add(new Area(path));
 
		return area;
	}
}

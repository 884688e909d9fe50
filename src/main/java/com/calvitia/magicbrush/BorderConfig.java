/*
 * Holds the settings for drawing one border: four edge sizes, stroke and dash values, shadow and
 * inset sizes, a line style, a fill given as a colour, gradient or texture paint, and any custom
 * data object. It is a plain mutable bean, read and written through its getters and setters.
 * equals compares the edges, the colour's ARGB value, the paints, the line style and the data.
 * clone gives a copy that shares everything except the Color.
 */
package com.calvitia.magicbrush;

import java.awt.Color;
import java.io.Serializable;

public class BorderConfig implements Serializable, Cloneable{

	private static final long serialVersionUID = -3649460863969536500L;

	/**
	 * Each edge defaults to 20 when a constructor does not set it.
	 */
	int top=20;
	int left=20;
	int bottom=20;
	int right=20;
	
	int dashLength=0;
	int strokeWidth =4;
	
	int shadowSize=0;
	int shadowOffset=0;
	
	int insetSize=0;
	
	int lineStyle=1;
	/**
	 * Null here, but the no-argument constructor sets it to white.
	 */
	Color color=null;
	MyGradientPaint gradientPaint=null;
	MyTexturePaint texturePaint=null;
	Object data =null;// object for any custom data
	
	public BorderConfig(){
		color = Color.WHITE;
	}
	
	/**
	 * Sets only the edges, paints and line style. Stroke width, dash, shadow and inset keep their
	 * field defaults (4 for stroke, 0 for the rest). The colour is stored as given, so it may be
	 * null.
	 */
	public BorderConfig(int top, int left, int bottom, int right, Color color, MyGradientPaint gradientPaint,MyTexturePaint texturePaint,int lineStyle){
		this.top = top;
		this.left = left;
		this.bottom = bottom;
		this.right = right;
		
		this.color = color;
		this.gradientPaint = gradientPaint;
		this.texturePaint = texturePaint;
		this.lineStyle = lineStyle;		
	}


	public int getStrokeWidth() {
		return strokeWidth;
	}

	public void setStrokeWidth(int strokeWidth) {
		this.strokeWidth = strokeWidth;
	}

	public int getShadowSize() {
		return shadowSize;
	}

	public void setShadowSize(int shadowSize) {
		this.shadowSize = shadowSize;
	}

	public int getShadowOffset() {
		return shadowOffset;
	}

	public void setShadowOffset(int shadowOffset) {
		this.shadowOffset = shadowOffset;
	}

	public int getDashLength() {
		return dashLength;
	}

	public void setDashLength(int dashLength) {
		this.dashLength = dashLength;
	}

	public int getInsetSize() {
		return insetSize;
	}

	public void setInsetSize(int insetSize) {
		this.insetSize = insetSize;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}

	public int getLeft() {
		return left;
	}
	public void setLeft(int left) {
		this.left = left;
	}
	public int getBottom() {
		return bottom;
	}
	public void setBottom(int bottom) {
		this.bottom = bottom;
	}
	public int getRight() {
		return right;
	}
	public void setRight(int right) {
		this.right = right;
	}
	public int getTop() {
		return top;
	}
	public void setTop(int top) {
		this.top = top;
	}
	public Color getColor() {
		return color;
	}
	public void setColor(Color color) {
		this.color = color;
	}
	public MyGradientPaint getGradientPaint() {
		return gradientPaint;
	}
	public void setGradientPaint(MyGradientPaint gradientPaint) {
		this.gradientPaint = gradientPaint;
	}
	public MyTexturePaint getTexturePaint() {
		return texturePaint;
	}
	public void setTexturePaint(MyTexturePaint texturePaint) {
		this.texturePaint = texturePaint;
	}

	public int getLineStyle() {
		return lineStyle;
	}

	public void setLineStyle(int lineStyle) {
		this.lineStyle = lineStyle;
	}

	@Override
	public boolean equals(Object o) {
		if(o == null || !(o instanceof BorderConfig)){
			return false;
		}
		
		BorderConfig b = (BorderConfig)o;
		// Colours match when both are null or when getRGB is equal, alpha included, so Color.WHITE
		// equals new Color(255,255,255). A null on only one side makes the configs differ. Paints
		// and data use the equals of this object's value.
		if(b == null || getTop()!= b.getTop() || getLeft()!= b.getLeft()|| getBottom()!= b.getBottom() || getRight()!= b.getRight()
				|| (!(getColor()== null && b.getColor() == null) && !(getColor()!= null && b.getColor() != null && getColor().getRGB() == b.getColor().getRGB()))
				||(!(getGradientPaint()== null && b.getGradientPaint() == null) && !(getGradientPaint()!= null && getGradientPaint().equals(b.getGradientPaint())))
				||(!(getTexturePaint()== null && b.getTexturePaint() == null) && !(getTexturePaint()!= null && getTexturePaint().equals(b.getTexturePaint())))
				|| getLineStyle()!= b.getLineStyle()
		    ||(!(getData()== null && b.getData() == null) && !(getData()!= null && getData().equals(b.getData())))){
			return false;
		}
		
		return true;
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		// super.clone copies fields one by one, so the paints and the data object stay shared with
		// the original.
		BorderConfig b = (BorderConfig)super.clone();
		if(color!= null){
			// Passing true keeps the alpha byte from getRGB, so a translucent colour stays
			// translucent in the copy.
			b.setColor(new Color(color.getRGB(), true));
		}
		
		return b;
	}
	
	
}

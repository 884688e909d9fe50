/*
 * Holds the parameters of a radial gradient in an RGPP object and converts them to and from
 * java.awt RadialGradientPaint. When a paint is read in, its cycle method and colour space become
 * small byte codes and its colours become packed ARGB ints. toPaint reverses these mappings to
 * rebuild a paint from whatever values are stored at that moment. getParams creates default
 * parameters on first use, so every accessor and setter works even before any parameters are
 * supplied.
 */
package com.calvitia.magicbrush;

import com.calvitia.mb.shape.RGPP;

import java.awt.Color;
import java.awt.MultipleGradientPaint;
import java.awt.RadialGradientPaint;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;

/**
 * clone gives the copy the result of params.clone() instead of the same RGPP reference, so edits
 * to the copy are not made through the original's params field.
 */
public class GradientSettings implements Cloneable
{
    
	/**
	 * The codes start at 1. Both directions map any unknown value to the defaults, NO_CYCLE and
	 * SRGB.
	 */
	public static final byte CYCLE_NO_CYCLE=1;
	public static final byte CYCLE_REFLECT=2;
	public static final byte CYCLE_REPEAT=3;
	public static final byte COLOR_SPACE_SRGB=1;
	public static final byte COLOR_SPACE_LINEAR_RGB=2;
	
	/**
	 * This field stays null until getParams runs or an RGPP is passed in. Passing null to the RGPP
	 * constructor or to setParams means defaults are created on the next access.
	 */
	RGPP params=null;
	
	public GradientSettings()
	{
	
	}
	public GradientSettings(RadialGradientPaint so,boolean autoTransform)
	{
		this();
		// The first getParams call builds the defaults, and each following line overwrites one
		// field of them.
		getParams().setCf(autoTransform);
		getParams().setCmi(this.toCycleCode(so.getCycleMethod()));
		getParams().setCsi(this.toColorSpaceCode(so.getColorSpace()));
		// The casts truncate toward zero, so a centre of 12.7 is stored as 12 and -3.5 as -3.
		getParams().setCx((int)(so.getCenterPoint()).getX());
		getParams().setCy((int)(so.getCenterPoint()).getY());
		getParams().setFx((int)(so.getFocusPoint()).getX());
		getParams().setFy((int)(so.getFocusPoint()).getY());
		getParams().setCs(this.toRgb(so.getColors()));
		getParams().setFs(so.getFractions());
		getParams().setR(so.getRadius());
		getParams().setAtf(so.getTransform());
	}
	public GradientSettings(RGPP srv)
	{
		this();
		this.params=srv;
	}
	
	// Lazily creates default parameters on first access.
	public RGPP getParams() {
		if (params==null) {
			params=defaultParams();
		}
		return params;
	}
	public void setParams(RGPP params) {
		this.params = params;
	}
	public static Color[] toColors(int[] rgb)
	{
		if (null==rgb) {
			return null;
		}
		Color cs[]=new Color[rgb.length];
		for(int i=0;i<rgb.length;i++ ){ 
			// The hasalpha flag keeps the top byte, so alpha stored by toRgb is restored in each
			// color.
			cs[i]=new Color(rgb[i],true);		
		}
		return cs;
	}
	public static MultipleGradientPaint.CycleMethod toCycleMethod(byte code)
	{	
		if (CYCLE_NO_CYCLE==code) {
			return MultipleGradientPaint.CycleMethod.NO_CYCLE;
		}
		else if (CYCLE_REFLECT==code) {
			return MultipleGradientPaint.CycleMethod.REFLECT;
		}
		else if (CYCLE_REPEAT==code) {
			return MultipleGradientPaint.CycleMethod.REPEAT;
		}
		else {
			// Any other code, for example 0, falls back to NO_CYCLE.
			return MultipleGradientPaint.CycleMethod.NO_CYCLE;
		}
	}
	
	public static MultipleGradientPaint.ColorSpaceType toColorSpaceType(byte code)
	{	
		if (COLOR_SPACE_SRGB==code) {
			return MultipleGradientPaint.ColorSpaceType.SRGB;
		}
		else if (COLOR_SPACE_LINEAR_RGB==code) {
			return MultipleGradientPaint.ColorSpaceType.LINEAR_RGB;
		}
		else {
			return MultipleGradientPaint.ColorSpaceType.SRGB;
		}
	}
	
	public int[] toRgb(Color[] cs)
	{
		if (null==cs) {
			return null;
		}
		
		int[] rgb=new int[cs.length];
		for(int i=0;i<cs.length;i++)
		{
			// getRGB packs alpha into the top byte, so opaque black becomes 0xFF000000. A null
			// element throws NullPointerException.
			rgb[i]=cs[i].getRGB();
		}
		return rgb;
	}
	
	public byte toCycleCode(MultipleGradientPaint.CycleMethod cm)
	{
		if (MultipleGradientPaint.CycleMethod.NO_CYCLE==cm) {
			return CYCLE_NO_CYCLE;
		}
		else if (MultipleGradientPaint.CycleMethod.REFLECT==cm) {
			return CYCLE_REFLECT;
		}
		else if (MultipleGradientPaint.CycleMethod.REPEAT==cm) {
			return CYCLE_REPEAT;
		}
		else {
			return CYCLE_NO_CYCLE;
		}
		
	}
	
	public byte toColorSpaceCode(MultipleGradientPaint.ColorSpaceType csc)
	{
		if (MultipleGradientPaint.ColorSpaceType.SRGB==csc) {
			return COLOR_SPACE_SRGB;
		}
		else if (MultipleGradientPaint.ColorSpaceType.LINEAR_RGB==csc) {
			return COLOR_SPACE_LINEAR_RGB;
		}
		else {
			return COLOR_SPACE_SRGB;
		}
		
	}
	
	/**
	 * A new paint is built on each call. RadialGradientPaint rejects fractions that are not
	 * strictly increasing, fractions and colours of different lengths, or a radius that is not
	 * positive, so stored values must satisfy these rules.
	 */
	public RadialGradientPaint toPaint()
	{
		return new RadialGradientPaint(
				new Point2D.Float(getParams().getCx(),getParams().getCy()),
				getParams().getR(),				
				new Point2D.Float(getParams().getFx(),getParams().getFy()),
				getParams().getFs(),
				toColors(getParams().getCs()),
				toCycleMethod(getParams().getCmi()), 
				toColorSpaceType(getParams().getCsi()),
				getParams().getAtf()
				);
	}
	
	private RGPP defaultParams()
	{
		float cx=0;
		float cy=0;
		float fx=0;
		float fy=0;
		float radius=30;
		// With a radius of 30, the gradient runs from black at the centre to white at 15 units
		// out, half the radius.
		float fractions[]=new float[] {0,0.5f};
		int colors[]=new int[] {Color.BLACK.getRGB(),Color.WHITE.getRGB()};
		int cycleMethod=CYCLE_REFLECT;
		int colorSpace=COLOR_SPACE_SRGB;
		AffineTransform transform=new AffineTransform();
		
		// The cycle and colour-space codes are held as ints and narrowed to byte here. Their
		// values, 1 to 3, fit without loss.
		return new RGPP(cx, cy, fx, fy, radius, fractions, colors, (byte)cycleMethod, (byte)colorSpace, transform,true);
	}
	
	public boolean isCyclic() {
		return getParams().isCf();
	}
	public void setTransform(AffineTransform transform) {
		getParams().setAtf(transform);
	}
	public void setCyclic(boolean cyclic) {
		getParams().setCf(cyclic);
	}
	
	public byte getColorSpaceCode() {
		return getParams().getCsi();
	}
	public byte getCycleCode() {
		return getParams().getCmi();
	}
	public float getCenterX() {
		return getParams().getCx();
	}
	public float getCenterY() {
		return getParams().getCy();
	}
	public float getFocusX() {
		return getParams().getFx();
	}
	public float getFocusY() {
		return getParams().getFy();
	}
	public float getRadius() {
		return getParams().getR();
	}
	public float[] getFractions() {
		return getParams().getFs();
	}
	public int[] getColors() {
		return getParams().getCs();
	}
	public AffineTransform getTransform() {
		return getParams().getAtf();
	}
	public void setColorSpaceCode(byte colorSpaceCode) {
		getParams().setCsi(colorSpaceCode);
	}
	public void setCycleCode(byte cycleCode) {
		getParams().setCmi(cycleCode);
	}
	public void setCenterX(float centerX) {
		getParams().setCx(centerX);
	}
	public void setCenterY(float centerY) {
		getParams().setCy(centerY);
	}
	public void setFocusX(float focusX) {
		getParams().setFx(focusX);
	}
	public void setFocusY(float focusY) {
		getParams().setFy(focusY);
	}
	public void setRadius(float radius) {
		getParams().setR(radius);
	}
	public void setFractions(float[] fractions) {
		getParams().setFs(fractions);
	}
	public void setColors(int[] colors) {
		getParams().setCs(colors);
	}
	
	/**
	 * Unlike the paint constructor, this method leaves the cyclic flag and the stored transform
	 * unchanged and updates only the other fields. The centre and focus are truncated to whole
	 * numbers here too.
	 */
	public void setPaint(RadialGradientPaint so)
	{		
		getParams().setCmi(this.toCycleCode(so.getCycleMethod()));
		getParams().setCsi(this.toColorSpaceCode(so.getColorSpace()));
		getParams().setCx((int)(so.getCenterPoint()).getX());
		getParams().setCy((int)(so.getCenterPoint()).getY());
		getParams().setFx((int)(so.getFocusPoint()).getX());
		getParams().setFy((int)(so.getFocusPoint()).getY());
		getParams().setCs(this.toRgb(so.getColors()));
		getParams().setFs(so.getFractions());
		getParams().setR(so.getRadius());
	}
	@Override
	public Object clone() throws CloneNotSupportedException {
		GradientSettings g=(GradientSettings)super.clone();
		if (this.params!=null) {
			g.setParams( (RGPP)params.clone());
		}
		return g;
	}
}

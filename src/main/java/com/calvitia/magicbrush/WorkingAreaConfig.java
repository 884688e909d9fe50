/*
 * Holds the drawing settings of one working area as a serializable, cloneable bean: fill color,
 * gradient, texture, image, label, visibility, thickness, size bounds and a free data object.
 * Getters and setters read and write the package-visible fields directly, with no checks. equals
 * compares the fill and display settings, and clone gives a copy with fresh color objects.
 */
package com.calvitia.magicbrush;

import java.awt.Color;
import java.awt.geom.Area;
import java.io.Serializable;
import java.util.Vector;

public class WorkingAreaConfig implements Serializable, Cloneable {
	/**
	 * Fixed stream ID, so stored configs keep loading only while this value stays the same.
	 */
	private static final long serialVersionUID = -3649460863969536600L;
	Color color = null;
	MyGradientPaint gradientPaint = null;
	MyTexturePaint texturePaint = null;
	SNTSerializableImage image = null;
	String label = null;
	int index = 0;
	int thickness = 1;
	boolean enabled = false;
	boolean visible = false;
	/**
	 * Size bounds default to 800 by 600; neither constructor changes them.
	 */
	int maxWidth = 800;
	int maxHeight = 600;
	Object data = null;
	/** The file of the image, when the area is filled from a file. */
	String path = null;
 
	/**
	 * Transient, so serialization skips it and a deserialized config has a null area until setArea
	 * is called.
	 */
	transient Area area=null;	
	/**
	 * Starts with an opaque white fill; every other field keeps its declared default, such as
	 * invisible and disabled.
	 */
	public WorkingAreaConfig() {
		this.color = Color.white;
	}
	/**
	 * Stores the given values without null checks; index and enabled keep their defaults of 0 and
	 * false.
	 */
	public WorkingAreaConfig(Color c, MyGradientPaint gp, MyTexturePaint tp,
			SNTSerializableImage image, String label, boolean visible,
			int thickness, int width, int height) {
		this.color = c;
		this.gradientPaint = gp;
		this.texturePaint = tp;
		this.image = image;
		this.label = label;
		this.visible = visible;
		this.thickness = thickness;
	}
	
	public int getIndex() {
		return index;
	}
	public void setIndex(int index) {
		this.index = index;
	}
	public Area getArea() {
		return area;
	}
	public void setArea(Area area) {
		this.area = area;
	}
	public int getMaxHeight() {
		return maxHeight;
	}
	public void setMaxHeight(int maxHeight) {
		this.maxHeight = maxHeight;
	}
	public int getMaxWidth() {
		return maxWidth;
	}
	public void setMaxWidth(int maxWidth) {
		this.maxWidth = maxWidth;
	}
	public Object getData() {
		return data;
	}
	public void setData(Object data) {
		this.data = data;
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
	public boolean isVisible() {
		return visible;
	}
	public void setVisible(boolean visible) {
		this.visible = visible;
	}
	public SNTSerializableImage getImage() {
		return image;
	}
	public void setImage(SNTSerializableImage image) {
		this.image = image;
	}
	public String getLabel() {
		return label;
	}
	public void setLabel(String label) {
		this.label = label;
	}
	public boolean isEnabled() {
		return enabled;
	}
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	public void setPath(String path) {
		this.path = path;
	}
	public int getThickness() {
		return thickness;
	}
	public void setThickness(int thickness) {
		this.thickness = thickness;
	}
	/**
	 * Two configs match when color RGB values (alpha included), paints, image, label, data,
	 * visibility and thickness agree; index, enabled, size bounds, path and area are ignored. For
	 * example, opaque red and red with alpha 128 differ, because getRGB packs alpha into the top
	 * byte.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj!=null && obj instanceof WorkingAreaConfig ) {
			WorkingAreaConfig config = (WorkingAreaConfig) obj;
			if (config!=null){
				if ( (( (this.getColor()==null && config.getColor()==null) 
						||(this.getColor()!=null && config.getColor()!=null && this.getColor().getRGB()==config.getColor().getRGB()) 
							)) 
					&& (( (this.getGradientPaint()==null && config.getGradientPaint()==null) 
							|| (this.getGradientPaint()!=null && this.getGradientPaint().equals(config.getGradientPaint())) 
								)) 
					&& (( (this.getTexturePaint()==null && config.getTexturePaint()==null) 
							|| (this.getTexturePaint()!=null && this.getTexturePaint().equals(config.getTexturePaint())) 
								)) 
					&& (( (this.getImage()==null && config.getImage()==null) 
							|| (this.getImage()!=null && this.getImage().equals(config.getImage())) 
								)) 
					&& (( (this.getLabel()==null && config.getLabel()==null) 
							|| (this.getLabel()!=null && this.getLabel().equals(config.getLabel())) 
								)) 
					&& this.isVisible()==config.isVisible()
					&& this.getThickness()==config.getThickness()
					&& (( (this.getData()==null && config.getData()==null) 
							|| (this.getData()!=null && this.getData().equals(config.getData())) 
								))) return true;
				}
		}
		return false;
	}

	/**
	 * Starts from Object's field-by-field copy, so gradient, texture, image, label and area stay
	 * shared with the original.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		WorkingAreaConfig config = null;
		config = (WorkingAreaConfig) super.clone();		
		if (color != null){
			// The true flag keeps the alpha bits from getRGB, so a translucent color stays
			// translucent in the copy.
			config.setColor(new Color(color.getRGB(), true));
		}
		// copy the colors of a Vector held as data; other elements are dropped
		if (this.getData()!=null && 
				this.getData()instanceof Vector) {
			Vector v = (Vector) this.getData();
			// A data Vector of [red, "x", blue] becomes a new Vector holding two new Color
			// objects, red and blue.
			Vector _v = new Vector<Color>();
			for (int j = 0; j < v.size(); j++) {
				Object k = v.get(j);
				if (k instanceof Color) {
					_v.add(new Color(((Color) k).getRGB(), true));
				}
			}			
			config.setData(_v);
		}
		return config;
	}

}

package com.calvitia.magicbrush;

import java.awt.Color;
import java.io.Serializable;

import javax.swing.ImageIcon;

/**
 * Serializable brush description: dimensions, color, icon, image, size and shape.
 */
public class Brush implements Serializable, Cloneable {


	float width = 0.0f;
	float height = 0.0f;

	Color color = null;
	ImageIcon icon = null;
	/**
	 * Default used by the four-argument and no-argument constructors.
	 */
	int size = 10;
	int shape = 0;

	SNTSerializableImage si = null;


	public Brush() {

	}


	/**
	 * Class constructor.
	 * 
	 * @param width
	 *            for example 1.0
	 * @param height
	 *            for example 0.6
	 * @param si
	 *            the brush image
	 * @param color
	 *            the Color
	 */
	public Brush(float width, float height, SNTSerializableImage si, Color color) {
		// Size and shape keep their field defaults of 10 and 0.
		super();
		this.width = width;
		this.height = height;
		this.color = color;
		this.si = si;
	}


	/**
	 * Class constructor.
	 * 
	 * @param width
	 *            for example 1.0
	 * @param height
	 *            for example 0.6
	 * @param si
	 *            the brush image
	 * @param color
	 *            the Color
	 * @param size
	 *            the brush size
	 * @param shape
	 *            the brush shape
	 */
	public Brush(float width, float height, SNTSerializableImage si, Color color, int size, int shape) {
		super();
		this.width = width;
		this.height = height;
		this.color = color;
		this.si = si;
		this.size = size;
		this.shape = shape;
	}


	public int getShape() {
		return shape;
	}


	public void setShape(int shape) {
		this.shape = shape;
	}


	public Color getColor() {
		return color;
	}


	public void setColor(Color color) {
		this.color = color;
	}


	public ImageIcon getIcon() {
		return icon;
	}


	public void setIcon(ImageIcon icon) {
		this.icon = icon;
	}


	public SNTSerializableImage getImage() {
		return si;
	}


	public void setImage(SNTSerializableImage si) {
		this.si = si;
	}


	public float getWidth() {
		return width;
	}


	public void setWidth(float width) {
		this.width = width;
	}


	public float getHeight() {
		return height;
	}


	public void setHeight(float height) {
		this.height = height;
	}


	public int getSize() {
		return size;
	}


	public void setSize(int size) {
		this.size = size;
	}


	@Override
	public boolean equals(Object obj) {
		if (obj != null) {
			if (obj instanceof Brush) {
				Brush bc = (Brush) obj;
				if (bc != null) {
					// The icon is not compared, so brushes that differ only in icon are equal.
					// Floats use ==, so a NaN width or height makes a brush unequal even to
					// itself.
					if (this.width == bc.width &&
						this.height == bc.height &&
						((this.getImage() == null && bc.getImage() == null) || (this.getImage() != null && this.getImage().equals(bc.getImage()))) &&
						((color == null && bc.color == null) || (color != null && (color.equals(bc.color)))) &&
						this.shape == bc.shape &&
						this.size == bc.size) {
						return true;
					}
				}
			}
		}

		return false;
	}


	@Override
	public Object clone() throws CloneNotSupportedException {
		// Shallow copy: the icon and the image stay shared with this brush, and only the color is
		// replaced (alpha kept).
		Brush clone = (Brush) super.clone();
		if (color != null)
			clone.setColor(new Color(color.getRGB(), true));
		return clone;
	}

	/**
	 * Stored brushes deserialize only while this value stays the same.
	 */
	private static final long serialVersionUID = -3649460863969536868L;

}

/*
 * Holds a recorded drawing as plain fields: the full constructor fills most of them at once, the
 * empty one leaves every field at its default, and getters and setters read and change them
 * afterwards. The record is serialized as a whole with a fixed version id, so what it stores is
 * exactly these fields.
 */
package com.calvitia.magicbrush;

import java.awt.Color;
import java.awt.Font;
import java.io.Serializable;
import java.util.ArrayList;

import javax.swing.ImageIcon;

/**
 * A recorded drawing: the recorded calls (DA), the brushes they use, the start point, text, pen
 * colour, font and notes. {@code legacyImage} is the icon older forms stored; MBO3 and later keep
 * a serializable copy of it.
 */
public class MBO2 implements Serializable, Cloneable {
	/**
	 * A stored record reads back only while this id stays the same; a renamed field reads back as
	 * its default.
	 */
	private static final long serialVersionUID = 836508973933356442L;

	/**
	 * The list is kept and returned as it is, not copied, so a change made through getStyles
	 * changes the record.
	 */
	ArrayList invocations = null;
	ArrayList brushes = null;
	int startX = 0;
	int startY = 0;
	String text = null;
	Color outlineColor = null;
	String imageName = null;
	Font font = null;
	int fontSize = 0;
	int fontStyle = 0;
	String description = null;
	String tags = null;
	String notes = null;
	String creatorName = null;
	ImageIcon legacyImage = null;
	/**
	 * Neither enabled nor shadowColor is a constructor argument, so a new record has false and
	 * null until their setters run.
	 */
	boolean enabled = false;
	Color shadowColor = null;

	public MBO2() {
	}

	public MBO2(ArrayList invocations, ArrayList brushes, int startX, int startY, String text, Color outlineColor,
			String imageName, Font font, int fontSize, int fontStyle, String description, String tags, String notes,
			String creatorName, ImageIcon legacyImage) {
		this.invocations = invocations;
		this.brushes = brushes;
		this.startX = startX;
		this.startY = startY;
		this.text = text;
		this.outlineColor = outlineColor;
		this.imageName = imageName;
		this.font = font;
		this.fontSize = fontSize;
		this.fontStyle = fontStyle;
		this.description = description;
		this.tags = tags;
		this.notes = notes;
		this.creatorName = creatorName;
		this.legacyImage = legacyImage;
	}

	/** The recorded calls. */
	public ArrayList getStyles() {
		return invocations;
	}

	public ArrayList getBrushItems() {
		return brushes;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public Color getShadowColor() {
		return shadowColor;
	}

	public void setShadowColor(Color shadowColor) {
		this.shadowColor = shadowColor;
	}

	public ImageIcon getBackgroundImage() {
		return legacyImage;
	}

	public void setIcon(ImageIcon icon) {
		this.legacyImage = icon;
	}

	/**
	 * The clone is shallow: it shares the lists, font, colours and icon with the original.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}

/*
 * Holds one drawing layer's state as plain mutable fields with getters and setters and no
 * behaviour of its own: a clip and a region, arcs and B elements each paired with a history list,
 * general paths, an image and a thumbnail, text values, a scale, and visible and locked flags.
 * Each setter stores the reference it is given, so lists, areas and images stay shared with the
 * caller, and changes made through either side show in both. No method checks arguments or needs
 * calls in a set order. The index field has a getter but no setter and is never assigned, so it
 * stays 0.
 */
package com.calvitia.magicbrush;

import com.calvitia.mb.shape.DrawArc;
import com.calvitia.mb.shape.B;

import java.awt.geom.Area;
import java.awt.geom.GeneralPath;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

/**
 * Built with the implicit no-argument constructor, so a new instance starts with null lists,
 * areas, images and label, an empty title and text, a scale of 0 and both flags false.
 */
public class Layer
{
	/**
	 * Stays null until setClip is called, so code that clips with it must handle null.
	 */
	private Area clip = null;
	/**
	 * Starts null, while title and text start as empty strings, so string code must treat label
	 * differently from them.
	 */
	private String label = null;
	private String title = "";
	private BufferedImage thumbnail = null;
	
	
	/**
	 * Neither list is created here; getArcs and getArcHistory return null until their setters run.
	 */
	private ArrayList<DrawArc> arcs = null;
	/**
	 * Kept apart from arcs: no method in this class moves or copies entries between the two lists.
	 */
	private ArrayList<DrawArc> arcHistory = null;
	
	/**
	 * Same pattern as arcs: null until setElements, and separate from elementHistory.
	 */
	private ArrayList<B> elements = null;
	private ArrayList<B> elementHistory = null;
	
	
	/**
	 * Starts at 0, so a caller that multiplies sizes by it before setScale gets 0, e.g. 10 * 0 =
	 * 0.
	 */
	private float scale = (float)0;
	private String text = "";
	/**
	 * Reads false until setVisible(true) is called.
	 */
	private boolean visible = false;
	
	/**
	 * Null until setPaths is called.
	 */
	private ArrayList<GeneralPath> paths = null;
	
	
	private Area region = null;
	private BufferedImage image = null;
	
	/**
	 * Only stored: no method in this class reads it, so every setter still replaces its field
	 * while it is true.
	 */
	private boolean locked = false;
	
	/**
	 * The layer's place among the work's drawing layers.
	 */
	private int index = 0;
	
	

	/***
	 * ------------------------------------------------
	 * -  Method isVisible
	 * ------------------------------------------------
	 *
	 **************************************************/
	public boolean isVisible() {
		// Returns the stored flag as is; nothing here derives it from other fields.
		return visible;
	}

	/***
	 * ------------------------------------------------
	 * -  Method setVisible
	 * ------------------------------------------------
	 *
	 **************************************************/
	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	/***
	 * ------------------------------------------------
	 * -  Method getClip
	 * ------------------------------------------------
	 *
	 **************************************************/
	public Area getClip() {
		return clip;
	}

	/***
	 * ------------------------------------------------
	 * -  Method setClip
	 * ------------------------------------------------
	 *
	 **************************************************/
	public void setClip(Area clip) {
		this.clip = clip;
	}

	/***
	 * ------------------------------------------------
	 * -  Method getThumbnail
	 * ------------------------------------------------
	 *
	 **************************************************/
	public BufferedImage getThumbnail() {
		return thumbnail;
	}

	/***
	 * ------------------------------------------------
	 * -  Method setThumbnail
	 * ------------------------------------------------
	 *
	 **************************************************/
	public void setThumbnail(BufferedImage thumbnail) {
		this.thumbnail = thumbnail;
	}

	/***
	 * ------------------------------------------------
	 * -  Method getArcs
	 * ------------------------------------------------
	 *
	 **************************************************/
	public ArrayList<DrawArc> getArcs() {
		// Returns the live list, not a copy, so adding to it changes the layer's arcs directly.
		return arcs;
	}

	/***
	 * ------------------------------------------------
	 * -  Method setArcs
	 * ------------------------------------------------
	 *
	 **************************************************/
	public void setArcs(ArrayList<DrawArc> arcs) {
		// Keeps the caller's reference; passing null makes getArcs return null again.
		this.arcs = arcs;
	}

	/***
	 * ------------------------------------------------
	 * -  Method getElements
	 * ------------------------------------------------
	 *
	 **************************************************/
	public ArrayList<B> getElements() {
		// Returns the live list, so edits through it change the layer's elements.
		return elements;
	}

	/***
	 * ------------------------------------------------
	 * -  Method setElements
	 * ------------------------------------------------
	 *
	 **************************************************/
	public void setElements(ArrayList<B> elements) {
		// Replaces only elements; elementHistory keeps its old list.
		this.elements = elements;
	}

	/***
	 * ------------------------------------------------
	 * -  Method getScale
	 * ------------------------------------------------
	 *
	 **************************************************/
	public float getScale() {
		return scale;
	}

	/***
	 * ------------------------------------------------
	 * -  Method setScale
	 * ------------------------------------------------
	 *
	 **************************************************/
	public void setScale(float scale) {
		// Accepts any float, including 0, negative values and NaN, with no range check.
		this.scale = scale;
	}

	/***
	 * ------------------------------------------------
	 * -  Method getText
	 * ------------------------------------------------
	 *
	 **************************************************/
	public String getText() {
		return text;
	}

	/***
	 * ------------------------------------------------
	 * -  Method setText
	 * ------------------------------------------------
	 *
	 **************************************************/
	public void setText(String text) {
		// Accepts null, after which getText returns null rather than the initial empty string.
		this.text = text;
	}

	/***
	 * ------------------------------------------------
	 * -  Method getTitle
	 * ------------------------------------------------
	 *
	 **************************************************/
	public String getTitle() {
		return title;
	}

	/***
	 * ------------------------------------------------
	 * -  Method setTitle
	 * ------------------------------------------------
	 *
	 **************************************************/
	public void setTitle(String title) {
		// Accepts null too, replacing the empty-string default.
		this.title = title;
	}

	/***
	 * ------------------------------------------------
	 * -  Method getArcHistory
	 * ------------------------------------------------
	 *
	 **************************************************/
	public ArrayList<DrawArc> getArcHistory() {
		return arcHistory;
	}

	/***
	 * ------------------------------------------------
	 * -  Method setArcHistory
	 * ------------------------------------------------
	 *
	 **************************************************/
	public void setArcHistory(ArrayList<DrawArc> arcHistory) {
		// Stores the list as given; nothing here compares it with arcs.
		this.arcHistory = arcHistory;
	}

	/***
	 * ------------------------------------------------
	 * -  Method getElementHistory
	 * ------------------------------------------------
	 *
	 **************************************************/
	public ArrayList<B> getElementHistory() {
		return elementHistory;
	}

	/***
	 * ------------------------------------------------
	 * -  Method setElementHistory
	 * ------------------------------------------------
	 *
	 **************************************************/
	public void setElementHistory(ArrayList<B> elementHistory) {
		// Stores the list as given, independent of elements.
		this.elementHistory = elementHistory;
	}

	/***
	 * ------------------------------------------------
	 * -  Method getLabel
	 * ------------------------------------------------
	 *
	 **************************************************/
	public String getLabel() {
		return label;
	}

	/***
	 * ------------------------------------------------
	 * -  Method setLabel
	 * ------------------------------------------------
	 *
	 **************************************************/
	public void setLabel(String label) {
		this.label = label;
	}

	/***
	 * ------------------------------------------------
	 * -  Method getRegion
	 * ------------------------------------------------
	 *
	 **************************************************/
	public Area getRegion() {
		return region;
	}

	/***
	 * ------------------------------------------------
	 * -  Method setRegion
	 * ------------------------------------------------
	 *
	 **************************************************/
	public void setRegion(Area region) {
		// Keeps the given Area object itself, so later changes to that Area through other
		// references show in getRegion.
		this.region = region;
	}

	/***
	 * ------------------------------------------------
	 * -  Method getPaths
	 * ------------------------------------------------
	 *
	 **************************************************/
	public ArrayList<GeneralPath> getPaths() {
		return paths;
	}

	/***
	 * ------------------------------------------------
	 * -  Method setPaths
	 * ------------------------------------------------
	 *
	 **************************************************/
	public void setPaths(ArrayList<GeneralPath> paths) {
		// Keeps the caller's list; passing null returns getPaths to null.
		this.paths = paths;
	}

	/***
	 * ------------------------------------------------
	 * -  Method getImage
	 * ------------------------------------------------
	 *
	 **************************************************/
	public BufferedImage getImage() {
		return image;
	}

	/***
	 * ------------------------------------------------
	 * -  Method setImage
	 * ------------------------------------------------
	 *
	 **************************************************/
	public void setImage(BufferedImage image) {
		// Does not touch thumbnail; a caller that changes the image must set the thumbnail
		// separately if the two should match.
		this.image = image;
	}

	/***
	 * ------------------------------------------------
	 * -  Method isLocked
	 * ------------------------------------------------
	 *
	 **************************************************/
	public boolean isLocked() {
		return locked;
	}

	/***
	 * ------------------------------------------------
	 * -  Method setLocked
	 * ------------------------------------------------
	 *
	 **************************************************/
	public void setLocked(boolean locked) {
		// Only records the flag; it does not stop any setter from changing the layer.
		this.locked = locked;
	}
	
	
	
	
	public int getIndex() {
		// Always 0, since no code in the class assigns index.
		return index;
	}
}

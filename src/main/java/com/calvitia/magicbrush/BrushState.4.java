/*
 * Holds one mutable set of drawing state: mode, shape, arcs, image, segments, scale, strokes,
 * labels and two flags, each behind a plain getter and setter. Three lookups scan the segment,
 * stroke and label lists for an entry with a matching index or name and return its element, path
 * or text piece. Setters store the given list references as they are.
 */
package com.calvitia.magicbrush;

import com.calvitia.mb.shape.DrawArc;
import com.calvitia.mb.shape.B;
import com.calvitia.mb.shape.TP;

import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

class BrushState {
	int mode;
	Shape shape;
	ArrayList<DrawArc> arcs;
	boolean closed;
	BufferedImage image;
	ArrayList<Segment> segments;
	double scale;
	ArrayList<Stroke> strokes;
	ArrayList<Label> texts;
	boolean locked;
	/**
	 * Every reference starts as null, scale as 0.0 and both flags as false, so each lookup returns
	 * null until its list is set.
	 */
	BrushState() { 
		shape = null; 
		arcs=null;
		closed=false; 
		image=null; 
		segments=null; 
		scale=0.0; 
		strokes=null; 
		texts=null; 
		mode=4; 
		locked=false;
	}
	public int getMode() {
		return mode;
	}
	public void setMode(int mode) {
		this.mode = mode;
	}
	public Shape getShape() {
		return shape;
	}
	public void setShape(Shape shape) {
		this.shape = shape;
	}
	public ArrayList<DrawArc> getArcs() {
		return arcs;
	}
	public void setArcs(ArrayList<DrawArc> a) {
		this.arcs = a;
	}
	public boolean isClosed() {
		return closed;
	}
	public void setClosed(boolean closed) {
		this.closed = closed;
	}
	public BufferedImage getImage() {
		return image;
	}
	public void setImage(BufferedImage image) {
		this.image = image;
	}
	public ArrayList<Segment> getSegments() {
		return segments;
	}
	public void setSegments(ArrayList<Segment> segments) {
		this.segments = segments;
	}
	public double getScale() {
		return scale;
	}
	public void setScale(double scale) {
		this.scale = scale;
	}
	public boolean isLocked() {
		return locked;
	}
	public void setLocked(boolean locked) {
		this.locked = locked;
	}
	/**
	 * Linear scan that returns the element of the first segment whose index matches; with
	 * duplicate indexes, later ones are never reached, and null comes back when nothing matches.
	 */
	public B findElement(int index) {
		ArrayList<Segment> ss = getSegments();
		if (ss==null) return null;
		for (Segment s : ss) {
			if (index == s.getIndex()) {
				return s.getElement();
			}
		}
		return null;
	}
	public ArrayList<Label> getTexts() {
		return texts;
	}
	/**
	 * Calls name.equals on each label, so name must be non-null whenever the label list has
	 * entries.
	 */
	public TP findTextPiece(String name) {
		ArrayList<Label> texts = getTexts();
		if (texts == null) return null;
		for (Label l : texts) {
			if (name.equals(l.getName())) {
				return l.getTextPiece();
			}
		}
		return null;
	}
	public void setTexts(ArrayList<Label> texts) {
		this.texts = texts;
	}
	public ArrayList<Stroke> getStrokes() {
		return strokes;
	}
	/**
	 * Same first-match scan as findElement, but over strokes, returning a stroke's path.
	 */
	public GeneralPath findPath(int index) {
		ArrayList<Stroke> ss = getStrokes();
		if (ss==null) return null;
		for (Stroke s : ss) {
			if (index == s.getIndex()) {
				return s.getPath();
			}
		}
		return null;
	}
	public void setStrokes(ArrayList<Stroke> strokes) {
		this.strokes = strokes;
	}
}

/*
 * Holds an arrow's settings: integer type, position, thickness, mode and color codes, two optional
 * SI objects for its start and end, a shadow flag, and a float area given as x, y, width and
 * height. The same state travels three ways: default Java serialization, a comma-separated string
 * written by getStringForRemote and parsed back by the String constructor, and clone, which also
 * copies both SI objects. The string writer and the String constructor must keep the same
 * twelve-field order, or values land in the wrong fields.
 */
package com.calvitia.mb.shape;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.StringTokenizer;

public class ArrowProps implements Serializable, Cloneable {

	/**
	 * Determines if a de-serialized file is compatible with this class.
	 */
	private static final long serialVersionUID = 1384753795646L;

	int type = 0;

	int position = 0;

	int thickness = 0;

	int mode = 0;

	int color = 0;

	SI startInfo = null;

	SI endInfo = null;

	boolean shadow = false;

	float areaX = 0f;

	float areaY = 0f;

	float areaWidth = 0f;

	float areaHeight = 0f;

	public ArrowProps() {

	}

	/**
	 * Stores the given SI references as they are, so the caller and this instance share them; use
	 * clone for a separate copy.
	 */
	public ArrowProps(int type, int position, int thickness, int mode,
			int color, SI startInfo, SI endInfo,
			boolean shadow, float areaX, float areaY, float areaWidth,
			float areaHeight) {
		super();
		this.type = type;
		this.position = position;
		this.thickness = thickness;
		this.mode = mode;
		this.color = color;
		this.startInfo = startInfo;
		this.endInfo = endInfo;
		this.shadow = shadow;
		this.areaX = areaX;
		this.areaY = areaY;
		this.areaWidth = areaWidth;
		this.areaHeight = areaHeight;
	}

	/**
	 * Builds an instance from the comma-separated form produced by
	 * getStringForRemote().
	 */
	public ArrowProps(String src) {
		// Tokens are read in the order getStringForRemote writes them. The tokenizer skips empty
		// tokens, so an empty field shifts every later value. Fewer than twelve tokens makes
		// nextToken throw NoSuchElementException, and a non-numeric number field throws
		// NumberFormatException.
		StringTokenizer st = new StringTokenizer(src, ",");

		type = new Integer(st.nextToken()).intValue();
		position = new Integer(st.nextToken()).intValue();
		thickness = new Integer(st.nextToken()).intValue();
		mode = new Integer(st.nextToken()).intValue();

		color = new Integer(st.nextToken()).intValue();

		String tmpstr = st.nextToken();

		// The literal NULL marks an absent SI and leaves the field null. Any other token must be a
		// string SOUtil can turn back into an SI, and it must hold no comma.
		if (!"NULL".equals(tmpstr))
			startInfo = (SI) (SOUtil
					.getObjectFromSerializedString(tmpstr));

		tmpstr = st.nextToken();

		if (!"NULL".equals(tmpstr))
			endInfo = (SI) (SOUtil
					.getObjectFromSerializedString(tmpstr));

		// Only the exact token Y gives true; N or anything else gives false.
		shadow = "Y".equals(st.nextToken()) ? true : false;

		areaX = new Float(st.nextToken()).floatValue();
		areaY = new Float(st.nextToken()).floatValue();
		areaWidth = new Float(st.nextToken()).floatValue();
		areaHeight = new Float(st.nextToken()).floatValue();
	}

	/**
	 * Adds nothing to default serialization; anything written here later must be read back in
	 * readObject in the same order.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException {
		out.defaultWriteObject();
	}

	private void readObject(ObjectInputStream in) throws IOException,
			ClassNotFoundException {
		in.defaultReadObject();
	}

	@Override
	public boolean equals(Object object) {
		// instanceof also accepts subclasses, so this method can report a subclass instance with
		// the same fields as equal.
		if (object == null || !(object instanceof ArrowProps))
			return false;
		ArrowProps targetObj = (ArrowProps) object;

		// Fields are compared in declaration order, and the first difference returns false. SI
		// fields match when both are null or equals says so. Floats use !=, so NaN never matches
		// and 0.0f matches -0.0f.
		if (targetObj == null)
			return false;
		else if (getType() != targetObj.getType())
			return false;
		else if (getPosition() != targetObj.getPosition())
			return false;
		else if (getThickness() != targetObj.getThickness())
			return false;
		else if (getMode() != targetObj.getMode())
			return false;
		else if (getColor() != targetObj.getColor())
			return false;
		else if (getStartInfo() == null ? targetObj.getStartInfo() != null
				: !getStartInfo().equals(targetObj.getStartInfo()))
			return false;
		else if (getEndInfo() == null ? targetObj.getEndInfo() != null
				: !getEndInfo().equals(targetObj.getEndInfo()))
			return false;
		else if (isShadow() != targetObj.isShadow())
			return false;
		else if (getAreaX() != targetObj.getAreaX())
			return false;
		else if (getAreaY() != targetObj.getAreaY())
			return false;
		else if (getAreaWidth() != targetObj.getAreaWidth())
			return false;
		else if (getAreaHeight() != targetObj.getAreaHeight())
			return false;

		return true;
	}

	@Override
	public Object clone() throws CloneNotSupportedException {

		// super.clone copies every field, SI references included; replacing both with their own
		// clones keeps edits to the copy's SI objects from reaching this one.
		ArrowProps target = (ArrowProps) super.clone();

		if (getStartInfo() != null)
			target.setStartInfo((SI) getStartInfo().clone());

		if (getEndInfo() != null)
			target.setEndInfo((SI) getEndInfo().clone());

		return target;
	}

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public SI getEndInfo() {
		return endInfo;
	}

	public void setEndInfo(SI endInfo) {
		this.endInfo = endInfo;
	}

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public SI getStartInfo() {
		return startInfo;
	}

	public void setStartInfo(SI startInfo) {
		this.startInfo = startInfo;
	}

	public int getThickness() {
		return thickness;
	}

	public void setThickness(int thickness) {
		this.thickness = thickness;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public boolean isShadow() {
		return shadow;
	}

	public void setShadow(boolean shadow) {
		this.shadow = shadow;
	}

	public float getAreaHeight() {
		return areaHeight;
	}

	public void setAreaHeight(float areaHeight) {
		this.areaHeight = areaHeight;
	}

	public float getAreaWidth() {
		return areaWidth;
	}

	public void setAreaWidth(float areaWidth) {
		this.areaWidth = areaWidth;
	}

	public float getAreaX() {
		return areaX;
	}

	public void setAreaX(float areaX) {
		this.areaX = areaX;
	}

	public float getAreaY() {
		return areaY;
	}

	public void setAreaY(float areaY) {
		this.areaY = areaY;
	}

	/**
	 * For type 1, position 2, thickness 3, mode 0, color 255, no SI objects, shadow on and area
	 * 10, 20, 100.5, 50, the result is 1,2,3,0,255,NULL,NULL,Y,10.0,20.0,100.5,50.0, because a
	 * float prints with a decimal part such as 10.0.
	 */
	public String getStringForRemote() {
		String startInfoStr = "NULL";
		if (startInfo != null)
			startInfoStr = SOUtil.getStringFromSerializedObject(startInfo);

		String endInfoStr = "NULL";
		if (endInfo != null)
			endInfoStr = SOUtil.getStringFromSerializedObject(endInfo);

		return "" + type + "," + position + "," + thickness + "," + mode + ","
				+ color + "," + startInfoStr + "," + endInfoStr + ","
				+ (shadow ? "Y" : "N") + "," + areaX + "," + areaY + ","
				+ areaWidth + "," + areaHeight;
	}

}

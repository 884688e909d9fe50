/*
 * Describes one arc by its center, size, arc and left angles, left distance and display flags,
 * plus an optional list of Hashtable records. It supports field-by-field equality, cloning and
 * default serialization. Accessor names are abbreviated (getCx, getRa, isSt, setFl), and getRecord
 * gives bounds-checked access to the records list. DrawLayer keeps these arcs in its drawAreas
 * list and clones each one when the layer is cloned.
 */
package com.calvitia.mb.shape;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Hashtable;

public class DrawArc implements Serializable, Cloneable  {
	
	private static final long serialVersionUID = 1384742795656L;
	

	private void writeObject(ObjectOutputStream s) throws IOException {
		s.defaultWriteObject();
	}

	private void readObject(ObjectInputStream in) throws IOException,
			ClassNotFoundException {
		in.defaultReadObject();
	}

	short bitIndex = 0;
	float centerX = 0.0f;
	float centerY = 0.0f;
	float width = 0.0f;
	float height = 0.0f;
	float arcAngle = 0.52359f;// about 30 degrees in radians
	float leftDist = 0.0f;
	float leftAngle = 0.0f;
	boolean filled = false;
	short interval = 0;
	boolean started = true;
	boolean spin = false;
	boolean erased = false;
	float alpha = .5f;
	/**
	 * Starts at -1; neither constructor changes it, so only setSelectedIndex moves it off that
	 * value.
	 */
	short selectedIndex = -1;
	/**
	 * Not compared by equals; clone copies it element by element only when the list is non-empty.
	 */
	ArrayList<Hashtable> records = null;
	boolean showSelectedCount = false;
	boolean isBold = false;

	public DrawArc() {
		super();
	}
	
	/**
	 * The activated argument is stored in erased, and a true started overrides filled to false;
	 * for example, filled = true with started = true leaves filled false. selectedIndex, records,
	 * showSelectedCount and isBold keep their defaults.
	 */
	public DrawArc(short bitIndex, float centerX, float centerY, float width,
			float height, float arcAngle, float leftDist,
			float leftAngle, boolean filled, short interval, boolean started,
			boolean spin, boolean activated, float alpha
			) {
		super();
		this.bitIndex = bitIndex;
		this.centerX = centerX;
		this.centerY = centerY;
		this.width = width;
		this.height = height;
		this.arcAngle = arcAngle;
		this.leftDist = leftDist;
		this.leftAngle = leftAngle;
		this.filled = filled;
		this.interval = interval;
		this.started = started;
		this.spin = spin;
		this.erased = activated;
		this.alpha = alpha;
		if(started)
		{
			this.filled = false;
		}
			
	}
	
	

	/**
	 * Compares every field except records, using exact != on the floats, so two arcs whose records
	 * differ still count as equal.
	 */
	public boolean equals(Object obj)
	{
		if(obj == null || !(obj instanceof DrawArc))return false;
		
		DrawArc d = (DrawArc)obj;
		if(d == null) return false;
		
		if(this.getBi() 	!= d.getBi()
				|| this.getCx() 	!= d.getCx() 
				|| this.getCy() != d.getCy()
				|| this.getW()	!= d.getW()
				|| this.getH() != d.getH()
				|| this.getRa() 	!= d.getRa() 
				|| this.getLeftDist() != d.getLeftDist()
				|| this.getLa() != d.getLa()
				|| this.isFilled() 	!= d.isFilled()
				|| this.getInterval() != d.getInterval()
				|| this.isSt() 	!= d.isSt()
				|| this.isSp() 	!= d.isSp()
				|| this.isErased() 	!= d.isErased()
				|| this.getA() != d.getA()
				|| this.getSi() != d.getSi()
				|| this.isShowSelectedCount() != d.isShowSelectedCount() 
				|| this.isBold() != d.isBold()
			)
		{
			return false;
		}
		return true;
	}
	/**
	 * Gives the copy a new list holding each record's Hashtable.clone(), which copies the table
	 * but shares its keys and values. A null or empty records list stays as the same reference the
	 * original holds.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		DrawArc d = (DrawArc)super.clone();
		
		ArrayList list = null;
		if(this.getRecords()!=null && this.getRecords().size() > 0)
		{
			list = new ArrayList();
			
			for(int i = 0; i < this.getRecords().size(); i++)
			{
				list.add(this.getRecords().get(i).clone());
			}
			d.setRecords(list);
		}

		return d;
	}
	
	public short getBi() {
		return bitIndex;
	}
	public void setBi(short bitIndex) {
		this.bitIndex = bitIndex;
	}
	public float getA() {
		return alpha;
	}
	public void setAlpha(float alpha) {
		this.alpha = alpha;
	}
	public float getCx() {
		return centerX;
	}
	public void setCx(float centerX) {
		this.centerX = centerX;
	}
	public float getCy() {
		return centerY;
	}
	public void setCy(float centerY) {
		this.centerY = centerY;
	}
	public boolean isFilled() {
		return filled;
	}
	/**
	 * Unlike the constructor, this does not consult started, so a started arc can still be set
	 * filled.
	 */
	public void setFl(boolean filled) {
		this.filled = filled;
	}
	public float getH() {
		return height;
	}
	public void setH(float height) {
		this.height = height;
	}
	public short getInterval() {
		return interval;
	}
	public void setInterval(short interval) {
		this.interval = interval;
	}
	public float getLa() {
		return leftAngle;
	}
	public void setLeftAngle(float leftAngle) {
		this.leftAngle = leftAngle;
	}
	public float getLeftDist() {
		return leftDist;
	}
	public void setLeftDist(float leftDist) {
		this.leftDist = leftDist;
	}
	public float getRa() {
		return arcAngle;
	}
	public void setArcAngle(float arcAngle) {
		this.arcAngle = arcAngle;
	}
	public boolean isSp() {
		return spin;
	}
	public void setSpin(boolean spin) {
		this.spin = spin;
	}
	public boolean isSt() {
		if(started)
		{
		}
		
		return started;
	}
	public void setStarted(boolean started) {
		if(!this.started && started)
		{
			
		}
		
		this.started = started;
	}
	public boolean isErased() {
		return erased;
	}
	public void setErased(boolean erased) {
		this.erased = erased;
	}
	
	public float getW() {
		return width;
	}
	public void setW(float width) {
		this.width = width;
	}

	public short getSi() {
		return selectedIndex;
	}

	public void setSelectedIndex(short selectedIndex) {
		this.selectedIndex = selectedIndex;
	}

	public ArrayList<Hashtable> getRecords() {
		return records;
	}

	public void setRecords(ArrayList<Hashtable> records) {
		this.records = records;
	}

	/**
	 * Returns null for a null or empty list or for an index past the end; for example, size 3 with
	 * i = 3 gives null. A negative index reaches ArrayList.get and throws
	 * IndexOutOfBoundsException. The stored raw Hashtable is returned as Hashtable<String,String>
	 * without any check on its contents.
	 */
	public Hashtable<String,String> getRecord(int i) {
		if(this.getRecords() == null || this.getRecords().size() == 0 || i > (this.getRecords().size()-1))
			return null;
		
		return this.getRecords().get(i);
	}

	public boolean isShowSelectedCount() {
		return showSelectedCount;
	}

	public void setShowSelectedCount(boolean nameVisible) {
		this.showSelectedCount = nameVisible;
	}

	public boolean isBold() {
		return isBold;
	}

	public void setBold(boolean isBold) {
		this.isBold = isBold;
	}
}

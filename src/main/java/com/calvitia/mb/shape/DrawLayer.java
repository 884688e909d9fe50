/*
 * Groups a named layer's arcs, text parts, SI info, sub-areas and image file name, together with
 * visibility and active flags, for serialization, cloning and comparison. drawAreas is a raw list
 * whose elements clone casts to DrawArc. The text accessors all look up a TP by index through
 * getTp; they return 0 or null for a null slot and ignore writes to it. orgI is transient, so it
 * is not written and comes back null after deserialization.
 */
package com.calvitia.mb.shape;

import java.awt.Font;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;

public class DrawLayer implements Serializable, Cloneable {
	private static final long serialVersionUID = 1385236640408L;
	String name = "";
    //each of them is an instance of DrawArc
    ArrayList drawAreas = null;
    boolean visible = true;
    boolean active = false;
    ArrayList<TP> textParts = null;
    SI info = null;
    
    int index = 0;
    String imageFileName = null;
    /**
     * Excluded from serialization and from equals; a clone shares the same reference as the
     * original.
     */
    transient SI orgI = null;
    /**
     * Left out of equals, and shared rather than copied by clone.
     */
    ArrayList<SA> subAreas = null;
    
    public DrawLayer() {
    }
      
    private void writeObject(ObjectOutputStream s) throws IOException {
        s.defaultWriteObject();
    }

    private void readObject(ObjectInputStream in) throws IOException,
                                                   ClassNotFoundException 
    {
        in.defaultReadObject();
    }
  
	/**
	 * Stores the lists and info by reference; index, imageFileName, orgI and subAreas keep their
	 * defaults.
	 */
	public DrawLayer(String name, ArrayList drawAreas, boolean visible, boolean active, 
			ArrayList<TP> textParts, SI info) {
		super();
		this.name = name;
		this.drawAreas = drawAreas;
		this.visible  = visible;
		this.active = active;
		this.textParts = textParts;
		this.info = info;
	}
	
    // do not compare image
	public boolean equals(Object obj)
	{
		if(obj == null || !(obj instanceof DrawLayer))return false;
		
		DrawLayer dl = (DrawLayer)obj;
		if(dl == null) return false;
		
		// Equal when name, drawAreas and textParts each match (both null, or equal by equals) and
		// both flags match. info, index, imageFileName, orgI and subAreas are not compared. List
		// equality in turn calls each element's equals in order, for example DrawArc.equals for
		// the arcs.
		if(((this.getName() == null && dl.getName() == null)
				|| (this.getName() != null && this.getName().equals(dl.getName())))
				&&
				((this.getDrawAreas() == null && dl.getDrawAreas() == null)
				|| (this.getDrawAreas() != null && this.getDrawAreas().equals(dl.getDrawAreas())))
				&&
				((this.getTextParts() == null && dl.getTextParts() == null)
				|| (this.getTextParts() != null && this.getTextParts().equals(dl.getTextParts())))
				&&	 this.isActive() == dl.isActive() 
				&&  this.isVisible() == dl.isVisible()
			)
		{
			return true;
		}
		return false;
	}
	
	/**
	 * Builds new lists holding a clone of every TP and every DrawArc, so even an empty list is
	 * replaced by a new empty one, and gives the copy its own info clone. subAreas, orgI and
	 * imageFileName stay shared. Each drawAreas element must be a DrawArc, or the cast throws
	 * ClassCastException.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		DrawLayer dl = (DrawLayer)super.clone();
		
		ArrayList list = null;
		if(this.getTextParts()!=null)
		{
			list = new ArrayList();
			for(int i = 0; i < this.getTextParts().size(); i++)
			{
				list.add((TP)this.getTextParts().get(i).clone());
			}
			dl.setTextParts(list);
		}
		if(this.getDrawAreas() != null)
		{
			list = new ArrayList();
			
			for(int i = 0; i < this.getDrawAreas().size(); i++)
			{
				list.add((DrawArc)((DrawArc)this.getDrawAreas().get(i)).clone());
			}
			dl.setDrawAreas(list);
		}
		if(this.getInfo() != null)
		{
			dl.setInfo((SI)this.getInfo().clone());
		}
		return dl;
	}

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public ArrayList getDrawAreas() {
		return drawAreas;
	}
	public void setDrawAreas(ArrayList subAreas) {
		this.drawAreas = subAreas;
	}
	public SI getInfo() {
		return info;
	}
	public void setInfo(SI info) {
		this.info = info;
	}
	public boolean isActive() {
		return active;
	}
	public void setActive(boolean active) {
		this.active = active;
	}
	public boolean isVisible() {
		return visible;
	}
	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public ArrayList<TP> getTextParts() {
		return textParts;
	}

	public void setTextParts(ArrayList<TP> textParts) {
		this.textParts = textParts;
	}
	
	/**
	 * Unlike BackgroundLayout.getTp, this has no size check: an index outside the list makes
	 * ArrayList.get throw IndexOutOfBoundsException, so callers must pass 0 to size-1. Null comes
	 * back only for a null list or a null slot.
	 */
	public TP getTp(int i) {
		
		TP tp = null;
    	if(this.getTextParts()!= null 
    			&&  this.getTextParts().get(i) != null)
    	{
    		tp = this.getTextParts().get(i);
    	}
		return tp;
	}


	/**
	 * A return of 0 stands both for a missing part and for a stored 0.
	 */
	public int getTa(int i) {
		TP tp = this.getTp(i);
		if(tp != null )
			return tp.getA();
		return 0;
	}


	/**
	 * Silently ignores a null slot; every other text setter here behaves the same way.
	 */
	public void setTa(int ta, int i) {
    	TP tp = this.getTp(i);
		if(tp != null )
		{
			tp.setA(ta);
		}
	}


	public Font getTf(int i) {
		TP tp = this.getTp(i);
		if(tp != null )
			return tp.getF();
		return null;
	}


	public void setTf(Font tf, int i) {
    	TP tp = this.getTp(i);
		if(tp != null )
		{
			tp.setF(tf);
		}
	}


	public String getTs(int i) {
		TP tp = this.getTp(i);
		if(tp != null)
			return tp.getT();
		return null;
	}


	public void setTs(String ts, int i) {
    	TP tp = this.getTp(i);
		if(tp != null )
		{
			tp.setT(ts);
		}
	}
	

	
	public int getTc(int i) {
		TP tp = this.getTp(i);
		if(tp != null )
			return tp.getC();
		return 0;
	}


	public void setTc(int tc, int i) {
		
    	TP tp = this.getTp(i);
		if(tp != null )
		{
			tp.setC(tc);
		}
	}

	
	public int getTlx(int i) {
    	TP tp = this.getTp(i);
		if(tp != null )
			return tp.getLx();
		return 0;
	}


	public void setTlx(int tlx, int i) {
		
    	TP tp = this.getTp(i);
		if(tp != null )
		{
			tp.setLx(tlx);
		}
	}

	public int getTly(int i) {
		TP tp = this.getTp(i);
		if(tp != null )
			return tp.getLy();
		return 0;
	
	}

	public void setTly(int tly, int i) {
		
    	TP tp = this.getTp(i);
		if(tp != null )
		{
			tp.setLy(tly);
		}
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public String getImageFileName() {
		return imageFileName;
	}

	public void setImageFileName(String imageFileName) {
		this.imageFileName = imageFileName;
	}

	public SI getOrgI() {
		return orgI;
	}

	public void setOrgI(SI orgI) {
		this.orgI = orgI;
	}

	public ArrayList<SA> getSubAreas() {
		return subAreas;
	}

	public void setSubAreas(ArrayList<SA> subAreas) {
		this.subAreas = subAreas;
	}
}

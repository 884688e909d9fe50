/*
 * Holds integer effect settings (type, state, value, position, frame size, delay), an inPlace flag
 * and an optional ES list, and converts them to and from a comma-separated string.
 * getStringForRemote writes the seven scalars followed by the literal NULL, and the String
 * constructor reads the same eight tokens. The ES list therefore never travels through that
 * string, and a parsed profile has none. equals compares every field including the list, and clone
 * copies the list element by element.
 */
package com.calvitia.mb.shape;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.StringTokenizer;

public class EffectProfile implements Serializable, Cloneable {
	
	private static final long serialVersionUID = 1384742795671L;
	int type = 0;
	int state = -1;
	int value = 0;
	int position = 0;
	int frameSize = 0;
	int delay = 0;
	ArrayList<ES> effects = null;
	
	boolean inPlace = false;

	public EffectProfile() {
	}
	
	public EffectProfile(int type, int state, int value, int position,
			int frameSize, int delay, boolean inPlace
			) {
		super();
		this.type = type;
		this.state = state;
		this.value = value;
		this.position = position;
		this.frameSize = frameSize;
		this.delay = delay;
		this.inPlace = inPlace;
	}

	/**
	 * Needs at least eight tokens; for example, "0,-1,0,0,0,0,N,NULL" restores the defaults. A
	 * non-integer token throws NumberFormatException and a short string throws
	 * NoSuchElementException. inPlace is true only for an exact "Y", so "y" reads as false.
	 */
	public EffectProfile(String inS) {
		super();
		StringTokenizer st = new StringTokenizer(inS,",");
		//the order of 0,1,2,3 is important
		type = new Integer(st.nextToken()).intValue();
		state = new Integer(st.nextToken()).intValue();
		value = new Integer(st.nextToken()).intValue();
		position = new Integer(st.nextToken()).intValue();
		frameSize = new Integer(st.nextToken()).intValue();
		delay = new Integer(st.nextToken()).intValue();
		inPlace = "Y".equals(st.nextToken())?true:false;
		// skip the trailing effects token
		st.nextToken();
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
	 * Two null effect lists count as equal; otherwise ArrayList.equals compares the ES entries in
	 * order.
	 */
	public boolean equals(Object obj)
	{
		if(obj == null || !(obj instanceof EffectProfile))return false;
		
		EffectProfile ep = (EffectProfile)obj;
		if(ep == null) return false;
		
		if(this.getT() 	!= ep.getT()
				|| this.getState() 	!= ep.getState() 
				|| this.getV() != ep.getV()
				|| this.getP() != ep.getP()
				|| this.getFrameSize() != ep.getFrameSize()
				|| this.getDelay()	!= ep.getDelay()
				|| !((this.getEss() == null && ep.getEss() == null)
				|| (this.getEss() != null && this.getEss().equals(ep.getEss())))
				||	 this.isInPlace() != ep.isInPlace() 
			)
		{
			return false;
		}
		
		return true;
	}
	
	/**
	 * When effects is null or empty, the copy keeps the original's reference from Object.clone;
	 * otherwise it gets a new list of ES clones.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		EffectProfile ep = (EffectProfile)super.clone();
		
		ArrayList list = null;
		if(this.getEss()!=null && this.getEss().size() > 0)
		{
			list = new ArrayList();
			
			for(int i = 0; i < this.getEss().size(); i++)
			{
				list.add((ES)this.getEss().get(i).clone());
			}
			ep.setEffects(list);
		}

		return ep;
	}
	
	public int getP() {
		return position;
	}
	public void setPosition(int position) {
		this.position = position;
	}
	public int getFrameSize() {
		return frameSize;
	}
	public void setFrameSize(int frameSize) {
		this.frameSize = frameSize;
	}
	public int getState() {
		return state;
	}
	public void setState(int state) {
		this.state = state;
	}
	public int getT() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public int getV() {
		return value;
	}
	public void setValue(int value) {
		this.value = value;
	}

	public int getDelay() {
		return delay;
	}

	public void setDelay(int delay) {
		this.delay = delay;
	}

	public ArrayList<ES> getEss() {
		return effects;
	}

	public void setEffects(ArrayList<ES> effects) {
		this.effects = effects;
	}

	public boolean isInPlace() {
		return inPlace;
	}

	public void setInPlace(boolean inPlace) {
		this.inPlace = inPlace;
	}

	/**
	 * Token order must match the String constructor, and the eighth token is always NULL; the
	 * default profile yields "0,-1,0,0,0,0,N,NULL".
	 */
	public String getStringForRemote() {
		StringBuffer effect = new StringBuffer();
		effect.append(""+this.getT()).append(",");// type
		effect.append(""+this.getState()).append(",");//state
		effect.append(""+this.getV()).append(",");
		effect.append(""+this.getP()).append(",");
		effect.append(""+this.getFrameSize()).append(",");
		effect.append(""+this.getDelay()).append(",");
		effect.append(""+(this.isInPlace()?"Y":"N")).append(",");
		effect.append(""+"NULL");
		
		return effect.toString();
	}

}

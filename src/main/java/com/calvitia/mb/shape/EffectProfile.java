package com.calvitia.mb.shape;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * Serializable effect settings: six int fields and an in-place flag, with an optional list of
 * ShapeRecord effects that is compared and cloned but never carried in the string form.
 */
public class EffectProfile implements Serializable, Cloneable {
	
	private static final long serialVersionUID = 1384742795671L;
	int type = 0;
	int state = -1;
	int value = 0;
	int position = 0;
	int frameSize = 0;
	int delay = 0;
	ArrayList<ShapeRecord> effects = null;
	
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
	 * Reads the format written by getStringForRemote: six integers, Y or N, then a last token. Any
	 * value other than "Y" means false. Missing tokens throw NoSuchElementException, and bad
	 * numbers throw NumberFormatException.
	 */
	public EffectProfile(String inS) {
		super();
		StringTokenizer st = new StringTokenizer(inS,",");
		//the order of 0,1,2,3 is important
		type = new Integer((String)st.nextToken()).intValue();
		state = new Integer((String)st.nextToken()).intValue();
		value = new Integer((String)st.nextToken()).intValue();
		position = new Integer((String)st.nextToken()).intValue();
		frameSize = new Integer((String)st.nextToken()).intValue();
		delay = new Integer((String)st.nextToken()).intValue();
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
    
	
	public boolean equals(Object obj)
	{
		if(obj == null || !(obj instanceof EffectProfile))return false;
		
		EffectProfile ep = (EffectProfile)obj;
		if(ep == null) return false;
		
		if(this.getType() 	!= ep.getType()
				|| this.getState() 	!= ep.getState() 
				|| this.getValue() != ep.getValue()
				|| this.getPosition() != ep.getPosition()
				|| this.getFrameSize() != ep.getFrameSize()
				|| this.getDelay()	!= ep.getDelay()
				|| !((this.getEffects() == null && ep.getEffects() == null)
				|| (this.getEffects() != null && this.getEffects().equals(ep.getEffects())))
				||	 this.isInPlace() != ep.isInPlace() 
			)
		{
			return false;
		}
		
		return true;
	}
	
	@Override
	public Object clone() throws CloneNotSupportedException {
		EffectProfile ep = (EffectProfile)super.clone();
		
		// Effects are cloned one by one so the copy can change them independently; an empty list
		// is left shared.
		ArrayList list = null;
		if(this.getEffects()!=null && this.getEffects().size() > 0)
		{
			list = new ArrayList();
			
			for(int i = 0; i < this.getEffects().size(); i++)
			{
				list.add((ShapeRecord)((ShapeRecord)this.getEffects().get(i)).clone());
			}
			ep.setEffects(list);
		}

		return ep;
	}
	
	public int getPosition() {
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
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public int getValue() {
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

	public ArrayList<ShapeRecord> getEffects() {
		return effects;
	}

	public void setEffects(ArrayList<ShapeRecord> effects) {
		this.effects = effects;
	}

	public boolean isInPlace() {
		return inPlace;
	}

	public void setInPlace(boolean inPlace) {
		this.inPlace = inPlace;
	}

	/**
	 * The literal "NULL" stands in for the effects list, so the string round trip always loses
	 * effects. The field order must match the string constructor.
	 */
	public String getStringForRemote() {
		StringBuffer effect = new StringBuffer();
		effect.append(""+this.getType()).append(",");// type
		effect.append(""+this.getState()).append(",");//state
		effect.append(""+this.getValue()).append(",");
		effect.append(""+this.getPosition()).append(",");
		effect.append(""+this.getFrameSize()).append(",");
		effect.append(""+this.getDelay()).append(",");
		effect.append(""+(this.isInPlace()?"Y":"N")).append(",");
		effect.append(""+"NULL");
		
		return effect.toString();
	}

}

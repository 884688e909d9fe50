/*
 * Holds a background's settings: an integer type, a border, a working area and a value of any
 * class, and can be serialized or cloned. The no-argument constructor gives fresh border and
 * working-area objects. The three-argument constructor stores what it is given, nulls included.
 * equals compares all four settings and treats two nulls as a match.
 */
package com.calvitia.magicbrush;

import java.io.Serializable;

public class BackgroundConfig implements Serializable, Cloneable
{
	
	 int type = 0;
	 
	 BorderConfig border = null;
	 
	 WorkingAreaConfig workingArea = null;
	 
	 Object value = null; 
	
	 
	 public BackgroundConfig()
	 {
		 border = new BorderConfig();
		 workingArea = new WorkingAreaConfig();
	 }
	 
	 
	 public BackgroundConfig(int t, BorderConfig border, WorkingAreaConfig region)
	 {
		 // The objects passed in are stored as they are, not copied, so later changes the caller
		 // makes to them show up here.
		 this.type = t;
		 this.border = border;
		 this.workingArea = region;
	 }
	 
	/**
	 * @return the value
	 */
	public Object getValue() {
		return value;
	}


	/**
	 * @param value the value to set
	 */
	public void setValue(Object value) {
		this.value = value;
	}


	/**
	 * @return the border
	 */
	public BorderConfig getBorder() {
		return border;
	}


	/**
	 * @param border the border to set
	 */
	public void setBorder(BorderConfig border) {
		this.border = border;
	}


	/**
	 * @return the type
	 */
	public int getType() {
		return type;
	}


	/**
	 * @param type the type to set
	 */
	public void setType(int type) {
		this.type = type;
	}


	/**
	 * @return the workingArea
	 */
	public WorkingAreaConfig getWorkingArea() {
		return workingArea;
	}


	/**
	 * @param workingArea the workingArea to set
	 */
	public void setWorkingArea(WorkingAreaConfig workingArea) {
		this.workingArea = workingArea;
	}


	@Override
	public boolean equals(Object config)
    {
            if ( (config == null) || (!(config instanceof BackgroundConfig )))
            {
                return false;
            }
                    
            BackgroundConfig b = (BackgroundConfig)config;
            
            if(b == null)
            	return false;
            
            // && binds tighter than ||, so type must match first; each object setting then matches
            // when both sides are null or this side's equals accepts the other.
            return ( ( getType() == b.getType() ) && ( ((getBorder() == null) && (b.getBorder() == null)) || (getBorder() != null && getBorder().equals(b.getBorder())) ) &&
            		( ((getWorkingArea() == null) && (b.getWorkingArea() == null)) || (getWorkingArea() != null && getWorkingArea().equals(b.getWorkingArea())) ) &&
            		(((getValue() == null) && (b.getValue() == null)) ||  (getValue() != null && getValue().equals(b.getValue())))
        	);
    }
    
    
    @Override
    public Object clone() throws CloneNotSupportedException
    {
    	// Object.clone copies fields shallowly, so the clone shares this config's border, working
    	// area and value objects.
    	return super.clone();
    }
    
    
    private static final long serialVersionUID = -3649460863969536400L;
}

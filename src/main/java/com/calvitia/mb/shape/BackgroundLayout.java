/*
 * Holds a serializable, cloneable set of background and grid settings: size, image and wrap flags,
 * grid dimensions, a BC and an SI. It also forwards indexed text-item access into a text list
 * reached through the BC. Every text accessor goes through getTp, which walks bgConfig, then
 * getWac(), then getTextItems(), and yields null when any link is missing; each getter then falls
 * back to 0 or null and each setter does nothing. setWidth and setHeight also push the new size
 * into bgConfig when it is present. equals and clone treat bgConfig and info as nested values,
 * while name and visible are left out of equality.
 */
package com.calvitia.mb.shape;

import java.awt.Font;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class BackgroundLayout implements Serializable, Cloneable {
	/**
	 * Fixed stream version; changing it makes layouts serialized earlier fail to read back with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1385236640381L;
	//width & height
    int width = 0;
    int height = 0;
    boolean bgImage = false;
    boolean bgWrap = false;
    int gridType = 0;
    int gridCellWidth = 0;
    int gridCellHeight = 0;
    int subGridCellSize = 0;
    int pageGridSize = 0;
    int gridCount = 0;
    /**
     * Roots the text-item chain read by getTp, hasBgw and hasBgi, and receives every width and
     * height change made through setWidth and setHeight.
     */
    BC bgConfig = null;
    boolean visible = true;
    SI info = null;
    String name = "";

    public BackgroundLayout() {
    }


    /**
     * Delegates to default serialization, so every non-transient field is written, including
     * bgConfig and info; when non-null, those objects must be serializable or writing throws
     * NotSerializableException.
     */
    private void writeObject(ObjectOutputStream s) throws IOException {
        s.defaultWriteObject();
    }

    private void readObject(ObjectInputStream in) throws IOException,
                                                   ClassNotFoundException 
    {
        in.defaultReadObject();
    }

	/**
	 * Copies each argument into its field without passing width and height into bgConfig, unlike
	 * setWidth and setHeight, so the two sizes match only if the caller built bgConfig with the
	 * same values.
	 */
	public BackgroundLayout(String name,int width, int height, boolean bgImage,
			boolean bgWrap, int gridType, int gridCellWidth,
			int gridCellHeight, int subGridCellSize,int pageGridSize, int gridCount,
			BC bgConfig,boolean visible,  SI info
			) {
		super();
		this.name = name;
		this.width = width;
		this.height = height;
		this.bgImage = bgImage;
		this.bgWrap = bgWrap;
		this.gridType = gridType;
		this.gridCellWidth = gridCellWidth;
		this.gridCellHeight = gridCellHeight;
		this.subGridCellSize = subGridCellSize;
		this.pageGridSize = pageGridSize;
		this.gridCount = gridCount;
		this.bgConfig = bgConfig;
		this.visible  = visible;
		this.info = info;
	}



	/**
	 * Two null bgConfig values, or two null info values, count as equal; a non-null pair is
	 * compared with that object's own equals.
	 */
	public boolean equals(Object obj)
	{
		if(obj == null || !(obj instanceof BackgroundLayout))return false;
		
		BackgroundLayout bl = (BackgroundLayout)obj;
		if(bl == null) return false;
		
		if(this.getWidth() != bl.getWidth()
				|| this.getHeight() != bl.getHeight() 
				|| this.isBgImage() 		!= bl.isBgImage()
				|| this.isBgWrap() 	!= bl.isBgWrap() 
				|| this.getGridType() 	!= bl.getGridType()
				|| this.getGridCellWidth() 	!= bl.getGridCellWidth() 
				|| this.getGridCellHeight() != bl.getGridCellHeight()
				|| this.getSubGridCellSize()!= bl.getSubGridCellSize()
				|| this.getPageGridSize()!= bl.getPageGridSize()
				|| this.getGridCount() 		!= bl.getGridCount()
				|| !((this.getBgConfig() == null && bl.getBgConfig() == null) || (this.getBgConfig() != null && this.getBgConfig().equals(bl.getBgConfig())))
				|| !((this.getInfo() == null && bl.getInfo() == null) || (this.getInfo() != null && this.getInfo().equals(bl.getInfo())))
			)
		{
			return false;
		}
		
		return true;
	}
	
	/**
	 * Starts from Object.clone's field-by-field copy, then replaces bgConfig and info with the
	 * results of their own clone(), so the copy gets its own instances of both; name is an
	 * immutable String and needs no copy.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		BackgroundLayout bl = (BackgroundLayout)super.clone();
		if(this.getBgConfig() != null)
		{
			bl.setBgConfig((BC)this.getBgConfig().clone());
		}
		if(this.getInfo() != null)
		{
			bl.setInfo((SI)this.getInfo().clone());
		}
		return bl;
	}
	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public int getHeight() {
		return height;
	}
	/**
	 * Also sets the BC's height so the two values stay equal; with no bgConfig, only this field
	 * changes.
	 */
	public void setHeight(int height) {
		this.height = height;
		if(this.getBgConfig()!= null)
			this.getBgConfig().setH(height);
	}
	public int getWidth() {
		return width;
	}
	/**
	 * Mirrors the new width into the BC in the same way as setHeight does for height.
	 */
	public void setWidth(int width) {
		this.width = width;
		if(this.getBgConfig()!= null)
			this.getBgConfig().setW(width);
	}
	public int getGridCount() {
		return gridCount;
	}
	public void setGridCount(int gridCount) {
		this.gridCount = gridCount;
	}
	public BC getBgConfig() {
		return bgConfig;
	}
	/**
	 * Replaces the reference only; the new BC keeps whatever width and height it already had.
	 */
	public void setBgConfig(BC bgConfig) {
		this.bgConfig = bgConfig;
	}

	/**
	 * Returns null if bgConfig, its getWac() result or that result's text list is null, if i is
	 * not below the list size, or if slot i holds null. For example, with three items, i = 3
	 * yields null. Every indexed accessor below depends on this null result.
	 */
	public TP getTp(int i)
	{
		TP tp = null;
    	if(this.getBgConfig() != null
    			&&  this.getBgConfig().getWac() != null
    			&&  this.getBgConfig().getWac().getTextItems() != null
    			&&  i < this.getBgConfig().getWac().getTextItems().size()
    			&&  this.getBgConfig().getWac().getTextItems().get(i) != null)
    	{
    		tp = this.getBgConfig().getWac().getTextItems().get(i);
    	}
    	return tp;
	}
	
	/**
	 * Returns 0 when getTp finds no item, so a missing item reads the same as a stored 0.
	 */
	public int getBgwa(int i)
	{
		TP tp = this.getTp(i);
		if(tp != null )
			return tp.getA();
		return 0;
	}

	/**
	 * Does nothing when getTp finds no item; every setter below shares this silent no-op.
	 */
	public void setBgwa(int bgwa, int i) {
		TP tp = this.getTp(i);
		if(tp != null )
		{
			tp.setA(bgwa);
		}
	}


	/**
	 * A null result means either no item at i or an item whose font is null.
	 */
	public Font getBgwFont(int i) {
		TP tp = this.getTp(i);
		if(tp != null )
			return tp.getF();
		return null;
	}

	public void setBgwFont(Font bgwFont, int i) {
		TP tp = this.getTp(i);
		if(tp != null  )
		{
			tp.setF(bgwFont);
		}
	}

	public String getBgws(int i) {
		
		TP tp = this.getTp(i);
		if(tp != null)
			return tp.getT();
		return null;
	}

	public void setBgws(String bgws, int i) {
		TP tp = this.getTp(i);
		if(tp != null )
		{
			tp.setT(bgws);
		}
	}
	
	
	public int getBgwColor(int i) {
		TP tp = this.getTp(i);
		if(tp != null )
			return tp.getC();
		return 0;
	}

	public void setBgwColor(int bgwColor, int i) {
		
		TP tp = this.getTp(i);
		if(tp != null )
		{
			tp.setC(bgwColor);
		}
	}

	
	public int getBgwLeftX(int i) {
		TP tp = this.getTp(i);
		if(tp != null )
			return tp.getLx();
		return 0;
	}

	public void setBgwLeftX(int bgwLeftX, int i) {
		TP tp = this.getTp(i);
		if(tp != null )
		{
			tp.setLx(bgwLeftX);
		}
	}

	public int getBgwly(int i) {
		TP tp = this.getTp(i);
		if(tp != null )
			return tp.getLy();
		return 0;
	
	}

	public void setBgwly(int bgwLeftY, int i) {
		TP tp = this.getTp(i);
		if(tp != null )
		{
			tp.setLy(bgwLeftY);
		}
	}

	public int getGridCellHeight() {
		return gridCellHeight;
	}
	public void setGridCellHeight(int gridCellHeight) {
		this.gridCellHeight = gridCellHeight;
	}
	public int getGridCellWidth() {
		return gridCellWidth;
	}
	public void setGridCellWidth(int gridCellWidth) {
		this.gridCellWidth = gridCellWidth;
	}
	
	public int getSubGridCellSize() {
		return subGridCellSize;
	}
	public void setSubGridCellSize(int subGridCellSize) {
		this.subGridCellSize = subGridCellSize;
	}
	public int getPageGridSize() {
		return pageGridSize;
	}
	public void setPageGridSize(int pageGridSize) {
		this.pageGridSize = pageGridSize;
	}
	public int getGridType() {
		return gridType;
	}
	public void setGridType(int gridType) {
		this.gridType = gridType;
	}
	public SI getInfo() {
		return info;
	}
	public void setInfo(SI info) {
		this.info = info;
	}
	public boolean isBgImage() {
		return bgImage;
	}
	public void setBgImage(boolean bgImage) {
		this.bgImage = bgImage;
	}
	public boolean isBgWrap() {
		return bgWrap;
	}
	public void setBgWrap(boolean bgTranslated) {
		this.bgWrap = bgTranslated;
	}

	/**
	 * True only when getBgws(0) is non-null and still non-empty after trimming, so "  " gives
	 * false. The assignment inside the condition relies on && evaluating left to right, which
	 * guarantees getWac() is non-null before it is called.
	 */
	public boolean hasBgw()
	{
		String bgws ="";
		if(this.getBgConfig() != null
    			&&  this.getBgConfig().getWac() != null
    			&& (bgws = this.getBgConfig().getWac().getBgws(0))!= null
    			&& bgws.trim().length() >0 )
		{
			return true;
		}
		return false;
	}
	/**
	 * Only index 0 is checked, and only for null.
	 */
	public boolean hasBgi()
	{
		if(this.getBgConfig() != null
    			&&  this.getBgConfig().getWac() != null
    			&&  this.getBgConfig().getWac().getBgisi(0) != null)
		{
			return true;
		}
		return false;
	}

}

package com.calvitia.mb.shape;

import java.io.Serializable;
import java.util.StringTokenizer;

/**
 * Holds a float box, an SI, two flags and an index, and converts to and from a comma separated
 * string.
 */
public class TPP implements Serializable, Cloneable
{
	private static final long serialVersionUID = -1393687318766L;
	float x = 0;
	float y = 0;
	float w = 0;
	float h = 0;
	boolean cy = true;
	boolean sf = true;
	SI si = null;
	/**
	 * Only the string constructor sets ii; the others leave it at -1.
	 */
	int ii = -1;
	
	public TPP()
	{
		
	}
	
	public TPP(float x, float y, float w, float h, SI si, boolean cy, boolean sf)
	{
		this();
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
		this.cy = cy;
		this.sf = sf;
		this.si = si;
	}

	/**
	 * Parses the comma separated form written by getStringForRemote().
	 */
	public TPP(String text)
	{
		super();

		// Tokens are read in this order: x, y, w, h, si or "NULL", cy, sf, ii. A missing token
		// throws NoSuchElementException and a bad number throws NumberFormatException. Empty
		// fields are skipped by the tokenizer, so the remaining fields would shift.
		StringTokenizer st = new StringTokenizer(text, ",");

		this.x = new Float(st.nextToken()).floatValue();
		this.y = new Float(st.nextToken()).floatValue();
		this.w = new Float(st.nextToken()).floatValue();
		this.h = new Float(st.nextToken()).floatValue();
		String tmpToken = st.nextToken();

		if (!"NULL".equals(tmpToken))
		{
			this.si = (SI)SOUtil.getObjectFromSerializedString(tmpToken);
		}

		tmpToken = st.nextToken();
		// Any token other than "Y" reads as false.
		this.cy = "Y".equals(tmpToken) ? true : false;
		tmpToken = st.nextToken();
		this.sf = "Y".equals(tmpToken) ? true : false;
		tmpToken = st.nextToken();
		this.ii = new Integer(tmpToken).intValue();
	}

	/**
	 * @return the height
	 */
	public float getH()
	{
		return h;
	}

	/**
	 * @param h the height to set
	 */
	public void setH(float h)
	{
		this.h = h;
	}

	/**
	 * @return the width
	 */
	public float getW()
	{
		return w;
	}

	/**
	 * @param w the width to set
	 */
	public void setW(float w)
	{
		this.w = w;
	}

	/**
	 * @return the x
	 */
	public float getX()
	{
		return x;
	}

	/**
	 * @param x the x to set
	 */
	public void setX(float x)
	{
		this.x = x;
	}

	/**
	 * @return the y
	 */
	public float getY()
	{
		return y;
	}

	/**
	 * @param y the y to set
	 */
	public void setY(float y)
	{
		this.y = y;
	}

	/**
	 * @return the si
	 */
	public SI getSi()
	{
		return si;
	}

	/**
	 * @param si the si to set
	 */
	public void setSi(SI si)
	{
		this.si = si;
	}

	/**
	 * @return the cy
	 */
	public boolean isCy()
	{
		return cy;
	}

	/**
	 * @param cy the cy to set
	 */
	public void setCy(boolean cy)
	{
		this.cy = cy;
	}

	/**
	 * @return the sf
	 */
	public boolean isSf()
	{
		return sf;
	}

	/**
	 * @param sf the sf to set
	 */
	public void setSf(boolean sf)
	{
		this.sf = sf;
	}

	/**
	 * @return the ii
	 */
	public int getIi()
	{
		return ii;
	}

	/**
	 * @param ii the ii to set
	 */
	public void setIi(int ii)
	{
		this.ii = ii;
	}

	@Override
	public boolean equals(Object obj) 
	{
		if (obj == null || !(obj instanceof TPP))
		{
			return false;
		}

		TPP tpp = (TPP)obj;

		if (tpp != null &&
			this.x == tpp.x &&
			this.y == tpp.y &&
			this.w == tpp.w &&
			this.h == tpp.h &&
			this.cy == tpp.cy &&
			this.sf == tpp.sf &&
			this.ii == tpp.ii &&
			((this.getSi() == null && tpp.getSi() == null) ||
			(this.getSi() != null && this.getSi().equals(tpp.getSi()))))
		{
			return true;
		}

		return false;
	}
	
	@Override
	public Object clone() throws CloneNotSupportedException {
		// The SI is copied through its own clone so the copy does not share it, while the numbers
		// and flags are copied by super.clone().
		TPP tpp = (TPP)super.clone();
		
		if(this.getSi() != null) {
			tpp.setSi((SI)this.getSi().clone());
		}
						
		return tpp;
	}
	
	public String getStringForRemote()
	{
		String result = "";
		String tmpTPStr = "NULL";

		if (this.si != null)
		{
			tmpTPStr = SOUtil.getStringFromSerializedObject(this.si);
		}

		// For x=1, y=2, w=3, h=4, no si, cy true, sf false and ii -1, this gives
		// "1.0,2.0,3.0,4.0,NULL,Y,N,-1".
		result += this.x + "," + this.y + "," + this.w + "," + this.h + "," + tmpTPStr + "," + (this.cy ? "Y" : "N") + "," + (this.sf ? "Y" : "N") + "," + this.ii;

		return result;
	}
}

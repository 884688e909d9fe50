package com.calvitia.mb.shape;

import java.awt.Font;
import java.awt.Shape;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class TP implements Serializable, Cloneable
{
	/**
	 * Saved objects carry this number; changing it stops earlier serialized pieces from being read
	 * back.
	 */
	private static final long serialVersionUID = 1394396016816L;
	String t = null;
	Font f = null;
	int a = 1;
	int c = 0;
	int lx = 0;
	int ly = 0;
	int ls = 0;
	float r = 0;
	double an = 0;
	int dl = 0;
	SI si = null;
	String id = "";
	int os = 0;
	int rs = 0;
	int w = 0;
	int h = 0;
	String sc = "";
	/**
	 * The three transient fields are not written, so after deserialization s is false and RS and
	 * TS are null until set again.
	 */
	transient boolean s = false;
	transient Shape RS = null;
	transient Shape TS = null;
		
	public TP()
	{
		
	}
	
	public TP(
		String t,
		Font f,
		int a,
		int c,
		int lx,
		int ly,
		int ls,
		float r,
		double an,
		int dl,
		SI si,
		String id,
		int os,
		int rs,
		int w,
		int h
	)
	{
		this.t = t;
		this.f = f;
		this.a = a;
		this.c = c;
		this.lx = lx;
		this.ly = ly;
		this.ls = ls;
		this.r = r;
		this.an = an;
		this.dl = dl;
		this.si = si;
		this.id = id;
		this.os = os;
		this.rs = rs;
		this.w = w;
		this.h = h;
	}

	/**
	 * Only the default form is written, so every field that is not transient must hold a
	 * serializable value.
	 */
	private void writeObject(ObjectOutputStream stream) throws IOException
	{
	    stream.defaultWriteObject();
	}
	
	private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException
	{
	    stream.defaultReadObject();
	}
	
	@Override
	public boolean equals(Object obj) 
	{
		if (obj == null || !(obj instanceof TP))
		{
			return false;
		}

		TP tp = (TP)obj;

		// a non-blank id identifies the piece on its own
		if (this.getId() != null && tp.getId() != null && this.getId().trim().length() > 0 && this.getId().equals(tp.getId()))
		{
			return true;
		}

		// Otherwise the text, font and all numeric fields must match, while si and sc are ignored.
		// A null text never matches anything, not even another null text.
		if (tp != null &&
			(this.getT() != null && this.getT().equals(tp.getT())) &&
			this.getA() == tp.getA() &&
			this.getC() == tp.getC() &&
			this.getLx() == tp.getLx() &&
			this.getLy() == tp.getLy() &&
			((this.getF() == null && tp.getF() == null) ||
			(this.getF() != null && this.getF().equals(tp.getF()))) &&
      this.getLs() == tp.getLs() &&
      this.getR() == tp.getR() &&
      this.getAn() == tp.getAn() &&
      this.getDl() == tp.getDl() &&
      this.getOs() == tp.getOs() &&
      this.getRs() == tp.getRs() &&
      this.getW() == tp.getW() &&
      this.getH() == tp.getH())
		{
			return true;
		}

		return false;
	}
	
	@Override
	public Object clone() throws CloneNotSupportedException {
		// super.clone() copies references, so text, id, sc, si and both shapes are shared with the
		// copy. Only the font is rebuilt.
		TP tp = (TP)super.clone();

		if(this.getF() != null) {
			// The copy takes only name, style and integer size, so a 12.5 point font is copied at
			// 12.
			tp.setF(new Font(this.getF().getName(),this.getF().getStyle(),this.getF().getSize()));
		}
				
		return tp;
	}
	
	/**
	 * @return the a
	 */
	public int getA()
	{
		return a;
	}

	/**
	 * @param a the a to set
	 */
	public void setA(int a)
	{
		this.a = a;
	}

	/**
	 * @return the c
	 */
	public int getC()
	{
		return c;
	}

	/**
	 * @param c the c to set
	 */
	public void setC(int c)
	{
		this.c = c;
	}

	/**
	 * @return the font
	 */
	public Font getF()
	{
		return f;
	}

	/**
	 * @param f the font to set
	 */
	public void setF(Font f)
	{
		this.f = f;
	}

	/**
	 * @return the lx
	 */
	public int getLx()
	{
		return lx;
	}

	/**
	 * @param lx the lx to set
	 */
	public void setLx(int lx)
	{
		this.lx = lx;
	}

	/**
	 * @return the ly
	 */
	public int getLy()
	{
		return ly;
	}

	/**
	 * @param ly the ly to set
	 */
	public void setLy(int ly)
	{
		this.ly = ly;
	}

	/**
	 * @return the text
	 */
	public String getT()
	{
		return t;
	}

	/**
	 * @param t the text to set
	 */
	public void setT(String t)
	{
		this.t = t;
	}

	/**
	 * @return the ls
	 */
	public int getLs()
	{
		return ls;
	}

	/**
	 * @param ls the ls to set
	 */
	public void setLs(int ls)
	{
		this.ls = ls;
	}

	/**
	 * @return the r
	 */
	public float getR()
	{
		return r;
	}

	/**
	 * @param r the r to set
	 */
	public void setR(float r)
	{
		this.r = r;
	}

	/**
	 * @return the an
	 */
	public double getAn()
	{
		return an;
	}

	/**
	 * @param an the an to set
	 */
	public void setAn(double an)
	{
		this.an = an;
	}

	/**
	 * @return the dl
	 */
	public int getDl()
	{
		return dl;
	}

	/**
	 * @param dl the dl to set
	 */
	public void setDc(int dl)
	{
		this.dl = dl;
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
	 * @return the id
	 */
	public String getId()
	{
		return id;
	}

	/**
	 * @param id the id to set
	 */
	public void setId(String id)
	{
		this.id = id;
	}

	/**
	 * @return the os
	 */
	public int getOs()
	{
		return os;
	}

	/**
	 * @param os the os to set
	 */
	public void setOs(int os)
	{
		this.os = os;
	}

	/**
	 * @return the rs
	 */
	public int getRs()
	{
		return rs;
	}

	/**
	 * @param rs the rs to set
	 */
	public void setRs(int rs)
	{
		this.rs = rs;
	}

	/**
	 * @return the width
	 */
	public int getW()
	{
		return w;
	}

	/**
	 * @param w the width to set
	 */
	public void setW(int w)
	{
		this.w = w;
	}

	/**
	 * @return the height
	 */
	public int getH()
	{
		return h;
	}

	/**
	 * @param h the height to set
	 */
	public void setH(int h)
	{
		this.h = h;
	}
	
	public boolean isS()
	{
		return s;
	}

	public void setS(boolean s)
	{
		this.s = s;
	}

	/**
	 * @return the RS
	 */
	public Shape getRS()
	{
		return RS;
	}

	/**
	 * @param shape the RS to set
	 */
	public void setRS(Shape shape)
	{
		this.RS = shape;
	}

	/**
	 * @return the TS
	 */
	public Shape getTS()
	{
		return TS;
	}

	/**
	 * @param shape the TS to set
	 */
	public void setTS(Shape shape)
	{
		this.TS = shape;
	}

	/**
	 * @return the sc, falling back to the first character of the trimmed text
	 */
	public String getSc()
	{
		// A blank or null sc is filled from the trimmed text and kept. For example, " hello "
		// gives "h" and "x" gives "x". Blank or null text leaves sc as it was, and a stored sc
		// does not follow later text changes.
		if ((sc == null || sc.trim().length() == 0) && getT() != null)
		{
			if (getT().trim().length() > 1)
			{
				sc = getT().trim().substring(0, 1);
			}
			else if (getT().trim().length() > 0)
			{
				sc = getT().trim();
			}
		}

		return sc;
	}

	/**
	 * @param sc the sc to set
	 */
	public void setSc(String sc)
	{
		this.sc = sc;
	}
}

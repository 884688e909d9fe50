package com.calvitia.mb.shape;

import java.awt.Color;
import java.awt.Font;
import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * Equals matches by a shared non-blank id or by most fields. Clone rebuilds the font and shares
 * every other object field.
 */
public class SS implements Serializable, Cloneable
{
	private static final long serialVersionUID = 836508973938766883L;
	/**
	 * An empty or blank id never decides equals on its own, so the fields are compared instead.
	 */
	String id = "";
	SI bsi = null;
	SI gsi = null;
	SI csi = null;
	Shape s = null;
	GeneralPath fss = null;
	int sw = 100;
	int sh = 100;
	String t = "";
	int ldid = 0;
	int lrs = 0;
	int lcs = 0;
	int lid = 0;
	Font f = null;
	int wsid = 0;
	int sid = 0;
	/**
	 * Color.RED as a packed ARGB int, -65536.
	 */
	int tcrgb = Color.RED.getRGB();
	int bcrgb = 0;
	int tid = 0;
	boolean olbs = true;
	boolean ilbs = false;
	int olbw = 10;
	int ilbw = 5;
	int btid = 0;
	boolean c = false;
	boolean eu = false;
	int ecrgb = 0;
	boolean udts = false;
	/**
	 * Not compared in equals, and shared rather than copied by clone.
	 */
	ArrayList cas = null;
	Shape ts = null;
	GeneralPath ea = null;
	

	public SS()
	{
		super();
	}
	
	
	/**
	 * All objects, including cas, the shapes and the paths, are kept by reference.
	 */
	public SS(
		String id, 
		SI bsi, 
		SI gsi, 
		SI csi, 
		Shape s, 
		GeneralPath fss, 
		int sw, 
		int sh, 
		String t, 
		int ldid, 
		int lrs, 
		int lcs, 
		int lid, 
		Font f, 
		int wsid, 
		int sid, 
		int tcrgb, 
		int bcrgb, 
		int tid,
		boolean olbs,
		boolean ilbs,
		int olbw,
		int ilbw,
		int btid,
		boolean c,
		boolean eu,
		int ecrgb,
		boolean udts,
		ArrayList cas,
		Shape ts,
		GeneralPath ea
	)
	{
		this.id = id;
		this.bsi = bsi;
		this.gsi = gsi;
    this.csi = csi;
		this.s = s;
		this.fss = fss;
		this.sw = sw;
		this.sh = sh;
		this.t = t;
		this.ldid = ldid;
		this.lrs = lrs;
		this.lcs = lcs;
		this.lid = lid;
		this.f = f;
		this.wsid = wsid;
		this.sid = sid;
		this.tcrgb = tcrgb;
		this.bcrgb = bcrgb;
		this.tid = tid;
		this.olbs = olbs;
		this.ilbs = ilbs;
		this.olbw = olbw;
		this.ilbw = ilbw;
		this.btid = btid;
		this.c = c;
		this.eu = eu;
		this.ecrgb = ecrgb;
		this.udts = udts;
		this.cas = cas;
		this.ts = ts;
		this.ea = ea;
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
	 * @return the gsi
	 */
	public SI getGsi()
	{
		return gsi;
	}


	/**
	 * @param gsi the gsi to set
	 */
	public void setGsi(SI gsi)
	{
		this.gsi = gsi;
	}


	/**
	 * @return the bsi
	 */
	public SI getBsi()
	{
		return bsi;
	}


	/**
	 * @param bsi the bsi to set
	 */
	public void setBsi(SI bsi)
	{
		this.bsi = bsi;
	}

	/**
	 * @return the csi
	 */
	public SI getCsi()
	{
		return csi;
	}

	/**
	 * @param csi the csi to set
	 */
	public void setCsi(SI csi)
	{
		this.csi = csi;
	}

	/**
	 * @return the ecrgb
	 */
	public int getEcrgb()
	{
		return ecrgb;
	}


	/**
	 * @param ecrgb the ecrgb to set
	 */
	public void setEcrgb(int ecrgb)
	{
		this.ecrgb = ecrgb;
	}


	/**
	 * @return the eu
	 */
	public boolean isEu()
	{
		return eu;
	}


	/**
	 * @param eu the eu to set
	 */
	public void setEu(boolean eu)
	{
		this.eu = eu;
	}


	/**
	 * @return the bcrgb
	 */
	public int getBcrgb()
	{
		return bcrgb;
	}


	/**
	 * @param bcrgb the bcrgb to set
	 */
	public void setBcrgb(int bcrgb)
	{
		this.bcrgb = bcrgb;
	}


	/**
	 * @return the btid
	 */
	public int getBtid()
	{
		return btid;
	}


	/**
	 * @param btid the btid to set
	 */
	public void setBtid(int btid)
	{
		this.btid = btid;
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
	 * @return the fss
	 */
	public GeneralPath getFss()
	{
		return fss;
	}


	/**
	 * @param fss the fss to set
	 */
	public void setFss(GeneralPath fss)
	{
		this.fss = fss;
	}


	/**
	 * @return the ilbs
	 */
	public boolean isIlbs()
	{
		return ilbs;
	}


	/**
	 * @param ilbs the ilbs to set
	 */
	public void setIlbs(boolean ilbs)
	{
		this.ilbs = ilbs;
	}


	/**
	 * @return the ilbw
	 */
	public int getIlbw()
	{
		return ilbw;
	}


	/**
	 * @param ilbw the ilbw to set
	 */
	public void setIlbw(int ilbw)
	{
		this.ilbw = ilbw;
	}


	/**
	 * @return the c
	 */
	public boolean isC()
	{
		return c;
	}


	/**
	 * @param c the c to set
	 */
	public void setC(boolean c)
	{
		this.c = c;
	}


	/**
	 * @return the lid
	 */
	public int getLid()
	{
		return lid;
	}


	/**
	 * @param lid the lid to set
	 */
	public void setLid(int lid)
	{
		this.lid = lid;
	}


	/**
	 * @return the olbs
	 */
	public boolean isOlbs()
	{
		return olbs;
	}


	/**
	 * @param olbs the olbs to set
	 */
	public void setOlbs(boolean olbs)
	{
		this.olbs = olbs;
	}


	/**
	 * @return the olbw
	 */
	public int getOlbw()
	{
		return olbw;
	}


	/**
	 * @param olbw the olbw to set
	 */
	public void setOlbw(int olbw)
	{
		this.olbw = olbw;
	}


	/**
	 * @return the sid
	 */
	public int getSid()
	{
		return sid;
	}


	/**
	 * @param sid the sid to set
	 */
	public void setSid(int sid)
	{
		this.sid = sid;
	}


	/**
	 * @return the sh
	 */
	public int getSh()
	{
		return sh;
	}


	/**
	 * @param sh the sh to set
	 */
	public void setSh(int sh)
	{
		this.sh = sh;
	}


	/**
	 * @return the shape
	 */
	public Shape getS()
	{
		return s;
	}


	/**
	 * @param s the shape to set
	 */
	public void setS(Shape s)
	{
		this.s = s;
	}


	/**
	 * @return the sw
	 */
	public int getSw()
	{
		return sw;
	}


	/**
	 * @param sw the sw to set
	 */
	public void setSw(int sw)
	{
		this.sw = sw;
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
	 * @return the tcrgb
	 */
	public int getTcrgb()
	{
		return tcrgb;
	}


	/**
	 * @param tcrgb the tcrgb to set
	 */
	public void setTcrgb(int tcrgb)
	{
		this.tcrgb = tcrgb;
	}


	/**
	 * @return the tid
	 */
	public int getTid()
	{
		return tid;
	}


	/**
	 * @param tid the tid to set
	 */
	public void setTid(int tid)
	{
		this.tid = tid;
	}


	/**
	 * @return the wsid
	 */
	public int getWsid()
	{
		return wsid;
	}


	/**
	 * @param wsid the wsid to set
	 */
	public void setWsid(int wsid)
	{
		this.wsid = wsid;
	}


	/**
	 * @return the lcs
	 */
	public int getLcs()
	{
		return lcs;
	}


	/**
	 * @param lcs the lcs to set
	 */
	public void setLcs(int lcs)
	{
		this.lcs = lcs;
	}


	/**
	 * @return the ldid
	 */
	public int getLdid()
	{
		return ldid;
	}


	/**
	 * @param ldid the ldid to set
	 */
	public void setLdid(int ldid)
	{
		this.ldid = ldid;
	}


	/**
	 * @return the lrs
	 */
	public int getLrs()
	{
		return lrs;
	}


	/**
	 * @param lrs the lrs to set
	 */
	public void setLrs(int lrs)
	{
		this.lrs = lrs;
	}

	/**
	 * @return the cas
	 */
	public ArrayList getCas()
	{
		return cas;
	}

	/**
	 * @param cas the cas to set
	 */
	public void setCas(ArrayList cas)
	{
		this.cas = cas;
	}

  /**
   * @return the udts
   */
  public boolean isUdts()
  {
    return udts;
  }

  /**
   * @param udts the udts to set
   */
  public void setUdts(boolean udts)
  {
    this.udts = udts;
  }

	/**
	 * @return the ts
	 */
	public Shape getTs()
	{
		return ts;
	}

	/**
	 * @param ts the ts to set
	 */
	public void setTs(Shape ts)
	{
		this.ts = ts;
	}

	public GeneralPath getEa() {
		return ea;
	}

	public void setEa(GeneralPath ea) {
		this.ea = ea;
	}

	@Override
	public boolean equals(Object obj) 
	{
		if (obj == null || !(obj instanceof SS))
		{
			return false;
		}

		SS ss = (SS)obj;

		// a non-blank id identifies the style on its own
		if (this.getId() != null && ss.getId() != null && this.getId().trim().length() > 0 && this.getId().equals(ss.getId()))
		{
			return true;
		}

		// Different ids do not make the result false: two objects with different non-blank ids but
		// the same compared fields are equal. sid, udts, cas, ts and ea are never compared.
		// GeneralPath does not override equals, so fss matches only the same instance or two
		// nulls.
		if (ss != null &&
			((this.getBsi() == null && ss.getBsi() == null) ||
			(this.getBsi() != null && this.getBsi().equals(ss.getBsi()))) && 
			((this.getGsi() == null && ss.getGsi() == null) ||
			(this.getGsi() != null && this.getGsi().equals(ss.getGsi())))  &&
      ((this.getCsi() == null && ss.getCsi() == null) ||
      (this.getCsi() != null && this.getCsi().equals(ss.getCsi()))) && 
			((this.getS() == null && ss.getS() == null) ||
			(this.getS() != null && this.getS().equals(ss.getS())))  &&  
			((this.getFss() == null && ss.getFss() == null) ||
			(this.getFss() != null && this.getFss().equals(ss.getFss())))  &&
			this.sw == ss.sw && this.sh == ss.sh &&
			((this.getT() == null && ss.getT() == null) ||
			(this.getT() != null && this.getT().equals(ss.getT())))  && 
			this.ldid == ss.ldid &&
			this.lrs == ss.lrs &&
			this.lcs == ss.lcs &&
			this.lid == ss.lid &&
			((this.f == null && ss.f == null) || (this.f != null && this.f.equals(ss.f))) &&
			this.wsid == ss.wsid &&
			this.tcrgb == ss.tcrgb &&
			this.bcrgb == ss.bcrgb &&
			this.tid == ss.tid &&
			this.olbs == ss.olbs &&
			this.ilbs == ss.ilbs &&
			this.olbw == ss.olbw && 
			this.ilbw == ss.ilbw && 
			this.btid == ss.btid &&
			this.c == ss.c &&
			this.eu == ss.eu &&
			this.ecrgb == ss.ecrgb)
		{
			return true;
		}

		return false;
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		// Shallow copy: shapes, paths, SI objects and cas stay shared with the original.
		SS ss = (SS)super.clone();
		
		if(getF() != null) {
			// The new font carries only name, style and integer size, so a fractional point size
			// or a transform is dropped. The copy's f may then compare unequal to the original's.
			ss.setF(new Font(this.getF().getName(),this.getF().getStyle(),this.getF().getSize()));
		}
		
		return ss;
	}
}

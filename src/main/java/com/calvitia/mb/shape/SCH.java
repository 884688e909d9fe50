/*
 * Holds the settings for a horizontal strip of word cells: a cell count wc, a square cell size ws
 * with padding po, the overall w and h, a background paint and image, a cover image, and a word
 * background image with its scale, style and transparency. Only the ratio constructor and setWs
 * derive values; the full constructor and the other setters store what they receive. Serialization
 * is default, equals compares every field with null-safe checks, and clone is shallow.
 */
package com.calvitia.mb.shape;

import java.awt.Paint;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

@SuppressWarnings("serial")
public class SCH implements Serializable, Cloneable {
	private static final long serialVersionUID = 1384742795640L;

	// word count, word size, padding, width and height
	int wc = 4;
	/**
	 * Field initializers run top to bottom, so po and w below see ws = 160: po = 40, w = 40*2 +
	 * 160*4 = 720, h = 160.
	 */
	int ws = 160;
	int po = ws / 4;
	int w = po * 2 + ws * wc;
	int h = ws;

	// background paint and its transparency, background image and its transparency
	Paint bgp = null;

	float bgtr = 1f;
	SI bgi = null;
	float bgitr = 1f;

	// cover image and its transparency
	SI ci = null;
	float citr = 1f;

	// word background image scale ratio, word background image, its style and transparency
	float wbgisr = 0.70f;
	SI wbgi = null;
	int wbgist = 1;
	float wbgitr = 0.5f;

	String words = "";

	/**
	 * Field initializers have already run, so getWbgisr() returns 0.70f here. At ratio 1: ws =
	 * 160, po = 40, and w = 80 + 640 + 160*(1 - 0.70f), about 768.000002, truncates to 768, so the
	 * extra term widens the 720 default by 48; wc stays 4 and h equals ws.
	 */
	public SCH(double shapeSizeRatio) {
		this.ws = (int) (160 * shapeSizeRatio);
		this.po = ws / 4;
		this.w = (int) (po * 2 + ws * wc + ws * (1.0 - getWbgisr()));
		this.h = ws;
	}

	/**
	 * Argument order is po, wc, ws before w and h; nothing is recomputed, so po need not equal ws
	 * / 4 and w need not match the cells.
	 */
	public SCH(int po, int wc, int ws, int w, int h, Paint bgp,
			float bgtr, SI bgi, float bgitr,
			SI ci, float citr,

			float wbgisr, SI wbgi, int wbgist,
			float wbgitr,

			String words) {
		super();
		this.po = po;
		this.wc = wc;
		this.ws = ws;
		this.w = w;
		this.h = h;

		this.bgp = bgp;
		this.bgtr = bgtr;
		this.bgi = bgi;
		this.bgitr = bgitr;

		this.ci = ci;
		this.citr = citr;

		this.wbgisr = wbgisr;
		this.wbgi = wbgi;
		this.wbgist = wbgist;
		this.wbgitr = wbgitr;

		this.words = words;
	}

	/**
	 * Only delegates to default serialization; a Paint that is not Serializable makes writing fail
	 * with NotSerializableException.
	 */
	private void writeObject(ObjectOutputStream oos) throws IOException {
		oos.defaultWriteObject();
	}

	private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException {
		ois.defaultReadObject();
	}

	/**
	 * Reference fields match when both are null or this side is non-null and equals the other;
	 * each both-null test pairs with its equals check because && binds tighter than ||.
	 */
	@Override
	public boolean equals(Object object) {
		if (object == null || (object instanceof SCH) == false)
			return false;
		else {
			SCH sch = (SCH) object;
			if (sch == null || getPo() != sch.getPo() || getWc() != sch.getWc()
					|| getWs() != sch.getWs() || getW() != sch.getW()
					|| getH() != sch.getH() || (!(getBgp() == null && sch.getBgp() == null))
							&& ((getBgp() != null && getBgp().equals(sch.getBgp())) == false)
					|| getBgtr() != sch.getBgtr()
					|| (!(getBgi() == null && sch.getBgi() == null))
							&& ((getBgi() != null && getBgi().equals(sch.getBgi())) == false)
					|| getBgitr() != sch.getBgitr()

					|| (!(getCi() == null && sch.getCi() == null))
							&& ((getCi() != null && getCi().equals(sch.getCi())) == false)
					|| getCitr() != sch.getCitr()

					|| getWbgisr() != sch.getWbgisr()
					|| (!(getWbgi() == null && sch.getWbgi() == null))
							&& ((getWbgi() != null
									&& getWbgi().equals(sch.getWbgi())) == false)
					|| getWbgist() != sch.getWbgist()
					|| getWbgitr() != sch.getWbgitr()

					|| (!(getWords() == null && sch.getWords() == null))
							&& ((getWords() != null && getWords().equals(sch.getWords())) == false)) {
				return false;
			} else {
				return true;
			}
		}
	}

	/**
	 * Shallow copy: the clone shares the same Paint, SI and String objects with this one.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return (SCH) super.clone();
	}

	// get/set

	public int getPo() {
		return po;
	}

	/**
	 * Stores po alone; a later setWs overwrites it with ws / 4.
	 */
	public void setPo(int po) {
		this.po = po;
	}

	public int getWc() {
		return wc;
	}

	public void setWc(int wc) {
		this.wc = wc;
	}

	public int getWs() {
		return ws;
	}

	/**
	 * Keeps po at a quarter of the new size, e.g. 100 gives 25, but leaves w and h as they were,
	 * so they must be set separately afterwards.
	 */
	public void setWs(int ws) {
		this.ws = ws;
		this.po = ws / 4;
	}

	public int getW() {
		return w;
	}

	public void setW(int w) {
		this.w = w;
	}

	public int getH() {
		return h;
	}

	public void setH(int h) {
		this.h = h;
	}

	public Paint getBgp() {
		return bgp;
	}

	public void setBgp(Paint bgp) {
		this.bgp = bgp;
	}

	public float getBgtr() {
		return bgtr;
	}

	public void setBgtr(float bgtr) {
		this.bgtr = bgtr;
	}

	public SI getBgi() {
		return bgi;
	}

	public void setBgi(SI bgi) {
		this.bgi = bgi;
	}

	public float getBgitr() {
		return bgitr;
	}

	public void setBgitr(float bgitr) {
		this.bgitr = bgitr;
	}

	public float getWbgisr() {
		return wbgisr;
	}

	public void setWbgisr(float wbgisr) {
		this.wbgisr = wbgisr;
	}

	public SI getWbgi() {
		return wbgi;
	}

	public void setWbgi(SI wbgi) {
		this.wbgi = wbgi;
	}

	public int getWbgist() {
		return wbgist;
	}

	public void setWbgist(int wbgist) {
		this.wbgist = wbgist;
	}

	public float getWbgitr() {
		return wbgitr;
	}

	public void setWbgitr(float wbgitr) {
		this.wbgitr = wbgitr;
	}

	public SI getCi() {
		return ci;
	}

	public void setCi(SI ci) {
		this.ci = ci;
	}

	public float getCitr() {
		return citr;
	}

	public void setCitr(float citr) {
		this.citr = citr;
	}

	public String getWords() {
		return words;
	}

	public void setWords(String words) {
		this.words = words;
	}
}

/*
 * Holds the settings for one rectangular canvas: its pixel size, a background paint and image, a
 * cover background and cover image, a word background image with its scale and style, each paint
 * or image paired with a transparency value, plus the words text. Values are plain fields set by a
 * constructor or setters and read back by getters, and nothing is validated or derived after
 * construction. Instances go through default Java serialization, equals compares every field, and
 * clone copies shallowly.
 */
package com.calvitia.mb.shape;

import java.awt.Paint;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

@SuppressWarnings("serial")
public class SCC implements Serializable, Cloneable {
	/**
	 * Fixed stream version: data written under a different value is rejected on read with
	 * InvalidClassException, so changing it makes strings already stored unreadable.
	 */
	private static final long serialVersionUID = 1384742795641L;

	// width and height
	int w = 720;
	/**
	 * These defaults equal what the ratio constructor gives at ratio 1; the full constructor
	 * overwrites them.
	 */
	int h = 1200;

	// background paint and its transparency, background image and its transparency
	Paint bgp = null;
	/**
	 * Transparency values are stored as given; nothing here checks them against a range.
	 */
	float bgtr = 1f;
	SI bgi = null;
	float bgitr = 1f;

	// cover background image, cover image and their transparencies
	SI cbgi = null;
	float cbgitr = 1f;
	SI ci = null;
	float citr = 1f;

	// word image scale ratio, word background image, its style and transparency
	float wisr = 0.60f;
	SI wbgi = null;
	int wbgist = 2;
	float wbgitr = 0.5f;

	String words = "";

	/**
	 * Scales the base 720 by 1200 size and truncates toward zero, e.g. ratio 0.5 gives 360 by 600
	 * and ratio 0.333 gives 239 by 399. Every other field keeps its initializer.
	 */
	public SCC(double shapeSizeRatio) {
		this.w = (int) (720 * shapeSizeRatio);
		this.h = (int) (1200 * shapeSizeRatio);
	}

	/**
	 * Copies each argument into its field unchanged; w and h are not tied to any ratio here.
	 */
	public SCC(int w, int h, Paint bgp, float bgtr,
			SI bgi, float bgitr,

			SI cbgi, float cbgitr, SI ci,
			float citr,

			float wisr, SI wbgi, int wbgist,
			float wbgitr,

			String words) {
		super();
		this.w = w;
		this.h = h;

		this.bgp = bgp;
		this.bgtr = bgtr;
		this.bgi = bgi;
		this.bgitr = bgitr;

		this.cbgi = cbgi;
		this.cbgitr = cbgitr;
		this.ci = ci;
		this.citr = citr;

		this.wisr = wisr;
		this.wbgi = wbgi;
		this.wbgist = wbgist;
		this.wbgitr = wbgitr;

		this.words = words;

	}

	/**
	 * Only delegates to default serialization, so every field is written, bgp included; a Paint
	 * instance that is not Serializable makes writing fail with NotSerializableException.
	 */
	private void writeObject(ObjectOutputStream oos) throws IOException {
		oos.defaultWriteObject();
	}

	private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException {
		ois.defaultReadObject();
	}

	/**
	 * Two reference fields match when both are null, or when this side is non-null and its equals
	 * accepts the other; because && binds tighter than ||, each both-null test pairs with its own
	 * equals check. Ints and floats are compared with !=, so 0f and -0f count as the same.
	 */
	@Override
	public boolean equals(Object object) {
		if (object == null || (object instanceof SCC) == false)
			return false;
		else {
			SCC scc = (SCC) object;
			if (scc == null || getW() != scc.getW() || getH() != scc.getH()
					|| (!(getBgp() == null && scc.getBgp() == null))
							&& ((getBgp() != null && getBgp().equals(scc.getBgp())) == false)
					|| getBgtr() != scc.getBgtr()
					|| (!(getBgi() == null && scc.getBgi() == null))
							&& ((getBgi() != null && getBgi().equals(scc.getBgi())) == false)
					|| getBgitr() != scc.getBgitr()

					|| (!(getCbgi() == null && scc.getCbgi() == null))
							&& ((getCbgi() != null
									&& getCbgi().equals(scc.getCbgi())) == false)
					|| getCbgitr() != scc.getCbgitr()
					|| (!(getCi() == null && scc.getCi() == null))
							&& ((getCi() != null && getCi().equals(scc.getCi())) == false)
					|| getCitr() != scc.getCitr()

					|| getWisr() != scc.getWisr()

					|| (!(getWbgi() == null && scc.getWbgi() == null))
							&& ((getWbgi() != null
									&& getWbgi().equals(scc.getWbgi())) == false)
					|| getWbgist() != scc.getWbgist()
					|| getWbgitr() != scc.getWbgitr()

					|| (!(getWords() == null && scc.getWords() == null))
							&& ((getWords() != null && getWords().equals(scc.getWords())) == false)) {
				return false;
			} else {
				return true;
			}
		}
	}

	/**
	 * Shallow copy from Object.clone: the copy shares the same Paint, SI and String objects, so
	 * changing an SI's pixels through one copy shows in the other.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return (SCC) super.clone();
	}

	// get/set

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

	public SI getCbgi() {
		return cbgi;
	}

	public void setCbgi(SI cbgi) {
		this.cbgi = cbgi;
	}

	public float getCbgitr() {
		return cbgitr;
	}

	public void setCbgitr(float cbgitr) {
		this.cbgitr = cbgitr;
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

	public float getWisr() {
		return wisr;
	}

	public void setWisr(float wisr) {
		this.wisr = wisr;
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

	public String getWords() {
		return words;
	}

	public void setWords(String words) {
		this.words = words;
	}
}

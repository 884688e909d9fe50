/*
 * Holds a layout made of one header part (sch), one center part (scc) and arrays of left and right
 * side parts (lss, rss), plus three integer spacings and five boolean flags. An instance is built
 * from a scale factor with default sizes and paints, from explicit parts, or by parsing the
 * comma-separated string that getStringForRemote writes. Most accessors forward to a part: header
 * and center getters return a fixed default when the part is null, and the matching setters then
 * do nothing. Side getters read only lss[0], while most side setters write every element of both
 * arrays so all sides keep the same values.
 */
package com.calvitia.mb.shape;

import java.awt.Color;
import java.awt.Paint;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Arrays;
import java.util.StringTokenizer;

public class SC implements Serializable, Cloneable {
	/**
	 * Fixed so that serialized instances stay readable as long as the field layout is compatible.
	 */
	private static final long serialVersionUID = 1384742795640L;

	public static final int BOX_HEADER = 1;
	public static final int BOX_CENTER = 2;
	public static final int BOX_SIDER = 3;

	/**
	 * Defaults for scale 1; the scale constructor recomputes all three from 20, 10 and 20.
	 */
	int ho = 20;
	int sg = 10;
	int so = 20;
	/**
	 * All five flags start true; the string form encodes each one as Y or N.
	 */
	boolean dhsbi = true;
	boolean dhswbi = true;
	boolean dcbi = true;
	boolean dci = true;
	boolean dcwbi = true;

	/**
	 * The parts can be null through the explicit constructor or the setters, which is why every
	 * delegating accessor below checks for null first.
	 */
	SCH sch = null;
	SCC scc = null;
	SCS[] lss = null;
	SCS[] rss = null;

	double scale = 1;
	/**
	 * Transient, so it is not written by writeObject and comes back as 0 after deserialization.
	 */
	transient int selectedBoxIndex = 0;

	/**
	 * Each size is scaled and then truncated by the int cast: scale 1.5 gives ho 30, sg 15, so 30,
	 * and scale 0.33 gives ho 6 and sg 3. The header and both sides get a red background and the
	 * center a white one, with exactly one side on each side.
	 */
	public SC(double scale) {
		this.scale = scale;
		ho = (int) (20d * scale);
		sg = (int) (10d * scale);
		so = (int) (20d * scale);
		Color red = Color.RED;
		Color white = Color.WHITE;
		SCH header = new SCH(scale);
		header.setBgp(red);
		this.sch = header;

		SCC center = new SCC(scale);
		center.setBgp(white);
		this.scc = center;

		lss = new SCS[1];
		lss[0] = new SCS(scale);
		lss[0].setBgp(red);

		rss = new SCS[1];
		rss[0] = new SCS(scale);
		rss[0].setBgp(red);
	}

	/**
	 * Stores the given references as they are, so the caller's arrays and parts are shared with
	 * this instance. dhswbi, dci and dcwbi keep their default true, and scale stays 1.
	 */
	public SC(int ho, int sg, int so, boolean dhsbi, boolean dcbi,
			SCH sch, SCC scc, SCS[] lss,
			SCS[] rss) {
		super();
		this.ho = ho;
		this.sg = sg;
		this.so = so;
		this.dhsbi = dhsbi;
		this.dcbi = dcbi;
		this.sch = sch;
		this.scc = scc;
		this.lss = lss;
		this.rss = rss;
	}

	/**
	 * Parses the comma-separated form produced by {@link #getStringForRemote()}.
	 * The right side takes the values of the left side.
	 */
	public SC(String v) {
		// Expects the 21 tokens in the order getStringForRemote writes them. StringTokenizer skips
		// empty fields between adjacent commas, so an empty field shifts every later value. Too
		// few tokens throws NoSuchElementException, and a non-numeric token where a number is
		// expected throws NumberFormatException.
		StringTokenizer st = new StringTokenizer(v, ",");
		ho = new Integer(st.nextToken());
		sg = new Integer(st.nextToken());
		so = new Integer(st.nextToken());
		// Only the exact token "Y" gives true; any other token, including "y", gives false.
		dhsbi = "Y".equals(st.nextToken());
		dhswbi = "Y".equals(st.nextToken());
		dcbi = "Y".equals(st.nextToken());
		dci = "Y".equals(st.nextToken());
		dcwbi = "Y".equals(st.nextToken());

		// The parsed scale is passed to each part's constructor, but the integer sizes that follow
		// are stored exactly as parsed, not multiplied by it.
		double sc = new Double(st.nextToken());
		SCH header = new SCH(sc);
		header.setPo(new Integer(st.nextToken()));
		header.setWc(new Integer(st.nextToken()));
		header.setWs(new Integer(st.nextToken()));
		header.setW(new Integer(st.nextToken()));
		header.setH(new Integer(st.nextToken()));
		// Paints, images and ratios are not in the string, so each part keeps only what its
		// constructor sets.
		this.sch = header;

		SCC center = new SCC(sc);
		center.setW(new Integer(st.nextToken()));
		center.setH(new Integer(st.nextToken()));
		this.scc = center;

		lss = new SCS[1];
		lss[0] = new SCS(sc);
		lss[0].setPo(new Integer(st.nextToken()));
		lss[0].setWc(new Integer(st.nextToken()));
		lss[0].setWs(new Integer(st.nextToken()));
		lss[0].setW(new Integer(st.nextToken()));
		lss[0].setH(new Integer(st.nextToken()));

		// The string carries a single side, so the right side is a separate object filled field by
		// field from the left one. Changing one side afterwards does not change the other.
		rss = new SCS[1];
		rss[0] = new SCS(sc);
		rss[0].setPo(lss[0].getPo());
		rss[0].setWc(lss[0].getWc());
		rss[0].setWs(lss[0].getWs());
		rss[0].setW(lss[0].getW());
		rss[0].setH(lss[0].getH());
	}

	/**
	 * Writes 21 comma-separated tokens with no trailing comma, in the order the String constructor
	 * reads them back. Only lss[0] is written, so the right sides and any further elements are
	 * dropped. Example start: "20,10,20,Y,Y,Y,Y,Y,1.0,…". A null sch, scc or lss throws
	 * NullPointerException, and an empty lss throws ArrayIndexOutOfBoundsException.
	 */
	public String getStringForRemote() {
		StringBuffer v = new StringBuffer();
		v.append(ho).append(",");
		v.append(sg).append(",");
		v.append(so).append(",");
		v.append(dhsbi ? "Y" : "N").append(",");
		v.append(dhswbi ? "Y" : "N").append(",");
		v.append(dcbi ? "Y" : "N").append(",");
		v.append(dci ? "Y" : "N").append(",");
		v.append(dcwbi ? "Y" : "N").append(",");
		v.append(scale).append(",");
		v.append(sch.getPo()).append(",");
		v.append(sch.getWc()).append(",");
		v.append(sch.getWs()).append(",");
		v.append(sch.getW()).append(",");
		v.append(sch.getH()).append(",");
		v.append(scc.getW()).append(",");
		v.append(scc.getH()).append(",");
		v.append(lss[0].getPo()).append(",");
		v.append(lss[0].getWc()).append(",");
		v.append(lss[0].getWs()).append(",");
		v.append(lss[0].getW()).append(",");
		v.append(lss[0].getH());

		return v.toString();
	}

	/**
	 * Writes every non-transient field by default serialization, so every part and paint reachable
	 * from the fields must itself be Serializable, or writing fails with NotSerializableException.
	 */
	private void writeObject(ObjectOutputStream oos) throws IOException {
		oos.defaultWriteObject();
	}

	private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException {
		ois.defaultReadObject();
	}

	@Override
	public boolean equals(Object o) {
		// Compares ho, sg, the five flags and the header and center parts, and compares both side
		// arrays element by element through Arrays.equals. Instances that differ only in so, scale
		// or selectedBoxIndex compare equal. A null header or center on this instance gives false
		// even when the other instance's part is also null.
		if (o == null || !(o instanceof SC))
			return false;

		SC csc = (SC) o;

		return csc != null
				&& getHo() == csc.getHo()
				&& getSg() == csc.getSg()
				&& getSch() != null && getSch().equals(csc.getSch())
				&& getScc() != null && getScc().equals(csc.getScc())
				&& isDhsbi() == csc.isDhsbi()
				&& isDhswbi() == csc.isDhswbi()
				&& isDcbi() == csc.isDcbi()
				&& isDci() == csc.isDci()
				&& isDcwbi() == csc.isDcwbi()
				&& getLss() != null && csc.getLss() != null
				&& getLss().length == csc.getLss().length
				&& Arrays.equals(getLss(), csc.getLss())
				&& getRss() != null && csc.getRss() != null
				&& getRss().length == csc.getRss().length
				&& Arrays.equals(getRss(), csc.getRss());
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		// Object.clone is shallow, so the copy shares sch, scc and the same lss and rss arrays,
		// and setting a value on a part of the clone also changes the original.
		return (SC) super.clone();
	}

	public int getHo() {
		return ho;
	}

	public void setHo(int ho) {
		this.ho = ho;
	}

	public int getSg() {
		return sg;
	}

	public void setSg(int sg) {
		this.sg = sg;
	}

	public int getSo() {
		return so;
	}

	public void setSo(int so) {
		this.so = so;
	}

	public boolean isDhsbi() {
		return dhsbi;
	}

	public void setDhsbi(boolean dhsbi) {
		this.dhsbi = dhsbi;
	}

	public boolean isDhswbi() {
		return dhswbi;
	}

	public void setDhswbi(boolean dhswbi) {
		this.dhswbi = dhswbi;
	}

	public boolean isDcbi() {
		return dcbi;
	}

	public void setDcbi(boolean dcbi) {
		this.dcbi = dcbi;
	}

	public boolean isDci() {
		return dci;
	}

	public void setDci(boolean dci) {
		this.dci = dci;
	}

	public boolean isDcwbi() {
		return dcwbi;
	}

	public void setDcwbi(boolean dcwbi) {
		this.dcwbi = dcwbi;
	}

	public SCH getSch() {
		return sch;
	}

	public void setSch(SCH sch) {
		this.sch = sch;
	}

	public SCC getScc() {
		return scc;
	}

	public void setScc(SCC scc) {
		this.scc = scc;
	}

	public SCS[] getLss() {
		return lss;
	}

	public void setLss(SCS[] lss) {
		this.lss = lss;
	}

	public SCS[] getRss() {
		return rss;
	}

	public void setRss(SCS[] rss) {
		this.rss = rss;
	}

	public int getSelectedBoxIndex() {
		return selectedBoxIndex;
	}

	public void setSelectedBoxIndex(int selectedBoxIndex) {
		this.selectedBoxIndex = selectedBoxIndex;
	}

	/**
	 * Header delegates: while sch is null, getters return 0 or null and setters do nothing.
	 */
	public int getHh() {
		return getSch() == null ? 0 : getSch().getH();
	}

	public void setHh(int v) {
		if (getSch() == null)
			return;
		getSch().setH(v);
	}

	public int getHw() {
		return getSch() == null ? 0 : getSch().getW();
	}

	public void setHw(int v) {
		if (getSch() == null)
			return;
		getSch().setW(v);
	}

	public int getHws() {
		return getSch() == null ? 0 : getSch().getWs();
	}

	public void setHws(int v) {
		if (getSch() == null)
			return;
		getSch().setWs(v);
	}

	public int getHwc() {
		return getSch() == null ? 0 : getSch().getWc();
	}

	public void setHwc(int v) {
		if (getSch() == null)
			return;
		getSch().setWc(v);
	}

	public SI getHbgi() {
		return getSch() == null ? null : getSch().getBgi();
	}

	public void setHbgi(SI v) {
		if (getSch() == null)
			return;
		getSch().setBgi(v);
	}

	public SI getHwbgi() {
		return getSch() == null ? null : getSch().getWbgi();
	}

	public void setHwbgi(SI v) {
		if (getSch() == null)
			return;
		getSch().setWbgi(v);
	}

	public int getHpo() {
		return getSch() == null ? 0 : getSch().getPo();
	}

	public void setHpo(int v) {
		if (getSch() == null)
			return;
		getSch().setPo(v);
	}

	public Paint getHbgp() {
		return getSch() == null ? null : getSch().getBgp();
	}

	public void setHbgp(Paint v) {
		if (getSch() == null)
			return;
		getSch().setBgp(v);
	}

	public SI getHci() {
		return getSch() == null ? null : getSch().getCi();
	}

	public void setHci(SI v) {
		if (getSch() == null)
			return;
		getSch().setCi(v);
	}

	public int getHwbgist() {
		return getSch() == null ? 0 : getSch().getWbgist();
	}

	public void setHwbgist(int v) {
		if (getSch() == null)
			return;
		getSch().setWbgist(v);
	}

	/**
	 * Falls back to .7 when there is no header, the same fallback the center and side ratio
	 * getters use.
	 */
	public float getHwbgisr() {
		return getSch() == null ? .7f : getSch().getWbgisr();
	}

	public void setHwbgisr(int v) {
		if (getSch() == null)
			return;
		getSch().setWbgisr(v);
	}

	/**
	 * Falls back to .5 when there is no header, while the transparency getters below fall back to
	 * 1.
	 */
	public float getHwbgitr() {
		return getSch() == null ? .5f : getSch().getWbgitr();
	}

	public void setHwbgitr(int v) {
		if (getSch() == null)
			return;
		getSch().setWbgitr(v);
	}

	public float getHbgtr() {
		return getSch() == null ? 1f : getSch().getBgtr();
	}

	public void setHbgtr(int v) {
		if (getSch() == null)
			return;
		getSch().setBgtr(v);
	}

	public float getHbgitr() {
		return getSch() == null ? 1f : getSch().getBgitr();
	}

	public void setHbgitr(int v) {
		if (getSch() == null)
			return;
		getSch().setBgitr(v);
	}

	/**
	 * Margin that centers a width of Ws × Wbgisr inside Ws. Example: Ws 100 and ratio 0.7 give 100
	 * × 0.3 / 2 = 15, with the int cast truncating any fraction.
	 */
	public int getHiOffset() {
		return getSch() == null ? 0 : (int) (getSch().getWs() * (1d - getSch().getWbgisr()) / 2d);
	}

	/**
	 * Center delegates follow the same rule: fixed defaults while scc is null, and no effect from
	 * setters.
	 */
	public int getCw() {
		return getScc() == null ? 0 : getScc().getW();
	}

	public int getCh() {
		return getScc() == null ? 0 : getScc().getH();
	}

	public void setCw(int v) {
		if (getScc() == null)
			return;
		getScc().setW(v);
	}

	public void setCh(int v) {
		if (getScc() == null)
			return;
		getScc().setH(v);
	}

	public SI getCbgi() {
		return getScc() == null ? null : getScc().getBgi();
	}

	public void setCbgi(SI v) {
		if (getScc() == null)
			return;
		getScc().setBgi(v);
	}

	public SI getCwbgi() {
		return getScc() == null ? null : getScc().getWbgi();
	}

	public void setCwbgi(SI v) {
		if (getScc() == null)
			return;
		getScc().setWbgi(v);
	}

	public float getCwbgitr() {
		return getScc() == null ? 1f : getScc().getWbgitr();
	}

	public void setCwbgitr(float v) {
		if (getScc() == null)
			return;
		getScc().setWbgitr(v);
	}

	public SI getCcbgi() {
		return getScc() == null ? null : getScc().getCbgi();
	}

	/**
	 * Writes the same Cbgi value as setCcbgi further down.
	 */
	public void setCbgci(SI v) {
		if (getScc() == null)
			return;
		getScc().setCbgi(v);
	}

	public float getCbgtr() {
		return getScc() == null ? 1f : getScc().getBgtr();
	}

	public void setCbgtr(float v) {
		if (getScc() == null)
			return;
		getScc().setBgtr(v);
	}

	public float getCbgitr() {
		return getScc() == null ? 1f : getScc().getBgitr();
	}

	public void setCbgitr(float v) {
		if (getScc() == null)
			return;
		getScc().setBgitr(v);
	}

	public SI getCci() {
		return getScc() == null ? null : getScc().getCi();
	}

	public void setCci(SI v) {
		if (getScc() == null)
			return;
		getScc().setCi(v);
	}

	public float getCcitr() {
		return getScc() == null ? 1f : getScc().getCitr();
	}

	public void setCcitr(float v) {
		if (getScc() == null)
			return;
		getScc().setCitr(v);
	}

	public void setCcbgi(SI v) {
		if (getScc() == null)
			return;
		getScc().setCbgi(v);
	}

	public float getCcbgitr() {
		return getScc() == null ? 1f : getScc().getCbgitr();
	}

	public void setCcbgitr(float v) {
		if (getScc() == null)
			return;
		getScc().setCbgitr(v);
	}

	public Paint getCbgp() {
		return getScc() == null ? null : getScc().getBgp();
	}

	public void setCbgp(Paint v) {
		if (getScc() == null)
			return;
		getScc().setBgp(v);
	}

	public float getCisr() {
		return getScc() == null ? .7f : getScc().getWisr();
	}

	public void setCisr(int v) {
		if (getScc() == null)
			return;
		getScc().setWisr(v);
	}

	/**
	 * Falls back to 2 when there is no center, while the header getter falls back to 0 and the
	 * side getter to 1.
	 */
	public int getCwbgist() {
		return getScc() == null ? 2 : getScc().getWbgist();
	}

	public void setCwbgist(int v) {
		if (getScc() == null)
			return;
		getScc().setWbgist(v);
	}

	/**
	 * Uses the center's full width W with the ratio Wisr. Example: W 200 and ratio 0.7 give 200 ×
	 * 0.3 / 2 = 30.
	 */
	public int getCiOffset() {
		return getScc() == null ? 0 : (int) (getScc().getW() * (1d - getScc().getWisr()) / 2d);
	}

	/**
	 * Side getters read only the first left side, since the setters below keep every side in step.
	 * They return 0 when lss is null or empty.
	 */
	public int getSws() {
		return getLss() == null || getLss().length == 0 ? 0 : getLss()[0].getWs();
	}

	public int getSwc() {
		return getLss() == null || getLss().length == 0 ? 0 : getLss()[0].getWc();
	}

	public int getSw() {
		return getLss() == null || getLss().length == 0 ? 0 : getLss()[0].getW();
	}

	public int getSh() {
		return getLss() == null || getLss().length == 0 ? 0 : getLss()[0].getH();
	}

	public int getSpo() {
		return getLss() == null || getLss().length == 0 ? 0 : getLss()[0].getPo();
	}

	/**
	 * Changes only the first left side and leaves the right sides as they are.
	 */
	public void setSpo(int v) {
		if (getLss() == null || getLss().length == 0)
			return;
		getLss()[0].setPo(v);
	}

	/**
	 * Writes every element of both arrays. If either array is null or empty, nothing changes at
	 * all, the left side included.
	 */
	public void setSh(int v) {
		if (getLss() == null || getLss().length == 0)
			return;
		if (getRss() == null || getRss().length == 0)
			return;

		for (SCS c : getLss()) {
			c.setH(v);
		}
		for (SCS c : getRss()) {
			c.setH(v);
		}
	}

	public void setSw(int v) {
		if (getLss() == null || getLss().length == 0)
			return;
		if (getRss() == null || getRss().length == 0)
			return;

		for (SCS c : getLss()) {
			c.setW(v);
		}
		for (SCS c : getRss()) {
			c.setW(v);
		}
	}

	public void setSwc(int v) {
		if (getLss() == null || getLss().length == 0)
			return;
		if (getRss() == null || getRss().length == 0)
			return;

		for (SCS c : getLss()) {
			c.setWc(v);
		}
		for (SCS c : getRss()) {
			c.setWc(v);
		}
	}

	public void setSws(int v) {
		if (getLss() == null || getLss().length == 0)
			return;
		if (getRss() == null || getRss().length == 0)
			return;

		for (SCS c : getLss()) {
			c.setWs(v);
		}
		for (SCS c : getRss()) {
			c.setWs(v);
		}
	}

	/**
	 * Returns null when there is no left side.
	 */
	public SI getSbgi() {
		if (getLss() == null || getLss().length == 0)
			return null;
		return getLss()[0].getBgi();
	}

	public void setSbgi(SI v) {
		if (getLss() == null || getLss().length == 0)
			return;
		if (getRss() == null || getRss().length == 0)
			return;

		for (SCS c : getLss()) {
			c.setBgi(v);
		}
		for (SCS c : getRss()) {
			c.setBgi(v);
		}
	}

	public SI getSci() {
		if (getLss() == null || getLss().length == 0)
			return null;
		return getLss()[0].getCi();
	}

	public void setSci(SI v) {
		if (getLss() == null || getLss().length == 0)
			return;
		if (getRss() == null || getRss().length == 0)
			return;

		for (SCS c : getLss()) {
			c.setCi(v);
		}
		for (SCS c : getRss()) {
			c.setCi(v);
		}
	}

	public float getScitr() {
		return getLss() == null || getLss().length == 0 ? 1f : getLss()[0].getCitr();
	}

	public void setScitr(float v) {
		if (getLss() == null || getLss().length == 0)
			return;

		for (SCS c : getLss()) {
			c.setCitr(v);
		}
		for (SCS c : getRss()) {
			c.setCitr(v);
		}
	}

	/**
	 * Falls back to 1 when there is no left side.
	 */
	public int getSwbgist() {
		return getLss() == null || getLss().length == 0 ? 1 : getLss()[0].getWbgist();
	}

	public void setSwbgist(int v) {
		if (getLss() == null || getLss().length == 0)
			return;
		if (getRss() == null || getRss().length == 0)
			return;

		for (SCS c : getLss()) {
			c.setWbgist(v);
		}
		for (SCS c : getRss()) {
			c.setWbgist(v);
		}
	}

	public Paint getSbgp() {
		return getLss() == null || getLss().length == 0 ? null : getLss()[0].getBgp();
	}

	public void setSbgp(Paint v) {
		if (getLss() == null || getLss().length == 0)
			return;
		if (getRss() == null || getRss().length == 0)
			return;

		for (SCS c : getLss()) {
			c.setBgp(v);
		}
		for (SCS c : getRss()) {
			c.setBgp(v);
		}
	}

	public float getSWbgisr() {
		return getLss() == null || getLss().length == 0 ? .7f : getLss()[0].getWbgisr();
	}

	public void setSwbgisr(float v) {
		if (getLss() == null || getLss().length == 0)
			return;

		for (SCS c : getLss()) {
			c.setWbgisr(v);
		}
		for (SCS c : getRss()) {
			c.setWbgisr(v);
		}
	}

	public float getSbgtr() {
		return getLss() == null || getLss().length == 0 ? 1f : getLss()[0].getBgtr();
	}

	public void setSbgtr(float v) {
		if (getLss() == null || getLss().length == 0)
			return;

		for (SCS c : getLss()) {
			c.setBgtr(v);
		}
		for (SCS c : getRss()) {
			c.setBgtr(v);
		}
	}

	public float getSbgitr() {
		return getLss() == null || getLss().length == 0 ? 1f : getLss()[0].getBgitr();
	}

	public void setSbgitr(float v) {
		if (getLss() == null || getLss().length == 0)
			return;

		for (SCS c : getLss()) {
			c.setBgitr(v);
		}
		for (SCS c : getRss()) {
			c.setBgitr(v);
		}

		getLss()[0].setBgitr(v);
	}

	/**
	 * Falls back to 0.5 when there is no left side.
	 */
	public float getSwbgitr() {
		return getLss() == null || getLss().length == 0 ? 0.5f : getLss()[0].getWbgitr();
	}

	public void setSwbgitr(float v) {
		if (getLss() == null || getLss().length == 0)
			return;

		for (SCS c : getLss()) {
			c.setWbgitr(v);
		}
		for (SCS c : getRss()) {
			c.setWbgitr(v);
		}
	}

	public SI getSwbgi() {
		return getLss() == null || getLss().length == 0 ? null : getLss()[0].getWbgi();
	}

	public void setSwbgi(SI v) {
		if (getLss() == null || getLss().length == 0)
			return;

		for (SCS c : getLss()) {
			c.setWbgi(v);
		}
		for (SCS c : getRss()) {
			c.setWbgi(v);
		}
	}

	/**
	 * Same centering formula as getHiOffset, applied to lss[0]. Example: Ws 40 and Wbgisr 0.5 give
	 * 40 × 0.5 / 2 = 10.
	 */
	public int getSiOffset() {
		return getLss() == null || getLss().length == 0 ? 0 : (int) (getLss()[0].getWs() * (1d - getLss()[0].getWbgisr()) / 2d);
	}

}

/*
 * Gathers scalar settings together with several collections: a list of B, a second list ibs of B,
 * a BackgroundLayout, a list of DrawLayer, a list of ContactInfo, and tables of SS and TP keyed by
 * string. Width and height are not stored here; they are read from and written to the
 * BackgroundLayout. clone builds a deep copy of the layout and the collections by cloning each
 * element, while equals and hashCode compare a fixed subset of fields. The has methods scan the
 * collections and report whether any element carries the content they test for.
 */
package com.calvitia.mb.shape;

import java.awt.Dimension;
import java.awt.Shape;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Objects;

public class MB implements java.io.Serializable, Cloneable {


    /**
     * These four strings start empty rather than null, and equals treats empty and null as
     * different. So an instance built with the no-argument constructor never equals one whose same
     * field was set to null.
     */
    String wa = "";
    String wt = "";
    String wd = "";
    String wcid = "";
    float z = 1.0f;
    boolean koc = true;
    int lbi = 0;
    int a = 1;

    ArrayList<B> bs = null;
    BackgroundLayout bl = null;
    ArrayList<DrawLayer> dls = null;

    /**
     * Transient, so serialization does not write it and it reads back as null.
     */
    transient String fn = null;

    /**
     * Also transient; after deserialization it is false whatever it was before.
     */
    transient boolean cs = false;

    String waid = null;
    String wagn = null;

    ArrayList<ContactInfo> wcis = null;


    /**
     * Starts as an empty table, so getStamps returns non-null unless setStamps(null) is called. It
     * takes no part in equals or hashCode.
     */
    Hashtable<String, SS> stamps = new Hashtable<String, SS> ();

    /**
     * equals does not compare it and clone does not copy it, so the copy refers to the same list.
     */
    ArrayList<Shape> ss = null;

    ArrayList<B> ibs = null;

    /**
     * Like ss, it is left out of equals and shared between an instance and its clone.
     */
    TVC tvc = null;
    /**
     * Starts empty; unlike stamps, equals compares it.
     */
    Hashtable<String, TP> tps = new Hashtable<String, TP> ();


    /**
     * These three are outside equals and hashCode. clone copies only the references, so scs is the
     * same Dimension in both.
     */
    String sco = "";
    int sgt = 0;
    Dimension scs = null;


    public MB() {

    }

    /**
     * Stores the given lists and layout by reference, so later changes to them show through this
     * instance. stamps and tps keep their empty tables, and ibs, ss and tvc stay null.
     */
    public MB(String wa, String wt, String wd,
                     String wcid,
                     float z, boolean koc, int lbi,
                     int a, ArrayList<B> bs,
                     BackgroundLayout bl, ArrayList<DrawLayer> dls,
                     String waid, String wagn,
                     ArrayList<ContactInfo> wcis) {

        this.wa = wa;
        this.wt = wt;
        this.wd = wd;
        this.wcid = wcid;
        this.z = z;
        this.koc = koc;
        this.lbi = lbi;
        this.a = a;
        this.bs = bs;

        this.bl = bl;

        this.dls = dls;
        this.waid = waid;
        this.wagn = wagn;
        this.wcis = wcis;
    }

    private static final long serialVersionUID = 1384742826397L;
    private void writeObject(java.io.ObjectOutputStream out)
            throws IOException {
        out.defaultWriteObject();
    }
    private void readObject(java.io.ObjectInputStream in)
            throws IOException, ClassNotFoundException {
        in.defaultReadObject();
    }

    public boolean equals(Object obj) {
        if (obj != null && obj instanceof MB) {
            MB ent = (MB) obj;
            if (ent != null) {

                // Each reference field matches when both sides are null, or both are non-null and
                // equal. The lists use ArrayList.equals, which compares elements in order with
                // their own equals, and tps is compared as a whole table. A single differing field
                // makes the result false.
                if (!((getWa() == null && ent.getWa() == null) ||
                      (getWa() != null &&
                       getWa().equals(ent.getWa()))) ||
                    !((getWt() == null && ent.getWt() == null) ||
                      (getWt() != null &&
                       getWt().equals(ent.getWt()))) ||
                    !((getWcid() == null && ent.getWcid() == null) ||
                      (getWcid() != null &&
                       getWcid().equals(ent.getWcid()))) ||
                    !((getWd() == null && ent.getWd() == null) ||
                      (getWd() != null &&
                       getWd().equals(ent.getWd()))) ||
                    getZ() != ent.getZ() ||
                    isKoc() != ent.isKoc() ||
                    getLbi() != ent.getLbi() ||
                    getA() != ent.getA() ||
                    !((getBs() == null &&
                       ent.getBs() == null) ||
                      (
                              getBs() != null && ent.getBs() != null &&
                              getBs().equals(ent.getBs()))) ||
                    !((getBl() == null &&
                       ent.getBl() == null) ||
                      (
                              getBl() != null && ent.getBl() != null &&
                              getBl().equals(ent.getBl()))) ||
                    !((getDls() == null &&
                       ent.getDls() == null) ||
                      (
                              getDls() != null && ent.getDls() != null &&
                              getDls().equals(ent.getDls()))) ||
                    !((getWaid() == null && ent.getWaid() == null) ||
                      (getWaid() != null &&
                       getWaid().equals(ent.getWaid()))) ||
                    !((getWagn() == null &&
                       ent.getWagn() == null) ||
                      (getWagn() != null &&
                       getWagn().equals(ent.getWagn()))) ||
                    !((getWcis() == null &&
                       ent.getWcis() == null) ||
                      (
                              getWcis() != null && ent.getWcis() != null &&
                              getWcis().equals(ent.getWcis()))) ||
                    !((getTps() == null &&
                       ent.getTps() == null) ||
                      (
                              getTps() != null && ent.getTps() != null &&
                              getTps().equals(ent.getTps())))
                    ) {
                    return false;
                } else {
                    return true;
                }

            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * Hashes only fields that equals also compares, so equal instances always get the same hash;
     * the collections and z are left out.
     */
    public int hashCode() {
        return Objects.hash(getWa(), getWt(), getWcid(), getWd(), getWaid(),
                            getWagn(), isKoc(), getLbi(), getA());
    }

    public Object clone() throws CloneNotSupportedException {
        // super.clone first copies every field by reference. The steps below then replace the
        // layout and each collection with fresh copies, leaving ss, tvc and scs shared with the
        // original.
        MB obj1 = (MB) super.clone();
        if (getBl() != null) {
            obj1.setBl((BackgroundLayout) getBl().clone());
        }
        if (getBs() != null) {
            ArrayList<B> tmpList = new ArrayList<B> ();
            B tmpEle = null;
            // A null entry is carried over as null, so the copy keeps the same size and positions:
            // [b0, null, b2] becomes [clone of b0, null, clone of b2].
            for (int i = 0; i < getBs().size(); i++) {
                tmpEle = getBs().get(i);
                if (tmpEle != null) {
                    tmpList.add((B) tmpEle.clone());
                } else {
                    tmpList.add(null);
                }
            }
            obj1.setBs(tmpList);
        }

        if (getDls() != null) {
            ArrayList<DrawLayer> tmpList = new ArrayList<DrawLayer> ();
            DrawLayer tmpEle = null;
            for (int i = 0; i < getDls().size(); i++) {
                tmpEle = getDls().get(i);
                // Every entry is cloned without a null check, so this list must hold no null entry
                // or clone throws NullPointerException.
                tmpList.add((DrawLayer) tmpEle.clone());
            }
            obj1.setDls(tmpList);
        }

        if (getWcis() != null) {
            ArrayList<ContactInfo> tmpList = new ArrayList<ContactInfo> ();
            ContactInfo tmpEle = null;
            for (int i = 0; i < getWcis().size(); i++) {
                tmpEle = getWcis().get(i);
                // Same rule as for the draw layers: the list must hold no null entry.
                tmpList.add((ContactInfo) tmpEle.clone());
            }
            obj1.setWcis(tmpList);
        }
        if (getStamps() != null) {
            Hashtable<String, SS> tmpList = new Hashtable<String, SS> ();
            SS tmpEle = null;
            // Each value is cloned under the same key, so the copy holds the same keys but shares
            // no SS with the original.
            Enumeration<String> enu = getStamps().keys();
            String key = null;
            while (enu.hasMoreElements()) {
                key = enu.nextElement();

                tmpEle = getStamps().get(key);
                if (tmpEle != null) {
                    tmpList.put(key, (SS) tmpEle.clone());
                }
            }
            obj1.setStamps(tmpList);
        }

        if (getIbs() != null) {
            ArrayList<B> tmpList = new ArrayList<B> ();
            B tmpEle = null;
            for (int i = 0; i < getIbs().size(); i++) {
                tmpEle = getIbs().get(i);
                if (tmpEle != null) {
                    tmpList.add((B) tmpEle.clone());
                } else {
                    tmpList.add(null);
                }
            }
            obj1.setIbs(tmpList);
        }

        // Rebuilt the same way as stamps, so editing a TP in the copy does not change the
        // original.
        if (getTps() != null) {
            Hashtable<String, TP> tmpList = new Hashtable<String, TP> ();
            TP tmpEle = null;
            Enumeration<String> enu = getTps().keys();
            String key = null;
            while (enu.hasMoreElements()) {
                key = enu.nextElement();

                tmpEle = getTps().get(key);
                if (tmpEle != null) {
                    tmpList.put(key, (TP) tmpEle.clone());
                }
            }
            obj1.setTps(tmpList);
        }

        return obj1;
    }

    public int getW() {
        // Returns 0 when there is no layout. The matching setter does nothing in that case, so a
        // width set before setBl is lost.
        if(getBl() != null){
          return  getBl().getWidth();
        }
        return 0;
    }

    public void setW(int w) {
        if(getBl() != null){
            getBl().setWidth(w);;
          }
    }

    public int getH() {
        // Same rule as the width: the result is 0 without a layout, and setH is ignored until one
        // is set.
        if(getBl() != null){
            return  getBl().getHeight();
          }
          return 0;
    }

    public void setH(int h) {
        if(getBl() != null){
            getBl().setHeight(h);
          }
    }

    public int getA() {
        return a;
    }

    public void setA(int a) {
        this.a = a;
    }

    public ArrayList<B> getBs() {
        return bs;
    }

    public void setBs(ArrayList<B> bs) {
        this.bs = bs;
    }

    public BackgroundLayout getBl() {
        return bl;
    }

    public void setBl(BackgroundLayout bl) {
        this.bl = bl;
    }

    public ArrayList<DrawLayer> getDls() {
        return dls;
    }

    public void setDls(ArrayList<DrawLayer> dls) {
        this.dls = dls;
    }

    public boolean isKoc() {
        return koc;
    }

    public void setKoc(boolean koc) {
        this.koc = koc;
    }

    public int getLbi() {
        return lbi;
    }

    public void setLbi(int lbi) {
        this.lbi = lbi;
    }

    public String getWa() {
        return wa;
    }

    public void setWa(String wa) {
        this.wa = wa;
    }

    public String getWcid() {
        return wcid;
    }

    public void setWcid(String wcid) {
        this.wcid = wcid;
    }

    public String getWd() {
        return wd;
    }

    public void setWd(String wd) {
        this.wd = wd;
    }

    public String getWt() {
        return wt;
    }

    public void setWt(String wt) {
        this.wt = wt;
    }

    public float getZ() {
        return z;
    }

    public void setZ(float z) {
        this.z = z;
    }

    public String getWagn() {
        return wagn;
    }

    public void setWagn(String wagn) {
        this.wagn = wagn;
    }

    public String getWaid() {
        return waid;
    }

    public void setWaid(String waid) {
        this.waid = waid;
    }

    public ArrayList<ContactInfo> getWcis() {
        return wcis;
    }

    public void setWcis(ArrayList<ContactInfo> wcis) {
        this.wcis = wcis;
    }


    //true if any layer has a non-empty das list
    public boolean hasDAs() {

        // A null or empty layer list gives false at once. Otherwise null layers, and layers whose
        // draw-area list is null or empty, are passed over.
        if (getDls() == null || getDls().size() == 0) {
            return false;
        } else {
            DrawLayer tmpLayer = null;
            for (int i = 0; i < getDls().size(); i++) {
                tmpLayer = getDls().get(i);
                if (tmpLayer != null && tmpLayer.getDrawAreas() != null &&
                    tmpLayer.getDrawAreas().size() > 0) {
                    return true;
                }
            }

        }

        return false;
    }

    public boolean hasBSID() {
        if (getBs() == null || getBs().size() == 0) {
            return false;
        } else {
            B tmpEle = null;

            for (int i = 0; i < getBs().size(); i++) {
                if (getBs().get(i) != null) {

                    tmpEle = getBs().get(i);
                    // An entry counts when its ssi has a non-null I, or when its d holds text
                    // other than whitespace. For example, d of "  " with no ssi does not count.
                    if ((tmpEle.getSsi() != null &&
                         tmpEle.getSsi().getI() != null) ||
                        (tmpEle.getD() != null &&
                         tmpEle.getD().trim().length() > 0)) {

                        return true;
                    }

                }
            }
        }

        return false;
    }

    public boolean hasSBi() {
        // Any missing link on the way from the layout down to the image list gives false instead
        // of a NullPointerException.
        if (getBl() == null || getBl().getBgConfig() == null ||
            getBl().getBgConfig().getWac() == null ||
            getBl().getBgConfig().getWac().getBgImages() == null) {
            return false;
        } else {

            ArrayList<BIP> bips = getBl().getBgConfig().getWac().
                    getBgImages();
            getBl().getBgConfig().getWac().getBgifn(
                    lbi);
            BIP tmpBi = null;
            for (int i = 0; i < bips.size(); i++) {
                if (bips.get(i) != null) {
                    tmpBi = bips.get(i);
                    // Only images with isS true count, and only when they also have si, theSi or a
                    // non-blank fn. Null entries are skipped, and the first match returns true.
                    if (tmpBi.isS() &&
                        ((tmpBi.getSi() != null) ||
                        (tmpBi.getTheSi() != null)
                        || (tmpBi.getFn() != null &&
                            tmpBi.getFn().trim().length() > 0))
                        ) {
                        return true;
                    }

                }
            }
        }
        return false;
    }

    public boolean isCs() {
        return cs;
    }

    public void setCs(boolean cs) {
        this.cs = cs;
    }

    public String getFn() {
        return fn;
    }

    public void setFn(String fn) {
        this.fn = fn;
    }

    public Hashtable<String, SS> getStamps() {
        return stamps;
    }

    public void setStamps(Hashtable<String, SS> stamps) {
        this.stamps = stamps;
    }

    public ArrayList<Shape> getSs() {
        return ss;
    }

    public void setSs(ArrayList<Shape> ss) {
        this.ss = ss;
    }

    public ArrayList<B> getIbs() {
        return ibs;
    }

    public void setIbs(ArrayList<B> ibs) {
        this.ibs = ibs;
    }

    public TVC getTvc() {
        return tvc;
    }

    public void setTvc(TVC tvc) {
        this.tvc = tvc;
    }

    public Hashtable<String, TP> getTps() {
        return tps;
    }

    public void setTps(Hashtable<String, TP> tps) {
        this.tps = tps;
    }

	public String getSco() {
		return sco;
	}

	public void setSco(String sco) {
		this.sco = sco;
	}

	public int getSgt() {
		return sgt;
	}

	public void setSgt(int sgt) {
		this.sgt = sgt;
	}

	public Dimension getScs() {
		return scs;
	}

	public void setScs(Dimension scs) {
		this.scs = scs;
	}



}

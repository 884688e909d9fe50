/*
 * Holds three int values t, st and v plus a GeneralPath s, and turns them into and back from a
 * colon-separated text form in which SOUtil writes and reads the path as a string. The string
 * constructor and getStringForRemote are the two halves of that round trip. clone is shallow, so a
 * copy shares the same path object.
 */
package com.calvitia.mb.shape;

import java.awt.geom.GeneralPath;
import java.io.IOException;
import java.io.Serializable;
import java.util.StringTokenizer;

public class ES implements Serializable, Cloneable {


    int t = 0;
    int st = 0;
    int v = 0;

    GeneralPath s = null;

    public ES() {

    }
    public ES(int t, int st, int v, GeneralPath s) {
        this.t = t;
        this.st = st;
        this.v = v;

        this.s = s;

    }

    /**
     * Expects the form made by getStringForRemote: "1:2:3:" followed by the serialized path. Only
     * the fourth token is taken as the path, so the path string must hold no colon. Too few tokens
     * throw NoSuchElementException, and a non-numeric value in the first three throws
     * NumberFormatException.
     */
    public ES(String contents) {

		StringTokenizer tk = new StringTokenizer(contents, ":");
		t = new Integer(tk.nextToken());
		st = new Integer(tk.nextToken());
		v = new Integer(tk.nextToken());

		String tmpPath = tk.nextToken();
		s = (GeneralPath)SOUtil.getObjectFromSerializedString(tmpPath);

	}


    private static final long serialVersionUID = 1384742796676L;
    private void writeObject(java.io.ObjectOutputStream out)
            throws IOException {
        out.defaultWriteObject();
    }
    private void readObject(java.io.ObjectInputStream in)
            throws IOException, ClassNotFoundException {
        in.defaultReadObject();
    }

    public boolean equals(Object obj) {
        if (obj != null && obj instanceof ES) {
            ES ent = (ES) obj;
            if (ent != null) {


                // Compares the three ints and the path, where two null paths count as equal.
                if (getT() != ent.getT() ||
                        getSt() != ent.getSt() ||
                        getV() != ent.getV() ||
                        !((getS() == null && ent.getS() == null) ||
                                (getS() != null && getS().equals(ent.
                                getS())))) {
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

    public Object clone() throws CloneNotSupportedException {
        ES obj1 = (ES) super.clone();
        return obj1;
    }

    public int getSt() {
        return st;
    }

    public void setSt(int st) {
        this.st = st;
    }

    public int getT() {
        return t;
    }

    public void setT(int t) {
        this.t = t;
    }

    public int getV() {
        return v;
    }

    public void setV(int v) {
        this.v = v;
    }

    public GeneralPath getS() {
        return s;
    }

    public void setS(GeneralPath s) {
        this.s = s;
    }

    public String getStringForRemote() {
        return "" + t + ":" + st + ":" + v + ":" +
                SOUtil.getStringFromSerializedObject(s);
    }

}

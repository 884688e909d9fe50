/*
 * Holds a record made of the strings id, n, gn, v, t and i, a long d and a byte array ab. The
 * no-argument constructor stamps d with the current time in milliseconds, while the full
 * constructor takes d as given. equals compares all the strings and d but not ab, hashCode uses
 * id, n and d, and clone is shallow. Setting v to a blank value also clears ab.
 */
package com.calvitia.mb.shape;

import java.io.IOException;
import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

public class MC implements Serializable, Cloneable {

  String id = null;
  String n = null;
  String gn = null;
  /**
   * v, t and i start empty while id, n and gn start null, and equals tells empty apart from null.
   */
  String v = "";
  String t = "";
  String i = "";
  long d = 0;

  /**
   * Not part of equals or hashCode, and a clone shares this same array with its original.
   */
  byte[] ab = null;

  public MC() {
    d = new Date().getTime();
  }


  /**
   * Does not read the clock: d is whatever the caller passes, and ab stays null.
   */
  public MC(String id, String n, String gn, String v,
                   String t, String i,
                   long d
                   ) {
    this.id = id;
    this.n = n;
    this.gn = gn;
    this.v = v;
    this.t = t;
    this.i = i;
    this.d = d;


  }

  private static final long serialVersionUID = 1384742730379L;
  private void writeObject(java.io.ObjectOutputStream out)
          throws IOException {
    out.defaultWriteObject();
  }
  private void readObject(java.io.ObjectInputStream in)
          throws IOException, ClassNotFoundException {
    in.defaultReadObject();
  }

  public boolean equals(Object obj) {
    if (obj != null && obj instanceof MC) {
      MC ent = (MC) obj;
      if (ent != null) {

        if (!((getN() == null && ent.getN() == null) ||
              (getN() != null &&
               getN().equals(ent.getN()))) ||
            !((getId() == null && ent.getId() == null) ||
              (getId() != null &&
               getId().equals(ent.getId()))) ||
            !((getGn() == null && ent.getGn() == null) ||
              (getGn() != null &&
               getGn().equals(ent.getGn()))) ||
            !((getV() == null && ent.getV() == null) ||
              (getV() != null &&
               getV().equals(ent.getV()))) ||
            !((getT() == null && ent.getT() == null) ||
              (getT() != null &&
               getT().equals(ent.getT()))) ||
            !((getI() == null && ent.getI() == null) ||
              (getI() != null &&
               getI().equals(ent.getI()))) ||
            getD() != ent.getD()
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

  public int hashCode() {
    // Every field hashed here is also compared in equals, so equal instances hash alike.
    return Objects.hash(getId(), getN(), getD());
  }

  public Object clone() throws CloneNotSupportedException {
    MC obj1 = (MC) super.clone();

    return obj1;
  }


  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getN() {
    return n;
  }

  public void setN(String n) {
    this.n = n;
  }

  public String getGn() {
    return gn;
  }

  public void setGn(String gn) {
    this.gn = gn;
  }

  public String getV() {
    return v;
  }

  public void setV(String v) {
    // A null or whitespace-only value drops ab before v is stored; any other value leaves ab as it
    // was.
    if(v == null || v.trim().length() == 0) {
      setAb(null);
    }
    this.v = v;
  }

  public String getT() {
    return t;
  }

  public void setT(String t) {
    this.t = t;
  }

  public String getI() {
    return i;
  }

  public void setI(String i) {
    this.i = i;
  }

  public long getD() {
    return d;
  }

  public void setD(long d) {
    this.d = d;
  }

  public byte[] getAb() {
    return ab;
  }

  public void setAb(byte[] ab) {
    this.ab = ab;
  }



}

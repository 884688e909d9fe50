/*
 * Holds an Area with two int bounds si and ei. The Area is transient, so persistentArea copies it
 * into the serializable shape ms, and getA rebuilds the Area from ms on first access after
 * deserialization.
 */
package com.calvitia.mb.shape;

import java.awt.Shape;
import java.awt.geom.Area;
import java.awt.geom.GeneralPath;
import java.io.Serializable;

public class SA implements Serializable, Cloneable {

  Shape ms = null;
  int si = 0;
  int ei = 0;

  transient Area a = null;

  public SA() {
  }

  /**
   * Sets only the transient area; ms stays null until persistentArea is called.
   */
  public SA(Area a, int si, int ei) {
    this.a = a;
    this.si = si;
    this.ei = ei;

  }

  public Area getA() {
    if(a == null && ms != null){
      a = new Area(ms);
    }
    return a;
  }

  public void setA(Area a) {
    this.a = a;
  }

  public int getEi() {
    return ei;
  }

  public void setEi(int ei) {
    this.ei = ei;
  }

  public int getSi() {
    return si;
  }

  public void setSi(int si) {
    this.si = si;
  }

  public Shape getMs() {
    return ms;
  }

  public void setMs(Shape ms) {
    this.ms = ms;
  }

  private static final long serialVersionUID = 1384742795640L;


  public void persistentArea() {
    if(a != null) {
      ms  = new GeneralPath(a);
    }
  }



}

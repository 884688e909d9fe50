package com.calvitia.mb.shape;

import java.io.Serializable;

//The class for holding the edge render properties of a shape element (B.erp). No code sets a value on it, so it
//holds none: B only clones, compares and writes it.
public class ERP implements Serializable, Cloneable {

  private static final long serialVersionUID = 1384742795661L;

  public boolean equals(Object obj) {
    // Any two instances are equal because the class has no instance fields to compare.
    return obj instanceof ERP;
  }

  public Object clone() throws CloneNotSupportedException {
    return super.clone();
  }

  public String getStringForRemote() {
    return "";
  }

}

package com.calvitia.mb.shape;

import java.io.Serializable;

//The class for holding the border stroke properties of a shape element (B.sp). No code sets a value on it, so it
//holds none: B only clones, compares and writes it.
public class SP implements Serializable, Cloneable {

  private static final long serialVersionUID = 1384742795662L;

  public boolean equals(Object obj) {
    // Any two instances are equal, and null or another type is not.
    return obj instanceof SP;
  }

  public Object clone() throws CloneNotSupportedException {
    return super.clone();
  }

  /**
   * Empty, since the class holds no values to write.
   */
  public String getStringForRemote() {
    return "";
  }

}

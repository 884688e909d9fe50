/*
 * Holds two Vector lists and a boolean flag behind Releasable; releasing drops both list
 * references, and finalization triggers that release first.
 */
package com.calvitia.magicbrush;

import java.util.Vector;

class VectorHolder implements Releasable {
  Vector firstList = new Vector();
  Vector secondList = new Vector();
  boolean flag = false;

  @Override
  protected void finalize() throws Throwable {
    release();
    super.finalize();
  }

  @Override
  public void release() {
    firstList = null;
    secondList = null;
  }

  public boolean isFlag() {
    return flag;
  }

  public void setFlag(boolean aFlag) {
    flag = aFlag;
  }

  public Vector getFirstList() {
    return firstList;
  }

  public void setFirstList(Vector v) {
    firstList = v;
  }

  public Vector getSecondList() {
    return secondList;
  }

  public void setSecondList(Vector v) {
    secondList = v;
  }

  @Override
  public int getType() {
    return 7;
  }
}

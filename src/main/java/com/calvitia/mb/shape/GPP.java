/*
 * Holds the two end points (x1,y1) and (x2,y2) of a linear gradient, two int values c1 and c2, and
 * two flags sf and c. It converts them to and from a comma-separated text form. getStringForRemote
 * writes the eight fields in constructor order, with flags as Y or N, and the String constructor
 * reads them back in that same order. equals compares all eight fields, so for finite coordinates
 * a text round trip gives an equal object.
 */
package com.calvitia.mb.shape;

import java.io.Serializable;
import java.util.StringTokenizer;

//The class for holding information for linear gradient fill
public class GPP implements Serializable, Cloneable {

  private static final long serialVersionUID = 1384742795660L;

  float x1 = 0.0f;
  float y1 = 0.0f;
  float x2 = 0.0f;
  float y2 = 0.0f;
  int c1 = 0;
  int c2 = 0;
  boolean sf = false;
  boolean c = false;

  public GPP() {
  }

  public GPP(float x1, float y1, float x2, float y2, int c1, int c2,
             boolean sf, boolean c) {
    this.x1 = x1;
    this.y1 = y1;
    this.x2 = x2;
    this.y2 = y2;
    this.c1 = c1;
    this.c2 = c2;
    this.sf = sf;
    this.c = c;
  }

  // reads back the form written by getStringForRemote: x1,y1,x2,y2,c1,c2,Y/N,Y/N
  public GPP(String contents) {
    // StringTokenizer skips empty tokens, so ",," does not yield an empty field. With fewer than
    // eight tokens, nextToken throws NoSuchElementException, and any tokens beyond eight are
    // ignored.
    StringTokenizer tk = new StringTokenizer(contents, ",");
    x1 = Float.parseFloat(tk.nextToken());
    y1 = Float.parseFloat(tk.nextToken());
    x2 = Float.parseFloat(tk.nextToken());
    y2 = Float.parseFloat(tk.nextToken());
    c1 = Integer.parseInt(tk.nextToken());
    c2 = Integer.parseInt(tk.nextToken());
    // Only an exact "Y" reads as true; "y", "N" or any other token gives false.
    sf = "Y".equals(tk.nextToken());
    c = "Y".equals(tk.nextToken());
  }

  public float getX1() {
    return x1;
  }

  public void setX1(float x1) {
    this.x1 = x1;
  }

  public float getY1() {
    return y1;
  }

  public void setY1(float y1) {
    this.y1 = y1;
  }

  public float getX2() {
    return x2;
  }

  public void setX2(float x2) {
    this.x2 = x2;
  }

  public float getY2() {
    return y2;
  }

  public void setY2(float y2) {
    this.y2 = y2;
  }

  public int getC1() {
    return c1;
  }

  public void setC1(int c1) {
    this.c1 = c1;
  }

  public int getC2() {
    return c2;
  }

  public void setC2(int c2) {
    this.c2 = c2;
  }

  public boolean isSf() {
    return sf;
  }

  public void setSf(boolean sf) {
    this.sf = sf;
  }

  public boolean isC() {
    return c;
  }

  public void setC(boolean c) {
    this.c = c;
  }

  public boolean equals(Object obj) {
    if (!(obj instanceof GPP)) {
      return false;
    }
    GPP g = (GPP) obj;
    // The floats are compared with ==, so a NaN coordinate never compares equal, while 0.0f and
    // -0.0f do.
    return x1 == g.x1 && y1 == g.y1 && x2 == g.x2 && y2 == g.y2
        && c1 == g.c1 && c2 == g.c2 && sf == g.sf && c == g.c;
  }

  /**
   * A shallow copy is a full copy here, because every field is primitive.
   */
  public Object clone() throws CloneNotSupportedException {
    return super.clone();
  }

  /**
   * The leading "" makes the + chain build a string. For example, GPP(0,0,10,5,1,2,true,false)
   * gives "0.0,0.0,10.0,5.0,1,2,Y,N", which the String constructor parses back.
   */
  public String getStringForRemote() {
    return "" + x1 + "," + y1 + "," + x2 + "," + y2 + ","
        + c1 + "," + c2 + "," + (sf ? "Y" : "N") + "," + (c ? "Y" : "N");
  }

}

/*
 * Stores a center cx, cy, a focus fx, fy, a radius r, stop fractions fs, packed ARGB colors cs,
 * two byte codes cmi and csi, an optional AffineTransform and a flag cf. The string constructor
 * parses a comma-separated form, and getStringForRemote writes one. clone copies the arrays and
 * the transform so the copy can be changed on its own.
 */
package com.calvitia.mb.shape;

import java.awt.Color;
import java.awt.geom.AffineTransform;
import java.io.IOException;
import java.io.Serializable;
import java.util.Arrays;
import java.util.StringTokenizer;

//The class for holding information for radial gradient fill
public class RGPP implements Serializable, Cloneable {

  float cx = 0.0f;
  float cy = 0.0f;
  float fx = 0.0f;
  float fy = 0.0f;
  float r = 30.0f;
  /**
   * By default there are two stops, at 0 and 0.5, colored black and white, which as packed ARGB
   * ints are -16777216 and -1.
   */
  float[] fs = new float[] {0.0f, 0.5f};
  int[] cs = new int [] {Color.BLACK.getRGB(),
                               Color.WHITE.getRGB()
  };

  byte cmi = 3;
  byte csi = 1;

  /**
   * Null means no transform; getAtf replaces it with an identity transform on its first call.
   */
  AffineTransform atf = null;
  boolean cf = false;

  public RGPP() {
  }

  /**
   * The arrays and the transform are stored by reference, not copied.
   */
  public RGPP(float cx, float cy, float fx,
                                   float fy,
                                   float r, float[] fs,
                                   int[] cs, byte cmi,
                                   byte csi, AffineTransform atf,
                                   boolean cf) {
    this();
    this.cx = cx;
    this.cy = cy;
    this.fx = fx;
    this.fy = fy;
    this.r = r;
    this.fs = fs;
    this.cs = cs;
    this.cmi = cmi;
    this.csi = csi;
    this.atf = atf;
    this.cf = cf;

  }

  /**
   * Expects eleven comma-separated fields. For example,
   * "0.0,0.0,0.0,0.0,30.0,0.0:0.5,-16777216:-1,3,1,NULL,N" gives the defaults. A missing field
   * throws NoSuchElementException and a bad number throws NumberFormatException; cmi and csi must
   * lie in -128..127.
   */
  public RGPP(String contents) {
    StringTokenizer tk = new StringTokenizer(contents, ",");
    String tmp = tk.nextToken();
    cx = new Float(tmp).floatValue();

    tmp = tk.nextToken();
    cy = new Float(tmp).floatValue();

    tmp = tk.nextToken();
    fx = new Float(tmp).floatValue();

    tmp = tk.nextToken();
    fy = new Float(tmp).floatValue();

    tmp = tk.nextToken();
    r = new Float(tmp).floatValue();

    tmp = tk.nextToken();
    StringTokenizer tk2 = new StringTokenizer(tmp, ":");
    // The number of colon-separated parts sets the array length, so "0.0:0.3:1.0" gives three
    // stops.
    int count = tk2.countTokens();
    String tmp2 = null;
    float[] tmpf = new float[count];
    for (int i = 0; i < count; i++) {
      tmp2 = tk2.nextToken();
      tmpf[i] = new Float(tmp2).floatValue();
    }
    fs = tmpf;

    tmp = tk.nextToken();
    tk2 = new StringTokenizer(tmp, ":");
    count = tk2.countTokens();
    int[] tmpi = new int[count];
    for (int i = 0; i < count; i++) {
      tmp2 = tk2.nextToken();
      tmpi[i] = new Integer(tmp2).intValue();
    }
    cs = tmpi;

    tmp = tk.nextToken();
    cmi = new Byte(tmp).byteValue();

    tmp = tk.nextToken();
    csi = new Byte(tmp).byteValue();

    tmp = tk.nextToken();
    // The literal NULL leaves atf null; SOUtil turns any other text back into a transform.
    if (!"NULL".equals(tmp)) {
      atf = (AffineTransform) SOUtil.
          getObjectFromSerializedString(tmp);
    }

    // Only the exact token "Y" sets cf; anything else, including "y", leaves it false.
    cf = "Y".equals(tk.nextToken());;

  }

  public boolean isCf() {
    return cf;
  }

  public void setCf(boolean cf) {
    this.cf = cf;
  }


  public byte getCmi() {
    return cmi;
  }

  public void setCmi(byte cmi) {
    this.cmi = cmi;
  }

  public byte getCsi() {
    return csi;
  }

  public void setCsi(byte csi) {
    this.csi = csi;
  }

  public int[] getCs() {
    return cs;
  }

  public void setCs(int[] cs) {
    this.cs = cs;
  }

  public float getCx() {
    return cx;
  }

  public void setCx(float cx) {
    this.cx = cx;
  }

  public float getCy() {
    return cy;
  }

  public void setCy(float cy) {
    this.cy = cy;
  }

  public float[] getFs() {
    return fs;
  }

  public void setFs(float[] fs) {
    this.fs = fs;
  }

  public float getFx() {
    return fx;
  }

  public void setFx(float fx) {
    this.fx = fx;
  }

  public float getFy() {
    return fy;
  }

  public void setFy(float fy) {
    this.fy = fy;
  }

  public float getR() {
    return r;
  }

  public void setR(float r) {
    this.r = r;
  }

  public AffineTransform getAtf() {
    // Never returns null. The call stores the new identity transform in atf, and from then on
    // equals sees this instance as different from one whose atf is still null.
    if (atf == null) {
      atf = new AffineTransform();
    }
    return atf;
  }

  public void setAtf(AffineTransform atf) {
    this.atf = atf;
  }

  private static final long serialVersionUID = -1393687318781L;
  private void writeObject(java.io.ObjectOutputStream out)
      throws IOException {
    out.defaultWriteObject();
  }
  private void readObject(java.io.ObjectInputStream in)
      throws IOException, ClassNotFoundException {
    in.defaultReadObject();
  }

  public boolean equals(Object obj) {
    if (obj != null && obj instanceof RGPP) {
      RGPP ent = (RGPP) obj;
      if (ent != null) {

        // Floats are compared with !=, and the arrays by content through Arrays.equals, so two
        // instances holding distinct but equal arrays are equal.
        if (
            ent.cx != cx ||
            ent.cy != cy ||
            ent.fx != fx ||
            ent.fy != fy ||
            ent.r != r ||
            !Arrays.equals(ent.fs, fs) ||
            !Arrays.equals(ent.cs, cs) ||
            ent.cmi != cmi ||
            ent.csi != csi ||
            ent.cf != cf ||
            !((atf == null && ent.atf == null) ||
              (atf != null &&
               atf.equals(ent.atf)))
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

  public Object clone() throws CloneNotSupportedException {
    RGPP obj1 = (RGPP) super.clone();
    // The arrays are copied so edits to the clone's stops or colors do not reach the original; an
    // empty array is left shared.
    if(getFs() != null && getFs().length > 0) {

      obj1.setFs(Arrays.copyOf(getFs(),getFs().length));
    }
    if(getCs() != null && getCs().length > 0) {
      obj1.setCs(Arrays.copyOf(getCs(),getCs().length));
    }
    if (atf != null) {
      obj1.setAtf((AffineTransform) atf.clone());
    }
    return obj1;
  }
  public String getStringForRemote() {
    // Writes only fs[0], fs[1], cs[0] and cs[1], so both arrays need at least two entries or this
    // throws ArrayIndexOutOfBoundsException. The transform slot is always NULL, so parsing the
    // result back leaves atf null.
    String tmp = "" +
                   cx + "," +
                   cy + "," +
                   fx + "," +
                   fy + "," +
                   r + "," +
                   fs[0] + ":" +
                 fs[1] + "," +
                   cs[0] + ":" +
                 cs[1] + "," +
                   cmi + "," +
                   csi + "," +
                   "NULL" + "," +
                 (cf?"Y":"N");
    return tmp;
  }

}

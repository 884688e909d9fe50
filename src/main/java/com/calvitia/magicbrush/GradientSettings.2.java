/*
 * Holds the settings for a java.awt.GradientPaint (two end points, two packed ARGB colours and a
 * cyclic flag), plus an extra sf flag, by passing every getter and setter through to one GPP
 * object. The GPP is created with defaults on first access through getProps, so any accessor works
 * even when none was supplied. Settings are filled from a GradientPaint and turned back into one
 * by toGradientPaint.
 */
package com.calvitia.magicbrush;

import com.calvitia.mb.shape.GPP;

import java.awt.Color;
import java.awt.GradientPaint;

public class GradientSettings implements Cloneable {

    /**
     * Stays null until a constructor, setProps or the first getProps call fills it, so other code
     * reads it through getProps.
     */
    GPP props = null;

    public GradientSettings(){


    }

    /**
     * GradientPaint has no sf flag, so it is passed separately; the first setter call creates
     * default props, which are then overwritten.
     */
    public GradientSettings(GradientPaint gp, boolean sf){
        this();
        // Point2D returns doubles, which are narrowed to float here and may lose precision.
        this.setX1((float) gp.getPoint1().getX());
        this.setY1((float) gp.getPoint1().getY());
        this.setX2((float) gp.getPoint2().getX());
        this.setY2((float)gp.getPoint2().getY());
        this.setC1(gp.getColor1().getRGB());
        this.setC2(gp.getColor2().getRGB());
        this.setC(gp.isCyclic());
        this.setSf(sf);
    }

    public GradientSettings(GPP props){
        this();
        this.props=props;
    }


    public GPP getProps() {
        if(props==null)
            props=createDefaultProps();
        return props;
    }

    public void setProps(GPP props) {
        this.props = props;
    }

    public boolean isSf() {
        return getProps().isSf();
    }

    public void setSf(boolean sf) {
        this.getProps().setSf(sf);
    }

    public boolean isC() {
        return getProps().isC();
    }

    public void setC(boolean c) {
        this.getProps().setC(c);
    }

    public int getC1() {
        return getProps().getC1();
    }

    public void setC1(int c1) {
        this.getProps().setC1(c1);
    }

    public int getC2() {
        return getProps().getC2();
    }

    public void setC2(int c2) {
        this.getProps().setC2(c2);
    }

    public float getX1() {
        return getProps().getX1();
    }

    public void setX1(float x1) {
        getProps().setX1( x1);
    }

    public float getY1() {
        return getProps().getY1();
    }

    public void setY1(float y1) {
        getProps().setY1( y1);
    }

    public float getX2() {
        return getProps().getX2();
    }

    public void setX2(float x2) {
        getProps().setX2(  x2);
    }

    public float getY2() {
        return getProps().getY2();
    }

    public void setY2(float y2) {
        getProps().setY2( y2);
    }



    public GradientPaint toGradientPaint(){
        // Colours are stored as packed ARGB ints from getRGB; new Color(int, true) keeps alpha, so a
        // translucent colour stays translucent.
        GradientPaint gp = new GradientPaint(this.getX1(), this.getY1(),new Color(this.getC1(), true),this.getX2(), this.getY2(),new Color(this.getC2(), true), this.isC());
        return gp;
    }

    /**
     * Defaults run from black at (0,0) to white at (10,10), cyclic, with sf true.
     */
    private GPP createDefaultProps(){
        float x1=0;
        float y1=0;
        float x2=10;
        float y2=10;
        int c1= Color.BLACK.getRGB();
        int c2= Color.WHITE.getRGB();
        boolean sf=true;
        boolean c=true;
        GPP props=new GPP(x1, y1, x2, y2, c1, c2, sf, c);
        return props;

    }

    /**
     * Unlike the GradientPaint constructor, this leaves the sf flag as it was.
     */
    public void setPaint(GradientPaint paint) {
        this.setX1((float) paint.getPoint1().getX());
        this.setY1((float) paint.getPoint1().getY());
        this.setX2((float)paint.getPoint2().getX());
        this.setY2((float)paint.getPoint2().getY());
        this.setC1(paint.getColor1().getRGB());
        this.setC2(paint.getColor2().getRGB());
        this.setC(paint.isCyclic());
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        GradientSettings gs = (GradientSettings) super.clone();
        // super.clone copies only the reference, so the copy gets its own cloned GPP; when props
        // is still null, the copy later gets fresh defaults instead.
        if(props!=null) {
            gs.setProps((GPP)props.clone());
        }
        return gs;
    }
}

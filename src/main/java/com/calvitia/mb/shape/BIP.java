package com.calvitia.mb.shape;

import java.awt.Shape;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Border image settings. Shapes and rendered images are held in transient caches.
 */
public class BIP  implements Serializable, Cloneable{

	/**
	 * Fixed stream version id. Changing it stops previously serialized instances from being read
	 * back.
	 */
	private static final long serialVersionUID = 1394394297758L;

	SI si = null;
	
	String fn = null;
	
	boolean fl = false;
	boolean s = false;
	
	int p = 1;	
	int w = 0;
	int h = 0;
	int lx = 0;
	int ly = 0;
	
	/**
	 * ca, a and io are written but are not compared by equals.
	 */
	float ca = 1f; //corner arc
	float a = 0.0f ; //alpha
	boolean io = false; //render as outline
	
	/**
	 * Transient caches are not serialized. After deserialization they are null, so equals sees two
	 * null cached images as matching.
	 */
	transient Shape RS = null;
	transient Shape TS = null;
	transient BufferedImage theSi = null;
	transient BufferedImage outlineImage = null;
	
	public BIP(){}
	
	public BIP( SI si, String fn, boolean fl, boolean  s, 
							int p, int w, int h, int lx, int ly  ){
							
		this.si = si;
		this.fn = fn;
		this.fl = fl;
		this.s = s;
		this.p = p;
		this.w = w;
		this.h = h;
		this.lx = lx;
		this.ly = ly;
	}
	
	
	private void writeObject(ObjectOutputStream out) throws IOException {        
        out.defaultWriteObject();
    }
   	private void readObject(ObjectInputStream in)throws IOException, ClassNotFoundException {	
		in.defaultReadObject();
    }
	
    /**
     * Compares the source image, the cached image theSi, the file name, and the position and size
     * fields. Shapes, outline image, ca, a and io are left out.
     */
    public boolean equals(Object o) {
    	if( o != null && o instanceof BIP){
	    	BIP b = (BIP) o;		
	         if( b == null ||
					!(  
	                   (
	                   		(getSi()==null && b.getSi() == null) ||
	                   		(getSi()!=null && getSi().equals(b.getSi()))
	                   )
	                    &&
	                   (
	                   		(getTheSi()==null && b.getTheSi() == null ) ||
	                   		(getTheSi()!=null && getTheSi().equals(b.getTheSi()))
	                   )	
	                    &&
	                   (
	                   		(getFn()==null && b.getFn() == null ) ||
	                   		(getFn()!=null && getFn().equals(b.getFn()))
	                   )		
	                    &&
	                      getP() == b.getP()   
	                     && isFl() == b.isFl()
	                     &&
	                      isS() == b.isS()
	                      &&
	                      getW() == b.getW()
	                      &&
	                      getH() == b.getH()
	                      &&
	                      getLx() == b.getLx()
	                      &&
	                      getLy() == b.getLy()
					)
	        ) { 
	            return false;
	         }
         return true;
    	}
    	return false;
    }
    
    /** 
    * Return a copy of the object
    **/
    public Object clone() throws CloneNotSupportedException { 
        // Only the source image is copied. The file name and the transient shapes and images are
        // shared with the original.
        BIP b = (BIP) super.clone();  
        
        if( getSi() != null )
        	b.setSi( (SI)getSi().clone() );
         
        return b; 
    }
	
	/**
	 * Get if image is to be flipped
	 * @return boolean
	 */
	public boolean isFl() {
		return fl;
	}
	/**
	 * Set if image is to be flipped
	 * @param fl
	 */
	public void setFl(boolean fl) {
		this.fl = fl;
	}
	
	public String getFn() {
		return fn;
	}
	public void setFn(String fn) {
		this.fn = fn;
	}
	/**
	 * Get positioning
	 * @return int
	 */
	public int getP() {
		return p;
	}
	public void setP(int p) {
		this.p = p;
	}
	/**
	 * Get if border image is solid
	 * @return boolean
	 */
	public boolean isS() {
		return s;
	}
	public void setS(boolean s) {
		this.s = s;
	}
	/**
	 * Get height 
	 * @return int
	 */
	public int getH() {
		return h;
	}
	public void setH(int h) {
		this.h = h;
	}
	
	/**
	 * Get x position
	 * @return int
	 */
	public int getLx() {
		return lx;
	}
	public void setLx(int lx) {
		this.lx = lx;
	}
	/**
	 * Get y position
	 * @return int
	 */
	public int getLy() {
		return ly;
	}
	public void setLy(int ly) {
		this.ly = ly;
	}
	
	/**
	 * Get source image
	 * @return SI
	 */
	public SI getSi() {
		return si;
	}
	public void setSi(SI si) {
		this.si = si;
	}
	/**
	 * Get width
	 * @return int
	 */
	public int getW() {
		return w;
	}
	public void setW(int w) {
		this.w = w;
	}
	
	/**
	 * Get curve arc
	 * @return float
	 */
	public float getCa(){
		return ca;
	}
	/**
	 * Set curve arc
	 * @param float ca
	 */
	public void setCa(float ca){
		this.ca  = ca;
	}
	
	/**
	 * Get alpha component
	 * @return float
	 */
	public float getA(){
		return a;
	}
	/**
	 * Set alpha
	 * @param float a
	 */
	public void setA(float a){
		this.a = a;
	}
	
	/**
	 * Get render shape
	 * @return Shape
	 */
	public Shape getRS(){
		return RS;
	}
	public void setRS( Shape shape ){
		RS = shape;
	}
	/**
	 * Get text shape
	 * @return Shape
	 */
	public Shape getTS(){
		return TS;
	}
	
	public void setTS( Shape shape ){
		TS = shape;
	}
	/**
	 * Get if border with outline 
	 * @return boolean
	 */
	public boolean isIo() {
		return io;
	}
	public void setIo(boolean io) {
		this.io = io;
	}
	/**
	 * Get cached image
	 * @return BufferedImage
	 */
	public BufferedImage getTheSi() {
		return theSi;
	}
	public void setTheSi(BufferedImage theSi) {
		this.theSi = theSi;
	}
	/**
	 * Get reference to outline image if present
	 * @return BufferedImage
	 */
	public BufferedImage getOutlineImage() {
		return outlineImage;
	}
	public void setOutlineImage(BufferedImage outlineImage) {
		this.outlineImage = outlineImage;
	}
}

package com.calvitia.mb.shape;

import java.awt.Color;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Reflects border characteristics.
 */
public class BDC implements Serializable, Cloneable{

	/**
	 * Fixed stream version id. Changing it stops previously serialized instances from being read
	 * back.
	 */
	private static final long serialVersionUID = 1385349945443L;
	
	/**
	 * Each spacing defaults to 20, so a default border adds 40 to the width and 40 to the height
	 * of its container.
	 */
	int ts = 20;
	int bs = 20;
	int ls = 20;
	int rs = 20;
	
	int cw = 0;
	int ch = 0;
	int ah = 0;
	int it = 0;
	int ols = 4;
	
	int spid = 1;
	Color c = null;
	
	GPP gpp = null;
	RGPP rgpp = null;
	TPP tpp = null;

	/**
	* Create a new object with default properties
	*/
	public BDC(){

	}
	/**
	* Create a new object 
	*/
	public BDC( int ts, int bs, int ls,  
						int rs,  int cw, int ch, int ah, 
						int it, int ols, int spid, Color c, 
					    GPP gpp, RGPP rgpp
					    , TPP tpp ){
		this.ts = ts;
		this.bs = bs;
		this.ls = ls;
		this.rs = rs;
		this.cw = cw;
		this.ch = ch;
		this.ah = ah;
		this.it = it;
		this.ols = ols;
		this.spid = spid;
		this.c = c;
		this.gpp = gpp;
		this.rgpp = rgpp;
		this.tpp = tpp;
	}

	private void writeObject(ObjectOutputStream out) throws IOException {        
        out.defaultWriteObject();
    }
   	private void readObject(ObjectInputStream in)throws IOException, ClassNotFoundException {	
		in.defaultReadObject();
    }
	
    /**
     * Compares every field. Color is compared by packed ARGB, and the paint parts compare null
     * only to null.
     */
    public boolean equals(Object o) {
    	if( o != null && o instanceof BDC){
	    	BDC b = (BDC) o;		
	         if( b == null ||
					!(  getTs() == b.getTs()
	                   && getBs() == b.getBs()
	                   && getLs() == b.getLs()
	                   && getRs() == b.getRs()
	                   && getCw() == b.getCw()
	                   && getCh() == b.getCh()
	                   && getAh() == b.getAh()
	                   && getIt() == b.getIt()
	                   && getOls() == b.getOls()
	                   &&   getSpid() == b.getSpid()
	                   &&
	                   (
	                   		(getC() == null && b.getC() == null) ||
	                   		(getC() != null && b.getC() != null && getC().getRGB() == b.getC().getRGB())
	                   )                   
	                   &&
	                   (
	                   		(getGpp() == null && b.getGpp() == null) ||
	                   		(getGpp() != null && getGpp().equals(b.getGpp()))
	                   )                   
	                   &&
	                   (
	                   		(getRgpp() == null && b.getRgpp() == null) ||
	                   		(getRgpp() != null && getRgpp().equals(b.getRgpp()))
	                   )                   
	                   &&
	                   (
	                   		(getTpp() == null && b.getTpp() == null) ||
	                   		(getTpp() != null && getTpp().equals(b.getTpp()))
	                   )
										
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
        // super.clone shares the paint objects. They are replaced with copies so that edits to the
        // copy leave this object unchanged. Color is rebuilt from its ARGB value.
        BDC b = (BDC) super.clone();                
        
        if( getC() != null )
        	b.setC( new Color( getC().getRGB(), true ));
        
        if(getGpp()!=null)
        	b.setGpp( (GPP)getGpp().clone() );
        
        if(getRgpp()!=null)
        	b.setRgpp( (RGPP)getRgpp().clone() );
        	
    	if(getTpp()!=null)
        	b.setTpp( (TPP)getTpp().clone() );
        
        return b; 
    }
    
	/**
    * Get align height
    * @return int 
    */
    public int getAh(){
    	return ah;
    }
    /**
    * Set align height
    * @param int ah 
    */
    public void setAh(int ah){
    	this.ah = ah;
    }
	
	/**
    * Get Bottom spacing
    * @return int 
    */
    public int getBs() {
        return bs;
    }
    /**
    * Set Bottom spacing
    * @param int bs 
    */
    public void setBs(int bs) {
        this.bs = bs;
    }
    /**
    * Get Color for plain fill
    * @return Color this.c 
    */
	public Color getC(){
		return c;
	}
	/**
    * Set Color for plain fill
    * @param Color c 
    */
    public void setC(Color c){
    	this.c = c;
    }
    
    /**
    * Get cell height
    * @return int 
    */
    public int getCh() {
        return ch;
    }
    /**
    * Set cell height
    * @param int ch 
    */
    public void setCh(int ch) {
        this.ch = ch;
    }
    
    /**
    * Get cell width
    * @return int 
    */
    public int getCw() {
        return cw;
    }
    /**
    * Set cell width
    * @param int cw 
    */
    public void setCw(int cw) {
        this.cw = cw;
    }
    
    /**
    * Get inner size
    * @return int 
    */
    public int getIt() {
        return it;
    }
    /**
    * Set inner size
    * @param int it 
    */
    public void setIt(int it) {
        this.it = it;
    }
    
    /**
    * Get Left spacing
    * @return int 
    */
    public int getLs(){
    	return ls;
    }
    /**
    * Set Left spacing
    * @param int ls 
    */
    public void setLs(int ls) {
        this.ls = ls;
    }
    
    /**
    * Get gradient props for rectangular gradients
    * @return GPP
    */
    public  GPP getGpp(){
    	return gpp;
    }
    /**
    * Set gradient props for rectangular gradients
    * @param GPP  
    */
    public   void setGpp(GPP  g){
    	gpp = g;
    }
    
    /**
    * Get props for radial gradients
    * @return RGPP
    */
    public  RGPP getRgpp(){
    	return rgpp;
    }
    /**
    * Set props for radial gradients
    * @param RGPP  
    */
    public   void setRgpp(RGPP  g){
    	rgpp = g;
    }
    
    /**
	 * Get props for defining texture
     * @return TPP
     */
    public TPP getTpp(){
    	return tpp;
    }
    /**
	 * Set props for defining texture
     * @param TPP texture 
     */
    public  void setTpp(TPP texture){
    	this.tpp = texture;
    }
    
    /**
    * Get Outline size in pixels
    * @return int 
    */
    public int getOls(){
    	return ols;
    }
    /**
    * Set Outline size in pixels
    * @param int ols 
    */
    public void setOls(int ols) {
        this.ols = ols;
    }
    
    /**
    * Get Right spacing
    * @return int 
    */
    public int getRs() {
        return rs;
    }
    /**
    * Set  Right spacing of border
    * @param int rs 
    */
    public void setRs(int rs) {
        this.rs = rs;
    }
    
    /**
    * Get paint style id
    * @return int 
    */
    public int getSpid(){
    	return spid;
    }
    /**
    * Set  paint style of border
    * @param int spid 
    */
    public void setSpid(int spid) {
        this.spid = spid;
    }
    
    /**
    * Get Top spacing
    * @return int 
    */
    public int getTs() {
        return ts;
    }
    /**
    * Set  Top spacing
    * @param int ts 
    */
    public void setTs(int ts) {
        this.ts = ts;
    }
	
}

package com.calvitia.mb.shape;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Combines a work area with the border around it. Total size is the work area size plus the border
 * spacing.
 */
public class BC implements Serializable, Cloneable{

	/**
	 * Fixed stream version id. Changing it stops previously serialized instances from being read
	 * back.
	 */
	private static final long serialVersionUID = 1384742730403L;	
	
	int tid = 0;
	BDC bdc = null;
	WorkArea wac = null;

	/**
	* Create a new object 
	*/	
	public BC(){
		// The default constructor always supplies both parts, so the size methods below take
		// effect.
		bdc = new BDC();
		wac = new WorkArea();
	}

	/**
	* Create a new object 
	*/	
	public BC(int tid, BDC bdc, WorkArea wac ){
		this.tid = tid;		
		this.bdc = bdc;
		this.wac = wac;
	}

	
	private void writeObject(ObjectOutputStream out) throws IOException {        
        out.defaultWriteObject();
    }
   	private void readObject(ObjectInputStream in)throws IOException, ClassNotFoundException {	
		in.defaultReadObject();
    }
	
    /**
     * Matches on equal tid and equal border and work area, with nulls equal only to nulls.
     */
    public boolean equals(Object o) {
    	if( o != null && o instanceof BC){
	    	BC b = (BC) o;		
	         if( b == null ||
					!(
		                     getTid() == b.getTid()
		                   &&
		                   (
		                   		(getBdc() == null && b.getBdc() == null) ||
		                   		(getBdc() != null && getBdc().equals(b.getBdc()))
		                   )
		                   &&
		                   (
		                   		(getWac()==null && b.getWac() == null ) ||
		                   		(
		                   			getWac()!=null && getWac().equals( b.getWac())
		                   		)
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
        // Border and work area are copied, so resizing the copy leaves this object unchanged.
        BC b = (BC) super.clone();  
        
        if( getBdc() != null ){
        	b.setBdc( (BDC)getBdc().clone() );
        }
        if( getWac() != null ){
        	b.setWac((WorkArea)getWac().clone() );
        }
        return b; 
    }
    /** 
    * Get total width of work area and border
    * @return int 
    */
    public int getW(){ 
        // With no work area, the result is the border spacing alone. Example: a work width of 100
        // with left and right spacing of 20 gives 140.
        int w = 0;
        if( getWac() != null )
        	w = getWac().getWidth();
        if( getBdc() != null ){ 
        	w += getBdc().getLs()+getBdc().getRs();
        }
        return w;
     } 
    
    /** 
    * Sets total width for border and work area by adjusting work area size
    * @param int width
    */
    public void setW( int width ){
        // Border spacing is subtracted before setting the work area, and a negative result is
        // clamped to 0. Example: 140 gives 100, and 30 gives 0. With no work area, nothing
        // changes.
        if( getBdc() != null ){
        	width -= getBdc().getLs()+getBdc().getRs();
        }
        if( getWac() != null ) {
        	if( width < 0 ){
        		width = 0;
        	}
        	getWac().setWidth( width );
        }
     } 
     
    /** 
    * Get total height of work area + all borders
    * @return int 
    */
    public int getH(){ 
        // Same rule as getW, using top and bottom spacing.
        int h = 0;
        if( getWac() != null )
        	h = getWac().getHeight();
        if( getBdc() != null ){ 
        	h += getBdc().getTs()+getBdc().getBs();
        }
        return h;
     } 
    
    /** 
    * Sets total height of work area + all borders
    * @param int height
    */
    public void setH( int height ){
        if( getBdc() != null ){
        	height -= getBdc().getTs()+getBdc().getBs();
        }
        if( getWac() != null ){
        	 if( height < 0 ){
        		height = 0;
        	}
        	getWac().setHeight( height );
        }
    } 
    
	
	/**
    * Get the border decoration
    * @return BDC  
    */
    public BDC getBdc(){
    	return bdc;
    }
    
    /**
    * Sets the border decoration
    * @param BDC  
    */
    public void setBdc( BDC b){
    	bdc = b;
    }
    
    /** 
    * Get border reference by type - custom/predefined 
    * @return int tid 
    */
     public int getTid(){
        return tid;
     }
    /** 
    * Set border by type - custom/predefined  
    * @param int
    */
     public void setTid( int tid ){
        this.tid = tid;
     }
     
      /**
         * Gets the work area that holds the shape
         * @return WAC
         */
        public WorkArea getWac() {
            return wac;
        }
        /**
         * Sets work area to hold shape
         * @param WAC
         */
        public void setWac( WorkArea wac ) {
            this.wac = wac;
        }
	
	/**
	 * Sets every spacing to zero so the total size equals the work area size.
	 */
	public void cleanupBorder(){
    	//to fill the complete cell
    	if( getBdc() != null ){
    		getBdc().setLs( 0 );
    		getBdc().setRs( 0 );
    		getBdc().setTs( 0 );
    		getBdc().setBs( 0 ); 		
    	}
}
}

package com.calvitia.mb.shape;

import java.awt.Color;
import java.awt.geom.Area;
import java.awt.geom.GeneralPath;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Reflects characteristics of a shape.
 */
public class B implements Serializable, Cloneable{

	/**
	 * Fixed stream version id. Changing it stops previously serialized instances from being read
	 * back.
	 */
	private static final long serialVersionUID = 1384742730379L;	
	
	/**
	 * Shape type. The equals method treats 19 and 12 specially.
	 */
	int tid = 0;
	float h = 0;
	float r = 0;
	int sc = 0;
	GeneralPath s = null;
	int mid = 1;			//model position
	int ti = 10;	//model base thickness	
	int spid = 1;			//shape paint style
	
	Color c = null; 
	GPP gpp = null;
	RGPP rgpp = null;
	TPP tpp = null;	
	SI si = null;
	SI ii = null;
	
	EffectProfile ep = null;
	
	ERP erp = null; 
	
	ColorPoint cp = null;
	
	String fp = null;
	
	SP sp = null;
	
	String d = null;
	SI ssi = null;
	
	/**
	 * Default inset is 30. It is not compared by equals, but it is written by getStringForRemote.
	 */
	float ia = 30f; //inset for drawing shape
	String id ="";
	int bhl = 0; //the index of the highlighted border
	

	/**
	* Create a new object with default properties
	*/
	public B(){
	}

	/**
	* Create a new object 
	*/	
	public B(int tid, int sc, float h, float r,  
						GeneralPath s, int mid, int ti, int spid, Color c, 
					    GPP gpp, RGPP rgpp, 
						TPP tpp,
						SI	si,
						SI	ii,
						EffectProfile ep,
						ERP erp,
						ColorPoint cp,
						String fp,
						SP sp){
		this.tid = tid;		
		this.sc = sc;
		this.h = h;
		this.r = r;
		this.s = s;
		this.mid = mid;
		this.ti = ti;
		this.spid = spid;
		this.c = c;
		this.gpp = gpp;		
		this.rgpp = rgpp;
		this.tpp = tpp;
		this.si = si;
		this.ii = ii;
		this.ep = ep;
		this.erp = erp;
		this.cp = cp;
		this.fp = fp;
		this.sp = sp;
	}

	
	/**
	 * Uses default serialization only, so every non-transient field is written, including the
	 * GeneralPath.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException {        
        out.defaultWriteObject();
    }
   	private void readObject(ObjectInputStream in)throws IOException, ClassNotFoundException {	
		in.defaultReadObject();
    }
	
    /**
     * Two objects match in one of two ways. Either both have the same id and this id is not blank,
     * or every compared field agrees. Either way the image check below still applies.
     */
    public boolean equals(Object o) {
    	if( o != null && o instanceof B){
	    	B b = (B) o;		
	         // With tid 19, h and r are ignored. With tid 12 on both sides, paths are compared
	         // with GeneralPath.equals, which Path2D does not override, so only the same instance
	         // matches. For other types, paths are compared as Areas, so paths built differently
	         // that enclose the same region count as equal. The two sides must agree on whether
	         // tid is 12. Colors are compared by packed ARGB. CP is compared on T, R and A only.
	         // The fields ia, d, ssi and the transient fields are not compared.
	         if( b == null ||
					!((b.getId() != null && b.getId().trim().length()>0 && getId() != null && b.getId().equals(getId()))
						|| 
						(						
							getTid() == b.getTid() &&
							 (
								getH() == b.getH()
								 || (getTid() == 19) 
							  )
							 && 							
							 (
								getR() == b.getR()
								 || (getTid() == 19) 
							  )
		                   && 
		                   getSc() == b.getSc()
		                   && (
		                   		(getS() == null && b.getS() == null) || 
		                   		(
		                   			getS() != null && b.getS() != null
		                   					&&
		                   					(
		                   						(getTid() == 12 && b.getTid() == 12 && getS().equals(b.getS())) ||
		                   						(getTid() != 12 && b.getTid() != 12 && 
		                   							(new Area(getS()).equals(new Area(b.getS()))))
		                   					)
		                   					
		                   		)
		                   )
		                   && getMid() == b.getMid()
		                   && getTi() == b.getTi()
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
		                    &&
		                   (
		                   		(getEp() == null && b.getEp() == null) ||
		                   		(getEp() != null && getEp().equals(b.getEp()))
		                   	)
		                    &&
		                   (
		                   		(getErp() == null && b.getErp() == null) ||
		                   		(getErp() != null && getErp().equals(b.getErp()))
		                   	)
		                   &&
		                   (
		                   		(getCp() == null && b.getCp() == null) ||
		                   		(getCp() != null && b.getCp() != null && 
		                   		getCp().getType() == b.getCp().getType() && 
		                   		getCp().getRatio() == b.getCp().getRatio() && 
		                   		getCp().getAlpha() == b.getCp().getAlpha())
		                   	)  
		                   	&&
		                   (
		                   		(getSp() == null && b.getSp() == null) ||
		                   		(getSp() != null && getSp().equals(b.getSp()))
		                   	)	                   	
									&& 
		                   getBhl() == b.getBhl() 	
								)
					)
	        ) { 
	            return false;
	         }else {
	        		// Images only matter when the paint style is 5. For any other spid the image
	        		// comparison passes.
	        		boolean imageFlag = true;
	        		//edge type 4 on both: compare the inner images
	        		if( getEp()!=null && b.getEp() != null && getEp().getT()==4 && b.getEp().getT()==4 ){		        			
		        			// For edge type 4 on both sides, the inner images ii decide, not si.
		        			imageFlag = (getIi() == null && b.getIi() == null)  
		        						|| getSpid() != 5 
		        						|| (  
		        								getIi() !=null &&  getIi().equals(b.getIi())
		        							);
		        	} else { //compare the shape images
					    imageFlag = ( getSi() == null && b.getSi() == null)
								|| (  getSpid() != 5)
								|| (  
										getSi() != null &&
										getSi().equals(b.getSi()) 
									);
					}
					
					// For any type except 19, an equal non-null fill path overrides the image
					// result, so the images are not checked.
					if(getTid()!=19 && getFp() != null && b!=null && getFp().equals(b.getFp())){
						imageFlag = true;
					}
					
	                return imageFlag;
	         }
    	}
    	return false;
    }
    
    /** 
    * Return a copy of the object
    **/
    public Object clone() throws CloneNotSupportedException { 
        // super.clone copies primitives and references, including transient fields. The statements
        // below replace the mutable members with copies. The GeneralPath s is still the same
        // instance in both objects.
        B b = (B) super.clone();
        
        // A rebuilt Color keeps the full ARGB value, alpha included.
        if( getC() != null )
        	b.setC( new Color( getC().getRGB(), true ));
        
        if(getGpp()!=null)
        	b.setGpp( (GPP)getGpp().clone() );
        
        if(getRgpp()!=null)
        	b.setRgpp( (RGPP)getRgpp().clone() );
        	
    	if(getTpp()!=null)
        	b.setTpp( (TPP)getTpp().clone() );
        
        if(getSi()!=null)
        	b.setSi( (SI)getSi().clone() );
        
        if(getIi()!=null)
        	b.setIi( (SI)getIi().clone() );
        	
        if(getEp()!=null)
        	b.setEp( (EffectProfile)getEp().clone() );
        
        if(getErp()!=null)
        	b.setErp( (ERP)getErp().clone() );
        
        if(getCp()!=null)
        	b.setCp( (ColorPoint)getCp().clone() );
        
        //the fill path is an immutable string and is shared as is
        
        if(getSp()!=null)
    		b.setSp((SP)getSp().clone());
    		
    	if( getSsi() != null )
    		b.setSsi( (SI)getSsi().clone()); 
    		
    	// d and id are strings, so assigning the same reference is enough.
    	if( getD() != null)
    		b.setD(getD());
    	
    	if( getId() != null )
    		b.setId(getId());
        
        return b; 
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
    * Get color props
    * @return CP this.cp 
    */
	public ColorPoint getCp(){
		return cp;
	}
	/**
    * Set color props
    * @param CP p
    */
    public void setCp(ColorPoint p){
    	this.cp = p;
    }
   
    /**
	* Get Border effect 
	* @return EP border effect
	*/
	public EffectProfile getEp(){
		return ep;
	}
	 /**
    * Set the border effect
    * @param EP 
    */
	public void setEp( EffectProfile ep ){
		this.ep = ep;
	}
	/**
    * Get the border render curve data
    * @return ERP 
    */
	public ERP getErp(){
		return erp;
	}
	/**
    * Sets the border render curve data
    * @param ERP
    */
    public void setErp(ERP  p){
    	erp = p;
    }
   
   /**
	* Get path comprising of selected fill filter 
	* @return String outer fill filter path
	*/
	public String getFp(){
		return fp;
	}
	 /**
    * Set the filter path
    * @param String 
    */
	public void setFp( String fp ){
		this.fp = fp;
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
    //-----------------------------------------
    /**
    * Get inner layer image
    * @return SI
    */
    public SI getIi(){
    	return ii;
    }
    /**
    * Set inner layer image
    * @param SI  
    */
    public  void setIi(SI s){
    	ii = s;
    }
    //-----------------------------------------
    /**
    * Get the model position of the shape
    * @return int
    */
    public int getMid(){
    	return mid;
    }
    /**
    * Set the model position of the shape
    * @param int
    */
    public void setMid(int mid){
    	this.mid = mid;
    }
    //-----------------------------------------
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
    * Get scale
    * @return int
    */
    public int getSc(){
    	return sc;
    }
    /**
    * Set scale
    * @param int 
    */
    public void setSc(int sc){
    	this.sc = sc;
    }
    
    /**
    * Get height ratio relative to shape rect
    * @return float
    */
    public float getH(){
    	return h;
    }
    /**
    * Set height ratio relative to shape rect
    * @param float h
    */
    public void setH(float h){
    	this.h = h;
    }
    
    /**
    * Get radius ratio relative to shape rect
    * @return float
    */
    public float getR(){
    	return r;
    }
    /**
    * Set radius ratio relative to shape rect
    * @param float r
    */
    public void setR(float r){
    	this.r = r;
    }
    /**
	* Get the user drawn path
	* @return GeneralPath.
	*/
    public GeneralPath getS () {
       return s;
    }
    /**
	* Set the user drawn path
	* @param GeneralPath.
	*/
    public void setS ( GeneralPath s) {
       this.s = s;
    }
    /**
    * Get foreground image for gradients
    * @return SI
    */
    public SI getSi(){
    	return si;
    }
    /**
    * Set props foreground image for gradients
    * @param SI  
    */
    public   void setSi(SI  g){
    	si = g;
    }
    
    /**
    * Get paint style id
    * @return int
    */
    public int getSpid(){
    	return spid;
    }
    /**
    * Set Paint style id
    * @param int  
    */
    public   void setSpid(int  spid){
    	this.spid = spid;
    }
    
    /** 
    * Get shape thickness
    * @return int 
    */
    public int getTi(){
    	return ti;
    }
    /** 
    * Set shape thickness
    * @param int  
    */
    public void setTi( int ti){
    	this.ti = ti;
    }
    
    /** 
    * Get shape reference by type - custom/predefined 
    * @return int tid 
    */
     public int getTid(){
        return tid;
     }
    /** 
    * Set shape reference by type - custom/predefined  
    * @param int
    */
     public void setTid( int tid ){
        this.tid = tid;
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
     * Get border stroke data
     * @return SP 
     */
  	public SP getSp(){
  		return sp;
  	}
  	/**
     *  Sets stroke property
     * @param SP
	 */
    public void setSp( SP sp ){
   		this.sp = sp;
   	}
   	/**
     * Get description
     * @return String
     */
   	public String getD(){
   		return d;
   	}
   	/**
     * Sets description
     * @param String
     */
    public void setD( String d ){
   		this.d = d;
   	}
    /**
     * Get overlapping image
     * @return SI
     */
    public SI getSsi(){
   		return ssi;
   	}
   	/**
     * Sets overlapping image
     * @param SI
     */
    public void setSsi( SI ssi ){
    	this.ssi = ssi;
   	}
   	/**
     * Get shape inset
     * @return float
     */
   	public float getIa(){
   		return ia;
   	}
   	/**
     * Sets shape inset
     * @param float
     */
    public void setIa( float ia ){
    	this.ia = ia;
   	}
   	/** Get id of the shape */
    public String getId(){
   	 	return id;
	}
	/** Set id of the shape */
    public void setId( String id ){
    	this.id = id;
	}
	
	 /**
     * Gets the prefix, then :: and the shape's fields separated by _
     * @return String
     */
    public String getStringForRemote( String idPrefix ){
    	// Builds prefix::tid_sc_h_r_s_mid_ti_spid_c_gpp_rgpp_tpp_si_ii_ep_erp_cp_fp_sp_ia_id_bhl.
    	// Each absent member is written as NULL. Example: prefix "a", tid 3, sc 1, h 0.5, and so
    	// on gives "a::3_1_0.5_...". The field order fixes the layout, so reordering changes the
    	// output.
    	if( idPrefix == null || idPrefix.trim().length()==0){
    		// A null or blank prefix is written as NULL.
    		idPrefix = "NULL";
    	}
    	
    	StringBuilder sb = new StringBuilder();
    	
    	String imgFile = "NULL", innerImgFile = "NULL";
    	if(si!=null){
    		imgFile =  SOUtil.getStringFromSerializedObject(si);
    	}if(ii!=null){
    		// When the inner image equals the shape image, it is written as NULL instead of a
    		// second copy.
    		if(!(si!=null && si.equals(ii) )) //inner image may be the same as the shape image
    			innerImgFile =  SOUtil.getStringFromSerializedObject(ii);
    	}
    	
    	// The fp value is trimmed, and a blank fp is written as NULL. The id is appended as is, so
    	// a null id prints "null".
    	sb.append(""+tid
    				+"_"+sc
    				+"_"+h
    				+"_"+r
    				+"_"+(s==null?"NULL":SOUtil.getStringFromSerializedObject(s))
    				+"_"+mid
    				+"_"+ti
    				+"_"+spid
    				+"_"+(c==null?"NULL":c.getRGB())
    				+"_"+(gpp==null?"NULL":gpp.getStringForRemote())
    				+"_"+(rgpp==null?"NULL":rgpp.getStringForRemote())
    				+"_"+(tpp==null?"NULL":tpp.getStringForRemote())
    				+"_"+imgFile
    				+"_"+innerImgFile
    				+"_"+(ep==null?"NULL":ep.getStringForRemote())
    				+"_"+(erp==null?"NULL":erp.getStringForRemote())
    				+"_"+(cp==null?"NULL":cp.getStringForRemote())
    				+"_"+(fp==null||fp.trim().length()==0?"NULL":fp.trim())
    				+"_"+(sp==null?"NULL":sp.getStringForRemote())
					+"_"+ia
					+"_"+id
					+"_"+bhl
    	);
    	    	
    	  	return idPrefix+"::"+sb.toString();    	
    }
    
		
	/**
	 * Transient fields are not serialized. After deserialization they hold null or false, not
	 * these initializers.
	 */
	transient String dId = "";
	transient String dName = "";
	transient BufferedImage iImage = null;
	transient String tip = null;
	transient boolean selected = false;
	transient String  predefinedId = "";
	
	/*
		Transient fields, not part of serialization.
	*/
	
	/**
    * Gets the data id of the shape 
    * @return String id
    */
   	public String getDId(){
   		return dId;
   	}
    /**
    * Set the data id of the shape
    * @param String dId
    */
    public void setDId( String dId ){
   		this.dId = dId;
   	}
   	
   	 /**
    * Gets name 
    * @return String
    */
   	public String getDName(){
   		return dName;
   	}
    /**
    * Set name
    * @param String d name 
    */
    public void setDName( String dName ){
   		this.dName = dName;
   	}
    
    /**
     * Get shape image memory object
     * @return BufferedImage
     */
     public BufferedImage getIImage(){
     	return iImage;
     }
     /**
     * Sets shape image
     * @param BufferedImage
     */
     public void setIImage( BufferedImage iImage ){
     	this.iImage = iImage;
     }
    
    /**
     * Gets the tip for the shape
     * @return String tip
     */
   	public String getTip(){
   		return tip;
   	}
    /**
     * Sets the tip for the shape
     * @param String tip 
     */
    public void setTip( String tip ){
   		this.tip = tip;
   	}
   	
   	/**
   	 * Gets the index of the highlighted border
   	 * @return int bhl  
   	 */
   	 public int getBhl(){
   	 	return bhl;
   	 }
   	 /**
   	  * Sets the index of the highlighted border
   	  * @param int bhl
   	  */
   	 public void setBhl( int bhl ){
   	 	this.bhl = bhl;
   	 }
    
    /**
    * Get if shape selection state
    * @return boolean if selected
    */
   	public boolean isSelected(){
   		return selected;
   	}
   	
    /**
   * Set if shape is selected
   * @param boolean selected
   */
    public void setSelected( boolean selected ){
   		this.selected = selected;
   	}
    /**
    * Gets predefined id 
    * @return String predefinedId
    */
   	public String getPredefinedId(){
   		return predefinedId;
   	}
    /**
    * Set predefined id 
    * @param String predefinedId
    */
    public void setPredefinedId( String predefinedId ){
   		this.predefinedId = predefinedId;
   	}
    
    
}

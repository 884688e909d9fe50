/*
 * MBO4 extends MBO3 with a BackgroundConfig. When the config and its working area exist, they hold
 * the image, text and color: getters copy the working-area values into the inherited fields before
 * returning them, and setters write to both places. readObject upgrades streams that lack a config
 * by building one from the flat fields. clone detaches the config while the inherited copy runs,
 * then deep-copies the config and the other mutable parts.
 */
package com.calvitia.magicbrush;

import java.awt.Color;
import java.awt.Font;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

public class MBO4 extends MBO3 {
	/**
	 * A null config, or a config without a working area, makes the overridden accessors use only
	 * the inherited fields.
	 */
	BackgroundConfig backgroundConfig=null;	
	private static final long serialVersionUID = 836508971113356443L;

	public MBO4() {}
	
	public MBO4(
			ArrayList methodInvocations, ArrayList brushes,
			int speedMax, int speedValue, String value, Color color,
            String fontName, Font font, int fontStyle, int fontSize,
            String fontStyleFile, String fontStyleUrl,
			String fontStyleName, String fontsizeFile, SNTSerializableImage serializableImage,
			float value2, int penSize,boolean enabled,
			Color shadowColor, boolean shadowEnabled, boolean singleTextAnimation, BackgroundConfig backgroundConfig) {
		super(
				methodInvocations,
				brushes,
				speedMax,
				speedValue,
				value,
				color,
	            fontName,
	            font, 
	            fontStyle,
	            fontSize,
	            fontStyleFile, 
	            fontStyleUrl,
	            fontStyleName,
	            fontsizeFile,
	            serializableImage,
	            value2,
	            penSize,
	            enabled,
				shadowColor,
				shadowEnabled,
				singleTextAnimation);
		
		// This is assigned after super() returns, so the image, text and color passed in are not
		// copied into the working area; once set, the getters return the working area's values
		// instead.
		this.backgroundConfig=backgroundConfig;
	}

	public BackgroundConfig getBackgroundConfig() {
		return backgroundConfig;
	}

	public void setBackgroundConfig(BackgroundConfig backgroundConfig) {
		this.backgroundConfig = backgroundConfig;
	}
	
	/*  
	 * ############################################
	 * ## SNTSerializableImage "wrappers"
	 * ############################################
	 */
	
	@Override
	public SNTSerializableImage getSerializableImage() {
		// The working-area image replaces the field even when it is null, so a config with an
		// empty image makes this return null.
		if(getBackgroundConfig()!=null && getBackgroundConfig().getWorkingArea()!=null)
			this.serializableImage=getBackgroundConfig().getWorkingArea().getImage();
		return this.serializableImage;
	}

	@Override
	public void setSerializableImage(SNTSerializableImage serializableImage) {
		// Writing the field as well keeps it current if the config is later removed or lacks a
		// working area.
		if(getBackgroundConfig()!=null && getBackgroundConfig().getWorkingArea()!=null)
			getBackgroundConfig().getWorkingArea().setImage(serializableImage);
		this.serializableImage = serializableImage;
	}
	
	@Override
	public String getText() {
		// Only a non-blank text from the background text style replaces the own text
		if(getBackgroundConfig()!=null && 
		   getBackgroundConfig().getWorkingArea()!=null &&
		   getBackgroundConfig().getWorkingArea().getLabel()!=null &&
		   getBackgroundConfig().getWorkingArea().getLabel().trim().length()>0)
			this.text=getBackgroundConfig().getWorkingArea().getLabel();
		
		// For example, a label of "  " trims to length 0, so the inherited text is returned
		// unchanged.
		return this.text;
	}

	@Override
	public void setText(String value) {
		if(getBackgroundConfig()!=null && getBackgroundConfig().getWorkingArea()!=null)
			getBackgroundConfig().getWorkingArea().setLabel(value);
		this.text = value;
	}
	
	@Override
	public Color getColor() {
		// As with the image, a null working-area color overwrites the field.
		if(getBackgroundConfig()!=null && getBackgroundConfig().getWorkingArea()!=null)
			this.color=getBackgroundConfig().getWorkingArea().getColor();
		return this.color;
	}

	@Override
	public void setColor(Color color) {
		if(getBackgroundConfig()!=null && getBackgroundConfig().getWorkingArea()!=null)
			getBackgroundConfig().getWorkingArea().setColor(color);
		this.color = color;
	}
	
	// Older serialized forms: rebuild serializableImage from legacyImage and backgroundConfig from the flat fields
	private void readObject(ObjectInputStream aInputStream) 
			throws ClassNotFoundException, IOException {
		//always perform the default deserialization first
		aInputStream.defaultReadObject();
		
		try {
			// Any failure while converting the legacy image is swallowed and leaves
			// serializableImage null.
			if(this.serializableImage==null && this.legacyImage!=null && this.legacyImage.getImage()!=null) {
				this.serializableImage = new SNTSerializableImage(this.legacyImage.getImage());
			}
		}
		catch(Exception ex) {}
		
		try {
			// Only streams without a background config get one built; an image takes precedence
			// over text, and the style is enabled only if this object was.
			// The config is set once filled: the getters read it as soon as it is set.
			if(this.backgroundConfig==null) {
				// While backgroundConfig is still null, getColor, getSerializableImage and getText
				// return the flat fields rather than the new config's defaults.
				BackgroundConfig config=new BackgroundConfig();
				if(getColor()!=null)
					config.getWorkingArea().setColor(getColor());
				// When both an image and text are present, only the image is copied and the label
				// stays unset.
				if(getSerializableImage()!=null) {
					config.getWorkingArea().setImage(getSerializableImage());
					if(isEnabled())
						config.getWorkingArea().setEnabled(true);
				}
				else 
				if(getText()!=null) {
					config.getWorkingArea().setLabel(getText());
					if(isEnabled())
						config.getWorkingArea().setEnabled(true);
				}
				this.backgroundConfig=config;
			}
		}
		catch(Exception ex) {}
	}

	
	
	/**
	 * Deep-copies the config by writing it to a byte array and reading it back. This needs
	 * everything the config references to be serializable. Null gives null, and any failure
	 * surfaces as CloneNotSupportedException carrying the cause's message.
	 */
	private static BackgroundConfig copyBackgroundConfig(BackgroundConfig config) throws CloneNotSupportedException {
		if(config==null)
			return null;
		try {
			ByteArrayOutputStream bytes=new ByteArrayOutputStream();
			ObjectOutputStream out=new ObjectOutputStream(bytes);
			out.writeObject(config);
			out.close();
			ObjectInputStream in=new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()));
			return (BackgroundConfig)in.readObject();
		}
		catch(Exception ex) {
			throw new CloneNotSupportedException(ex.getMessage());
		}
	}
	
	@Override
	public Object clone() throws CloneNotSupportedException {
		// super.clone() copies references; the steps below replace shared mutable parts so edits
		// to the clone don't reach the original.
		// The config is detached while the inherited steps run so their setters cannot write into it.
		BackgroundConfig config=this.backgroundConfig;
		MBO4 b;
		this.backgroundConfig=null;
		try {
			b=(MBO4)super.clone();
		}
		finally {
			// The finally block restores the config on this object even if super.clone throws.
			this.backgroundConfig=config;
		}
		b.backgroundConfig=copyBackgroundConfig(config);
		if(this.color!=null) {
			// Passing true keeps the alpha channel from getRGB, so a translucent color stays
			// translucent.
			b.color= new Color(this.color.getRGB(), true);
		}
		if(this.font!=null) {
			// Only the font name, style and size are carried over to the new Font.
			b.font=new Font(this.font.getFontName(), font.getStyle(), font.getSize());
		}
		if(this.invocations!=null) {
			ArrayList of=new ArrayList();
			// Each invocation is cloned one by one, so the clone's list and its elements are not
			// shared with the original.
			for(DA mi:(ArrayList<DA>) this.invocations) {
				of.add(mi.clone());
			}
			b.invocations=of;
		}
		if(this.brushes!=null) {
			ArrayList br=new ArrayList();
			for(Brush3 ba:(ArrayList<Brush3>) this.brushes) {
				br.add(ba.clone());
			}
			b.brushes=br;
		}
		// The shadow color goes through the accessors because this class reaches it only through
		// getShadowColor and setShadowColor.
		if(this.getShadowColor()!=null) {
			b.setShadowColor(new Color(this.getShadowColor().getRGB(), true));
		}
		return b;
	}
	
	
}

/*
 * MBO3 extends MBO2 with stroke settings (width, density, smoothing, color, mirroring, filling)
 * and an SNTSerializableImage, exposing each through a getter and setter. clone produces a deep
 * copy by replacing every mutable reference from the shallow superclass copy with a fresh object.
 * On deserialization, readObject restores the fields and then builds the serializable image from
 * the inherited legacyImage if the stream lacks one.
 */
package com.calvitia.magicbrush;

import java.awt.Color;
import java.awt.Font;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Iterator;

public class MBO3 extends MBO2 {

    /**
     * These defaults apply to objects made with the no-arg constructor; the full constructor
     * overwrites every one of them.
     */
    float width = 1.0f;

    int density = 1;

    boolean smooth = true;
    
    Color color = Color.BLACK;

    boolean mirrored = false;

    boolean filled = false;
    
    SNTSerializableImage serializableImage = null;
    
    /**
     * Keeping this value fixed lets existing streams still load after compatible class changes;
     * changing it makes them fail with InvalidClassException.
     */
    private static final long serialVersionUID = 836508973933356443L;
    
    public MBO3() {}
    
    public MBO3(ArrayList invocations, 
                      ArrayList brushes, 
                      int startX, 
                      int startY, 
                      String name, 
                      Color penColor, 
                      String imageName, 
                      Font font, 
                      int fontSize, 
                      int fontStyle, 
                      String description, 
                      String tags, 
                      String notes, 
                      String creatorName, 
                      SNTSerializableImage serializableImage,
                      float width, int density, boolean smooth, Color color, boolean mirrored, boolean filled) {
        
        // The superclass gets null as its last argument, and the image passed here goes into this
        // class's own serializableImage field instead.
        super(invocations, brushes, startX, startY, name, penColor, imageName, font, fontSize, fontStyle, description, tags, notes, creatorName, null);      
        
        this.width = width;
        this.density = density;
        this.color = color;
        this.smooth = smooth;
        this.mirrored = mirrored;
        this.filled = filled;
        this.serializableImage = serializableImage;
    }
    
    public SNTSerializableImage getSerializableImage() {
        return this.serializableImage;
    }
    
    public void setSerializableImage(SNTSerializableImage serializableImage) {
        this.serializableImage = serializableImage;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public int getDensity() {
        return density;
    }

    public void setDensity(int density) {
        this.density = density;
    }

    public boolean getSmooth() {
        return smooth;
    }

    public void setSmooth(boolean smooth) {
        this.smooth = smooth;
    }

    public boolean isMirrored() {
        return mirrored;
    }

    public void setMirrored(boolean mirrored) {
        this.mirrored = mirrored;
    }

    public boolean isFilled() {
        return filled;
    }

    public void setFilled(boolean filled) {
        this.filled = filled;
    }

    public Color getColor() {
        return color;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {

        // super.clone gives a shallow copy, so the steps below swap in new objects and collections
        // so the clone doesn't share lists or the image with this object.
        MBO3 mbo = (MBO3) super.clone();

        if (outlineColor != null) {
            // Passing true to the Color constructor keeps the alpha channel, so a half-transparent
            // color stays half-transparent in the copy.
            mbo.outlineColor = new Color(outlineColor.getRGB(), true);
        }

        if (font != null) {
            // The copy is rebuilt from just the name, style and size.
            mbo.font = new Font(font.getFontName(), font.getStyle(), font
                                .getSize());
        }

        if (invocations != null) {
            ArrayList list = new ArrayList();

            for (Iterator iter = invocations.iterator(); iter.hasNext();) {

                // Every element must be a DA or the cast throws ClassCastException; cloning each
                // element means the new list and its contents are both separate from the original.
                DA da = (DA) iter.next();

                list.add(da.clone());

            }
            mbo.invocations = list;
        }

        if (brushes != null) {
            ArrayList list = new ArrayList();

            for (Iterator iter = brushes.iterator(); iter.hasNext();) {

                // Brushes get the same treatment, and every element must be a Brush3.
                Brush3 brush = (Brush3) iter.next();

                list.add(brush.clone());

            }
            mbo.brushes = list;
        }

        if (getSerializableImage() != null) {
            mbo.setSerializableImage((SNTSerializableImage)this.getSerializableImage().clone());
        }
        
        if (this.getColor() != null) {
            mbo.setColor(new Color(this.getColor().getRGB(), true));            
        }
        
        return mbo;
    }

    private void readObject(ObjectInputStream stream) throws ClassNotFoundException, IOException {
        
        
        // The stored fields are restored first so the legacy fallback below can check them.
        stream.defaultReadObject();

        // Builds the serializable image from the legacy image when it is missing
        try{
            // If building the image throws, the exception is swallowed, so the object still loads
            // with serializableImage left null.
            if (serializableImage == null && legacyImage != null && legacyImage.getImage() != null) {             
                    serializableImage = new SNTSerializableImage(legacyImage.getImage());           
            }
        }catch (Exception ex) {}       
    }    
    
}

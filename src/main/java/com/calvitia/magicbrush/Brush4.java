/*
 * A brush that keeps an EffectParameters2 value in its own field next to the state it inherits
 * from Brush3. It compares brushes field by field, and when cloned it gives the copy a freshly
 * built Color.
 */
package com.calvitia.magicbrush;

import java.awt.Color;

public class Brush4 extends Brush3 {
    private static final long serialVersionUID = -3649460811969646022L;
    EffectParameters2 effectParameters = null;
    public Brush4() {
        super();
    }
    public Brush4(float x, float y, SNTSerializableImage source, Color color, int kind, int mode, EffectParameters2 effectParameters,
            SNTSerializableImage mask, ImageParameters imageParameters, EraserParameters eraserParameters) {
        // Null is passed in Brush3's effect-parameters argument, and the effect settings are then
        // stored in this class's own field.
        super(x, y, source, color, kind, mode, null, mask, imageParameters, eraserParameters);
        this.effectParameters = effectParameters;
    }
    public EffectParameters2 getEffectParameters() {
        return effectParameters;
    }
    public void setEffectParameters(EffectParameters2 effectParameters) {
        this.effectParameters = effectParameters;
    }
    @Override
    public boolean equals(Object o) {
        boolean rv = false;
        // Any object that is not a Brush4 compares unequal, even a Brush3 whose fields match.
        if((o!=null) && (o instanceof Brush4)) {
            rv = true;
            Brush4 b = (Brush4)o;
            rv = ((rv) && (b != null));
            rv = ((rv) && (mode == b.mode));
            // The si and name fields are compared by reference with ==, while image, color, label,
            // mask, effect parameters and stroke match when both sides are null or equals holds.
            rv = ((rv) && (si == b.si));
            rv = ((rv) && ((getImage() == null && b.getImage() == null) || (getImage() != null && getImage().equals(b.getImage()))) );
            rv = ((rv) && ((color == null && b.color == null) || (color != null && color.equals(b.color))) );;
            rv = ((rv) && (kind == b.kind));
            rv = ((rv) && (name == b.name));
            rv = ((rv) && ((getLabel() == null && b.getLabel() == null) || (getLabel() != null && getLabel().equals(b.getLabel()))) );
            rv = ((rv) && ((getMask() == null && b.getMask() == null) || (getMask() != null && getMask().equals(b.getMask()))) );
            rv = ((rv) && ((getEffectParameters() == null && b.getEffectParameters() == null) || (getEffectParameters() != null && getEffectParameters().equals(b.getEffectParameters()))) );
            rv = ((rv) && ((getStroke() == null && b.getStroke() == null) || (getStroke() != null && getStroke().equals(b.getStroke()))) );;
        } 
        return rv;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        Brush4 b = (Brush4)super.clone();
        if(color != null)
            b.setColor(new Color(color.getRGB(), true));
        return b;
    }        
}

/*
 * Extends Brush2 with an EraserParameters value that is set through the constructor or setter,
 * compared in equals, and kept in clones.
 */
package com.calvitia.magicbrush;

import java.awt.Color;

public class Brush3 extends Brush2 {

	/**
	 * Stays null under the no-argument constructor; equals treats two null values as matching.
	 */
	EraserParameters eraserParameters = null;
	private static final long serialVersionUID = -3649460863969546003L;

	public Brush3() {
		super();
	}

	/**
	 * Passes every argument except the last to the Brush2 constructor, then stores the eraser
	 * parameters exactly as given, which may be null.
	 */
	public Brush3(float width, float height, SNTSerializableImage image, Color color, int mode, int maxModes, 
			EffectParameters effectParameters, SNTSerializableImage opacity, ExtraParameters extraParameters, EraserParameters eraserParameters) {
		super(width, height, image, color, mode, maxModes, effectParameters, opacity, extraParameters);
		this.eraserParameters = eraserParameters;
	}

	public EraserParameters getEraserParameters() {
		return this.eraserParameters;
	}

	public void setEraserParameters(EraserParameters eraserParameters) {
		this.eraserParameters = eraserParameters;
	}

	@Override
	public boolean equals(Object obj) {

		// The instanceof test also rejects null, so the cast below cannot fail, and the brush !=
		// null check that follows is always true.
		if(obj == null || !(obj instanceof Brush3)) return false;
		Brush3 brush = (Brush3) obj;

		// Mode, si, width and name are compared with ==, while each object-valued field matches
		// only when both are null or equals holds; for example, a null mask on one brush against a
		// non-null mask on the other gives false.
		if(brush != null &&
				this.mode == brush.mode &&
				this.si == brush.si && (
				(this.getImage() == null && brush.getImage() == null) || (this.getImage() != null && 
				this.getImage().equals(brush.getImage()))) && (
				(this.color == null && brush.color == null) || (this.color != null && 
				this.color.equals(brush.color))) &&
				this.width == brush.width &&
				this.name == brush.name &&
				(
				(this.getParameters() == null && brush.getParameters() == null) || (this.getParameters() != null && 
				this.getParameters().equals(brush.getParameters()))) && (
				(this.getMask() == null && brush.getMask() == null) || (this.getMask() != null && 
				this.getMask().equals(brush.getMask()))) && (
				(this.getOpacity() == null && brush.getOpacity() == null) || (this.getOpacity() != null && 
				this.getOpacity().equals(brush.getOpacity()))) && (
				(this.getEraserParameters() == null && brush.getEraserParameters() == null) || (this.getEraserParameters() != null &&
				this.getEraserParameters().equals(brush.getEraserParameters())))
				) {
			return true;
		}
		else return false;
	}


	@Override
	public Object clone() throws CloneNotSupportedException {
		
		Brush3 brush = null;
		brush = (Brush3) super.clone();
		// Gives the copy its own Color, built from this color's ARGB value, so the copy does not
		// share this instance. A null color is left as super.clone returned it.
		if(this.color != null) brush.setColor(new Color(this.color.getRGB(), true));
		return brush;
	}
}

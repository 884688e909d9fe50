package com.calvitia.magicbrush;

import java.awt.Color;

/**
 * Brush plus its mode, effect parameters, opacity mask image and extra parameters. Brush4 passes
 * its kind as the mode and its mode as the second number, which it reads back as {@code kind}.
 */
public class Brush2 extends Brush {
	private static final long serialVersionUID = -3649460863969541002L;

	int mode = 0;
	int kind = 0;
	/**
	 * No constructor sets it, so getLabel returns null until it is set within the package.
	 */
	String name = null;
	EffectParameters parameters = null;
	SNTSerializableImage opacity = null;
	ExtraParameters extraParameters = null;

	public Brush2() {
		super();
	}

	public Brush2(float width, float height, SNTSerializableImage image, Color color, int mode, int maxModes,
			EffectParameters parameters, SNTSerializableImage opacity, ExtraParameters extraParameters) {
		super(width, height, image, color);
		this.mode = mode;
		// Kept as kind, not as a count of modes: Brush4 passes its mode here and reads it back as
		// kind.
		this.kind = maxModes;
		this.parameters = parameters;
		this.opacity = opacity;
		this.extraParameters = extraParameters;
	}

	public EffectParameters getParameters() {
		return parameters;
	}

	/** The opacity image, which Brush4 names the mask. */
	public SNTSerializableImage getOpacity() {
		return opacity;
	}

	/**
	 * Same field as getOpacity: the mask and the opacity image are one object.
	 */
	public SNTSerializableImage getMask() {
		return opacity;
	}

	/** The extra parameters of the stroke. */
	public ExtraParameters getStroke() {
		return extraParameters;
	}

	public String getLabel() {
		return name;
	}

	public SNTSerializableImage getSerializableImage() {
		return getImage();
	}

	public void setSerializableImage(SNTSerializableImage image) {
		setImage(image);
	}
}

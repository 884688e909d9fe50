package com.calvitia.magicbrush;

import java.awt.Image;

import com.calvitia.mb.shape.SI;

/**
 * The serializable image of the brushes, documents and paints: the model's {@link SI} (size and
 * ARGB pixels) under the names this package calls.
 */
public class SNTSerializableImage extends SI {
	/**
	 * Kept fixed so that images serialized earlier still deserialize; changing it makes them
	 * unreadable.
	 */
	private static final long serialVersionUID = 1384742891897L;

	public SNTSerializableImage(Image image) {
		super(image);
	}

	public Image getImage() {
		return getI();
	}

	public int getWidth() {
		return getW();
	}

	public int getHeight() {
		return getH();
	}
}

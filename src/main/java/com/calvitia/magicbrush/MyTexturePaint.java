package com.calvitia.magicbrush;

import java.awt.Image;
import java.awt.Paint;
import java.awt.PaintContext;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.io.Serializable;

/**
 * Texture {@link Paint} that could be used as alternative to the
 * provided {@link java.awt.TexturePaint} object.
 * 
 * It has extra features like 
 * 1- {@link MyTexturePaint#equals(Object)} method
 * 2- {@link MyTexturePaint#clone()} method
 * 3- {@link Serializable} so that it could be saved
 * 4- a method {@link #getTexture()} that returns the texture as a
 *    {@link BufferedImage}
 */
public class MyTexturePaint implements Serializable, Cloneable, Paint {

	private static final long serialVersionUID = -3649460863969536811L;

	// the image that is rendered by this paint.
	SNTSerializableImage image = null;

	// x and y anchor the texture in the User Space; width and height are
	// the scale factors from the image size to the anchor rectangle.
	double x, y, width, height;

	/**
	 * The width and height fields hold scale factors, not sizes: a 200-wide anchor over a 50-pixel
	 * image stores 4.0. A zero-sized image divides by zero here.
	 */
	public MyTexturePaint(SNTSerializableImage texture, Rectangle2D anchorRect) {
		this.image = texture;
		this.x = anchorRect.getX();
		this.y = anchorRect.getY();
		this.width = anchorRect.getWidth() / texture.getWidth();
		this.height = anchorRect.getHeight() / texture.getHeight();
	}

	/**
	 * @return the width
	 */
	public double getWidth() {
		return width;
	}
	/**
	 * @param width the width to set
	 */
	public void setWidth(double width) {
		this.width = width;
	}
	/**
	 * @return the height
	 */
	public double getHeight() {
		return height;
	}
	/**
	 * @param height the height to set
	 */
	public void setHeight(double height) {
		this.height = height;
	}
	/**
	 * @return the x
	 */
	public double getX() {
		return x;
	}
	/**
	 * @param x the x to set
	 */
	public void setX(double x) {
		this.x = x;
	}
	/**
	 * @return the y
	 */
	public double getY() {
		return y;
	}
	/**
	 * @param y the y to set
	 */
	public void setY(double y) {
		this.y = y;
	}

	/**
	 * @return the image
	 */
	public SNTSerializableImage getImage() {
		return image;
	}

	/**
	 * @param image the image to set
	 */
	public void setImage(SNTSerializableImage image) {
		this.image = image;
	}

	/**
	 * Get texture which is a {@link BufferedImage}
	 * @return texture of this paint
	 */
	public BufferedImage getTexture() {
		if (this.image != null && this.image.getImage() != null) {
			return this.toBufferedImage(this.image.getImage());
		}
		return null;
	}

	/**
	 * Get Anchor Rectangle for this {@link MyTexturePaint}
	 * @return {@link Rectangle2D} representing current anchor rectangle
	 */
	public Rectangle2D getAnchorRect() {
		// This converts the stored factors back into sizes, so a factor of 4.0 on a 50-pixel image
		// gives a width of 200.
		return new Rectangle2D.Double(this.x, this.y, this.width
				* this.image.getWidth(), this.height * this.image.getHeight());
	}

	/**
	 * Set anchor rectangle for this {@link MyTexturePaint}
	 * @param anchorRect the {@link Rectangle2D} representing anchor rectangle
	 */
	public void setRect(Rectangle2D anchorRect) {
		this.x = anchorRect.getX();
		this.y = anchorRect.getY();
		this.width = anchorRect.getWidth() / this.image.getWidth();
		this.height = anchorRect.getHeight() / this.image.getHeight();
	}

	@Override
	public PaintContext createContext(ColorModel cm, Rectangle deviceBounds,
			Rectangle2D userBounds, AffineTransform xform, RenderingHints hints) {
		AffineTransform xf;

		if (xform == null) {
			xf = new AffineTransform();
		} else {
			// The transform is cloned because it is modified below; changing the caller's instance
			// would alter the graphics state it came from.
			xf = (AffineTransform) xform.clone();
		}

		// The translate is applied before the scale, so the anchor position stays in user units
		// while the scale then maps image pixels to anchor size. Swapping the two calls would
		// multiply the offset by the scale factors.
		xf.translate(this.x, this.y);
		xf.scale(this.width, this.height);

		return MyTexturePaintContext.getContext(this.toBufferedImage(this.image.getImage()), xf, hints, deviceBounds);
	}

	@Override
	public int getTransparency() {
		// The image is converted on every call; for a non-buffered source this builds a new buffer
		// each time.
		return this.toBufferedImage(this.image.getImage()).getColorModel().getTransparency();
	}

	/**
	 * This method returns a buffered image with the contents of an image
	 * 
	 * @param image the image whose content will be placed into the new 
	 * 			Buffered Image instance
	 * @return the new Buffered Image instance
	 * 
	 */
	private BufferedImage toBufferedImage(Image image) {
		if (image == null) {
			return null;
		} else if (image instanceof BufferedImage) {
			return (BufferedImage) image;
		}

		// Get image size
		int w = image.getWidth(null);
		int h = image.getHeight(null);

		// Make a rendered image
		if (w < 0 || h < 0) {
			return null;
		}
		
		try {
			// TYPE_INT_ARGB keeps the transparency of a non-buffered source (such as the image of
			// an SNTSerializableImage) when it is copied.
			BufferedImage imageBuffer = new BufferedImage(w, h,
					BufferedImage.TYPE_INT_ARGB);
			imageBuffer.getGraphics().drawImage(image, 0, 0, null);
			return imageBuffer;
		} catch (OutOfMemoryError Ex) {
			return null;
		}
	}
	
	@Override
	public boolean equals(Object obj) {
		if (obj == null || !(obj instanceof MyTexturePaint))
			return false;

		MyTexturePaint other = (MyTexturePaint) obj;
		//confirm that x, y, width and height match
		if (other == null || this.width != other.width
				|| this.height != other.height || this.x != other.x
				|| this.y != other.y) {
			return false;
		}

		// now check the image. this is more tedious.
		return (this.getImage() == null && other.getImage() == null) 
				|| (this.getImage() != null && this.getImage().equals(other.getImage()));
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		// Cloning is shallow: the copy shares the same image object.
		return (MyTexturePaint) super.clone();
	}

}

/*
 * Holds a canvas's bounds, clip rectangle and backing image. release frees them, and it also runs
 * at finalization. A nested base class creates transparent scratch images.
 */
package com.calvitia.magicbrush;

import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

class BrushCanvas
{	
	Rectangle2D bounds = null;
	Rectangle2D clip = null;			
	BufferedImage image = null;		
	
	BrushCanvas(Rectangle2D bounds, 
			Rectangle2D clip,
			BufferedImage image)
	{
		this.bounds = bounds ;
		this.clip = clip ;		
		this.image = image ;
	}

	public Rectangle2D getClip() {
		return clip;
	}

	public void setClip(Rectangle2D clip) {
		this.clip = clip;
	}
	
	public BufferedImage getImage() {
		return image;
	}

	public void setImage(BufferedImage image) {
		this.image = image;
	}

	public Rectangle2D getBounds() {
		return bounds;
	}

	public void setBounds(Rectangle2D bounds) {
		this.bounds = bounds;
	}
	
	/**
	 * Flushes the image's cached resources but keeps the image reference, so getImage still
	 * returns it afterwards, while bounds and clip become null.
	 */
	public void release()
	{
		if (image != null)
		{
			image.flush();
		}
		bounds = null ;
		clip = null ;
	}

	@Override
	protected void finalize() throws Throwable 
	{
		// Runs release before the superclass finalizer, so an unreleased canvas still flushes its
		// image.
		this.release() ;
		super.finalize() ;
	}

	/**
	 * Base of the helpers that work on canvas images.
	 */
	public static class BrushCanvasBase {
		/** A transparent ARGB image of the given size. */
		protected BufferedImage createScratchImage(int width, int height) {
			return new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		}
	}
}

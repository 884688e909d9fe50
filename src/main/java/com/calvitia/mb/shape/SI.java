/*
 * Keeps an image as plain data that default Java serialization can write: a width, a height and an
 * int array of default-RGB pixels in row order. setI waits for a java.awt.Image to load through
 * one MediaTracker shared by all instances, then copies its pixels out with a PixelGrabber; getI
 * builds a fresh Image from a copy of those pixels. equals compares size and pixel contents, and
 * clone gives the copy its own pixel array.
 */
package com.calvitia.mb.shape;

import java.awt.Component;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.image.ColorModel;
import java.awt.image.ImageObserver;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Arrays;

/**
 * Serializable image.
 **/
@SuppressWarnings("serial")
public class SI implements Serializable, Cloneable, ImageObserver {
	private static final long serialVersionUID = 1384742891896L;

	// image pixels rectangle, 3 fields
	short w = 0;
	/**
	 * Sizes are shorts, so setI narrows the image's int width and height and values above 32767
	 * wrap to negatives.
	 */
	short h = 0;
	/**
	 * Holds w*h values, row after row with scanline w, as both getI and setI lay them out.
	 */
	int[] p = null;

	public SI() {
	}

	public SI(Image image) {
		setI(image);
	}

	/**
	 * Keeps the given array itself, so later changes the caller makes to it show in this image.
	 */
	public SI(short w, short h, int[] p) {
		this.w = w;
		this.h = h;
		this.p = p;
	}

	private void writeObject(ObjectOutputStream oos) throws IOException {
		oos.defaultWriteObject();
	}

	private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException {
		ois.defaultReadObject();
	}

	/**
	 * Returns null when p is null. Otherwise copies p so the MemoryImageSource does not hold this
	 * object's array, then wraps it with the default RGB color model, offset 0 and scanline w.
	 */
	public java.awt.Image getI() {
		java.awt.Image image = null;
		if (p != null) {
			Toolkit toolKit = java.awt.Toolkit.getDefaultToolkit();
			ColorModel colorModel = ColorModel.getRGBdefault();
			int[] copy = new int[p.length];

			for (int i = 0; i < p.length; i++) {
				copy[i] = p[i];
			}

			image = toolKit.createImage(new MemoryImageSource(w, h, colorModel, copy, 0, w));
		}
		return image;
	}

	/**
	 * Waits through loadI before reading the size, since getWidth and getHeight report -1 while
	 * the size is still unknown. The grab fills p directly; an aborted grab or an interrupt
	 * surfaces as RuntimeException.
	 */
	public void setI(Image image) {
		loadI(image);
		w = (short) image.getWidth(this);
		h = (short) image.getHeight(this);
		p = image != null ? new int[w * h] : null;
		if (image != null) {
			try {
				PixelGrabber pixelGrabber = new PixelGrabber(image, 0, 0, w, h, p, 0, w);
				pixelGrabber.grabPixels();
				if ((pixelGrabber.getStatus() & ImageObserver.ABORT) != 0) {
					throw new RuntimeException("failed to load image contents");
				}
			} catch (InterruptedException e) {
				throw new RuntimeException("image load interrupted");
			}
		}
	}

	/**
	 * Holds the shared tracker's lock for the whole wait, so id assignment and registration are
	 * not mixed between callers; an interrupt is only printed and the method returns as if loading
	 * had finished. Removing the image afterwards stops the tracker from keeping it.
	 */
	protected void loadI(java.awt.Image img) {
		MediaTracker mediaTracker = getMediaTracker();
		synchronized (mediaTracker) {
			int id = nextMediaTrackerId();
			mediaTracker.addImage(img, id);
			try {
				mediaTracker.waitForID(id, 0);
			} catch (InterruptedException e) {
				System.out.println("Interrupted while loading Image");
			}
			mediaTracker.removeImage(img, id);
		}
	}

	/**
	 * Static, so one tracker and one id counter serve all instances; serialization does not write
	 * statics.
	 */
	static transient MediaTracker mediaTracker = null;
	static transient int mediaTrackerId = 0;

	/**
	 * Ids start at 1 and grow with each load; loadI already holds the tracker's lock when calling
	 * this, and Java locks are reentrant, so taking it again does not block.
	 */
	private int nextMediaTrackerId() {
		int alias = -1;
		synchronized (getMediaTracker()) {
			alias = ++mediaTrackerId;
		}
		return alias;
	}

	/**
	 * MediaTracker needs a Component, so an empty anonymous one is made on first use and the
	 * tracker is kept from then on.
	 */
	private MediaTracker getMediaTracker() {
		synchronized (this) {
			if (mediaTracker == null) {
				Component component = new Component() {
				};
				mediaTracker = new MediaTracker(component);
			}
		}
		return mediaTracker;
	}

	/**
	 * Returning true tells the image producer this observer still wants updates; setI passes this
	 * object as observer to getWidth and getHeight.
	 */
	@Override
	public boolean imageUpdate(java.awt.Image img, int infoflags, int x, int y, int width, int height) {
		return true;
	}

	/**
	 * Equal when w and h match and the pixel arrays are both null or both non-null with the same
	 * contents.
	 */
	@Override
	public boolean equals(Object object) {
		if (object == null || (object instanceof SI) == false)
			return false;
		else {
			SI si = (SI) object;
			if (si == null || getW() != si.getW() || getH() != si.getH()
					|| ((getP() == null && si.getP() == null)
							|| (getP() != null && (si.getP() != null && Arrays.equals(getP(), si.getP())))) == false) {
				return false;
			} else {
				return true;
			}
		}
	}

	/**
	 * Gives the copy its own pixel array, so changing one object's pixels leaves the other alone;
	 * a null or empty array stays shared.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		SI si = (SI) super.clone();
		if (getP() != null && getP().length > 0) {
			si.setP(Arrays.copyOf(getP(), getP().length));
		}
		return si;
	}

	// get/set

	public short getH() {
		return h;
	}

	public void setH(short h) {
		this.h = h;
	}

	public int[] getP() {
		return p;
	}

	public void setP(int[] p) {
		this.p = p;
	}

	public short getW() {
		return w;
	}

	public void setW(short w) {
		this.w = w;
	}
}

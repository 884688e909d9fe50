/*
 * Reads raw 24-bit pixel data from a file at a given byte offset and returns it as an opaque
 * premultiplied-ARGB image compatible with the default screen. The data is three bytes per pixel,
 * in red, green, blue order. Each instance probes once, at construction, whether such a compatible
 * image is backed by a plain int array with the standard ARGB masks. If so, load packs the bytes
 * straight into that array; otherwise it wraps them in a byte-backed sRGB image and draws that
 * onto a compatible one. The int path keeps one byte buffer between calls, so concurrent calls on
 * one instance share it.
 */
package com.calvitia.magicbrush;

import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.Transparency;
import java.awt.color.ColorSpace;
import java.awt.color.ICC_ColorSpace;
import java.awt.image.BufferedImage;
import java.awt.image.ComponentColorModel;
import java.awt.image.DataBuffer;
import java.awt.image.DataBufferByte;
import java.awt.image.DataBufferInt;
import java.awt.image.DirectColorModel;
import java.awt.image.Raster;
import java.awt.image.SinglePixelPackedSampleModel;
import java.awt.image.WritableRaster;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import sun.awt.image.IntegerInterleavedRaster;

public class ImageLoader {
	/**
	 * Scratch buffer for the int path, replaced only when a larger image is needed; loading 100x50
	 * and then 40x40 reuses the same 15000-byte array.
	 */
	private byte[] buffer;
	
	/**
	 * Fixed per instance when it is constructed; true only if every check in checkNativeSupport
	 * passes.
	 */
	private boolean canUseNative = checkNativeSupport();
	/**
	 * Builds a small probe image and requires the requested type, a single int per pixel in a
	 * packed raster, and masks with alpha in the top byte and red, green, blue below it. This is
	 * exactly the layout convertBytes writes into the data array.
	 */
	private boolean checkNativeSupport() {
   	 BufferedImage image = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice()
			 .getDefaultConfiguration().createCompatibleImage(100, 100, BufferedImage.TYPE_INT_ARGB_PRE);
	

   	 if (image.getType() != BufferedImage.TYPE_INT_ARGB_PRE) {
   		 return false;
   	 }
	
   	 WritableRaster writableRaster = image.getRaster();
     if (!(writableRaster instanceof IntegerInterleavedRaster)) {
    	 return false;
     }
    
     if (!(writableRaster.getDataBuffer() instanceof DataBufferInt)) {
    	 return false;
     }
    
     if (!(image.getColorModel() instanceof DirectColorModel)) {
    	 return false;
     }
    
     
     DirectColorModel colorModel = (DirectColorModel) image.getColorModel();
     
     if (!(colorModel.getColorSpace() instanceof ICC_ColorSpace)) {
    	 return false;
     }
     
     if (colorModel.getNumComponents() != 4) {
    	 return false;
     }
    
     if (colorModel.getAlphaMask() != 0xff000000) {
    	 return false;
     }
    
     if (colorModel.getRedMask() != 0xff0000) {
    	 return false;
     }
    
     if (colorModel.getGreenMask() != 0xff00) {
    	 return false;
     }
    
     if (colorModel.getBlueMask() != 0xff) {
    	 return false;
     }
    
     if (writableRaster.getNumBands() != 4) {
    	 return false;
     }
    
     if (writableRaster.getNumDataElements() != 1) {
    	 return false;
     }
    
     if (!(writableRaster.getSampleModel() instanceof SinglePixelPackedSampleModel)) {
    	 return false;
 	 }
    
     return true;
   }
	
	public BufferedImage load(File file, int width, int height, long offset) throws IOException {
		if (canUseNative) {
			return loadWithIntBuffer(file, width, height, offset);
		} else {
			return loadWithByteBuffer(file, width, height, offset);
		}
	}
	
	private BufferedImage loadWithIntBuffer(File file, int width, int height, long offset) 
			throws IOException {
		// Three bytes per pixel; for 100x50 that is 15000 bytes.
		int dataSize = width * height * 3;
		if (this.buffer == null || this.buffer.length < dataSize) {
			this.buffer = new byte[dataSize];
		}

		RandomAccessFile raf = null;
		try {
			raf = new RandomAccessFile(file, "r");
			raf.seek(offset);
			int bytesRead = raf.read(this.buffer, 0, dataSize);
			// A short read, such as an offset too near the end of the file, throws rather than
			// returning a partly filled image.
			if (bytesRead != dataSize) {
				throw new IOException("Invalid byte count. Should be " + dataSize + " not " + bytesRead);
			}
			BufferedImage image = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice()
					.getDefaultConfiguration().createCompatibleImage(width, height, BufferedImage.TYPE_INT_ARGB_PRE);
			// The cast holds because checkNativeSupport found a DataBufferInt on an image of this
			// same type; writing into getData changes the image's pixels directly.
			DataBufferInt dataBufferInt = (DataBufferInt) image.getRaster().getDataBuffer();

			convertBytes(this.buffer, dataSize, dataBufferInt.getData());

			return image;
		} finally {
			// Errors on close are ignored so they never replace the returned image or an exception
			// thrown in the try block.
			try {
				if (raf != null) {
					raf.close();
				}
			} catch (Exception ex) {
			}
		}
	}
	
	private BufferedImage loadWithByteBuffer(File file, int width, int height, long offset) 
			throws IOException {
		int dataSize = width * height * 3;

		RandomAccessFile raf = null;
		try {
			raf = new RandomAccessFile(file, "r");
			raf.seek(offset);
			DataBufferByte buffer = new DataBufferByte(dataSize);

			int bytesRead = raf.read(buffer.getData(), 0, dataSize);

			if (bytesRead != dataSize) {
				throw new IOException("Invalid byte count. Should be " + dataSize + " not " + bytesRead);
			}

			// A scanline stride of width*3 and a pixel stride of 3, with band offsets 0, 1, 2,
			// read each pixel's bytes as red, green, blue, the same order convertBytes assumes.
			WritableRaster raster =
				Raster.createInterleavedRaster(buffer, width, height, width * 3, 3, 
						   new int[] {0, 1, 2}, null);
			ComponentColorModel cm = new ComponentColorModel(ColorSpace.getInstance(ColorSpace.CS_sRGB), 
					 new int[] {8, 8, 8}, false, false, Transparency.OPAQUE, DataBuffer.TYPE_BYTE);

			// Drawing onto a compatible image gives this path the same premultiplied ARGB type as
			// the int path.
			return copyToCompatible(new BufferedImage(cm, raster, false, null));
		} finally {
			try {
				if (raf != null) {
					raf.close();
				}
			} catch (Exception ex) {
			}
		}	
	}
	
	private BufferedImage copyToCompatible(BufferedImage image) {
		BufferedImage compatible = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice()
				.getDefaultConfiguration().createCompatibleImage(image.getWidth(), image.getHeight(),
						BufferedImage.TYPE_INT_ARGB_PRE);
		Graphics2D g = compatible.createGraphics();
		g.drawImage(image, 0, 0, null);
		g.dispose();
		return compatible;
	}
	
	/**
	 * Packs each three-byte group into one int with alpha 0xFF, so bytes 0x12, 0x34, 0x56 become
	 * 0xFF123456. With full alpha, premultiplied and straight values are equal, so no scaling is
	 * needed. data must hold at least byteCount/3 ints.
	 */
	private void convertBytes(byte[] buffer, int byteCount, int[] data) {
		int source = 0;
		int target = 0;
		
		// create fully opaque image
		while (source < byteCount) {
			// Bytes are signed, so 0x80 << 16 yields 0xFF800000; the mask after each shift keeps
			// only 0x00800000.
			data[target] = 0xFF000000 | (buffer[source] << 16) & 0x00ff0000 | (buffer[source + 1] << 8) & 0x0000ff00
					| buffer[source + 2] & 0x000000ff;

			source += 3;
			target++;
		}				
	}
	
	
}

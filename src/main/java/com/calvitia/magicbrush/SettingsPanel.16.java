/*
 * Builds and tests images for the panel, with sizes taken from maxWidth and maxHeight, where a
 * negative value mirrors the source image along that axis. composeImage layers an overlay onto a
 * background, both scaled to the absolute size, and clears each pixel whose overlay color equals
 * the highlight color. isInsideRing hit-tests a 5 pixel border around a rectangle of that size
 * centered in the panel. limitText cuts the text area's cleaned content to textLimit characters,
 * and all methods read the shared fields at each call.
 */
package com.calvitia.magicbrush;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class SettingsPanel extends AbstractPanel implements ImageSource {

	/**
	 * Target size in pixels; a negative value marks that axis as mirrored, and the absolute value
	 * is the real size.
	 */
	private int maxWidth = 200;
	private int maxHeight = 200;

	private BufferedImage backgroundImage = null;
	private BufferedImage overlayImage = null;
	private BufferedImage sourceImage = null;

	private int textLimit = 9;

	private Color highlightColor = null;

	private JTextArea textArea;
	private JPanel panel;

	/**
	 * take the source image and flip it. this has no impact on the source image
	 */
	private BufferedImage getFlippedImage() {
		return flipImage(sourceImage, maxWidth, maxHeight);
	}

	private BufferedImage flipImage(BufferedImage image, int width, int height) {

		BufferedImage source = image;
		// A flipped copy is made only when an axis is negative.
		if (width < 0 || height < 0) {

			int negativeWidth = Math.abs(width);
			int negativeHeight = Math.abs(height);

			BufferedImage dest = new BufferedImage(negativeWidth, negativeHeight, BufferedImage.TYPE_INT_ARGB_PRE);
			Graphics2D destGraphics = (Graphics2D) dest.getGraphics();
			AffineTransform at = new AffineTransform();
			// The translation moves the mirrored drawing back into the visible area; with width
			// -200 the origin shifts right by 200.
			if (width < 0 && height < 0) {
				at.translate(negativeWidth, negativeHeight);
			} else if (width < 0 && height > 0) {
				at.translate(negativeWidth, 0);
			} else if (width > 0 && height < 0) {
				at.translate(0, negativeHeight);
			}
			destGraphics.transform(at);
			// A negative width or height makes drawImage paint leftwards or upwards from the
			// origin, which mirrors the image; with width -200 it fills x 0 to 200 after the
			// shift.
			destGraphics.drawImage(source, 0, 0, width, height, null);
			return dest;

		} else {
			// The same image object is returned, not a copy.
			return source;
		}
	}

	/**
	 * draws the overlay over the background; pixels of the overlay that match
	 * the highlight color are cleared in the result
	 */
	private BufferedImage composeImage() {

		// Without an overlay the background is returned as is, which may be null.
		BufferedImage composed = backgroundImage;

		if (overlayImage != null) {

			int negativeWidth = Math.abs(maxWidth);
			int negativeHeight = Math.abs(maxHeight);

			composed = new BufferedImage(negativeWidth, negativeHeight, BufferedImage.TYPE_INT_ARGB_PRE);

			Graphics2D composedGraphics = (Graphics2D) composed.getGraphics();
			if (backgroundImage != null) {
				composedGraphics.drawImage(backgroundImage, 0, 0, negativeWidth, negativeHeight, null);
			}
			composedGraphics.setComposite(AlphaComposite.SrcOver);
			composedGraphics.drawImage(overlayImage, 0, 0, negativeWidth, negativeHeight, null);

			if (highlightColor != null) {

				int color = highlightColor.getRGB();
				// A new image is zero-filled, so its single pixel is fully transparent, and
				// copying its raster clears the target pixel.
				BufferedImage nothing = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB_PRE);
				int cc = 0;
				for (int x = 0; x < negativeWidth; x++) {
					for (int y = 0; y < negativeHeight; y++) {
						// x and y range over the composed size, and the highlight test samples the
						// overlay pixel that is drawn scaled onto that position.
						int ox = (int) ((long) x * overlayImage.getWidth() / negativeWidth);
						// With a 100 pixel wide overlay on a 200 wide result, x 150 samples ox 75;
						// the long cast keeps the product from overflowing int.
						int oy = (int) ((long) y * overlayImage.getHeight() / negativeHeight);
						// getRGB returns ARGB, so the alpha must match the highlight color too.
						if (color == overlayImage.getRGB(ox, oy) && x <= negativeWidth && y <= negativeHeight) {
							try {
								composed.getRaster().setDataElements(x, y, nothing.getRaster());
							} catch (Exception ex) {
							}
						}
					}
				}
			}
		}

		return composed;
	}

	/**
	 * checks whether the point lies in the 5 pixel frame around the area
	 * centered in the panel
	 */
	private boolean isInsideRing(int x, int y) {

		int r = 0;
		int normalizedWidth = Math.abs(maxWidth);
		int normalizedHeight = Math.abs(maxHeight);
		// For a 400 by 300 panel and a 200 by 200 size, the outer rectangle starts at 95, 45 with
		// size 210, and the inner one starts at 100, 50.
		Rectangle2D.Double e1 = new Rectangle2D.Double(panel.getWidth() / 2 - normalizedWidth / 2 - 5 - r,
				panel.getHeight() / 2 - normalizedHeight / 2 - 5 - r, normalizedWidth + 10, normalizedHeight + 10);
		Rectangle2D.Double e2 = new Rectangle2D.Double(panel.getWidth() / 2 - normalizedWidth / 2 - r,
				panel.getHeight() / 2 - normalizedHeight / 2 - r, normalizedWidth, normalizedHeight);
		Area ea1 = new Area(e1);
		Area ea2 = new Area(e2);
		Area ring = ea1;
		ring.subtract(ea2);

		if (ring.contains(x, y))
			return true;
		return false;
	}

	private void limitText() {
		String text = cleanText(textArea.getText().trim());
		// Text within the limit is left untouched, so the area keeps its untrimmed content; a
		// cleaned text of 12 characters keeps its first 9.
		if (text.length() > textLimit) {
			String newText = text.substring(0, textLimit);
			try {
				textArea.setText(newText);
			} catch (Exception ex) {
			} catch (Throwable t) {
			}
		}
	}

}

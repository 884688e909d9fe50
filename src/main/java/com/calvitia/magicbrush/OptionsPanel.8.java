/*
 * Renders a print preview of a page image and prepares tiled page images for a separate preview
 * frame. openPreview builds a default page format with the chosen orientation, optionally crops
 * the rendered image to the clip bounds and splits it into page-sized tiles. paintPage draws onto
 * the canvas from the pageImages, image, pageFormat, frame and pageUnit fields, so those must be
 * set before it can draw anything.
 */
package com.calvitia.magicbrush;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.PrinterJob;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class OptionsPanel extends PreviewBase {

	public static int HORIZONTAL_ALIGN = 1;
	public static int VERTICAL_ALIGN = 4;

	private Shape clipShape = null;
	private BufferedImage[] pageImages = null;
	private BufferedImage image = null;
	private PageFormat pageFormat = null;
	private int frameWidth = 0, frameHeight = 0, frameX = 0, frameY = 0;
	private double pageUnit = 1.0d;

	private JRadioButton fitToPageButton;
	private JPanel canvas;

	/**
	 * Nothing is drawn, not even the background, until both the page images and the image exist.
	 */
	private void paintPage(Graphics g) {
		if (pageImages == null || pageImages.length == 0
				|| image == null) {
			return;
		}

		if (g != null) {
			Graphics2D g2d = (Graphics2D) g;

			g2d.setColor(Color.lightGray);
			g2d.fill(new Rectangle(0, 0, canvas.getWidth(),
					canvas.getHeight()));

			g2d.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
					RenderingHints.VALUE_INTERPOLATION_BILINEAR);

			g2d.setColor(Color.white);
			g2d.fill(new Rectangle(frameX, frameY, frameWidth, frameHeight));

			// Moving the origin to the paper's imageable corner lets every later coordinate be
			// relative to the printable area; pageUnit converts paper units to canvas pixels.
			double effectiveFrameX = frameX
					+ pageFormat.getPaper().getImageableX() * pageUnit;
			double effectiveFrameY = frameY
					+ pageFormat.getPaper().getImageableY() * pageUnit;
			g2d.translate(effectiveFrameX, effectiveFrameY);

			double x = 0d, y = 0d, w = 0d, h = 0d;
			
			// Without fit-to-page the image keeps its natural size, and it is only shrunk below if
			// it overflows.
			double scaleValue = 1.0f;
			if (fitToPageButton.isSelected()) {
				scaleValue = getPreviewScale();
			}

			double imageableHeight = pageFormat.getPaper().getImageableHeight()
					* pageUnit;
			double imageableWidth = pageFormat.getPaper().getImageableWidth()
					* pageUnit;

			double imageWidth = image.getWidth() * pageUnit * scaleValue;
			double imageHeight = image.getHeight() * pageUnit * scaleValue;

			// An image that fits is centered at its own size and never enlarged.
			if (imageableWidth >= imageWidth && imageableHeight >= imageHeight) {
				x = (imageableWidth - imageWidth) / 2;
				y = (imageableHeight - imageHeight) / 2;
				w = imageWidth;
				h = imageHeight;
			} else {

				// Taking the smaller ratio keeps the aspect ratio: for an 800x600 image in a
				// 400x600 area the ratios are 0.5 and 1.0, giving a 400x300 image at x 0, y 150.
				double widthRatio = imageableWidth / imageWidth;
				double heightRatio = imageableHeight / imageHeight;
				double ratio = widthRatio < heightRatio
						? widthRatio : heightRatio;
				w = imageWidth * ratio;
				h = imageHeight * ratio;
				x = (imageableWidth - w) / 2;
				y = (imageableHeight - h) / 2;
			}

			// pin the image to the imageable area's edge instead of centering it
			if (horizontalAlign == HORIZONTAL_ALIGN) {
				x = 0;
			}

			if (verticalAlign == VERTICAL_ALIGN) {
				y = 0;
			}

			g2d.drawImage(image, (int) x, (int) y, (int) w, (int) h, null);

			// Undoing the translation puts the border back in canvas coordinates; the minus one
			// keeps its right and bottom edges inside the frame.
			g2d.translate(-effectiveFrameX, -effectiveFrameY);
			g2d.setColor(Color.BLACK);
			g2d.draw(new Rectangle(frameX, frameY, frameWidth - 1,
					frameHeight - 1));
		}
	}

	public void openPreview() {

		double previewScale = getPreviewScale();
		boolean clip = isClipEnabled();

		int colCount = getColumnCount();
		int rowCount = getRowCount();

		int orientation = getOrientation();

		PageFormat pf = PrinterJob.getPrinterJob().defaultPage();

		pf.setOrientation(orientation);

		BufferedImage image = createPageImage();
		// Cropping happens before splitting, so tiles cover only the clipped region.
		if (clip && clipShape != null) {
			image = image.getSubimage((int) clipShape.getBounds().getX(),
					(int) clipShape.getBounds().getY(),
					(int) clipShape.getBounds().getWidth(),
					(int) clipShape.getBounds().getHeight());
		}

		double w = 0, h = 0, clipWidth = 0, clipHeight = 0;

		h = pf.getPaper().getImageableHeight();
		w = pf.getPaper().getImageableWidth();

		// Dividing by the preview scale gives tile size in image pixels; a 468-wide imageable area
		// at scale 0.5 yields 936-pixel-wide tiles.
		clipWidth = w / previewScale;
		clipHeight = h / previewScale;

		PageSplitter imageClip = 
				new PageSplitter();
		BufferedImage[] pageImages = imageClip.split(image, clipWidth, clipHeight);

		getPreviewFrame().configure(pf, pageImages,
				colCount, rowCount, previewScale, getPageState());
		getPreviewFrame().setVisible(true);
	}
}

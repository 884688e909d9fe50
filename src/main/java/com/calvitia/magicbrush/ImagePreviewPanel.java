/*
 * Shows a scaled preview of an image file chosen elsewhere, acting as a listener for property
 * change events. When a "SelectedFileChangedProperty" event carries a file whose path ends in one
 * of the listed image extensions, it loads that file, shrinks it to fit the preview area and
 * repaints. paintComponent then clears a strip and draws the stored image centred in the panel.
 */
package com.calvitia.magicbrush;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

public class ImagePreviewPanel extends JPanel implements
	PropertyChangeListener {

	// Private properties
	private int 		imageWidth;
	private int			imageHeight;
	private ImageIcon	icon;
	private Image		image;
	private static int previewWidth = 145;
	private Color		backgroundColor;

/**
 *
 * 	Constructor
 *
 */
public ImagePreviewPanel(String title) {
	super();

	this.setBorder(new TitledBorder(title));

	// previewWidth is static, so each new panel resets it for every instance.
	previewWidth = (int) (145.0 * UiScale.scaleX);

	this.setPreferredSize( new Dimension(previewWidth, -1) );

	backgroundColor = this.getBackground();

}

@Override
public void propertyChange(PropertyChangeEvent e) {

	String changeName = e.getPropertyName();
	String pathName = null;

	// A new File has been selected
	if (changeName.equals("SelectedFileChangedProperty")) {

	    File file = (File)e.getNewValue();

	    // A null file or non-image path leaves the previous preview in place.
	    if (file == null) return;

	    pathName = file.getAbsolutePath();

		// File is a supported image type
	    if ( (pathName != null) &&
	    	 ( pathName.toLowerCase().endsWith(".jpg") ||
	    	   pathName.toLowerCase().endsWith(".jpeg") ||
	    	   pathName.toLowerCase().endsWith(".gif") ||
			   pathName.toLowerCase().endsWith(".png") ||
	    	   pathName.toLowerCase().endsWith(".bmp") )
	    	 ) {

	    	icon = new ImageIcon( pathName );

			image = icon.getImage();
			scaleImage();
			this.repaint();

	    }
	 }
}

private void scaleImage() {
	int vPadding = 0;
	if ( this.getBorder() != null ) {
		Insets insets = this.getBorder().getBorderInsets(this);
		vPadding = insets.top + insets.bottom;
	}

	imageWidth = image.getWidth(this);
	imageHeight = image.getHeight(this);

	double scale = 1.0;
	// Only images larger than the preview width minus a 5-pixel scaled margin are shrunk; smaller
	// ones keep their own size.
	if  ( ( imageWidth > previewWidth - (int) (5 * UiScale.scaleX)  ) ||
		 ( imageHeight > previewWidth - (int) (5 * UiScale.scaleY)
		 ) )  {

		// image is wider
		if (imageWidth >= imageHeight) {

			// For a 700x350 image with previewWidth 145 and scale factors of 1, the target is 140,
			// giving scale 0.2 and a 140x70 result.
			scale = ((double)(previewWidth - (int) (5 * UiScale.scaleX)
							) / (double) imageWidth);

			imageWidth = previewWidth - (int) (5 * UiScale.scaleX);
			// The compound assignment truncates the scaled product back to int.
			imageHeight *= scale;
		} else {	// image is taller

			// maxY is the inner height left after the border's top and bottom insets.
			int maxY = this.getHeight() - vPadding;
			if (maxY > (int) (150 * UiScale.scaleY)) {

				scale = ((double)(previewWidth - (int) (5 * UiScale.scaleY)
							) / (double) imageHeight);

				imageHeight = previewWidth - (int) (5 * UiScale.scaleY);
				imageWidth *= scale;
			} else {			// fit the image to the available panel height
				scale = ((double)(maxY)) /  imageHeight;

				imageHeight = maxY;
				imageWidth *= scale;
			}

		}

	}

	image = image.getScaledInstance(imageWidth, imageHeight,
            						Image.SCALE_DEFAULT);
}

@Override
public void paintComponent(Graphics g) {
	g.setColor( backgroundColor );
	g.fillRect(0, 0, previewWidth + 10, this.getHeight());
	// Subtracting half the image size from the panel centre centres it on both axes.
	g.drawImage( image, (this.getWidth()/2) - imageWidth/2,
			(this.getHeight()/2) - imageHeight/2,
			this);
}

}

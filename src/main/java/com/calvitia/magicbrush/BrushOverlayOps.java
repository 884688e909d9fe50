package com.calvitia.magicbrush;
import com.calvitia.mb.shape.B;
import com.calvitia.mb.shape.DrawArc;
import java.awt.Color;
import java.awt.Shape;
import java.awt.geom.Area;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import javax.swing.ImageIcon;

/**
 * Brush 오버레이 전처리(이미지 정규화, 스케일링 등) 메서드를 포함하는 클래스.
 */
public class BrushOverlayOps extends BrushCanvas.BrushCanvasBase {
    
	/**
	 * Moves the background images of an MBO5 and of its brush items into
	 * SNTSerializableImage objects and clears their ImageIcon references.
	 *
	 * <ol>
	 *   <li><b>Background image:</b> if the overlay has no background color but has a valid
	 *       background image, the image is stored as an SNTSerializableImage.
	 *       The icon is then always set to null.</li>
	 *   <li><b>Brush item images:</b> for each non-null brush item:
	 *       <ul>
	 *         <li>If the item has no color but has a valid background image, the image is stored as an SNTSerializableImage</li>
	 *         <li>The icon is then always set to null</li>
	 *       </ul>
	 *   </li>
	 * </ol>
	 *
	 * @param bo the MBO5 to prepare. Can be null.
	 * @return the same MBO5, or null if bo is null
	 * @see SNTSerializableImage
	 */
	@SuppressWarnings("deprecation")
	public MBO5 prepareImages(MBO5 bo) {
		if ( bo != null ) {
			// The image is only stored as a serializable copy when no background color is set. The
			// icon is cleared in every case.
			if ( bo.getColor() == null && bo.getBackgroundImage() != null && bo.getBackgroundImage().getImage() != null ) {
				bo.setSerializableImage(new SNTSerializableImage(bo.getBackgroundImage().getImage()));
			}
			bo.setIcon((ImageIcon)null);
			
			Brush4 br;
			// A null item is skipped, so a list that contains gaps is still processed.
			if ( bo.getBrushItems() != null ) {
				for ( int i=0; i<bo.getBrushItems().size(); i++ ) {
					br = (Brush4) bo.getBrushItems().get(i);
					if ( br != null ) {
						// Items that have a color keep no serializable image copy, but their icons
						// are still cleared.
						if ( br.getColor() == null && br.getIcon() != null && br.getIcon().getImage() != null ) {
							br.setImage(new SNTSerializableImage(br.getIcon().getImage()));
						}
						br.setIcon((ImageIcon)null);
					}
				}
			}
		}
		
		return bo;
	}
	
	/**
	 * Rewrites the arguments of each style call so that four numeric arguments are
	 * combined into a single float[] argument.
	 *
	 * <ul>
	 *   <li><b>fillArc, airBrush, fillRect:</b> (four numbers, rest...) becomes
	 *       (float[], rest...)</li>
	 *   <li><b>drawImage, drawStamp, insertWork:</b> (first argument, four numbers, rest...)
	 *       becomes (float[], first argument, rest...)</li>
	 * </ul>
	 *
	 * <p>Any other call keeps its arguments. Processing stops
	 * at the first style whose first argument is already a float[].
	 *
	 * @param bo the MBO5 whose styles are converted. Can be null.
	 * @return the same MBO5
	 */
	public MBO5 normalizeArgs(MBO5 bo) {
		if ( bo == null || bo.getStyles() == null ) return bo;
		
		DA da;
		Object[] newargs, oldargs;
		String mname = "";
		for ( int i=0; i<bo.getStyles().size(); i++ ) {
			da = (DA) bo.getStyles().get(i);
			oldargs = da.getArguments();
			// The whole list is treated as one unit: if the first style examined already holds a
			// float[], the rest are left as they are. Indexing [0] means every style must have at
			// least one argument.
			if ( (oldargs[0] instanceof float[]) ) return bo; // already normalized
			
			mname = da.getName();

			if ( "fillArc".equals(mname) || "airBrush".equals(mname) || "fillRect".equals(mname) ) {
				// The four numbers collapse into one float[], so the array is three shorter; for
				// example, 6 arguments become 3.
				newargs = new Object[oldargs.length - 3];
				newargs[0] = new float[] {
						((Number) oldargs[0]).floatValue(),
						((Number) oldargs[1]).floatValue(),
						((Number) oldargs[2]).floatValue(),
						((Number) oldargs[3]).floatValue() };
				// Argument 4 goes to slot 1 and the rest follow in order, so trailing arguments
				// keep their relative position.
				for ( int j=4; j<oldargs.length; j++ ) {
					newargs[j-3] = oldargs[j];
				}
			} else if ( "drawImage".equals(da.getName()) || "drawStamp".equals(da.getName()) || "insertWork".equals(da.getName()) ) {
				newargs = new Object[oldargs.length - 3];
				// Here the four numbers sit at positions 1 to 4, after the leading argument, so
				// they are read one position later than in the branch above.
				newargs[0] = new float[] {
						((Number) oldargs[1]).floatValue(),
						((Number) oldargs[2]).floatValue(),
						((Number) oldargs[3]).floatValue(),
						((Number) oldargs[4]).floatValue() };
				// The original leading argument moves to slot 1, behind the packed float[], so
				// both groups of calls start with the float[].
				newargs[1] = oldargs[0];
				
				// Arguments from position 5 on shift down by three and land from slot 2 on, after
				// the float[] and the moved leading argument.
				for ( int j=5; j<oldargs.length; j++ )
					newargs[j-3] = oldargs[j];
			} else continue;
			
			da.setArguments(newargs);
		}
		
		return bo;
	}
	
	/**
	 * Scales a list of arc descriptors by the given width and height scale factors.
	 * This performs non-destructive scaling by creating clones of each arc with updated coordinates.
	 * 
	 * @param arcs the list of arcs to scale
	 * @param scaleWidth the scaling factor for width
	 * @param scaleHeight the scaling factor for height
	 * @return a new ArrayList containing scaled clones of the input arcs
	 */
	public ArrayList<DrawArc> scaleArcs(ArrayList<DrawArc> arcs, double scaleWidth, double scaleHeight){
		
		// A new list is returned, so the caller's list keeps its original entries.
		ArrayList<DrawArc> newPoints = new ArrayList<DrawArc>();
		DrawArc dd=null, org;
		
		for ( int i=0; i<arcs.size(); i++ ) {
			org = arcs.get(i);
			// A failed clone leaves dd unchanged from the previous pass, or null on the first
			// pass.
			try { dd = (DrawArc)org.clone(); } catch(Exception e) {};
			
			// Only the centre and size are scaled, each on its own axis; for example, cx 10 with
			// scaleWidth 2 becomes 20.
			dd.setCx((float)(org.getCx() * scaleWidth));
			dd.setCy((float)(org.getCy() * scaleHeight));
			dd.setW((float)(org.getW() * scaleWidth));
			dd.setH((float)(org.getH() * scaleHeight));
			
			newPoints.add(dd);
		}
		
		return newPoints;
	}

	/**
	 * Returns the given list of shape descriptors without scaling them.
	 * 
	 * @param shapes the list of shapes
	 * @param scaleWidth the scaling factor for width (not used)
	 * @param scaleHeight the scaling factor for height (not used)
	 * @return the input list unchanged
	 */
	public ArrayList<B> scaleShapes(ArrayList<B> shapes, double scaleWidth, double scaleHeight){
		return shapes;
	}
	
	/**
	 * Checks whether an MBO5 contains any image data in its background or brush items.
	 *
	 * @param bo the MBO5 to check for images. Can be null.
	 * @return true if any image is found in the overlay (background or brush items), false otherwise
	 */
	public boolean hasImage(MBO5 bo) {
		boolean ret=false;
		if ( bo != null ) {
			// A background image returns true at once. The brush items are only scanned when there
			// is no background image.
			if ( bo.getBackgroundImage() != null && bo.getBackgroundImage().getImage() != null ) {
				ret = true;
			} else {
				if ( bo.getBrushItems() != null ) {
					Brush4 item;
					for ( int i=0; i<bo.getBrushItems().size(); i++ ) {
						item = (Brush4) bo.getBrushItems().get(i);
						// The first item that has an image ends the scan.
						if ( item != null && item.getIcon() != null && item.getIcon().getImage() != null ) {
							return true;
						}
					}
				}
			}
		}
		
		return ret;
	}
	
	/**
	 * Applies background settings to a BackgroundConfig object.
	 * The color is set if given; an image, or else a file path, is set and the style enabled.
	 * 
	 * @param cg the BackgroundConfig to configure
	 * @param backColor the background color to set
	 * @param image the internal SNTSerializableImage representation
	 * @param file the image file path
	 * @param useBackColor not used by this method
	 */
	public void applyBackground(BackgroundConfig cg, Color backColor, SNTSerializableImage image, String file, boolean useBackColor) {
		try {

			if ( cg != null ) {
				// A color and an image or path can both be set. The image takes precedence over
				// the file path.
				if ( backColor != null ) cg.getWorkingArea().setColor(backColor);
				if ( image != null ) {
					cg.getWorkingArea().setImage(image);
					cg.getWorkingArea().setEnabled(true);
				} else if ( file != null ) {
					cg.getWorkingArea().setPath(file);
					cg.getWorkingArea().setEnabled(true);
				}
			}
		} catch(Exception e) {}
	}
	
	/**
	 * Creates and returns a new BackgroundConfig object with the specified parameters.
	 * This is a factory method that encapsulates BackgroundConfig creation logic.
	 * 
	 * @param backColor the background color to set (can be null)
	 * @param image the internal SNTSerializableImage representation (can be null)
	 * @param file the image file path (can be null)
	 * @param useBackColor whether to enable the style when an image or file path is set
	 * @return a configured BackgroundConfig object
	 */
	public BackgroundConfig createBackground(Color backColor, SNTSerializableImage image, String file, boolean useBackColor) {
		BackgroundConfig cg = new BackgroundConfig();
		
		// Any exception while configuring is ignored, so the returned config may be partly set.
		try {
			if ( backColor != null ) cg.getWorkingArea().setColor(backColor);
			if ( image != null ) {
				cg.getWorkingArea().setImage(image);
				// Unlike applyBackground, the style is only enabled when useBackColor is true.
				if ( useBackColor ) {cg.getWorkingArea().setEnabled(true);}
			} else if ( file != null ) {
				cg.getWorkingArea().setPath(file);
				if ( useBackColor ) {cg.getWorkingArea().setEnabled(true);}
			}
		} catch(Exception e) {}
		
		return cg;
	}
	
	/**
	 * Clips a {@link BufferedImage} by overwriting every pixel located within the specified
	 * {@link Shape} and, optionally, within a second shape.
	 * <p>
	 * This method modifies the input image directly: all pixels located inside the specified 
	 * {@code clipShape} (and within the optional {@code rect} if provided) are replaced with 
	 * the pixel data of a 1x1 scratch image.
	 * </p>
	 * 
	 * <p>
	 * If {@code clipShape} or {@code image} is {@code null}, the method does nothing.
	 * </p>
	 * 
	 * @param image the image to be clipped and modified
	 * @param clipShape the {@link Shape} defining the clip area
	 * @param rect an optional shape to restrict clipping to a specific region.
	 *             If {@code null}, clipping applies to the whole clip area.
	 */
	private void clipImage(BufferedImage image, Shape clipShape, Shape rect) {
		if ( clipShape == null || image == null ) return;
		
		int xpos=0, ypos=0;
		int img_width = image.getWidth();
		int img_height = image.getHeight();
		
		// An image with no pixels is left untouched.
		if ( img_width <= 0 || img_height <= 0 ) return;
		
		// Each pixel inside the shape is overwritten with the data of this one-pixel scratch
		// image.
		BufferedImage emptyImage = createScratchImage(1, 1);
		
		try {
			for ( int x=xpos; x<xpos+img_width; x++ ) {
				for ( int y=ypos; y<ypos+img_height; y++ ) {
					// Pixels are tested at their integer corner coordinates, not at their centres.
					if ( clipShape.contains(x, y)  ) {
						if ( rect == null || rect.contains(x, y) )
							image.getRaster().setDataElements(x, y, emptyImage.getRaster());
					}
				}
			}
		} catch(Exception e) {}
	}
	
	/**
	 * Converts a {@link Line2D} into a thick {@link Area} with the specified stroke width.
	 * <p>
	 * This method creates a rectangular polygon around the input line, representing a stroke 
	 * with the given width, and returns it as an {@link Area}.
	 * </p>
	 * 
	 * @param line the source {@link Line2D} representing the center line
	 * @param strokeWidth the width of the resulting stroke in pixels
	 * @return an {@link Area} representing the thick line shape
	 */
	public Area lineToArea(Line2D line, float strokeWidth) {
		GeneralPath rect = new GeneralPath();
		float x1 = (float)line.getX1();
		float x2 = (float)line.getX2();
		float y1 = (float)line.getY1();
		float y2 = (float)line.getY2();
		if ((x2 - x1) != 0) {
			// The slope is only computed when x2 differs from x1, so the division never divides by
			// zero here.
			double angle = Math.atan((y2 - y1) / (x2 - x1));
			// The sine and cosine of the line's angle give an offset perpendicular to the line,
			// half the stroke width on each side.
			float dx1 = (float)Math.sin(angle) * strokeWidth / 2;
			float dy1 = (float)Math.cos(angle) * strokeWidth / 2;
		    // The four corners go around the rectangle in order, two at the start point and two at
		    // the end point, so the path closes without crossing itself.
		    rect.moveTo(x1 - dx1, y1 + dy1);
		    rect.lineTo(x1 + dx1, y1 - dy1);
		    rect.lineTo(x2 + dx1, y2 - dy1);
		    rect.lineTo(x2 - dx1, y2 + dy1);
		    rect.closePath();
		} else {
			// A vertical line has no finite slope, so its corners are offset along x by half the
			// width on each side.
			rect.moveTo(x1-(strokeWidth/2), y1);
		    rect.lineTo(x1+(strokeWidth/2), y1);
		    rect.lineTo(x2+(strokeWidth/2), y2);
		    rect.lineTo(x2-(strokeWidth/2), y2);
		    rect.closePath();
		}
		
		return new Area(rect);
	}
	
}

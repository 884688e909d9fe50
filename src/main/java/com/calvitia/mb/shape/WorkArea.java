package com.calvitia.mb.shape;

import java.awt.Color;
import java.awt.Font;
import java.awt.geom.Area;
import java.awt.geom.GeneralPath;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * This class contains the runtime properties of a work area.
 */
public class WorkArea implements Serializable, Cloneable {

	/**
	 * Determines if a de-serialized file is compatible with this class.
	 */
	private static final long serialVersionUID = 1384742891930L;

	int width = 800;

	int height = 600;

	int spid = 1;

	Color color = null;

	GlobalPaintProps globalPaint = null;

	RadialGradientPaintParams repeatPaint = null;

	TextPlacement textPaint = null;

	ArrayList<ImageProperties> bgImages = null;

	ArrayList<TextPiece> textItems = null;

	ArrowProps arrowProps = null;

	ArrayList<GeneralPath> shapes = null;

	com.calvitia.mb.shape.ShapeConfig shapeConfig = null;

	transient Area clipArea = null;

	public WorkArea() {

	}

	public WorkArea(int width, int height, int spid, Color color,
			GlobalPaintProps globalPaint, RadialGradientPaintParams repeatPaint,
			TextPlacement textPaint, ArrayList<ImageProperties> bgImages,
			ArrayList<TextPiece> textItems, ArrowProps arrowProps,
			ArrayList<GeneralPath> shapes, ShapeConfig shapeConfig) {
		super();
		this.width = width;
		this.height = height;
		this.spid = spid;
		this.color = color;
		this.globalPaint = globalPaint;
		this.repeatPaint = repeatPaint;
		this.textPaint = textPaint;
		this.bgImages = bgImages;
		this.textItems = textItems;
		this.arrowProps = arrowProps;
		this.shapes = shapes;
		this.shapeConfig = shapeConfig;
	}

	private void writeObject(ObjectOutputStream out) throws IOException {
		out.defaultWriteObject();
	}

	private void readObject(ObjectInputStream in) throws IOException,
			ClassNotFoundException {
		in.defaultReadObject();
	}

	@Override
	public boolean equals(Object object) {
		if (object == null || !(object instanceof WorkArea))
			return false;
		WorkArea targetObj = (WorkArea) object;

		if (targetObj == null)
			return false;
		else if (getWidth() != targetObj.getWidth()
				|| getHeight() != targetObj.getHeight()
				|| getSpid() != targetObj.getSpid())
			return false;
		else if ((getColor() == null && targetObj.getColor() != null)
				|| (getColor() != null && getColor().getRGB() != targetObj
						.getColor().getRGB()))
			return false;
		else if ((getGlobalPaint() == null && targetObj.getGlobalPaint() != null)
				|| (getGlobalPaint() != null && !getGlobalPaint().equals(
						targetObj.getGlobalPaint())))
			return false;
		else if ((getRepeatPaint() == null && targetObj.getRepeatPaint() != null)
				|| (getRepeatPaint() != null && !getRepeatPaint().equals(
						targetObj.getRepeatPaint())))
			return false;
		else if ((getTextPaint() == null && targetObj.getTextPaint() != null)
				|| (getTextPaint() != null && !getTextPaint().equals(
						targetObj.getTextPaint())))
			return false;
		else if ((getBgImages() == null && targetObj.getBgImages() != null)
				|| (getBgImages() != null && !getBgImages().equals(
						targetObj.getBgImages())))
			return false;
		else if ((getTextItems() == null && targetObj.getTextItems() != null)
				|| (getTextItems() != null && !getTextItems().equals(
						targetObj.getTextItems())))
			return false;
		else if ((getArrowProps() == null && targetObj.getArrowProps() != null)
				|| (getArrowProps() != null && !getArrowProps().equals(
						targetObj.getArrowProps())))
			return false;
		else if ((getShapes() == null && targetObj.getShapes() != null)
				|| (getShapes() != null && targetObj.getShapes() == null)
				|| (getShapes() != null && !getShapes().equals(
						targetObj.getShapes())))
			return false;
		else if ((getShapeConfig() == null && targetObj.getShapeConfig() != null)
				|| (getShapeConfig() != null && !getShapeConfig().equals(
						targetObj.getShapeConfig())))
			return false;

		return true;
	}

	@Override
	public Object clone() throws CloneNotSupportedException {

		WorkArea target = (WorkArea) super.clone();

		if (getColor() != null) {
			target.setColor(new Color(getColor().getRGB()));
		}
		if (getGlobalPaint() != null) {
			target.setGlobalPaint((GlobalPaintProps) getGlobalPaint().clone());
		}
		if (getRepeatPaint() != null) {
			target.setRepeatPaint((RadialGradientPaintParams) getRepeatPaint()
					.clone());
		}
		if (getTextPaint() != null) {
			target.setTextPaint((TextPlacement) getTextPaint().clone());
		}

		if (getBgImages() != null && getBgImages().size() > 0) {
			ArrayList<ImageProperties> data = new ArrayList<ImageProperties>();
			for (int i = 0; i < getBgImages().size(); i++) {
				ImageProperties current = (ImageProperties) getBgImages().get(i);
				if (current != null) {
					data.add((ImageProperties) current.clone());
				}
			}
			target.setBgImages(data);
		}

		if (getTextItems() != null && getTextItems().size() > 0) {
			ArrayList<TextPiece> data = new ArrayList<TextPiece>();
			for (int i = 0; i < getTextItems().size(); i++) {
				TextPiece current = (TextPiece) getTextItems().get(i);
				if (current != null) {
					data.add((TextPiece) current.clone());
				}
			}
			target.setTextItems(data);
		}

		if (getArrowProps() != null) {
			target.setArrowProps((ArrowProps) getArrowProps().clone());
		}

		if (getShapes() != null && getShapes().size() > 0) {
			ArrayList<GeneralPath> data = new ArrayList<GeneralPath>();
			Object current = null;
			for (int i = 0; i < getShapes().size(); i++) {
				GeneralPath current1 = (GeneralPath) getShapes().get(i);
				if (current1 != null) {
					data.add((GeneralPath) current1.clone());
				}
			}
			target.setShapes(data);
		}

		return target;
	}

	public Area getClipArea() {
		return clipArea;
	}

	public void setClipArea(Area clipArea) {
		this.clipArea = clipArea;
		if (clipArea != null) {
			this.height = (int) clipArea.getBounds().getHeight();
			this.width = (int) clipArea.getBounds().getWidth();
		}
	}

	public Color getColor() {
		return color;
	}

	public void setColor(Color color) {
		this.color = color;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
		if (clipArea != null) {
			clipArea.getBounds().setSize(
					(int) clipArea.getBounds().getWidth(), height);
		}
	}

	public GlobalPaintProps getGlobalPaint() {
		return globalPaint;
	}

	public void setGlobalPaint(GlobalPaintProps globalPaint) {
		this.globalPaint = globalPaint;
	}

	public RadialGradientPaintParams getRepeatPaint() {
		return repeatPaint;
	}

	public void setRepeatPaint(RadialGradientPaintParams repeatPaint) {
		this.repeatPaint = repeatPaint;
	}

	public TextPlacement getTextPaint() {
		return textPaint;
	}

	public void setTextPaint(TextPlacement textPaint) {
		this.textPaint = textPaint;
	}

	public int getSpid() {
		return spid;
	}

	public void setSpid(int spid) {
		this.spid = spid;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
		if (clipArea != null) {
			clipArea.getBounds()
					.setSize(width, (int) clipArea.getBounds().getHeight());
		}
	}

	public ArrayList<ImageProperties> getBgImages() {
		return bgImages;
	}

	public void setBgImages(ArrayList<ImageProperties> bgImages) {
		this.bgImages = bgImages;
	}

	public ArrayList<TextPiece> getTextItems() {
		return textItems;
	}

	public void setTextItems(ArrayList<TextPiece> textItems) {
		this.textItems = textItems;
	}

	public ImageProperties getBgImage(int pos) {
		// first check in case our data is missing
		if (getBgImages() == null) {
			ArrayList<ImageProperties> data = new ArrayList<ImageProperties>();
			data.add(new ImageProperties());
			setBgImages(data);
		}

		ImageProperties props = null;
		try {
			if (getBgImages() != null && pos < getBgImages().size()
					&& getBgImages().get(pos) != null) {
				props = (ImageProperties) getBgImages().get(pos);
			}
		} catch (Exception ex) {

		}

		return props;

	}

	public boolean isBgFlipped(int pos) {
		ImageProperties props = getBgImage(pos);
		if (props != null) {
			return props.isFlipped();
		}
		return false;
	}

	public void setBgFlipped(boolean isflipped, int pos) {
		ImageProperties props = getBgImage(pos);
		if (props != null) {
			props.setFlipped(isflipped);
		}
	}

	public String getBgImageFileName(int pos) {
		ImageProperties props = getBgImage(pos);
		if (props != null) {
			return props.getFileName();
		}
		return null;
	}

	public void setBgImageFileName(String fileName, int pos) {
		ImageProperties props = getBgImage(pos);
		if (props != null) {
			props.setFileName(fileName);
		}
	}

	public int getBgPosition(int pos) {
		ImageProperties props = getBgImage(pos);
		if (props != null) {
			return props.getPosition();
		}
		return 0;
	}

	public void setBgPosition(int position, int pos) {
		ImageProperties props = getBgImage(pos);
		if (props != null) {
			props.setPosition(position);
		}
	}

	public boolean isBgSolid(int pos) {
		ImageProperties props = getBgImage(pos);
		if (props != null) {
			return props.isSolid();
		}
		return false;
	}

	public void setBgSolid(boolean solid, int pos) {
		ImageProperties props = getBgImage(pos);
		if (props != null) {
			props.setSolid(solid);
		}
	}

	public int getBgHeight(int pos) {
		ImageProperties props = getBgImage(pos);
		if (props != null) {
			return props.getHeight();
		}
		return 0;
	}

	public void setBgHeight(int height, int pos) {
		ImageProperties props = getBgImage(pos);
		if (props != null) {
			props.setHeight(height);
		}
	}

	public int getBgOffsetX(int pos) {
		ImageProperties props = getBgImage(pos);
		if (props != null) {
			return props.getOffsetX();
		}
		return 0;
	}

	public void setBgOffsetX(int offsetX, int pos) {
		ImageProperties props = getBgImage(pos);
		if (props != null) {
			props.setOffsetX(offsetX);
		}
	}

	public int getBgOffsetY(int pos) {
		ImageProperties props = getBgImage(pos);
		if (props != null) {
			return props.getOffsetY();
		}
		return 0;
	}

	public void setBgOffsetY(int offsetY, int pos) {
		ImageProperties props = getBgImage(pos);
		if (props != null) {
			props.setOffsetY(offsetY);
		}
	}

	public SerializableImage getBgShapeImage(int pos) {
		ImageProperties props = getBgImage(pos);
		if (props != null) {
			if (props.getShapeImage() == null
					&& props.getOriginalShapeImage() != null) {
				props.setShapeImage(new SerializableImage(props
						.getOriginalShapeImage()));
			}
			return props.getShapeImage();
		}
		return null;
	}

	public void setBgShapeImage(SerializableImage shapeImage, int pos) {
		ImageProperties props = getBgImage(pos);
		if (props != null) {
			props.setShapeImage(shapeImage);
		}
	}

	public int getBgWidth(int pos) {
		ImageProperties props = getBgImage(pos);
		if (props != null) {
			return props.getWidth();
		}
		return 0;
	}

	public void setBgWidth(int width, int pos) {
		ImageProperties props = getBgImage(pos);
		if (props != null) {
			props.setWidth(width);
		}
	}

	public TextPiece getTextItem(int pos) {
		TextPiece piece = null;
		if (getTextItems() != null && pos < getTextItems().size()
				&& getTextItems().get(pos) != null) {
			piece = (TextPiece) getTextItems().get(pos);
		}
		return piece;
	}

	public int getTextAlign(int pos) {
		TextPiece piece = getTextItem(pos);
		if (piece != null) {
			return piece.getAlign();
		}
		return 0;
	}

	public void setTextAlign(int ta, int pos) {
		TextPiece piece = getTextItem(pos);
		if (piece != null) {
			piece.setAlign(ta);
		}
	}

	public Font getTextFont(int pos) {
		TextPiece piece = getTextItem(pos);
		if (piece != null) {
			return piece.getFont();
		}
		return null;
	}

	public void setTextFont(Font font, int pos) {
		TextPiece piece = getTextItem(pos);
		if (piece != null) {
			piece.setFont(font);
		}
	}

	public String getTextString(int pos) {
		TextPiece piece = getTextItem(pos);
		if (piece != null) {
			return piece.getText();
		}
		return null;
	}

	public void setTextString(String text, int pos) {
		TextPiece piece = getTextItem(pos);
		if (piece != null) {
			piece.setText(text);
		}
	}

	public int getTextColor(int pos) {
		TextPiece piece = getTextItem(pos);
		if (piece != null) {
			return piece.getColor();
		}
		return 0;
	}

	public void setTextColor(int color, int pos) {
		TextPiece piece = getTextItem(pos);
		if (piece != null) {
			piece.setColor(color);
		}
	}

	public int getTextX(int pos) {
		TextPiece piece = getTextItem(pos);
		if (piece != null) {
			return piece.getOffsetX();
		}
		return 0;
	}

	public void setTextX(int x, int pos) {
		TextPiece piece = getTextItem(pos);
		if (piece != null) {
			piece.setOffsetX(x);
		}
	}

	public int getTextY(int pos) {
		TextPiece piece = getTextItem(pos);
		if (piece != null) {
			return piece.getOffsetY();
		}
		return 0;
	}

	public void setTextY(int y, int pos) {
		TextPiece piece = getTextItem(pos);
		if (piece != null) {
			piece.setOffsetY(y);
		}
	}

	public ArrowProps getArrowProps() {
		return arrowProps;
	}

	public void setArrowProps(ArrowProps arrowProps) {
		this.arrowProps = arrowProps;
	}

	public ArrayList<GeneralPath> getShapes() {
		return shapes;
	}

	public void setShapes(ArrayList<GeneralPath> shapes) {
		this.shapes = shapes;
	}

	public com.calvitia.mb.shape.ShapeConfig getShapeConfig() {
		return shapeConfig;
	}

	public void setShapeConfig(com.calvitia.mb.shape.ShapeConfig shapeConfig) {
		this.shapeConfig = shapeConfig;
	}

	public void addTextItem(TextPiece piece) {
		if (getTextItems() == null) {
			setTextItems(new ArrayList<TextPiece>());
		}
		getTextItems().add(piece);
	}

	String imageFileName = null;

	public String getImageFileName() {
		return imageFileName;
	}

	public void setImageFileName(String imageFileName) {
		this.imageFileName = imageFileName;
	}

	SerializableImage styleInfo = null;

	transient SerializableImage originalStyleInfo = null;

	public SerializableImage getOriginalStyleInfo() {
		return originalStyleInfo;
	}

	public void setOriginalStyleInfo(SerializableImage originalStyleInfo) {
		this.originalStyleInfo = originalStyleInfo;
	}

	public SerializableImage getStyleInfo() {
		return styleInfo;
	}

	public void setStyleInfo(SerializableImage styleImage) {
		this.styleInfo = styleImage;
	}

}

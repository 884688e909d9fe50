/*
 * Holds one work area's runtime settings: size, spid, background color, three paint objects, lists
 * of background images and text items, arrow settings, shape paths, a config object, an image file
 * name and style info. Many methods are per-index accessors: getBgImage and getTextItem fetch the
 * element at pos, and each bg or text getter and setter reads or writes one property of it. They
 * fall back to 0, false or null when there is no element. setClipArea drives width and height from
 * the clip area's bounds. clipArea and originalStyleInfo are transient, so serialization keeps
 * only the other fields, and clone copies the lists and most nested objects.
 */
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

	/**
	 * Default size is 800 by 600; setClipArea replaces both with its bounds.
	 */
	int width = 800;

	int height = 600;

	int spid = 1;

	Color color = null;

	GPP globalPaint = null;

	RGPP repeatPaint = null;

	TPP textPaint = null;

	/**
	 * Indexed by the pos argument of getBgImage and the bg accessors below.
	 */
	ArrayList<BIP> bgImages = null;

	ArrayList<TP> textItems = null;

	ArrowProps arrowProps = null;

	ArrayList<GeneralPath> shapes = null;

	com.calvitia.mb.shape.SC shapeConfig = null;

	/**
	 * Transient, so it is null after deserialization, while width and height keep their stored
	 * values.
	 */
	transient Area clipArea = null;

	public WorkArea() {

	}

	/**
	 * Stores every argument as given; lists and objects are shared with the caller until clone
	 * makes copies.
	 */
	public WorkArea(int width, int height, int spid, Color color,
			GPP globalPaint, RGPP repeatPaint,
			TPP textPaint, ArrayList<BIP> bgImages,
			ArrayList<TP> textItems, ArrowProps arrowProps,
			ArrayList<GeneralPath> shapes, SC shapeConfig) {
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

		// Color matches by getRGB, which includes alpha, so two Color objects with the same ARGB
		// value are equal. Lists match when ArrayList.equals finds equal elements in the same
		// order. imageFileName, styleInfo, clipArea and originalStyleInfo take no part.
		if (targetObj == null)
			return false;
		else if (getWidth() != targetObj.getWidth()
				|| getHeight() != targetObj.getHeight()
				|| getSpid() != targetObj.getSpid())
			return false;
		else if ((getColor() == null && targetObj.getColor() != null)
				|| (getColor() != null && (targetObj.getColor() == null || getColor().getRGB() != targetObj
						.getColor().getRGB())))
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

		// After super.clone the copy shares every reference. The steps below swap in copies of the
		// color, paints, lists and arrow settings, while shapeConfig, clipArea, styleInfo and
		// originalStyleInfo stay shared.
		WorkArea target = (WorkArea) super.clone();

		if (getColor() != null) {
			// Passing true keeps the alpha part of the ARGB value.
			target.setColor(new Color(getColor().getRGB(), true));
		}
		if (getGlobalPaint() != null) {
			target.setGlobalPaint((GPP) getGlobalPaint().clone());
		}
		if (getRepeatPaint() != null) {
			target.setRepeatPaint((RGPP) getRepeatPaint()
					.clone());
		}
		if (getTextPaint() != null) {
			target.setTextPaint((TPP) getTextPaint().clone());
		}

		// Null elements are dropped, so indexes can shift: a list [a, null, b] becomes [a', b'],
		// and index 1 then names b'.
		if (getBgImages() != null) {
			ArrayList<BIP> data = new ArrayList<BIP>();
			for (int i = 0; i < getBgImages().size(); i++) {
				BIP current = getBgImages().get(i);
				if (current != null) {
					data.add((BIP) current.clone());
				}
			}
			target.setBgImages(data);
		}

		if (getTextItems() != null) {
			ArrayList<TP> data = new ArrayList<TP>();
			for (int i = 0; i < getTextItems().size(); i++) {
				TP current = getTextItems().get(i);
				if (current != null) {
					data.add((TP) current.clone());
				}
			}
			target.setTextItems(data);
		}

		if (getArrowProps() != null) {
			target.setArrowProps((ArrowProps) getArrowProps().clone());
		}

		if (getShapes() != null) {
			ArrayList<GeneralPath> data = new ArrayList<GeneralPath>();
			for (int i = 0; i < getShapes().size(); i++) {
				GeneralPath current1 = getShapes().get(i);
				if (current1 != null) {
					// GeneralPath.clone makes a path with its own copy of the coordinates, so
					// editing a copied shape leaves the original alone.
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

	/**
	 * Overwrites width and height with the clip area's bounds. For example, bounds of 640 by 480
	 * set width 640 and height 480; null keeps the current size.
	 */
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

	/**
	 * The height field is what getHeight, equals and serialization use; a later setClipArea
	 * overwrites it.
	 */
	public void setHeight(int height) {
		this.height = height;
		if (clipArea != null) {
			clipArea.getBounds().setSize(
					(int) clipArea.getBounds().getWidth(), height);
		}
	}

	public GPP getGlobalPaint() {
		return globalPaint;
	}

	public void setGlobalPaint(GPP globalPaint) {
		this.globalPaint = globalPaint;
	}

	public RGPP getRepeatPaint() {
		return repeatPaint;
	}

	public void setRepeatPaint(RGPP repeatPaint) {
		this.repeatPaint = repeatPaint;
	}

	public TPP getTextPaint() {
		return textPaint;
	}

	public void setTextPaint(TPP textPaint) {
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

	/**
	 * As with setHeight, a later setClipArea overwrites this value.
	 */
	public void setWidth(int width) {
		this.width = width;
		if (clipArea != null) {
			clipArea.getBounds()
					.setSize(width, (int) clipArea.getBounds().getHeight());
		}
	}

	public ArrayList<BIP> getBgImages() {
		return bgImages;
	}

	public void setBgImages(ArrayList<BIP> bgImages) {
		this.bgImages = bgImages;
	}

	public ArrayList<TP> getTextItems() {
		return textItems;
	}

	public void setTextItems(ArrayList<TP> textItems) {
		this.textItems = textItems;
	}

	/**
	 * With no list yet, a one-element list holding a new BIP is created first, so pos 0 then
	 * returns that BIP and the bg setters below have something to write to. Other misses return
	 * null: pos at or past the size, a null element, or a negative pos, whose
	 * IndexOutOfBoundsException is caught.
	 */
	public BIP getBgImage(int pos) {
		// first check in case our data is missing
		if (getBgImages() == null) {
			ArrayList<BIP> data = new ArrayList<BIP>();
			data.add(new BIP());
			setBgImages(data);
		}

		BIP props = null;
		try {
			if (getBgImages() != null && pos < getBgImages().size()
					&& getBgImages().get(pos) != null) {
				props = getBgImages().get(pos);
			}
		} catch (Exception ex) {

		}

		return props;

	}

	/**
	 * Each bg accessor below goes through getBgImage. When it returns null, getters give false, 0
	 * or null, and setters do nothing.
	 */
	public boolean isBgFlipped(int pos) {
		BIP props = getBgImage(pos);
		if (props != null) {
			return props.isFl();
		}
		return false;
	}

	public void setBgFlipped(boolean isflipped, int pos) {
		BIP props = getBgImage(pos);
		if (props != null) {
			props.setFl(isflipped);
		}
	}

	public String getBgifn(int pos) {
		BIP props = getBgImage(pos);
		if (props != null) {
			return props.getFn();
		}
		return null;
	}

	public void setBgImageFileName(String fileName, int pos) {
		BIP props = getBgImage(pos);
		if (props != null) {
			props.setFn(fileName);
		}
	}

	public int getBgPosition(int pos) {
		BIP props = getBgImage(pos);
		if (props != null) {
			return props.getP();
		}
		return 0;
	}

	public void setBgPosition(int position, int pos) {
		BIP props = getBgImage(pos);
		if (props != null) {
			props.setP(position);
		}
	}

	public boolean isBgSolid(int pos) {
		BIP props = getBgImage(pos);
		if (props != null) {
			return props.isS();
		}
		return false;
	}

	public void setBgSolid(boolean solid, int pos) {
		BIP props = getBgImage(pos);
		if (props != null) {
			props.setS(solid);
		}
	}

	public int getBgHeight(int pos) {
		BIP props = getBgImage(pos);
		if (props != null) {
			return props.getH();
		}
		return 0;
	}

	public void setBgHeight(int height, int pos) {
		BIP props = getBgImage(pos);
		if (props != null) {
			props.setH(height);
		}
	}

	public int getBgOffsetX(int pos) {
		BIP props = getBgImage(pos);
		if (props != null) {
			return props.getLx();
		}
		return 0;
	}

	public void setBgOffsetX(int offsetX, int pos) {
		BIP props = getBgImage(pos);
		if (props != null) {
			props.setLx(offsetX);
		}
	}

	public int getBgOffsetY(int pos) {
		BIP props = getBgImage(pos);
		if (props != null) {
			return props.getLy();
		}
		return 0;
	}

	public void setBgOffsetY(int offsetY, int pos) {
		BIP props = getBgImage(pos);
		if (props != null) {
			props.setLy(offsetY);
		}
	}

	/**
	 * When getSi is null, builds an SI from getTheSi on first use and stores it on the BIP, so
	 * later calls return that same object.
	 */
	public SI getBgisi(int pos) {
		BIP props = getBgImage(pos);
		if (props != null) {
			if (props.getSi() == null
					&& props.getTheSi() != null) {
				props.setSi(new SI(props
						.getTheSi()));
			}
			return props.getSi();
		}
		return null;
	}

	public void setBgShapeImage(SI shapeImage, int pos) {
		BIP props = getBgImage(pos);
		if (props != null) {
			props.setSi(shapeImage);
		}
	}

	public int getBgWidth(int pos) {
		BIP props = getBgImage(pos);
		if (props != null) {
			return props.getW();
		}
		return 0;
	}

	public void setBgWidth(int width, int pos) {
		BIP props = getBgImage(pos);
		if (props != null) {
			props.setW(width);
		}
	}

	/**
	 * Unlike getBgImage, this creates no list when it is null and has no try block, so a negative
	 * pos throws IndexOutOfBoundsException from ArrayList.get.
	 */
	public TP getTextItem(int pos) {
		TP piece = null;
		if (getTextItems() != null && pos < getTextItems().size()
				&& getTextItems().get(pos) != null) {
			piece = getTextItems().get(pos);
		}
		return piece;
	}

	/**
	 * The text accessors below return 0 or null, or do nothing, when getTextItem finds no item at
	 * pos.
	 */
	public int getTextAlign(int pos) {
		TP piece = getTextItem(pos);
		if (piece != null) {
			return piece.getA();
		}
		return 0;
	}

	public void setTextAlign(int ta, int pos) {
		TP piece = getTextItem(pos);
		if (piece != null) {
			piece.setA(ta);
		}
	}

	public Font getTextFont(int pos) {
		TP piece = getTextItem(pos);
		if (piece != null) {
			return piece.getF();
		}
		return null;
	}

	public void setTextFont(Font font, int pos) {
		TP piece = getTextItem(pos);
		if (piece != null) {
			piece.setF(font);
		}
	}

	public String getBgws(int pos) {
		TP piece = getTextItem(pos);
		if (piece != null) {
			return piece.getT();
		}
		return null;
	}

	public void setTextString(String text, int pos) {
		TP piece = getTextItem(pos);
		if (piece != null) {
			piece.setT(text);
		}
	}

	public int getTextColor(int pos) {
		TP piece = getTextItem(pos);
		if (piece != null) {
			return piece.getC();
		}
		return 0;
	}

	public void setTextColor(int color, int pos) {
		TP piece = getTextItem(pos);
		if (piece != null) {
			piece.setC(color);
		}
	}

	public int getTextX(int pos) {
		TP piece = getTextItem(pos);
		if (piece != null) {
			return piece.getLx();
		}
		return 0;
	}

	public void setTextX(int x, int pos) {
		TP piece = getTextItem(pos);
		if (piece != null) {
			piece.setLx(x);
		}
	}

	public int getTextY(int pos) {
		TP piece = getTextItem(pos);
		if (piece != null) {
			return piece.getLy();
		}
		return 0;
	}

	public void setTextY(int y, int pos) {
		TP piece = getTextItem(pos);
		if (piece != null) {
			piece.setLy(y);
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

	public com.calvitia.mb.shape.SC getShapeConfig() {
		return shapeConfig;
	}

	public void setShapeConfig(com.calvitia.mb.shape.SC shapeConfig) {
		this.shapeConfig = shapeConfig;
	}

	/**
	 * Creates the list on first use and appends at the end, so the new item's pos is the old size.
	 * A null piece is stored, later reads as no item and is dropped by clone.
	 */
	public void addTextItem(TP piece) {
		if (getTextItems() == null) {
			setTextItems(new ArrayList<TP>());
		}
		getTextItems().add(piece);
	}

	/**
	 * Serialized with the other fields but left out of equals; clone shares the string.
	 */
	String imageFileName = null;

	public String getImageFileName() {
		return imageFileName;
	}

	public void setImageFileName(String imageFileName) {
		this.imageFileName = imageFileName;
	}

	SI styleInfo = null;

	/**
	 * Transient, so it is null after deserialization, while styleInfo, which is not transient, is
	 * restored.
	 */
	transient SI originalStyleInfo = null;

	public SI getOriginalStyleInfo() {
		return originalStyleInfo;
	}

	public void setOriginalStyleInfo(SI originalStyleInfo) {
		this.originalStyleInfo = originalStyleInfo;
	}

	public SI getStyleInfo() {
		return styleInfo;
	}

	public void setStyleInfo(SI styleImage) {
		this.styleInfo = styleImage;
	}

}

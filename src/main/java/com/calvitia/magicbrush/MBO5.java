/*
 * Extends MBO4 with an overlay order, kept separately from the z-order that goes to the parent,
 * and with a deep clone. The clone starts from the parent's copy. It then gives the copy its own
 * outline color, font, invocation list, brush list and shadow color, so changing those lists on
 * one object does not touch the other.
 */
package com.calvitia.magicbrush;

import java.awt.Color;
import java.awt.Font;
import java.util.ArrayList;

public class MBO5 extends MBO4 {
	/**
	 * Stays 1 when the no-argument constructor is used.
	 */
	int overlayOrder = 1;
	private static final long serialVersionUID = 836508972223356555L;

	public MBO5() {

	}

	public MBO5(ArrayList methodInvocations2, ArrayList brushes2, int x, int y, String text, Color color,
			String pathDesc, Font font2, int underline, int fontSizeCorretionValue, String name2, String name3,
			String description, String shortDescription, SNTSerializableImage image2, float currentTransparencyAlphaValue2,
			int zOrder2, int overlayOrder2, boolean currentVisibiltyValue, Color shadowColor, boolean autolock,
			boolean drawShadow, BackgroundConfig bcfg) {
		// Every argument except overlayOrder2 is passed to the parent unchanged.
		super(methodInvocations2, brushes2, x, y, text, color, pathDesc, font2, underline, fontSizeCorretionValue, name2, name3, description,
				shortDescription, image2, currentTransparencyAlphaValue2, zOrder2, currentVisibiltyValue, shadowColor, autolock,
				drawShadow, bcfg);
		this.overlayOrder = (overlayOrder2);
	}

	public int getOverlayOrder() {
		return overlayOrder;
	}

	public void setOverlayOrder(int overlayOrder2) {
		this.overlayOrder = overlayOrder2;
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		MBO5 mbo = (MBO5) super.clone();
		if (outlineColor != null)
			mbo.outlineColor = new Color(outlineColor.getRGB(), true);
		if (font != null)
			mbo.font = new Font(font.getFontName(), font.getStyle(), font.getSize());
		if (invocations != null) {
			ArrayList mthlClone = new ArrayList<>();
			// Every element is cast to DA, so a list holding any other type fails
			// here with a ClassCastException.
			for (DA m : (ArrayList<DA>) invocations) {
				mthlClone.add(m.clone());
			}
			mbo.invocations = mthlClone;
		}
		if (brushes != null) {
			ArrayList brClone = new ArrayList<>();
			// As with the loop above, any element that is not a Brush4 throws a
			// ClassCastException.
			for (Brush4 b : (ArrayList<Brush4>) brushes) {
				brClone.add(b.clone());
			}
			mbo.brushes = brClone;
		}
		if (this.getShadowColor() != null)
			mbo.setShadowColor(new Color(this.getShadowColor().getRGB(), true));
		return mbo;
	}

}

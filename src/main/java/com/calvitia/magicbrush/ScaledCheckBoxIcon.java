/*
 * Sizes the Metal check box icon from the UI's check box font size plus a margin scaled by
 * UiScale.scaleX.
 */
package com.calvitia.magicbrush;

import java.awt.Font;

import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalCheckBoxIcon;

public class ScaledCheckBoxIcon extends MetalCheckBoxIcon {

	private static final long serialVersionUID = 1L;	
	
	protected int getControlSize() {
		
		final double SCALING = 2.0;
	
		// For example, font size 12 and scaleX 1.5 give 12 + (int) 3.0 = 15.
		return  ((Font)UIManager.getDefaults().get("CheckBox.font")).getSize() + (int)(SCALING * UiScale.scaleX);

	}
	
}

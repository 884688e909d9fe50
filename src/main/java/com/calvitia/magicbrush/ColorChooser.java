package com.calvitia.magicbrush;

import javax.swing.JComponent;

/**
 * Takes the colours of a colour settings panel for its target component; {@code complete} is false
 * while the pick goes on.
 */
public interface ColorChooser {
	/**
	 * With complete false the colour is only intermediate; act for good only on true.
	 */
	void applyColor(ColorLabel label, JComponent target, boolean complete);
}

package com.calvitia.magicbrush;

import java.awt.Color;

import javax.swing.JComponent;

/**
 * Takes the colours picked in a {@link ColorChooserDialog}: the colour of a mode (which colour of
 * the brush) and the colour of a component; {@code complete} is false while the pick goes on.
 */
public interface ColorSettings {
	/**
	 * The mode picks which of the brush's colours is set; complete false means the pick goes on.
	 */
	void setColor(Color color, int mode, boolean complete);

	void setComponentColor(Color color, JComponent component, boolean complete);

	boolean isSelectable();
}

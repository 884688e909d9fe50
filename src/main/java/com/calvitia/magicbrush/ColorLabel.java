package com.calvitia.magicbrush;

import javax.swing.JLabel;

/**
 * The label that previews the colours of a colour settings panel.
 */
public class ColorLabel extends JLabel {
	/**
	 * Fixed serial id; changing it stops labels serialized before from being read.
	 */
	private static final long serialVersionUID = 1L;
}

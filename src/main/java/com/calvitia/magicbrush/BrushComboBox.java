/*
 * Combo box that installs a fresh BrushComboBoxUI whenever its UI is refreshed.
 */
package com.calvitia.magicbrush;

import javax.swing.JComboBox;

public class BrushComboBox extends JComboBox {

	@Override
	public void updateUI() {
		setUI(new BrushComboBoxUI());
	}
}

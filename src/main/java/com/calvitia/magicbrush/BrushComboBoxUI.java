package com.calvitia.magicbrush;

import javax.swing.plaf.basic.BasicComboBoxUI;

/**
 * The look of the brush combo box (BrushComboBox installs it on every look-and-feel update).
 */
public class BrushComboBoxUI extends BasicComboBoxUI {
}

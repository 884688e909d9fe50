/*
 * A Swing panel built on LocalizedPanel and implementing SettingsView that holds spinners, combo
 * boxes, radio buttons, labels, nested panels, a scroll pane and a text area as fields, with
 * cursor and image references, a dirty flag and two scale factors. Its constructor passes the
 * locale to the superclass, then runs three setup methods in a fixed sequence.
 */
package com.calvitia.magicbrush;

import java.awt.Cursor;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.util.Locale;
import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextArea;

public class SettingsPanel extends LocalizedPanel 
	implements SettingsView {

	/**
	 * The cursor and image references start null, so code that reads them must handle that case
	 * until they are assigned.
	 */
	private Cursor handCursor = null;
	private Image previewImage = null;
	private Image iconImage = null;
	private boolean dirty = false;
	private BufferedImage canvasImage = null;


	private double zoomFactor = 2.0;
	private double alphaFactor = 2.0;

	/**
	 * These control fields have no initializer, so each is null until assigned.
	 */
	private ButtonGroup modeGroup;
	private ButtonGroup shapeGroup;
	private JSpinner sizeSpinner;
	private JPanel colorPanel;
	private JSpinner spacingSpinner;
	private JComboBox fontComboBox;
	private JComboBox styleComboBox;
	private JRadioButton enableRadio;
	private JLabel labelFont;
	private JLabel labelSize;
	private JLabel labelColor;
	private JLabel labelStyle;
	private JLabel labelSpacing;
	private JLabel labelOpacity;
	private JLabel labelWidth;
	private JLabel labelHeight;
	private JLabel labelOffset;
	private JLabel labelAngle;
	private JLabel labelShadow;
	private JLabel labelBorder;
	private JLabel labelGlow;
	private JLabel labelPadding;
	private JPanel panelTop;
	private JPanel panelMain;
	private JPanel panelLeft;
	private JPanel panelRight;
	private JPanel panelBottom;
	private JPanel panelInner;
	private JPanel panelOuter;
	private JPanel panelExtra;
	private JScrollPane scrollPane;
	private JPanel panelScroll;
	private JSpinner spinnerAlpha;
	private JSpinner spinnerRadius;
	private JRadioButton radioLight;
	private JRadioButton radioDark;
	private JTextArea textDescription;
	private JPanel panelHelp;
	private JRadioButton radioSoft;
	private JComboBox comboPreset;




/**
 * The locale goes to super before any setup runs, then initLayout, loadAssets and bindListeners
 * are called in that order.
 */
public SettingsPanel(Locale locale) {
		super(locale);
		initLayout();
		loadAssets();
		bindListeners();
	}


}

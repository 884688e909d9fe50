/*
 * Keeps the settings state of an options panel built on BasePanel. Public static defaults cover
 * spacing, grid size, line width and six mode codes, and some instance values are copied from
 * them. The rest are fields for images, shapes, page format, elements and Swing controls, and
 * since no methods are declared, each field keeps its initializer until other code assigns it.
 */
package com.calvitia.magicbrush;

import com.calvitia.mb.shape.B;
import com.calvitia.mb.shape.BC;
import java.awt.Shape;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.util.ArrayList;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;

public class OptionsPanel extends BasePanel {

	public static double defaultSpacing = 7.0;
	public static int columnCount = 1;
	public static int rowCount = 2;
	public static int lineWidth = 3;

	/**
	 * The six mode codes run from 1 to 6 with no two equal, so a stored type compared against them
	 * can be told apart.
	 */
	public static int fillMode = 1;
	public static int strokeMode = 2;
	public static int dashMode = 3;
	public static int cornerMode = 4;
	public static int shadowMode = 5;
	public static int blendMode = 6;

	/**
	 * Copied from rowCount as each instance is created, so a later change to the static leaves
	 * existing panels at the old value, 2.
	 */
	public int rowCountValue = rowCount;

	private double zoom = 1.0;
	private boolean enabled = false;
	/**
	 * Also seeded from the static codes at construction, so later changes to strokeMode or
	 * shadowMode do not reach existing instances.
	 */
	private int strokeType = strokeMode;
	private int shadowType = shadowMode;

	private int index = 1;
	private BufferedImage previewImage = null;
	private Shape clipShape = null;
	private Shape outlineShape = null;
	private double width = 12.7;
	private double height = 12.7;
	private double margin = 12.7;
	private double offset = 12.7;
	private BufferedImage[] images = null;
	private BufferedImage thumbnail = null;

	private PageFormat pageFormat = null;
	private int selectedIndex = 0;
	private int total = 0;
	private int position = 0;
	private int count = 0;
	private double scale = 1.0;
	private double factor = 1.0;
	private boolean visible = false;
	private BC borderedElement = null;
	private B shapeElement = null;
	private double ratio = 1.0;

	/**
	 * Like the image, shape and element fields, this starts null, and the uninitialized Swing
	 * fields below are null too until assigned.
	 */
	private ArrayList<Entry> items = null;

	private JSpinner spinner;
	private ButtonGroup sizeGroup;
	private ButtonGroup modeGroup;
	private JRadioButton radioOne;
	private JRadioButton radioTwo;
	private JRadioButton radioThree;
	private JButton applyButton;
	private JCheckBox checkBox;
	private JLabel titleLabel;
	private JLabel widthLabel;
	private JLabel heightLabel;
	private JLabel marginLabel;
	private JLabel offsetLabel;
	private JLabel scaleLabel;
	private JLabel colorLabel;
	private JLabel nameLabel;
	private JPanel topPanel;
	private JPanel middlePanel;
	private JPanel bottomPanel;
	private JPanel leftPanel;
	private JPanel rightPanel;
	private JPanel centerPanel;
	private JPanel headerPanel;
	private JPanel footerPanel;
	private JPanel contentPanel;
	private JPanel buttonPanel;
	private JPanel labelPanel;
	private JPanel sizePanel;
	private JRadioButton radioFour;
	private JSpinner countSpinner;
	private JCheckBox secondCheckBox;
	private JComboBox comboBox;
	private JRadioButton radioFive;
	private JPanel infoPanel;
	private JButton resetButton;

}

package com.calvitia.magicbrush;

import java.awt.Dimension;
import java.util.Locale;

/**
 * Dialog for resizing an image; its help page and default sizes are derived from the locale and
 * the ImageSizes.Display base dimensions at construction.
 */
public class ImageResizeDialog extends LocalizedDialog
{
	boolean dirty = false;
	private double scale = 1.0;
	private boolean keepAspect = false;
	
	/**
	 * Both sizes stay null until the constructor sets them, so they are only usable after
	 * construction.
	 */
	Dimension defaultSize = null;
	Dimension unitSize = null;
	
	private DirectoryCallback callback = null;
	
	private String label = "";
	private String prefix = "";
	
    private javax.swing.JButton okButton;
    private javax.swing.JCheckBox lockRatioBox;
    private javax.swing.JLabel widthLabel;
    private javax.swing.JButton cancelButton;
    private javax.swing.JComboBox unitBox;
    private javax.swing.JTextField widthField;
    private javax.swing.JTextField heightField;
    private javax.swing.JTextField dpiField;
    private javax.swing.JTextField percentField;
    private javax.swing.JTextField pixelField;
    private javax.swing.JLabel heightLabel;
    private javax.swing.JLabel dpiLabel;
    private javax.swing.JLabel percentLabel;
    private javax.swing.JLabel pixelLabel;
    private javax.swing.JLabel unitLabel;
    private javax.swing.JLabel previewLabel;
    private javax.swing.JLabel ratioLabel;
    private javax.swing.JLabel sizeLabel;
    private javax.swing.JLabel qualityLabel;
    private javax.swing.JLabel formatLabel;
    private javax.swing.JLabel noteLabel;
    private javax.swing.JLabel statusLabel;
    private javax.swing.JLabel infoLabel;
    private javax.swing.JLabel urlLabel;
    private javax.swing.JPanel mainPanel;
    private javax.swing.JPanel buttonPanel;
    private javax.swing.JPanel optionsPanel;
    private javax.swing.JPanel previewPanel;
    private javax.swing.JPanel sizePanel;
    private javax.swing.JPanel qualityPanel;
    private javax.swing.JScrollPane scrollPane;
    private javax.swing.JTextField urlField;
    private javax.swing.JSlider qualitySlider;
    private javax.swing.JCheckBox keepRatioCheck;
    private javax.swing.JCheckBox sharpenCheck;
    private javax.swing.JCheckBox previewCheck;
    private javax.swing.JTextField scaleField;
    private javax.swing.JTextArea notesArea;
    private javax.swing.JTextField fileNameField;
    

    public ImageResizeDialog(Locale locale)
	{
		super(locale);
		// help page is localized by the locale's folder
		helpUrl = helpUrl + locale.toString() + "/" + "sales.html";
		
		// Scales the display base dimensions by 600 and truncates each to int; a base width of 1.5
		// would give 900.
		defaultSize = new Dimension((int) (600.0 * ImageSizes.Display.BASE_WIDTH), (int) (600.0 * ImageSizes.Display.BASE_HEIGHT));
	
		// Same base dimensions at a factor of 1, truncated, so a fractional base below 1 yields 0.
		unitSize = new Dimension((int) (1.0 * ImageSizes.Display.BASE_WIDTH), (int) (1.0 * ImageSizes.Display.BASE_HEIGHT));
		
        // Runs last because it may read defaultSize and unitSize, which must already be set.
        configureSizes();
    }
}

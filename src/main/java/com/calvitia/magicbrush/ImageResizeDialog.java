/*
 * A Swing dialog that collects a student's details and a work's name and description. It also
 * collects which files to include, an image format and a scaled pixel size. The pixel size shown
 * is a base size (the whole work's defaultSize, or unitSize when the selection-only box is ticked)
 * times the slider value divided by 10. The three slider handlers, setPercentMode and
 * setSourceSize all write that result into the read-only width and height fields. Submit checks
 * the boxes and the mandatory fields, sets confirmed, hides the dialog, refreshes the size and
 * calls the ResizeListener. The caller then reads the getters and parseSize. initComponents runs
 * in every constructor, so the other methods can assume the widgets exist.
 */
package com.calvitia.magicbrush;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.util.Locale;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * The "Upload Work to Server" dialog: the student's and the work's details, which files of the
 * work to upload, and the image's format and size. Submit tells the listener, which uploads.
 */
public class ImageResizeDialog extends BaseDialog
{
	/** Told when the form is submitted with every mandatory field filled. */
	public interface ResizeListener
	{
		/**
		 * Called from onSubmit only after both checks pass, after confirmed is set to true, the
		 * dialog is hidden and the width and height fields are refreshed from the slider. An
		 * implementation can therefore read the getters and parseSize and get the submitted
		 * values.
		 */
		void onResize();
	}

	boolean dirty = false;
	private double scale = 1.0;
	private boolean keepAspect = false;
	
	/**
	 * Size of the whole work, used as the base when the selection-only box is clear. Each
	 * constructor sets it to 600 by 600 scaled by UiScale, and setSourceSize replaces it. When it
	 * is null, the slider handlers leave the fields as they were.
	 */
	Dimension defaultSize = null;
	/**
	 * Selection size, used as the base when the selection-only box is ticked. Each constructor
	 * starts it at 1 by 1 scaled by UiScale. With a factor of 1.0 it gives 1 by 1, so slider
	 * values below 10 truncate it to 0.
	 */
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
    

	/** The help page of the dialog, completed with the locale's folder. */
	String helpUrl = "";
	/** Whether the work has a selection the upload may be limited to. */
	boolean aspectLocked = false;
	/**
	 * Set to true only by a Submit that passes both checks, and to false by Cancel. Closing the
	 * window from its title bar changes neither, so the field keeps its previous value, which
	 * starts as false.
	 */
	boolean confirmed = false;
	/**
	 * When null, Submit still confirms and hides the dialog but skips the size refresh and the
	 * callback.
	 */
	ResizeListener resizeListener = null;

  private JButton submitButton;
  private JTextField fullNameTextField;
  private JTextField gradeTextField;
  private JTextField heightTextField;
  private JTextField idTextField;
  private JTextField ipTextField;
  private JLabel ipLabel;
  private JLabel idLabel;
  private JLabel macLabel;
  private JLabel workDescriptionLabel;
  private JComboBox extensionComboBox;
  private JLabel fullNameLabel;
  private JLabel saveMboLabel;
  private JLabel workNameLabel;
  private JLabel saveAudioLabel;
  private JCheckBox saveAudioCheckBox;
  private JPanel extraPanel;
  private JPanel buttonsPanel;
  private JPanel contentPanel;
  private JPanel fieldsPanel;
  private JLabel selectionOnlyLabel;
  private JLabel gradeLabel;
  private JLabel saveImageLabel;
  private JLabel timesSignLabel;
  private JLabel pixelsLabel;
  private JCheckBox saveImageCheckBox;
  /**
   * The selection-only box. Its state picks unitSize or defaultSize as the base in every size
   * calculation. Calls to setSelected from code fire no ActionEvent, so onDependentChanged runs
   * only on a user click.
   */
  private JCheckBox dependentCheckbox;
  private JCheckBox saveMboCheckBox;
  private JScrollPane workDescriptionScrollpane;
  private JTextArea workDescriptionTextArea;
  private JTextField workNameTextField;
  private JTextField macTextField;
  private JTextField widthTextField;
  /**
   * Holds values 1 to 20 with 10 as the neutral point. The handlers divide the value by 10.0,
   * giving scales from 0.1 to 2.0.
   */
  private JSlider scaleFactorSlider;

    /**
     * Builds the dialog for the given locale and also fills helpUrl. The other two constructors do
     * not.
     */
    public ImageResizeDialog(Locale locale)
	{
		super(locale);
		// help page is localized by the locale's folder
		helpUrl = helpUrl + locale.toString() + "/" + "sales.html";
		
		// The field initializers have already run once super returns, so helpUrl is built by
		// appending to its initial value. For Locale.FRANCE the appended part is
		// "fr_FR/sales.html". Below, (int) truncates each scaled size; a factor of 1.25 gives 750.
		defaultSize = new Dimension((int) (600.0 * UiScale.scaleX), (int) (600.0 * UiScale.scaleY));
	
		// At a factor of 1.0 this is 1 by 1. At 2.0 it is 2 by 2.
		unitSize = new Dimension((int) (1.0 * UiScale.scaleX), (int) (1.0 * UiScale.scaleY));
		
        // Both sizes are assigned before the widgets are built. Any slider event fired while
        // initComponents wires the form therefore finds them set.
        initComponents();
    }

    /**
     * Takes no locale, so helpUrl keeps its initial value.
     */
    public ImageResizeDialog(Frame parent, boolean modal) {
        super(parent, modal);
        // The default size is 600 times each display scale factor, cast to int, so any fraction is
        // dropped. For example, a factor of 1.5 gives 900.
        defaultSize = new Dimension((int)(600.0 * UiScale.scaleX),
                (int)(600.0 * UiScale.scaleY));
        // Same one-unit size as in the locale constructor, scaled and truncated the same way.
        unitSize = new Dimension((int)(1.0 * UiScale.scaleX),
                (int)(1.0 * UiScale.scaleY));
        initComponents();
    }

    /**
     * Same as the two-argument constructor, but with a locale applied first.
     */
    public ImageResizeDialog(Frame parent, boolean modal, Locale newLocale) {
        super(parent, modal);
        // Runs before initComponents, so every getString call made while building the labels
        // happens after the locale change.
        applyLocale(newLocale);
        defaultSize = new Dimension((int)(600.0 * UiScale.scaleX),
                (int)(600.0 * UiScale.scaleY));
        unitSize = new Dimension((int)(1.0 * UiScale.scaleX),
                (int)(1.0 * UiScale.scaleY));
        initComponents();
    }

    /**
     * Read by updateControls to decide whether the selection-only row may be shown at all.
     */
    public boolean isAspectLocked() {
        return aspectLocked;
    }

    /**
     * Only stores the flag. The selection-only row changes only on the next updateControls call,
     * so call that method after this one.
     */
    public void setAspectLocked(boolean aspectLocked) {
        this.aspectLocked = aspectLocked;
    }

    /**
     * When the work has no linked selection, the selection-only box and its label are always
     * cleared, disabled and hidden, whatever the status is. When linked, status alone drives all
     * four properties.
     */
    public void updateControls(boolean status) {
        // Setting the box here fires no ActionEvent, so the width and height fields keep their
        // current numbers. They change only on the next slider event, a user click on the box, or
        // setPercentMode.
        if (isAspectLocked()) {
            dependentCheckbox.setSelected(status);
            dependentCheckbox.setEnabled(status);
            dependentCheckbox.setVisible(status);
            selectionOnlyLabel.setVisible(status);
        } else {
            dependentCheckbox.setSelected(false);
            dependentCheckbox.setEnabled(false);
            dependentCheckbox.setVisible(false);
            selectionOnlyLabel.setVisible(false);
        }
    }

  /**
   * Creates every widget, gives each its localized text, wires each to its handler and places it
   * in a two-column grid. It then packs the dialog. It builds new instances each time, so it
   * belongs in the constructor and nowhere else.
   */
  private void initComponents() {  
    // BEGIN GUI FORM
    
    String string;

    // All widgets are created first, so the listener and layout code below only refers to objects
    // that already exist.
    this.extraPanel = new JPanel();
    this.mainPanel = new JPanel();
    this.buttonsPanel = new JPanel();
    this.cancelButton = new JButton();
    this.submitButton = new JButton();
    this.contentPanel = new JPanel();
    this.fieldsPanel = new JPanel();
    this.selectionOnlyLabel = new JLabel();
    this.formatLabel = new JLabel();
    this.gradeLabel = new JLabel();
    this.saveImageCheckBox = new JCheckBox();
    this.gradeTextField = new JTextField();
    this.fullNameTextField = new JTextField();
    this.idTextField = new JTextField();
    this.ipTextField = new JTextField();
    this.workDescriptionScrollpane = new JScrollPane();
    this.workDescriptionTextArea = new JTextArea();
    this.workNameTextField = new JTextField();
    this.ipLabel = new JLabel();
    this.idLabel = new JLabel();
    this.macLabel = new JLabel();
    this.workDescriptionLabel = new JLabel();
    this.macTextField = new JTextField();
    this.sizeLabel = new JLabel();
    this.extensionComboBox = new JComboBox<>();
    this.fullNameLabel = new JLabel();
    this.saveImageLabel = new JLabel();
    this.dependentCheckbox = new JCheckBox();
    this.scaleFactorSlider = new JSlider();
    this.sizePanel = new JPanel();
    this.widthTextField = new JTextField();
    this.timesSignLabel = new JLabel();
    this.heightTextField = new JTextField();
    this.pixelsLabel = new JLabel();
    this.saveMboLabel = new JLabel();
    this.saveMboCheckBox = new JCheckBox();
    this.workNameLabel = new JLabel();
    this.saveAudioLabel = new JLabel();
    this.saveAudioCheckBox = new JCheckBox();

    // Dispose on close bypasses onCancel, so closing from the title bar leaves confirmed
    // unchanged.
    this.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

    // The title and every label below come from getString keys, so they follow the locale set
    // before this method runs.
    string = this.getString("LABEL_KEY_UPLOAD_TO_SERVER_OPTIONS_WINDOW_TITLE");
    this.setTitle(string);

    // Pixel sizes are multiplied by UiScale.scaleX and HEIGHT and then truncated to int, so
    // a width factor of 1.5 turns 400 into 600, and 1.25 times 250 gives 312 rather than 312.5.
    this.setMinimumSize(new java.awt.Dimension((int)(400 * UiScale.scaleX), (int)(600 * UiScale.scaleY)));

    // The main panel may grow to 2000 by 1000 scaled pixels and starts at its minimum of 300 by
    // 220.
    this.mainPanel.setMaximumSize(new java.awt.Dimension((int)(2000* UiScale.scaleX), (int)(1000 * UiScale.scaleY)));
    this.mainPanel.setMinimumSize(new java.awt.Dimension((int)(300 * UiScale.scaleX), (int)(220 * UiScale.scaleY)));
    this.mainPanel.setPreferredSize(new java.awt.Dimension((int)(300 * UiScale.scaleX), (int)(220 * UiScale.scaleY)));
    this.mainPanel.setLayout(new java.awt.GridBagLayout());

    string = this.getString("LABEL_KEY_CANCEL");
    this.cancelButton.setText(string);
    // Cancel hides the dialog without calling the listener.
    this.cancelButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        ImageResizeDialog.this.onCancel(evt);
      }
    });
    this.buttonsPanel.add(this.cancelButton);

    string = this.getString("LABEL_KEY_SUBMIT");
    this.submitButton.setText(string);
    // Submit runs the validation in onSubmit; a failed check leaves the dialog open.
    this.submitButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        ImageResizeDialog.this.onSubmit(evt);
      }
    });
    this.buttonsPanel.add(this.submitButton);

    // The button row sits in grid row 1 of the main panel, with 10 pixels of space above it.
    GridBagConstraints gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.insets = new Insets(10, 0, 0, 0);
    this.mainPanel.add(this.buttonsPanel, gridBagConstraints);

    this.contentPanel.setLayout(new java.awt.GridBagLayout());

    // In this grid, column 0 holds right-aligned labels and column 1 holds inputs. Rows run 0 full
    // name, 1 id, 2 grade, 3 work name, 4 description, 5 ip, 6 mac, 7 selection only, 8 mbo, 9
    // image, 11 format, 12 slider, 13 pixel size and 14 audio. Row 10 holds nothing, and
    // GridBagLayout gives an empty row no height.
    this.fieldsPanel.setLayout(new java.awt.GridBagLayout());

    // Row 7 label. updateControls shows and hides it together with dependentCheckbox.
    string = this.getString("LABEL_KEY_UPLOAD_TO_SERVER_OPTIONS_SELECTION_ONLY");
    this.selectionOnlyLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    this.selectionOnlyLabel.setText(string + ": ");
    GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
    gridBagConstraints25.gridx = 0;
    gridBagConstraints25.gridy = 7;
    gridBagConstraints25.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints25.anchor = GridBagConstraints.EAST;
    gridBagConstraints25.weightx = 1.0;
    gridBagConstraints25.insets = new Insets(5, 20, 3, 0);
    this.fieldsPanel.add(this.selectionOnlyLabel, gridBagConstraints25);

    // Row 11 label for the extension combo box.
    string = this.getString("LABEL_KEY_UPLOAD_TO_SERVER_OPTIONS_FORMAT");
    this.formatLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    this.formatLabel.setText(string + ": ");
    GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
    gridBagConstraints21.gridx = 0;
    gridBagConstraints21.gridy = 11;
    gridBagConstraints21.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints21.anchor = GridBagConstraints.EAST;
    gridBagConstraints21.weightx = 1.0;
    gridBagConstraints21.insets = new Insets(0, 20, 0, 0);
    this.fieldsPanel.add(this.formatLabel, gridBagConstraints21);

    string = this.getString("LABEL_KEY_UPLOAD_TO_SERVER_OPTIONS_GRADE");
    this.gradeLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    this.gradeLabel.setText(string + ": ");
    GridBagConstraints gridBagConstraints26 = new GridBagConstraints();
    gridBagConstraints26.gridx = 0;
    gridBagConstraints26.gridy = 2;
    gridBagConstraints26.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints26.anchor = GridBagConstraints.FIRST_LINE_END;
    gridBagConstraints26.weightx = 1.0;
    gridBagConstraints26.insets = new Insets(5, 20, 5, 0);
    this.fieldsPanel.add(this.gradeLabel, gridBagConstraints26);

    // Starts ticked, as does the mbo box, so Submit's first check passes unless the user clears
    // both.
    this.saveImageCheckBox.setSelected(true);
    this.saveImageCheckBox.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        ImageResizeDialog.this.onSaveImageChanged(evt);
      }
    });
    GridBagConstraints gridBagConstraints27 = new GridBagConstraints();
    gridBagConstraints27.gridx = 1;
    gridBagConstraints27.gridy = 9;
    gridBagConstraints27.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints27.anchor = GridBagConstraints.LINE_START;
    gridBagConstraints27.weightx = 1.0;
    gridBagConstraints27.insets = new Insets(0, 5, 2, 20);
    this.fieldsPanel.add(this.saveImageCheckBox, gridBagConstraints27);

    GridBagConstraints gridBagConstraints29 = new GridBagConstraints();
    gridBagConstraints29.gridx = 1;
    gridBagConstraints29.gridy = 2;
    gridBagConstraints29.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints29.anchor = GridBagConstraints.LINE_START;
    gridBagConstraints29.weightx = 1.0;
    gridBagConstraints29.insets = new Insets(3, 5, 0, 20);
    this.fieldsPanel.add(this.gradeTextField, gridBagConstraints29);

    // An ActionListener on a text field fires only when Enter is pressed, not on each keystroke.
    this.fullNameTextField.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        ImageResizeDialog.this.onFullNameChanged(evt);
      }
    });
    GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
    gridBagConstraints10.gridx = 1;
    gridBagConstraints10.gridy = 0;
    gridBagConstraints10.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints10.anchor = GridBagConstraints.LINE_START;
    gridBagConstraints10.weightx = 1.0;
    gridBagConstraints10.insets = new Insets(3, 5, 0, 20);
    this.fieldsPanel.add(this.fullNameTextField, gridBagConstraints10);

    this.idTextField.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        ImageResizeDialog.this.onIdChanged(evt);
      }
    });
    GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
    gridBagConstraints16.gridx = 1;
    gridBagConstraints16.gridy = 1;
    gridBagConstraints16.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints16.anchor = GridBagConstraints.LINE_START;
    gridBagConstraints16.weightx = 1.0;
    gridBagConstraints16.insets = new Insets(3, 5, 0, 20);
    this.fieldsPanel.add(this.idTextField, gridBagConstraints16);

    // Read-only and filled through setOutput.
    this.ipTextField.setEditable(false);
    GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
    gridBagConstraints17.gridx = 1;
    gridBagConstraints17.gridy = 5;
    gridBagConstraints17.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints17.anchor = GridBagConstraints.LINE_START;
    gridBagConstraints17.weightx = 1.0;
    gridBagConstraints17.insets = new Insets(5, 5, 3, 20);
    this.fieldsPanel.add(this.ipTextField, gridBagConstraints17);

    // The description scroll pane is 250 by 100 scaled pixels, both as its minimum and its
    // preferred size.
    this.workDescriptionScrollpane.setMinimumSize(new java.awt.Dimension((int)(250 * UiScale.scaleX), (int)(100 * UiScale.scaleY)));
    this.workDescriptionScrollpane.setPreferredSize(new java.awt.Dimension((int)(250 * UiScale.scaleX), (int)(100 * UiScale.scaleY)));

    this.workDescriptionTextArea.setColumns(20);
    this.workDescriptionTextArea.setRows(5);
    // No preferred size is set, so the area grows with its text and the scroll pane scrolls it.
    this.workDescriptionTextArea.setMinimumSize(new java.awt.Dimension(300, 100));
    this.workDescriptionScrollpane.setViewportView(this.workDescriptionTextArea);

    GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
    gridBagConstraints31.gridx = 1;
    gridBagConstraints31.gridy = 4;
    gridBagConstraints31.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints31.anchor = GridBagConstraints.LINE_START;
    gridBagConstraints31.weightx = 1.0;
    gridBagConstraints31.insets = new Insets(0, 5, 0, 20);
    this.fieldsPanel.add(this.workDescriptionScrollpane, gridBagConstraints31);

    GridBagConstraints gridBagConstraints32 = new GridBagConstraints();
    gridBagConstraints32.gridx = 1;
    gridBagConstraints32.gridy = 3;
    gridBagConstraints32.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints32.anchor = GridBagConstraints.LINE_START;
    gridBagConstraints32.weightx = 1.0;
    gridBagConstraints32.insets = new Insets(2, 5, 2, 20);
    this.fieldsPanel.add(this.workNameTextField, gridBagConstraints32);

    // Row 5 label for the read-only field filled by setOutput.
    string = this.getString("LABEL_KEY_UPLOAD_TO_SERVER_OPTIONS_IP");
    this.ipLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    this.ipLabel.setText(string + ": ");
    GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
    gridBagConstraints13.gridx = 0;
    gridBagConstraints13.gridy = 5;
    gridBagConstraints13.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints13.anchor = GridBagConstraints.LINE_END;
    gridBagConstraints13.weightx = 1.0;
    gridBagConstraints13.insets = new Insets(5, 20, 3, 0);
    this.fieldsPanel.add(this.ipLabel, gridBagConstraints13);

    string = this.getString("LABEL_KEY_UPLOAD_TO_SERVER_OPTIONS_ID");
    this.idLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    this.idLabel.setText(string + ": ");
    GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
    gridBagConstraints22.gridx = 0;
    gridBagConstraints22.gridy = 1;
    gridBagConstraints22.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints22.anchor = GridBagConstraints.EAST;
    gridBagConstraints22.weightx = 1.0;
    gridBagConstraints22.insets = new Insets(5, 20, 2, 0);
    this.fieldsPanel.add(this.idLabel, gridBagConstraints22);

    string = this.getString("LABEL_KEY_UPLOAD_TO_SERVER_OPTIONS_MAC");
    this.macLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    this.macLabel.setText(string + ": ");
    GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
    gridBagConstraints23.gridx = 0;
    gridBagConstraints23.gridy = 6;
    gridBagConstraints23.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints23.anchor = GridBagConstraints.LINE_END;
    gridBagConstraints23.weightx = 1.0;
    gridBagConstraints23.insets = new Insets(4, 20, 5, 0);
    this.fieldsPanel.add(this.macLabel, gridBagConstraints23);

    string = this.getString("LABEL_KEY_UPLOAD_TO_SERVER_OPTIONS_WORK_DESCRIPTION");
    this.workDescriptionLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    this.workDescriptionLabel.setText(string + ": ");
    GridBagConstraints gridBagConstraints28 = new GridBagConstraints();
    gridBagConstraints28.gridx = 0;
    gridBagConstraints28.gridy = 4;
    // With no fill or weight, FIRST_LINE_END pins the label to the top-right of its cell. It then
    // lines up with the top of the taller description area instead of its middle.
    gridBagConstraints28.anchor = GridBagConstraints.FIRST_LINE_END;
    this.fieldsPanel.add(this.workDescriptionLabel, gridBagConstraints28);

    // Read-only and filled through setExtra.
    this.macTextField.setEditable(false);
    GridBagConstraints gridBagConstraints30 = new GridBagConstraints();
    gridBagConstraints30.gridx = 1;
    gridBagConstraints30.gridy = 6;
    gridBagConstraints30.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints30.anchor = GridBagConstraints.LINE_START;
    gridBagConstraints30.weightx = 1.0;
    gridBagConstraints30.insets = new Insets(0, 5, 2, 20);
    this.fieldsPanel.add(this.macTextField, gridBagConstraints30);

    string = this.getString("LABEL_KEY_UPLOAD_TO_SERVER_OPTIONS_SIZE");
    this.sizeLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    this.sizeLabel.setText(string + ": ");
    GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
    gridBagConstraints24.gridx = 0;
    gridBagConstraints24.gridy = 12;
    gridBagConstraints24.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints24.anchor = GridBagConstraints.EAST;
    gridBagConstraints24.weightx = 1.0;
    gridBagConstraints24.insets = new Insets(2, 20, 0, 0);
    this.fieldsPanel.add(this.sizeLabel, gridBagConstraints24);

    // Three entries, with the first, ".png", selected initially. getUnit returns the selected
    // string with its leading dot.
    this.extensionComboBox.setModel(new DefaultComboBoxModel<>(new String[] { ".png", ".jpg", ".gif" }));
    this.extensionComboBox.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        ImageResizeDialog.this.onExtensionChanged(evt);
      }
    });
    GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
    gridBagConstraints18.gridx = 1;
    gridBagConstraints18.gridy = 11;
    gridBagConstraints18.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints18.anchor = GridBagConstraints.WEST;
    gridBagConstraints18.weightx = 1.0;
    gridBagConstraints18.insets = new Insets(0, 5, 0, 20);
    this.fieldsPanel.add(this.extensionComboBox, gridBagConstraints18);

    // The asterisk marks the full name and the work name as the two fields onSubmit requires.
    string = this.getString("LABEL_KEY_UPLOAD_TO_SERVER_OPTIONS_FULL_NAME") + "*";
    this.fullNameLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    this.fullNameLabel.setText(string + ": ");
    GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
    gridBagConstraints11.gridx = 0;
    gridBagConstraints11.gridy = 0;
    gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints11.anchor = GridBagConstraints.EAST;
    gridBagConstraints11.weightx = 1.0;
    gridBagConstraints11.insets = new Insets(0, 20, 0, 0);
    this.fieldsPanel.add(this.fullNameLabel, gridBagConstraints11);

    string = this.getString("LABEL_KEY_UPLOAD_TO_SERVER_OPTIONS_SAVE_IMAGE");
    this.saveImageLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    this.saveImageLabel.setText(string + ": ");
    GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
    gridBagConstraints19.gridx = 0;
    gridBagConstraints19.gridy = 9;
    gridBagConstraints19.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints19.anchor = GridBagConstraints.EAST;
    gridBagConstraints19.weightx = 1.0;
    gridBagConstraints19.insets = new Insets(0, 20, 5, 0);
    this.fieldsPanel.add(this.saveImageLabel, gridBagConstraints19);

    // Starts disabled. Only updateControls, with aspectLocked true and a true status, enables it.
    this.dependentCheckbox.setEnabled(false);
    this.dependentCheckbox.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        ImageResizeDialog.this.onDependentChanged(evt);
      }
    });
    GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
    gridBagConstraints20.gridx = 1;
    gridBagConstraints20.gridy = 7;
    gridBagConstraints20.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints20.anchor = GridBagConstraints.WEST;
    gridBagConstraints20.weightx = 1.0;
    gridBagConstraints20.insets = new Insets(5, 5, 0, 20);
    this.fieldsPanel.add(this.dependentCheckbox, gridBagConstraints20);

    // This 100 by 20 minimum is replaced by the scaled minimum a few lines below. setSize lasts
    // only until the layout assigns the slider its bounds.
    java.awt.Dimension dim = new java.awt.Dimension(100, 20);
    this.scaleFactorSlider.setMinimumSize(dim);
    this.scaleFactorSlider.setSize(dim);
    // The minimum and maximum are set before the value, so 10 lies inside the 1 to 20 range when
    // it is applied.
    this.scaleFactorSlider.setMinimum(1);
    this.scaleFactorSlider.setMaximum(20);
    this.scaleFactorSlider.setValue(10);
    this.scaleFactorSlider.setEnabled(true);
    this.scaleFactorSlider.setMaximumSize(new java.awt.Dimension((int)(150 * UiScale.scaleX), (int)(250 * UiScale.scaleY)));
    this.scaleFactorSlider.setMinimumSize(new java.awt.Dimension((int)(150 * UiScale.scaleX), (int)(25 * UiScale.scaleY)));
    this.scaleFactorSlider.setPreferredSize(new java.awt.Dimension((int)(150 * UiScale.scaleX), (int)(25 * UiScale.scaleY)));
    // Drag, press and property change events all run the same calculation, so the fields follow
    // the thumb during a mouse drag.
    this.scaleFactorSlider.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
      public void mouseDragged(java.awt.event.MouseEvent evt) {
        ImageResizeDialog.this.onSliderDragged(evt);
      }
    });
    this.scaleFactorSlider.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mousePressed(java.awt.event.MouseEvent evt) {
        ImageResizeDialog.this.onSliderPressed(evt);
      }
    });
    // Added after the slider's sizes are set, so those setters do not trigger it. It fires for any
    // bound property of the slider, and the handler ignores the event and reads the current value.
    this.scaleFactorSlider.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
      public void propertyChange(java.beans.PropertyChangeEvent evt) {
        ImageResizeDialog.this.onSliderPropertyChanged(evt);
      }
    });
    GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
    gridBagConstraints6.gridx = 1;
    gridBagConstraints6.gridy = 12;
    gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints6.anchor = GridBagConstraints.LINE_START;
    gridBagConstraints6.weightx = 1.0;
    gridBagConstraints6.insets = new Insets(5, 0, 0, 20);
    this.fieldsPanel.add(this.scaleFactorSlider, gridBagConstraints6);

    // Row 13 shows width, "x", height and a pixels label left to right on one line.
    this.sizePanel.setPreferredSize(new java.awt.Dimension((int)(180 * UiScale.scaleX), (int)(30 * UiScale.scaleY)));
    this.sizePanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

    // Not editable, and its text starts as "jTextField1" until code writes a number. parseSize
    // turns that text into 0.
    this.widthTextField.setEditable(false);
    this.widthTextField.setColumns(4);
    this.widthTextField.setText("jTextField1");
    this.widthTextField.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        ImageResizeDialog.this.onWidthAction(evt);
      }
    });
    this.sizePanel.add(this.widthTextField);

    this.timesSignLabel.setText("x");
    this.sizePanel.add(this.timesSignLabel);

    // Same as the width field: read-only, with placeholder text that parseSize reads as 0.
    this.heightTextField.setEditable(false);
    this.heightTextField.setColumns(4);
    this.heightTextField.setText("jTextField2");
    this.sizePanel.add(this.heightTextField);

    // The pixels caption reuses a print options key.
    string = this.getString("LABEL_KEY_PRINT_OPTIONS_PIXELS");
    this.pixelsLabel.setText(string);
    this.sizePanel.add(this.pixelsLabel);

    GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
    gridBagConstraints12.gridx = 1;
    gridBagConstraints12.gridy = 13;
    gridBagConstraints12.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints12.anchor = GridBagConstraints.LINE_START;
    gridBagConstraints12.weightx = 1.0;
    gridBagConstraints12.insets = new Insets(0, 0, 12, 20);
    this.fieldsPanel.add(this.sizePanel, gridBagConstraints12);

    // Row 8 label for the mbo box, which sits above the image box in row 9.
    string = this.getString("LABEL_KEY_UPLOAD_TO_SERVER_OPTIONS_SAVE_MBO");
    this.saveMboLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    this.saveMboLabel.setText(string + ": ");
    GridBagConstraints gridBagConstraints33 = new GridBagConstraints();
    gridBagConstraints33.gridx = 0;
    gridBagConstraints33.gridy = 8;
    gridBagConstraints33.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints33.anchor = GridBagConstraints.EAST;
    gridBagConstraints33.weightx = 1.0;
    gridBagConstraints33.insets = new Insets(0, 20, 5, 0);
    this.fieldsPanel.add(this.saveMboLabel, gridBagConstraints33);

    // Starts ticked. isSecondSelected reports its state.
    this.saveMboCheckBox.setSelected(true);
    this.saveMboCheckBox.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        ImageResizeDialog.this.onSaveMboChanged(evt);
      }
    });
    GridBagConstraints gridBagConstraints34 = new GridBagConstraints();
    gridBagConstraints34.gridx = 1;
    gridBagConstraints34.gridy = 8;
    gridBagConstraints34.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints34.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints34.weightx = 1.0;
    gridBagConstraints34.insets = new Insets(0, 5, 0, 20);
    this.fieldsPanel.add(this.saveMboCheckBox, gridBagConstraints34);

    // The second mandatory field, marked like the full name.
    string = this.getString("LABEL_KEY_UPLOAD_TO_SERVER_OPTIONS_WORK_NAME") + "*";
    this.workNameLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    this.workNameLabel.setText(string + ": ");
    GridBagConstraints gridBagConstraints35 = new GridBagConstraints();
    gridBagConstraints35.gridx = 0;
    gridBagConstraints35.gridy = 3;
    gridBagConstraints35.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints35.anchor = GridBagConstraints.LINE_END;
    gridBagConstraints35.weightx = 1.0;
    gridBagConstraints35.insets = new Insets(5, 20, 4, 0);
    this.fieldsPanel.add(this.workNameLabel, gridBagConstraints35);

    string = this.getString("LABEL_KEY_UPLOAD_TO_SERVER_OPTIONS_SAVE_AUDIO");
    this.saveAudioLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    this.saveAudioLabel.setText(string + ": ");
    GridBagConstraints gridBagConstraints36 = new GridBagConstraints();
    gridBagConstraints36.gridx = 0;
    gridBagConstraints36.gridy = 14;
    gridBagConstraints36.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints36.anchor = GridBagConstraints.EAST;
    gridBagConstraints36.weightx = 1.0;
    gridBagConstraints36.insets = new Insets(0, 20, 10, 0);
    this.fieldsPanel.add(this.saveAudioLabel, gridBagConstraints36);
    // The audio row is added to the grid but disabled and hidden. Nothing in this class shows it
    // again, and no getter reads its box.
    this.saveAudioLabel.setEnabled(false);
    this.saveAudioLabel.setVisible(false);

    this.saveAudioCheckBox.setSelected(false);
    this.saveAudioCheckBox.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        ImageResizeDialog.this.onSaveAudioChanged(evt);
      }
    });
    GridBagConstraints gridBagConstraints37 = new GridBagConstraints();
    gridBagConstraints37.gridx = 1;
    gridBagConstraints37.gridy = 14;
    gridBagConstraints37.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints37.anchor = GridBagConstraints.LINE_START;
    gridBagConstraints37.weightx = 1.0;
    gridBagConstraints37.insets = new Insets(0, 5, 10, 20);
    this.fieldsPanel.add(this.saveAudioCheckBox, gridBagConstraints37);
    this.saveAudioCheckBox.setEnabled(false);
    this.saveAudioCheckBox.setVisible(false);

    // The fields grid fills the content panel both ways, with 20 pixels of space above it.
    GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
    gridBagConstraints5.fill = GridBagConstraints.BOTH;
    gridBagConstraints5.weightx = 1.0;
    gridBagConstraints5.weighty = 1.0;
    gridBagConstraints5.insets = new Insets(20, 0, 0, 0);
    this.contentPanel.add(this.fieldsPanel, gridBagConstraints5);

    // The content panel stretches only horizontally inside the main panel.
    GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints1.weightx = 1.0;
    this.mainPanel.add(this.contentPanel, gridBagConstraints1);

    // The main panel fills the center of the dialog's content pane.
    this.getContentPane().add(this.mainPanel, java.awt.BorderLayout.CENTER);

    // pack sizes the dialog to its preferred layout, but not below the scaled 400 by 600 minimum
    // set earlier.
    this.pack();
    // END GUI FORM
  }
    /**
     * Runs two checks in order and stops at the first failure with a warning; neither failure
     * changes confirmed. Only when both pass does the dialog confirm, hide and notify.
     */
    private void onSubmit(ActionEvent event)
    {
        // At least one of the .mbo and image boxes must be ticked; the dialog stays open and confirmation is not set
        // otherwise.
        if (saveMboCheckBox.isSelected() == false && saveImageCheckBox.isSelected() == false)
        {
            // show message
            showMessage(getString("MSMAOIFU"));
            return;
        }
        
        // Trimming makes a name of spaces alone count as empty. For example, "  " trims to length
        // 0 and is rejected.
        if (fullNameTextField.getText().trim().length() == 0 || workNameTextField.getText().trim().length() == 0)
        {
            // show message
            showMessage(getString("MSG_KEY_MANDATORY_FIELD_REQUIRED_FOR_UPLOAD"));
            return;
        }
        
        // confirmed is set before the dialog hides, so code that reacts to the hide already sees
        // true.
        setConfirmed(true);
        setVisible(false);
        
        if (this.resizeListener != null)
        {
            // Recomputes the fields from the slider first, so the listener reads a size that
            // matches the thumb.
            notifyResize();
            this.resizeListener.onResize();
        }
    }
    
    /**
     * Clears confirmed and hides the dialog. The listener is never called on this path.
     */
    private void onCancel(ActionEvent event)
    {
        setConfirmed(false);
        setVisible(false);
    }
    
    /**
     * Runs only on a user click. setPercentMode shows the chosen base size unscaled and puts the
     * slider back to 10.
     */
    private void onDependentChanged(ActionEvent event)
    {
        // The shown size follows the selection-only box after the click.
        setPercentMode(dependentCheckbox.isSelected());
    }
    
    private void onSaveMboChanged(ActionEvent event)
    {
        
    }
    
    private void onSaveImageChanged(ActionEvent event)
    {
        
    }
    
    private void onSliderPropertyChanged(PropertyChangeEvent event)
    {
        // The event is never read, which is why notifyResize can pass null.
        int sliderValue = scaleFactorSlider.getValue();
        // Selection-only mode reads unitSize; otherwise defaultSize. When the chosen size is null the
        // scaled fields keep their previous text.
        if (dependentCheckbox.isSelected() == true)
        {
            // selection only: scale from the selection size
            if (unitSize != null)
            {
                // Dividing by 10.0 keeps the calculation in double until the cast, which truncates
                // toward zero. For example, a unit width of 1 at value 15 gives 1.5, shown as 1.
                widthTextField.setText(String.valueOf((int)(unitSize.getWidth() * sliderValue / 10.0)));
                heightTextField.setText(String.valueOf((int)(unitSize.getHeight() * sliderValue / 10.0)));
            }
        }
        else
        {
            // scale from the size of the whole work
            if (defaultSize != null)
            {
                // For example, a width of 600 at value 15 gives 900, at value 1 gives 60, and at
                // value 20 gives 1200.
                widthTextField.setText(String.valueOf((int)(defaultSize.getWidth() * sliderValue / 10.0)));
                heightTextField.setText(String.valueOf((int)(defaultSize.getHeight() * sliderValue / 10.0)));
            }
        }
    }
    
    /**
     * Same computation as onSliderPropertyChanged, so the scaled fields update at the start of a drag as well as
     * on property changes.
     */
    private void onSliderPressed(MouseEvent event)
    {
        // Reads the value at the time of the press and uses the same base choice as the property
        // handler.
        int sliderValue = scaleFactorSlider.getValue();
        if (dependentCheckbox.isSelected() == true)
        {
            // selection only: scale from the selection size
            if (unitSize != null)
            {
                widthTextField.setText(String.valueOf((int)(unitSize.getWidth() * sliderValue / 10.0)));
                heightTextField.setText(String.valueOf((int)(unitSize.getHeight() * sliderValue / 10.0)));
            }
        }
        else
        {
            // scale from the size of the whole work
            if (defaultSize != null)
            {
                widthTextField.setText(String.valueOf((int)(defaultSize.getWidth() * sliderValue / 10.0)));
                heightTextField.setText(String.valueOf((int)(defaultSize.getHeight() * sliderValue / 10.0)));
            }
        }
    }
    
    private void onSliderDragged(MouseEvent event)
    {
        // Runs on every drag motion event, so the fields update continuously while the mouse moves
        // the thumb.
        int sliderValue = scaleFactorSlider.getValue();
        if (dependentCheckbox.isSelected() == true)
        {
            // selection only: scale from the selection size
            if (unitSize != null)
            {
                widthTextField.setText(String.valueOf((int)(unitSize.getWidth() * sliderValue / 10.0)));
                heightTextField.setText(String.valueOf((int)(unitSize.getHeight() * sliderValue / 10.0)));
            }
        }
        else
        {
            // scale from the size of the whole work
            if (defaultSize != null)
            {
                widthTextField.setText(String.valueOf((int)(defaultSize.getWidth() * sliderValue / 10.0)));
                heightTextField.setText(String.valueOf((int)(defaultSize.getHeight() * sliderValue / 10.0)));
            }
        }
    }
    
    private void onFullNameChanged(ActionEvent event)
    {
        
    }
    
    private void onIdChanged(ActionEvent event)
    {
        
    }
    
    private void onWidthAction(ActionEvent event)
    {
        
    }
    
    private void onExtensionChanged(ActionEvent event)
    {
        
    }
    
    private void onSaveAudioChanged(ActionEvent event)
    {
        
    }

    /**
     * Brings the shown size up to the slider's last value before the listener reads it.
     */
    private void notifyResize()
    {
        // Safe to pass null, since the handler uses only the slider and the box.
        onSliderPropertyChanged(null);
    }

    void showMessage(String message)
    {
        // A modal warning centered on this dialog, using the dialog's title as its caption. It
        // blocks until the user dismisses it.
        JOptionPane.showMessageDialog(this, message, getTitle(), JOptionPane.WARNING_MESSAGE);
    }

    public boolean isConfirmed()
    {
        // True only after a Submit that passed both checks, until a Cancel or another setConfirmed
        // call.
        return confirmed;
    }

    public void setConfirmed(boolean confirmed)
    {
        // onSubmit and onCancel set this, and callers may reset it before reusing the dialog.
        this.confirmed = confirmed;
    }

    // Fills the width and height fields from the selection size when on,
    // otherwise from the size of the whole work, and resets the slider.
    public void setPercentMode(boolean flag) {
        // On with no selection size also takes this branch, so the whole size is used
        // in that case too.
        if (flag && unitSize != null) {
            // For example, a unit size of 1 by 1 writes "1" and "1".
            widthTextField.setText("" + (int) unitSize.getWidth());
            heightTextField.setText("" + (int) unitSize.getHeight());
        } else {
            if (defaultSize != null) {
                widthTextField.setText("" + (int) this.defaultSize.getWidth());
                // The default of 600 by 600 at a factor of 1.0 writes "600" and "600".
                heightTextField.setText("" + (int) this.defaultSize.getHeight());
            }
        }

        // At value 10 the handlers compute base times 10 / 10.0, so a later slider event rewrites
        // the same numbers, for example 600.
        scaleFactorSlider.setValue(10);
    }

    /**
     * Reads back whatever the width and height fields show and returns a new Dimension each call.
     */
    public Dimension parseSize() {
        int w = 0;
        int h = 0;
        try {
            // "900" gives 900. Placeholder text such as "jTextField1" or an empty field throws,
            // which leaves 0. The two fields are parsed independently, so one bad field does not
            // zero the other.
            w = Integer.parseInt(widthTextField.getText());
        } catch (Exception e) {
            // not a number: width stays 0
        }
        try {
            h = Integer.parseInt(heightTextField.getText());
        } catch (Exception e) {
            // not a number: height stays 0
        }
        // A width or height of 0 means that field held no integer.
        return new Dimension(w, h);
    }

    /**
     * Copies the size of the whole work into the width and height fields only when the
     * selection-only box is clear; with it ticked the fields are left as they are. The slider is
     * reset to 10 either way.
     */
    public void setSourceSize(Dimension size) {
        // Stores the reference as given, and null is accepted. With null, later slider events with
        // the box clear leave the fields as they are.
        defaultSize = size;
        // With the box ticked, the new size waits until the box is cleared by a click or
        // setPercentMode(false).
        if (!dependentCheckbox.isSelected() && defaultSize != null) {
            widthTextField.setText("" + (int) defaultSize.getWidth());
            heightTextField.setText("" + (int) defaultSize.getHeight());
        }
        // Slider value 10 gives a scale of 1.0, so a new source always starts at unit scale.
        scaleFactorSlider.setValue(10);
    }

    public void setOutput(String str) {
        // Fills the read-only field in row 5.
        ipTextField.setText(str);
    }

    public void setExtra(String text) {
        // Fills the read-only field in row 6.
        macTextField.setText(text);
    }

    public String getNameText() {
        // After a confirmed Submit this is never empty, because onSubmit rejects a blank trimmed
        // name.
        return fullNameTextField.getText().trim();
    }

    public String getPath() {
        // Returns the trimmed text of the id field in row 1.
        return idTextField.getText().trim();
    }

    public String getPercent() {
        // Returns the trimmed text of the grade field in row 2 without parsing it, so it may be
        // empty or non-numeric.
        return gradeTextField.getText().trim();
    }

    public String getTitleText() {
        // After a confirmed Submit this is never empty, like getNameText.
        return workNameTextField.getText().trim();
    }

    public String getNotes() {
        // Trimming also removes leading and trailing newlines. An empty description gives an empty
        // string.
        return workDescriptionTextArea.getText().trim();
    }

    public String getUnit() {
        // One of the three strings in the combo box model, so the cast to String holds.
        return (String) extensionComboBox.getSelectedItem();
    }

    public boolean isFirstSelected() {
        // Reports the selection-only box. It is false whenever updateControls has cleared it.
        return dependentCheckbox.isSelected();
    }

    public boolean isSecondSelected() {
        // Reports the mbo box. After a confirmed Submit, this or isThirdSelected is true.
        return saveMboCheckBox.isSelected();
    }

    public boolean isThirdSelected() {
        // Reports the image box. After a confirmed Submit, this or isSecondSelected is true.
        return saveImageCheckBox.isSelected();
    }
}

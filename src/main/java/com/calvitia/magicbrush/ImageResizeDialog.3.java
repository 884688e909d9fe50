package com.calvitia.magicbrush;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Builds the upload-options form: a two-column grid of labels and inputs above a row of buttons.
 * Fields named here but not declared (panels, slider, width field, other checkboxes) come from
 * BaseFrame, so initComponents must run before any code that reads them.
 */
public class ImageResizeDialog extends BaseFrame {

  private JButton cancelButton;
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
  private JLabel sizeLabel;
  private JComboBox extensionComboBox;
  private JLabel fullNameLabel;
  private JLabel saveMboLabel;
  private JLabel workNameLabel;
  private JLabel saveAudioLabel;
  private JCheckBox saveAudioCheckBox;

  /**
   * Every component is created first and configured after, because later steps add them to panels
   * and wire listeners on one another; moving a construction below its first use gives a
   * NullPointerException.
   */
  private void initComponents() {  
    // BEGIN GUI FORM
    
    String string;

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

    this.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

    string = this.getString("LABEL_KEY_UPLOAD_TO_SERVER_OPTIONS_WINDOW_TITLE");
    this.setTitle(string);

    // Pixel sizes are multiplied by Scale.INSTANCE.WIDTH and HEIGHT and then truncated to int, so
    // a width factor of 1.5 turns 400 into 600, and 1.25 times 250 gives 312 rather than 312.5.
    this.setMinimumSize(new java.awt.Dimension((int)(400 * Scale.INSTANCE.WIDTH), (int)(600 * Scale.INSTANCE.HEIGHT)));

    this.mainPanel.setMaximumSize(new java.awt.Dimension((int)(2000* Scale.INSTANCE.WIDTH), (int)(1000 * Scale.INSTANCE.HEIGHT)));
    this.mainPanel.setMinimumSize(new java.awt.Dimension((int)(300 * Scale.INSTANCE.WIDTH), (int)(220 * Scale.INSTANCE.HEIGHT)));
    this.mainPanel.setPreferredSize(new java.awt.Dimension((int)(300 * Scale.INSTANCE.WIDTH), (int)(220 * Scale.INSTANCE.HEIGHT)));
    this.mainPanel.setLayout(new java.awt.GridBagLayout());

    string = this.getString("LABEL_KEY_CANCEL");
    this.cancelButton.setText(string);
    // The listeners only forward to handler methods on the enclosing instance, so the handlers
    // decide all behaviour and the form code stays layout-only.
    this.cancelButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        ImageResizeDialog.this.onCancel(evt);
      }
    });
    this.buttonsPanel.add(this.cancelButton);

    string = this.getString("LABEL_KEY_SUBMIT");
    this.submitButton.setText(string);
    this.submitButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        ImageResizeDialog.this.onSubmit(evt);
      }
    });
    this.buttonsPanel.add(this.submitButton);

    GridBagConstraints gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.insets = new Insets(10, 0, 0, 0);
    // The buttons go in row 1 of mainPanel and the content panel in row 0 (default constraints),
    // so buttons always sit below the fields whatever order they are added in.
    this.mainPanel.add(this.buttonsPanel, gridBagConstraints);

    this.contentPanel.setLayout(new java.awt.GridBagLayout());

    this.fieldsPanel.setLayout(new java.awt.GridBagLayout());

    // Rows in fieldsPanel are set by gridy, not by add order: 0 full name, 1 id, 2 grade, 3 work
    // name, 4 description, 5 ip, 6 mac, 7 selection only, 8 save mbo, 9 save image, 11 format, 12
    // size slider, 13 width x height, 14 save audio. Row 10 is empty and GridBagLayout gives it no
    // height. Reusing a gridy puts two components in one cell.
    string = this.getString("LABEL_KEY_UPLOAD_TO_SERVER_OPTIONS_SELECTION_ONLY");
    this.selectionOnlyLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    // Every label text gets ": " appended here, so translated strings must not carry their own
    // colon.
    this.selectionOnlyLabel.setText(string + ": ");
    GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
    gridBagConstraints25.gridx = 0;
    gridBagConstraints25.gridy = 7;
    gridBagConstraints25.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints25.anchor = GridBagConstraints.EAST;
    gridBagConstraints25.weightx = 1.0;
    gridBagConstraints25.insets = new Insets(5, 20, 3, 0);
    this.fieldsPanel.add(this.selectionOnlyLabel, gridBagConstraints25);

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
    // FIRST_LINE_END pins the grade label to the top right of its cell, while most other labels
    // use EAST or LINE_END.
    gridBagConstraints26.anchor = GridBagConstraints.FIRST_LINE_END;
    gridBagConstraints26.weightx = 1.0;
    gridBagConstraints26.insets = new Insets(5, 20, 5, 0);
    this.fieldsPanel.add(this.gradeLabel, gridBagConstraints26);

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

    // The ip and mac fields are display-only; their text has to be filled in by code and cannot be
    // typed by the user.
    this.ipTextField.setEditable(false);
    GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
    gridBagConstraints17.gridx = 1;
    gridBagConstraints17.gridy = 5;
    gridBagConstraints17.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints17.anchor = GridBagConstraints.LINE_START;
    gridBagConstraints17.weightx = 1.0;
    gridBagConstraints17.insets = new Insets(5, 5, 3, 20);
    this.fieldsPanel.add(this.ipTextField, gridBagConstraints17);

    this.workDescriptionScrollpane.setMinimumSize(new java.awt.Dimension((int)(250 * Scale.INSTANCE.WIDTH), (int)(100 * Scale.INSTANCE.HEIGHT)));
    this.workDescriptionScrollpane.setPreferredSize(new java.awt.Dimension((int)(250 * Scale.INSTANCE.WIDTH), (int)(100 * Scale.INSTANCE.HEIGHT)));

    this.workDescriptionTextArea.setColumns(20);
    this.workDescriptionTextArea.setRows(5);
    // The text area's own size is given in raw pixels while the surrounding scroll pane's size is
    // scaled, so at large scale factors the area can be narrower than its viewport.
    this.workDescriptionTextArea.setMinimumSize(new java.awt.Dimension(300, 100));
    this.workDescriptionTextArea.setPreferredSize(new java.awt.Dimension(300, 100));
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
    // This label has no fill and no weightx, unlike the other labels, so it keeps its preferred
    // width and stays at the top right beside the multi-line description.
    gridBagConstraints28.anchor = GridBagConstraints.FIRST_LINE_END;
    this.fieldsPanel.add(this.workDescriptionLabel, gridBagConstraints28);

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

    // The combo box holds exactly three extensions, each with a leading dot; code reading the
    // selection gets one of these strings, and ".png" is selected at start.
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

    // The "*" goes on before ": " is added, so the label reads "name*: "; only full name and work
    // name carry it.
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

    // Disabled at start; it can only be switched on from code elsewhere, such as a handler.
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

    // The first minimum size of 100 by 20 is replaced by the scaled minimum set a few lines below,
    // so only the later value counts.
    java.awt.Dimension dim = new java.awt.Dimension(100, 20);
    this.scaleFactorSlider.setMinimumSize(dim);
    this.scaleFactorSlider.setSize(dim);
    // The slider runs 1 to 20 and starts at 10; the minimum is 1, so the value can never be zero.
    this.scaleFactorSlider.setMinimum(1);
    this.scaleFactorSlider.setMaximum(20);
    this.scaleFactorSlider.setValue(10);
    this.scaleFactorSlider.setEnabled(true);
    this.scaleFactorSlider.setMaximumSize(new java.awt.Dimension((int)(150 * Scale.INSTANCE.WIDTH), (int)(250 * Scale.INSTANCE.HEIGHT)));
    this.scaleFactorSlider.setMinimumSize(new java.awt.Dimension((int)(150 * Scale.INSTANCE.WIDTH), (int)(25 * Scale.INSTANCE.HEIGHT)));
    this.scaleFactorSlider.setPreferredSize(new java.awt.Dimension((int)(150 * Scale.INSTANCE.WIDTH), (int)(25 * Scale.INSTANCE.HEIGHT)));
    // Drag, press and property-change listeners are used together. A keyboard move changes the
    // value without any mouse event, so only the property listener is common to every path.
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

    this.sizePanel.setPreferredSize(new java.awt.Dimension((int)(180 * Scale.INSTANCE.WIDTH), (int)(30 * Scale.INSTANCE.HEIGHT)));
    this.sizePanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

    // The width and height fields are read-only and start with placeholder text, so the size shown
    // stays wrong until code writes real values into both.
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

    this.heightTextField.setEditable(false);
    this.heightTextField.setColumns(4);
    this.heightTextField.setText("jTextField2");
    this.sizePanel.add(this.heightTextField);

    string = this.getString("LABEL_KEY_PRINT_OPTIONS_PIXELS");
    this.pixelsLabel.setText(string);
    this.sizePanel.add(this.pixelsLabel);

    GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
    gridBagConstraints12.gridx = 1;
    gridBagConstraints12.gridy = 13;
    gridBagConstraints12.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints12.anchor = GridBagConstraints.LINE_START;
    gridBagConstraints12.weightx = 1.0;
    // The 12-pixel bottom inset separates the size row from the hidden audio row under it.
    gridBagConstraints12.insets = new Insets(0, 0, 12, 20);
    this.fieldsPanel.add(this.sizePanel, gridBagConstraints12);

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
    // NORTHWEST anchors this checkbox at the top of its cell, unlike the LINE_START used by the
    // other value cells.
    gridBagConstraints34.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints34.weightx = 1.0;
    gridBagConstraints34.insets = new Insets(0, 5, 0, 20);
    this.fieldsPanel.add(this.saveMboCheckBox, gridBagConstraints34);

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
    // The audio label and checkbox are still added to row 14 but hidden and disabled. A hidden
    // component takes no layout space, so showing them later will grow the form.
    this.saveAudioLabel.setEnabled(false);
    this.saveAudioLabel.setVisible(false);

    // Audio starts unchecked while save image and save mbo start checked.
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

    GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
    // fieldsPanel fills its cell in both directions and takes all spare space, but contentPanel
    // only fills mainPanel horizontally.
    gridBagConstraints5.fill = GridBagConstraints.BOTH;
    gridBagConstraints5.weightx = 1.0;
    gridBagConstraints5.weighty = 1.0;
    gridBagConstraints5.insets = new Insets(20, 0, 0, 0);
    this.contentPanel.add(this.fieldsPanel, gridBagConstraints5);

    GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints1.weightx = 1.0;
    this.mainPanel.add(this.contentPanel, gridBagConstraints1);

    this.getContentPane().add(this.mainPanel, java.awt.BorderLayout.CENTER);

    // pack() sizes the window from preferred sizes and must follow all the adds; the scaled
    // minimum size still limits how small it can get.
    this.pack();
    // END GUI FORM
  }
}

/*
 * Shows a dialog where the user picks an export format, a scale and whether to export only the
 * selection, and shows the resulting pixel size. Two sizes are kept: originalSize for the whole
 * image and currentSize for the selection. The read-only width and height fields show one of them
 * multiplied by the slider value divided by 10, and the selection-only box decides which one.
 * Callers set the sizes and the selection state, show the dialog, and then read isAccepted,
 * getFormat, getSizeValue and isSelectionOnly. Accept and Cancel both only hide the dialog, so
 * these values stay readable afterwards.
 */
package com.calvitia.magicbrush;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Dialog for choosing the format and size of an exported image.
 */

public class ImageOptionsDialog extends BaseDialog
{
	/**
	 * Gates the selection controls and whether setCurrentSize keeps its size. While false,
	 * updateSelectionControls hides the selection-only box and setCurrentSize stores null.
	 */
	boolean selectionLinked = false;
	/** The help page's address, the locale's sales page added to it. */
	String helpBaseUrl = "";
	/** Whether the user accepted the options (Accept) or not (Cancel, closing). */
	private boolean accepted = false;
	/**
	 * Returned by getScale, starting at 1.0.
	 */
	private double scale = 1.0;
	private boolean fixedSize = false;		// Mirrors the selection-only box, set through setFixedSize.
	
	/**
	 * Size of the whole image, used while the selection-only box is unticked; defaults to 600x300
	 * times the UI scale factors until setOriginalSize replaces it.
	 */
	Dimension originalSize = null;
	/**
	 * Size of the selection, used while the selection-only box is ticked; null after
	 * setCurrentSize runs while the dialog is not selection-linked.
	 */
	Dimension currentSize = null;
	
	public ImageOptionsDialog(Locale l)
	{
		super(l);
		// Appends the locale's string form and "/sales.html" to the field's initial value.
		helpBaseUrl += l.toString() + "/" + "sales.html";
		// Both sizes are assigned before buildUi, so the slider handlers wired there find a source
		// size when they run.
		originalSize = new Dimension((int)(600.0 * UiScale.scaleX), (int)(300.0 * UiScale.scaleY));
		currentSize = new Dimension((int)(1.0 * UiScale.scaleX), (int)(1.0 * UiScale.scaleY));
		buildUi();
	}
	
	public ImageOptionsDialog(Frame parent, boolean modal)
	{
		// Neither a locale is applied nor helpBaseUrl extended on this path.
		super(parent, modal);
		originalSize = new Dimension((int)(600.0 * UiScale.scaleX), (int)(300.0 * UiScale.scaleY));
		currentSize = new Dimension((int)(1.0 * UiScale.scaleX), (int)(1.0 * UiScale.scaleY));
		buildUi();
	}
	
	public ImageOptionsDialog(Frame parent, boolean modal, Locale l)
	{
		super(parent, modal);
		// applyLocale runs before buildUi, which reads every visible label through getString.
		applyLocale(l);
		originalSize = new Dimension((int)(600.0 * UiScale.scaleX), (int)(300.0 * UiScale.scaleY));
		currentSize = new Dimension((int)(1.0 * UiScale.scaleX), (int)(1.0 * UiScale.scaleY));
		buildUi();
	}

    private JButton acceptButton;
    private JButton cancelButton;
    private JCheckBox selectionOnlyBox;
    private JComboBox formatBox;
    private JTextField heightField;
    private JLabel formatLabel;
    private JLabel sizeLabel;
    private JLabel selectionLabel;
    private JLabel xLabel;
    private JLabel pixelsLabel;
    private JPanel mainPanel;
    private JPanel buttonPanel;
    private JPanel sizePanel;
    private JPanel formatPanel;
    private JSlider slider;
    private JTextField widthField;

    
    @Override
    public void registerComponents(ComponentRegistry prefs, String prefix)
    {
    	// The superclass is called first, even when prefs is null. With null prefs none of this
    	// dialog's own controls are registered or tracked.
    	super.registerComponents(prefs, prefix);
    	if (prefs == null)
    		return;
    	
    	// Each control gets a key made of the caller's prefix plus a fixed suffix, so two dialogs
    	// with different prefixes keep separate entries.
    	prefs.register(prefix + "-bdd-rss", slider);
    	track(slider);
    	
    	prefs.register(prefix + "-bdd-cmb1", formatBox);
    	track(formatBox);
    	
    	prefs.register(prefix + "-bdd-cb1", selectionOnlyBox);
    	track(selectionOnlyBox);
        
        prefs.register(prefix + "-bdd-ab", acceptButton);
        track(acceptButton);
        
        prefs.register(prefix + "-bdd-cb", cancelButton);
        track(cancelButton);
    }
    
    public boolean isSelectionLinked()
    {
    	return selectionLinked;
    }
    
    public void setSelectionLinked(boolean linked)
    {
    	selectionLinked = linked;
    }
    
    public void updateSelectionControls(boolean selectionExists)
    {
    	// Calling setSelected here fires no ActionEvent, so onSelectionOnlyChanged does not run.
    	// The size fields keep their old numbers until a setter or a slider event rewrites them.
    	if (isSelectionLinked())
    	{
    		selectionOnlyBox.setSelected(selectionExists);
			selectionOnlyBox.setEnabled(selectionExists);
			selectionOnlyBox.setVisible(selectionExists);
			selectionLabel.setVisible(selectionExists);
    	}
    	else
    	{
    		// Without a link the box is forced off as well as hidden, so isSelectionOnly then
    		// reports false.
    		selectionOnlyBox.setSelected(false);
			selectionOnlyBox.setEnabled(false);
			selectionOnlyBox.setVisible(false);
			selectionLabel.setVisible(false);
    	}
    }
    
	
	/**
	 * Creates every control, then lays them out. The main panel holds the options panel and, in
	 * row 1, the button row. The options panel is a grid: format, then size with the slider, then
	 * the pixel fields, then the selection-only row. pack runs last so the window takes the
	 * preferred sizes set above.
	 */
	private void buildUi()
	{
        mainPanel = new JPanel();
        buttonPanel = new JPanel();
        acceptButton = new JButton();
        cancelButton = new JButton();
        formatPanel = new JPanel();
        formatLabel = new JLabel();
        formatBox = new JComboBox();
        sizeLabel = new JLabel();
        selectionLabel = new JLabel();
        selectionOnlyBox = new JCheckBox();
        slider = new JSlider();
        sizePanel = new JPanel();
        widthField = new JTextField();
        xLabel = new JLabel();
        heightField = new JTextField();
        pixelsLabel = new JLabel();

        // Closing the window by its frame bypasses onCancel, so accepted keeps whatever it held
        // before; that is false for a dialog never accepted.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(getString("LABEL_KEY_IMAGE_OPTIONS_WINDOW_TITLE"));
        setMinimumSize(new Dimension((int)(350.0 * UiScale.scaleX), (int)(250.0 * UiScale.scaleY)));
        mainPanel.setMaximumSize(new Dimension((int)(2000.0 * UiScale.scaleX), (int)(1000.0 * UiScale.scaleY)));
        mainPanel.setMinimumSize(new Dimension((int)(300.0 * UiScale.scaleX), (int)(220.0 * UiScale.scaleY)));
        mainPanel.setPreferredSize(new Dimension((int)(300.0 * UiScale.scaleX), (int)(220.0 * UiScale.scaleY)));
        mainPanel.setLayout(new java.awt.GridBagLayout());

        cancelButton.setText(getString("LABEL_KEY_CANCEL"));
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onCancel(evt);
            }
        });
        buttonPanel.add(cancelButton);

        acceptButton.setText(getString("LABEL_KEY_ACCEPT"));
        acceptButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onAccept(evt);
            }
        });
        buttonPanel.add(acceptButton);

        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new java.awt.Insets(10, 0, 0, 0);
        // The button row sits in row 1 of the main panel, below the options panel.
        mainPanel.add(buttonPanel, gridBagConstraints);

        formatPanel.setLayout(new java.awt.GridBagLayout());

        formatLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        formatLabel.setText(getString("LABEL_KEY_IMAGE_OPTIONS_FORMAT") + ": ");
        java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(20, 20, 0, 0);
        formatPanel.add(formatLabel, gridBagConstraints1);

        // The first entry, ".png", is selected by default. getFormat returns the chosen entry
        // including its leading dot.
        formatBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { ".png", ".gif", ".jpg" }));
        formatBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onFormatChanged(evt);
            }
        });
        java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints2.weightx = 1.0;
        gridBagConstraints2.insets = new java.awt.Insets(20, 5, 0, 20);
        formatPanel.add(formatBox, gridBagConstraints2);

        sizeLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        sizeLabel.setText(getString("LABEL_KEY_IMAGE_OPTIONS_SIZE") + ": ");
        java.awt.GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 1;
        gridBagConstraints3.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints3.anchor = java.awt.GridBagConstraints.NORTH;
        gridBagConstraints3.weightx = 1.0;
        gridBagConstraints3.insets = new java.awt.Insets(10, 20, 0, 0);
        formatPanel.add(sizeLabel, gridBagConstraints3);

        selectionLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        selectionLabel.setText(getString("LABEL_KEY_IMAGE_OPTIONS_SELECTION_ONLY") + ": ");
        java.awt.GridBagConstraints gridBagConstraints4 = new java.awt.GridBagConstraints();
        gridBagConstraints4.gridx = 0;
        gridBagConstraints4.gridy = 3;
        gridBagConstraints4.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints4.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints4.weightx = 1.0;
        gridBagConstraints4.insets = new java.awt.Insets(0, 20, 5, 0);
        formatPanel.add(selectionLabel, gridBagConstraints4);

        selectionOnlyBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onSelectionOnlyChanged(evt);
            }
        });
        java.awt.GridBagConstraints gridBagConstraints5 = new java.awt.GridBagConstraints();
        gridBagConstraints5.gridx = 1;
        gridBagConstraints5.gridy = 3;
        gridBagConstraints5.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints5.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints5.weightx = 1.0;
        gridBagConstraints5.insets = new java.awt.Insets(0, 5, 5, 0);
        formatPanel.add(selectionOnlyBox, gridBagConstraints5);

        // The slider runs from 1 to 20, and 10 stands for a factor of 1.0, so each step is 0.1.
        // For example, value 15 on a 600x300 source shows 900 x 450.
        java.awt.Dimension dim = new Dimension(100, 20);
        slider.setMinimumSize(dim);
        slider.setSize(dim);
        slider.setMinimum(1);
        slider.setMaximum(20);
        slider.setValue(10);
        slider.setEnabled(true);
        slider.setMaximumSize(new Dimension((int)(1500.0 * UiScale.scaleX), (int)(250.0 * UiScale.scaleY)));
        slider.setMinimumSize(new Dimension((int)(150.0 * UiScale.scaleX), (int)(25.0 * UiScale.scaleY)));
        slider.setPreferredSize(new Dimension((int)(150.0 * UiScale.scaleX), (int)(25.0 * UiScale.scaleY)));
        // Drag, press, value change and property change all lead to the same size computation, so
        // the fields follow the slider however it is moved.
        slider.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
            public void mouseDragged(java.awt.event.MouseEvent evt) {
                onSliderDrag(evt);
            }
        });
        slider.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent evt) {
                onSliderPress(evt);
            }
        });
        // Every value change, including keyboard moves and the setValue(10) calls in the setters,
        // is routed here. null is passed because the handler reads only the slider.
        slider.addChangeListener(e -> onSliderPropertyChange(null));
        slider.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                onSliderPropertyChange(evt);
            }
        });
        java.awt.GridBagConstraints gridBagConstraints6 = new java.awt.GridBagConstraints();
        gridBagConstraints6.gridx = 1;
        gridBagConstraints6.gridy = 1;
        gridBagConstraints6.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints6.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints6.weightx = 1.0;
        gridBagConstraints6.insets = new java.awt.Insets(5, 0, 0, 20);
        formatPanel.add(slider, gridBagConstraints6);

        sizePanel.setMinimumSize(new Dimension((int)(180.0 * UiScale.scaleX), (int)(30.0 * UiScale.scaleY)));
        sizePanel.setPreferredSize(new Dimension((int)(180.0 * UiScale.scaleX), (int)(30.0 * UiScale.scaleY)));
        sizePanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        // The field is read-only, so its text only changes through the slider handlers and the
        // size setters.
        widthField.setEditable(false);
        widthField.setColumns(4);
        // If no setter or slider event replaces this text, getSizeValue parses it as 0.
        widthField.setText("jTextField1");
        widthField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onWidthFieldAction(evt);
            }
        });
        sizePanel.add(widthField);

        xLabel.setText("x");
        sizePanel.add(xLabel);

        heightField.setEditable(false);
        heightField.setColumns(4);
        heightField.setText("jTextField2");
        sizePanel.add(heightField);

        pixelsLabel.setText(getString("LABEL_KEY_PRINT_OPTIONS_PIXELS"));
        sizePanel.add(pixelsLabel);

        java.awt.GridBagConstraints gridBagConstraints7 = new java.awt.GridBagConstraints();
        gridBagConstraints7.gridx = 1;
        gridBagConstraints7.gridy = 2;
        gridBagConstraints7.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints7.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints7.weightx = 1.0;
        gridBagConstraints7.insets = new java.awt.Insets(0, 0, 5, 20);
        formatPanel.add(sizePanel, gridBagConstraints7);

        java.awt.GridBagConstraints gridBagConstraints8 = new java.awt.GridBagConstraints();
        gridBagConstraints8.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints8.weightx = 1.0;
        gridBagConstraints8.weighty = 1.0;
        gridBagConstraints8.insets = new java.awt.Insets(20, 0, 0, 0);
        mainPanel.add(formatPanel, gridBagConstraints8);

        getContentPane().add(mainPanel, BorderLayout.CENTER);

        pack();
    }
	
	private void onAccept(ActionEvent e)
	{
		// The outcome is recorded before hiding, so a caller resumed by the hide already sees it.
		applySelection(true);
		setVisible(false);
	}
	
	private void onCancel(ActionEvent e)
	{
		applySelection(false);
		setVisible(false);
	}
	
	private void onSelectionOnlyChanged(ActionEvent e)
	{
		// Switches which source size the fields show; setFixedSize also resets the slider to 10.
		setFixedSize(selectionOnlyBox.isSelected());
	}
	
	private void onFormatChanged(ActionEvent e)
	{
	}

    private void onWidthFieldAction(ActionEvent evt)
    {
    	
    }

    /**
     * Picks currentSize when the box is ticked, otherwise originalSize, then scales by value/10
     * and truncates with the int cast. For example, 600x300 at value 7 gives 420 x 210. A null
     * source leaves the fields as they were.
     */
    private void onSliderPropertyChange(PropertyChangeEvent evt)
    {
    	int value = slider.getValue();
    	if (selectionOnlyBox.isSelected())
    	{
    		if (currentSize != null)
    		{
    			widthField.setText("" + (int)(currentSize.getWidth() * value / 10.0));
    			heightField.setText("" + (int)(currentSize.getHeight() * value / 10.0));
    		}
		}
		else
		{
			if (originalSize != null)
    		{
    			widthField.setText("" + (int)(originalSize.getWidth() * value / 10.0));
    			heightField.setText("" + (int)(originalSize.getHeight() * value / 10.0));
    		}
		}
    }

    /**
     * Same computation as onSliderPropertyChange, run while the mouse drags the thumb.
     */
    private void onSliderDrag(MouseEvent evt)
    {
    	int value = slider.getValue();
    	if (selectionOnlyBox.isSelected())
    	{
    		if (currentSize != null)
    		{
    			widthField.setText("" + (int)(currentSize.getWidth() * value / 10.0));
    			heightField.setText("" + (int)(currentSize.getHeight() * value / 10.0));
    		}
		}
		else
		{
			if (originalSize != null)
    		{
    			widthField.setText("" + (int)(originalSize.getWidth() * value / 10.0));
    			heightField.setText("" + (int)(originalSize.getHeight() * value / 10.0));
    		}
		}
    }

    /**
     * Same computation, run when the mouse is pressed on the slider.
     */
    private void onSliderPress(MouseEvent evt)
    {
    	int value = slider.getValue();
    	if (selectionOnlyBox.isSelected())
    	{
    		if (currentSize != null)
    		{
    			widthField.setText("" + (int)(currentSize.getWidth() * value / 10.0));
    			heightField.setText("" + (int)(currentSize.getHeight() * value / 10.0));
    		}
		}
		else
		{
			if (originalSize != null)
    		{
    			widthField.setText("" + (int)(originalSize.getWidth() * value / 10.0));
    			heightField.setText("" + (int)(originalSize.getHeight() * value / 10.0));
    		}
		}
    }
	
    
// -------------- ImageOptionsDialog methods -------------------------------------------------------------- 
   

    public Dimension getSizeValue()
    {
    	// A field that does not parse as an integer leaves its dimension at 0 instead of throwing.
    	// The result is the displayed, already scaled size.
    	int w = 0, h = 0;
    	try
    	{
    		w = new Integer(widthField.getText());
    	}
    	catch (Exception ez) {}
    	try
    	{
    		h = new Integer(heightField.getText());
    	}
    	catch (Exception ez) {}
    	return new Dimension(w, h);
    }
    
    public double getSliderScale()
    {
    	// Gives the factor from 0.1 at value 1 to 2.0 at value 20.
    	return (double)slider.getValue() / 10.0;
    }
    
    public void setOriginalSize(Dimension size)
    {
    	originalSize = size;
    	
    	// The new size is shown only while the whole image is the source; with the box ticked it
    	// is stored for later.
    	if (!selectionOnlyBox.isSelected())
    	{
    		if (originalSize != null)
    		{
    			widthField.setText("" + (int)originalSize.getWidth());
    			heightField.setText("" + (int)originalSize.getHeight());
    		}
    	}
    	// Resetting to 10 fires the change listener only if the value was different, and at factor
    	// 1.0 it writes the same numbers shown above.
    	slider.setValue(10);
    }
    
    public void setCurrentSize(Dimension size)
    {
    	// Without a selection link the given size is discarded, so ticking the box later keeps
    	// showing originalSize.
    	if (!isSelectionLinked())
    	{
    		currentSize = null;
    	}
    	else
    	{
    		currentSize = size;
    		// A null size is stored but leaves the fields unchanged.
    		if (selectionOnlyBox.isSelected() && size != null)
    		{
    			widthField.setText("" + (int)size.getWidth());
				heightField.setText("" + (int)size.getHeight());
    		}
    	}
    	slider.setValue(10);
    }
    
    public static void main(String args[])
    {
        // Builds a dialog on the event thread for a standalone preview; closing it ends the
        // process.
        java.awt.EventQueue.invokeLater(new Runnable() 
        {
            public void run()
            {
                ImageOptionsDialog dialog = new ImageOptionsDialog(new javax.swing.JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }

	public double getScale() 
	{
		return scale;
	}

	public double getMinScale() 
	{
		return 1.0;
	}

	public String getFormat() 
	{
		return (String)formatBox.getSelectedItem();
	}

	public void setScale(double s) {}

    @Override
    public void setVisible(boolean visible)
    {
    	// The main panel is repainted synchronously right after the visibility change.
    	super.setVisible(visible);
    	
    	mainPanel.paintImmediately(mainPanel.getVisibleRect());
    }

	void applySelection(boolean accepted)
	{
		// The parameter shadows the field, so the this prefix is needed to store it.
		this.accepted = accepted;
	}

	public boolean isAccepted()
	{
		// True only after Accept was pressed, until Cancel or another applySelection call changes
		// it.
		return accepted;
	}

	public boolean isSelectionOnly()
	{
		return selectionOnlyBox.isSelected();
	}

	public void setFixedSize(boolean fixed)
	{
		fixedSize = fixed;
		
		// With the box ticked but no currentSize, this falls through to originalSize, so the
		// fields always show some source if one exists.
		if (fixed && currentSize != null)
    	{
    		widthField.setText("" + (int)currentSize.getWidth());
			heightField.setText("" + (int)currentSize.getHeight());
    	}
    	else
    	{
    		if (originalSize != null)
    		{
    			widthField.setText("" + (int)originalSize.getWidth());
    			heightField.setText("" + (int)originalSize.getHeight());
    		}
    	}
    	// Returns the slider to factor 1.0 so the fields shown above match the slider position.
    	slider.setValue(10);
	}
}

/*
 * Shows a modal scale-choice dialog, hands the chosen percentage to a DirectoryCallback as a
 * ratio, and shows the current resolution text from UiScale. The callback constructor reads the
 * callback's current factor, clamps it and puts it in the spinner. Done then hides the dialog and
 * writes spinner value divided by 100 back through the same callback, while Cancel only hides it.
 * initComponents must run before setScalePercent or updateCurrentResolution, since it creates the
 * spinner and labels those methods touch.
 */
package com.calvitia.magicbrush;

import java.util.Locale;

class ScaleOptionDialog extends BaseDialog {

	/**
	 * Stays null in the first two constructors; applyScale checks for null, so Done then only
	 * hides the dialog.
	 */
	private DirectoryCallback callback = null;

	private javax.swing.JButton cancelButton;
	private javax.swing.JButton doneButton;
	private javax.swing.JLabel titleLabel;
	private javax.swing.JLabel scaleLabel;
	private javax.swing.JLabel percentLabel;
	private javax.swing.JPanel buttonPanel;
	private javax.swing.JLabel noteLabel;
	private javax.swing.JLabel currentResolutionLabel;
	private javax.swing.JLabel currentValueLabel;
	private javax.swing.JSpinner scaleSpinner;

	/**
	 * Creates the dialog without a callback.
	 */
	public ScaleOptionDialog(Locale locale) {
		super(locale);
		initComponents();

		// The base size is multiplied by UiScale factors and truncated, e.g. scaleX 1.5 gives
		// width 570; Window.setSize enlarges anything below the 400x250 minimum, so scaleX 1.0
		// yields 400, not 380.
		int width = (int) (380 * UiScale.scaleX);
		int height = (int) (250 * UiScale.scaleY);
		this.setSize(width, height);
	}

	/**
	 * Creates the dialog without a callback.
	 */
	public ScaleOptionDialog(java.awt.Frame parent, boolean modal) {
		super(parent, modal);
		initComponents();
		int width = (int) (380 * UiScale.scaleX);
		int height = (int) (250 * UiScale.scaleY);
		this.setSize(width, height);
	}

	/**
	 * Creates the dialog that reports the chosen scale to the callback.
	 */
	public ScaleOptionDialog(java.awt.Frame parent, boolean modal, Locale locale, DirectoryCallback cb) {

		// The callback is stored and the locale applied before initComponents because
		// initComponents reads every label and button text through getString.
		super(parent, modal);

		// Save callback ref
		callback = cb;

		// Load locale strings
		this.applyLocale(locale);

		// Initialize GUI
		initComponents();
		int width = (int) (380 * UiScale.scaleX);
		int height = (int) (250 * UiScale.scaleY);
		this.setSize(width, height);

		// Set initial scale, clamped to 25..500 percent
		int percent = (int) (callback.getScaleFactor() * 100.0);
		// The cast truncates before clamping: factor 1.234 gives 123, factor 0.1 gives 10 and is
		// raised to 25, factor 6.0 gives 600 and is lowered to 500. This constructor needs a
		// non-null callback, since it is dereferenced here.
		if (percent < 25) {
			percent = 25;
		} else if (percent > 500) {
			percent = 500;
		}
		// Must follow initComponents, which creates scaleSpinner.
		this.setScalePercent(percent);
	}

	/**
	 * Builds the dialog's components and layout.
	 */
	@SuppressWarnings("unchecked")
	private void initComponents() {

		titleLabel = new javax.swing.JLabel();
		currentResolutionLabel = new javax.swing.JLabel();
		buttonPanel = new javax.swing.JPanel();
		cancelButton = new javax.swing.JButton();
		doneButton = new javax.swing.JButton();
		scaleLabel = new javax.swing.JLabel();
		noteLabel = new javax.swing.JLabel();
		scaleSpinner = new javax.swing.JSpinner();
		percentLabel = new javax.swing.JLabel();
		currentValueLabel = new javax.swing.JLabel();

		// Disposal applies only when the window is closed from its frame; the Cancel and Done
		// buttons just hide it.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setTitle(this.getString("LABEL_KEY_SCALE_OPTION_TITLE"));
		setMinimumSize(new java.awt.Dimension(400, 250));
		getContentPane().setLayout(new java.awt.GridBagLayout());

		titleLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		titleLabel.setText("<html><b>" + this.getString("LABEL_KEY_SCALE_OPTION_TITLE") + "</b></html>");
		titleLabel.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);

		// Rows are set by gridy, not by the order of add calls: 0 title, 1 note, 2 resolution
		// label and value, 3 scale label, spinner and percent sign, 4 buttons.
		java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridwidth = 3;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new java.awt.Insets(10, 10, 5, 10);
		getContentPane().add(titleLabel, gridBagConstraints);

		currentResolutionLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
		currentResolutionLabel.setText(this.getString("LABEL_KEY_CURRENT_RESOLUTION") + ": ");
		java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 2;
		gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints1.anchor = java.awt.GridBagConstraints.LINE_END;
		gridBagConstraints1.weightx = 1.0;
		gridBagConstraints1.insets = new java.awt.Insets(5, 10, 0, 0);
		getContentPane().add(currentResolutionLabel, gridBagConstraints1);

		buttonPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

		cancelButton.setText(this.getString("LABEL_KEY_CANCEL"));
		cancelButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				// Cancel hides without touching the callback, so the spinner value is dropped.
				closeDialog(evt);
			}
		});
		buttonPanel.add(cancelButton);

		doneButton.setText(this.getString("LABEL_KEY_DONE"));
		doneButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				onDone(evt);
			}
		});
		buttonPanel.add(doneButton);

		java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
		gridBagConstraints2.gridx = 0;
		gridBagConstraints2.gridy = 4;
		gridBagConstraints2.gridwidth = 3;
		gridBagConstraints2.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints2.anchor = java.awt.GridBagConstraints.LINE_END;
		gridBagConstraints2.weightx = 1.0;
		gridBagConstraints2.insets = new java.awt.Insets(15, 5, 5, 5);
		getContentPane().add(buttonPanel, gridBagConstraints2);

		scaleLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
		scaleLabel.setText(this.getString("LABEL_KEY_SCALE_LABEL") + ":");
		java.awt.GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
		gridBagConstraints3.gridx = 0;
		gridBagConstraints3.gridy = 3;
		gridBagConstraints3.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints3.weightx = 1.0;
		gridBagConstraints3.insets = new java.awt.Insets(5, 10, 10, 0);
		getContentPane().add(scaleLabel, gridBagConstraints3);

		noteLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		noteLabel.setText("<html>(" + this.getString("LABEL_KEY_SCALE_NOTE") + ")</html>");
		noteLabel.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
		java.awt.GridBagConstraints gridBagConstraints4 = new java.awt.GridBagConstraints();
		gridBagConstraints4.gridx = 0;
		gridBagConstraints4.gridy = 1;
		gridBagConstraints4.gridwidth = 3;
		gridBagConstraints4.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints4.anchor = java.awt.GridBagConstraints.LINE_START;
		gridBagConstraints4.weightx = 1.0;
		gridBagConstraints4.insets = new java.awt.Insets(0, 10, 20, 10);
		getContentPane().add(noteLabel, gridBagConstraints4);

		// Starts at 100 with bounds 25 to 300 and step 10, so each arrow click moves ten percent.
		javax.swing.SpinnerNumberModel model = new javax.swing.SpinnerNumberModel(100, 25, 300, 10);
		scaleSpinner.setModel(model);

		java.awt.GridBagConstraints gridBagConstraints5 = new java.awt.GridBagConstraints();
		gridBagConstraints5.gridx = 1;
		gridBagConstraints5.gridy = 3;
		gridBagConstraints5.anchor = java.awt.GridBagConstraints.LINE_START;
		gridBagConstraints5.insets = new java.awt.Insets(5, 5, 10, 0);
		getContentPane().add(scaleSpinner, gridBagConstraints5);

		percentLabel.setText(" %");
		java.awt.GridBagConstraints gridBagConstraints6 = new java.awt.GridBagConstraints();
		gridBagConstraints6.gridx = 2;
		gridBagConstraints6.gridy = 3;
		gridBagConstraints6.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints6.anchor = java.awt.GridBagConstraints.LINE_START;
		gridBagConstraints6.weightx = 1.0;
		gridBagConstraints6.insets = new java.awt.Insets(5, 0, 10, 10);
		getContentPane().add(percentLabel, gridBagConstraints6);

		// Current value label
		currentValueLabel.setText("");
		// Must come after currentValueLabel is created above, since it writes that label's text.
		this.updateCurrentResolution();
		java.awt.GridBagConstraints gridBagConstraints7 = new java.awt.GridBagConstraints();
		gridBagConstraints7.gridx = 1;
		gridBagConstraints7.gridy = 2;
		gridBagConstraints7.gridwidth = 2;
		gridBagConstraints7.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints7.anchor = java.awt.GridBagConstraints.LINE_START;
		gridBagConstraints7.weightx = 1.0;
		gridBagConstraints7.insets = new java.awt.Insets(5, 5, 0, 10);
		getContentPane().add(currentValueLabel, gridBagConstraints7);

		// pack sizes the dialog to its preferred layout; every constructor then overrides that
		// with its own setSize.
		pack();
	}

	private void closeDialog(java.awt.event.ActionEvent evt) {
		setVisible(false);
	}

	private void onDone(java.awt.event.ActionEvent evt) {
		this.applyScale();
	}

	private void applyScale() {
		// The dialog is hidden first, then the value is reported. The model was built from int
		// arguments, so its value is an Integer; 150 becomes ratio 1.5.
		this.setVisible(false);
		if (callback != null) {
			Integer v = (Integer) scaleSpinner.getValue();
			double ratio = v.intValue() / 100.0;
			callback.setScaleFactor(ratio);
		}
	}

	void setScalePercent(int percent) {
		// The value is boxed as an Integer to match the type applyScale casts back to.
		this.scaleSpinner.setValue(new Integer(percent));
	}

	/**
	 * This can be called again later to refresh the label text from UiScale.
	 */
	void updateCurrentResolution() {
		// Reads UiScale each time, so calling this again picks up a changed resolution.
		this.currentValueLabel.setText(UiScale.currentResolutionText());
		this.currentValueLabel.repaint();
	}

	/**
	 * @param args the command line arguments
	 */
	public static void main(String args[]) {
		/* Use the Nimbus look and feel if it is installed */
		try {
			// Nimbus is picked by name from the installed look and feels; if it is missing, the
			// loop ends and the default look stays.
			for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
				if ("Nimbus".equals(info.getName())) {
					javax.swing.UIManager.setLookAndFeel(info.getClassName());
					break;
				}
			}
		} catch (ClassNotFoundException ex) {
			// Each look-and-feel failure is only logged, and the dialog is still shown below.
			java.util.logging.Logger.getLogger(ScaleOptionDialog.class.getName())
					.log(java.util.logging.Level.SEVERE, null, ex);
		} catch (InstantiationException ex) {
			java.util.logging.Logger.getLogger(ScaleOptionDialog.class.getName())
					.log(java.util.logging.Level.SEVERE, null, ex);
		} catch (IllegalAccessException ex) {
			java.util.logging.Logger.getLogger(ScaleOptionDialog.class.getName())
					.log(java.util.logging.Level.SEVERE, null, ex);
		} catch (javax.swing.UnsupportedLookAndFeelException ex) {
			java.util.logging.Logger.getLogger(ScaleOptionDialog.class.getName())
					.log(java.util.logging.Level.SEVERE, null, ex);
		}

		/* Create and display the dialog */
		java.awt.EventQueue.invokeLater(new Runnable() {
			public void run() {
				// Built with the constructor that takes no callback, so Done here just hides the
				// dialog.
				ScaleOptionDialog dialog = new ScaleOptionDialog(new javax.swing.JFrame(), true);
				dialog.addWindowListener(new java.awt.event.WindowAdapter() {
					@Override
					public void windowClosing(java.awt.event.WindowEvent e) {
						// Closing the frame of this standalone test ends the whole process.
						System.exit(0);
					}
				});
				dialog.setVisible(true);
			}
		});
	}

}

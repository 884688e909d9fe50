package com.calvitia.magicbrush;

import javax.swing.JOptionPane;

/**
 * Base of the colour settings panels: the delegate that takes the panel's colours, the label that
 * previews them and the colour dialog the panel opens.
 */
public abstract class ColorPanelBase extends BasePanel {
	protected ColorChooser delegate = null;
	protected ColorLabel label = null;
	protected boolean editable = false;
	private ColorChooserDialog dialog = null;

	/** Shows the colours anew in the preview label. */
	protected void refreshColorPreview() {
		if (label != null)
			label.repaint();
	}

	/** Whether the colours stay in the panel rather than going to the delegate. */
	protected boolean isEditable() {
		return editable;
	}

	/** The panel's colour dialog; a panel that takes colours (ColorSettings) gets its picks. */
	protected ColorChooserDialog getDialog() {
		// Made on first use and then reused, so the dialog keeps its state between openings.
		if (dialog == null) {
			dialog = new ColorChooserDialog(JOptionPane.getFrameForComponent(this), false);
			// Only panels that implement ColorSettings get the picks; any other gets a dialog
			// without settings.
			if (this instanceof ColorSettings)
				dialog.setSettings((ColorSettings) this);
		}
		return dialog;
	}
}

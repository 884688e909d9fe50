/*
 * Builds the print preview dialog on first request and returns that same dialog on later calls.
 */
package com.calvitia.magicbrush;

import javax.swing.JFrame;

public class OptionsPanel extends BasePanel {

	public PrintPreviewDialog getDialog() {
		if (dialog == null) {
			// A JFrame parent is passed as the owner; otherwise null is passed.
			if (getParent() != null && getParent() instanceof JFrame) {
				dialog = new PrintPreviewDialog((JFrame) getParent(), false);
			}
			else {
				dialog = new PrintPreviewDialog(null, false);
			}
		}
		return dialog;
	}
	
}

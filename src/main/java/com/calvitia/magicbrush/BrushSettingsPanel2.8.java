/*
 * Applies edits from the brush controls: each handler writes the new size, mode or other values
 * into the shared settings, repaints the canvas panel, and passes the settings with their key to
 * the owner when one is set and no update is in progress.
 */
package com.calvitia.magicbrush;

import java.awt.event.ItemEvent;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.event.ChangeEvent;

// Listener handlers for the brush settings controls.
public class BrushSettingsPanel2
        extends BrushSettingsBase
        implements BrushSettingsComponent {

	private JComboBox modeCombo;
	private JSpinner spinner;
	private JPanel canvasPanel;

	private void onSizeChanged(ChangeEvent event) {
		int intValue = (Integer) spinner.getValue();
		// the size never goes below 5
		if (intValue < 5) {
			intValue = 5;
			// Writing the clamped value back keeps the spinner showing what is stored, so an entry
			// of 3 becomes 5 in both places.
			spinner.setValue(new Integer(intValue));
		}
		settings.setSize(intValue);
		canvasPanel.repaint();
		// The update check stops changes made during an ongoing update from being sent back to the
		// owner.
		if (owner != null && !isUpdating()) {
			owner.updateSettings(settings, getSettingsKey(), true);
		}
	}

	private void onModeChanged(ItemEvent event) {
		settings.setMode(parseMode(modeCombo.getSelectedItem().toString()));
		canvasPanel.repaint();
		if (owner != null && !isUpdating()) {
			owner.updateSettings(settings, getSettingsKey(), true);
		}
	}

	private void onSettingsChanged(ChangeEvent event) {
		if (!isUpdating()) {
			updateBrush();
			canvasPanel.repaint();
			// The owner is notified only when settings exist, but the canvas is repainted either
			// way.
			if (owner != null && !isUpdating() && settings != null) {
				owner.updateSettings(settings, getSettingsKey(), true);
			}
		}
	}

	/**
	 * Runs the same steps as onSettingsChanged.
	 */
	private void onRefresh(ChangeEvent event) {
		if (!isUpdating()) {
			updateBrush();
			canvasPanel.repaint();
			if (owner != null && !isUpdating() && settings != null) {
				owner.updateSettings(settings, getSettingsKey(), true);
			}
		}
	}
}

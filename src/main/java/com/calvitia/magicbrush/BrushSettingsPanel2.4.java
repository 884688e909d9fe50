package com.calvitia.magicbrush;

import java.awt.Color;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JSpinner;

/**
 * Panel that copies one BrushSettings into its controls; the stop fields are shown as a first stop
 * plus up to three segment widths.
 */
public class BrushSettingsPanel2 extends SettingsPanel implements SettingsListener {
	private JCheckBox enabledCheckBox;
	private JSpinner translateXSpinner;
	private JSpinner translateYSpinner;
	private JSpinner sizeSpinner;
	private JSpinner opacitySpinner;
	private JSpinner stop1Spinner;
	private JSpinner segment1Spinner;
	private JSpinner segment2Spinner;
	private JSpinner segment3Spinner;
	private JButton color1Button;
	private JButton color2Button;
	private JButton color3Button;
	private JButton color4Button;
	private JComboBox modeComboBox;
	private JComboBox shapeComboBox;
	private JSpinner opacitySpinner2;
	private JSpinner alphaSpinner;
	private JSpinner thicknessSpinner;

	public void bindSettings(BrushSettings settings) {
		if (settings == null)
			return;
		
		// Raised while the controls are written so their change handlers can tell these writes
		// from user edits; it is cleared only on the normal path, so an exception below leaves it
		// set.
		updating = true;
		this.settings = settings;
		
		// Values are truncated toward zero by the int cast, e.g. a size of 12.9 shows as 12.
		sizeSpinner.setValue(new Integer((int)this.settings.getSize()));
		opacitySpinner.setValue(new Integer((int)this.settings.getOpacity()));
		opacitySpinner2.setValue(new Integer((int)this.settings.getHardness()));
		alphaSpinner.setValue(new Integer((int)this.settings.getAlpha()));
		thicknessSpinner.setValue(new Integer((int)this.settings.getThickness()));
		
		// A null transform leaves both translate spinners at whatever they showed before.
		if (this.settings.getTransform() != null)
		{
			translateXSpinner.setValue(new Integer((int)this.settings.getTransform().getTranslateX()));
			translateYSpinner.setValue(new Integer((int)this.settings.getTransform().getTranslateY()));
		}
		
		enabledCheckBox.setSelected(this.settings.isEnabled());
		shapeComboBox.setSelectedItem(toShapeItem(this.settings.getShape()));
		modeComboBox.setSelectedItem(toModeItem(this.settings.getMode()));
		
		int[] colors = this.settings.getColors();
		
		// Missing colours leave their buttons with the previous background; entries past the
		// fourth are ignored.
		if (colors.length>=1)
			color1Button.setBackground(new Color(colors[0]));
		if (colors.length>=2)
			color2Button.setBackground(new Color(colors[1]));
		if (colors.length>=3)
			color3Button.setBackground(new Color(colors[2]));
		if (colors.length>=4)
			color4Button.setBackground(new Color(colors[3]));
		
		float[] stops = this.settings.getStops();
		
		float stop1 = 0.0f;
		float stop2 = 0.0f;
		float stop3 = 0.0f;
		float stop4 = 0.0f;
		
		// Stops are truncated to two decimals and capped at 1; every stop after the
		// first is shown as the width of its segment from the previous stop.
		if (stops.length >= 1)
		{
			// Truncation, not rounding: 0.456 gives (int)45.6 / 100 = 0.45.
			stop1 = (int)(stops[0] * 100) / 100.0f;
			if (stop1>1.0f) stop1 = 1.0f;
			stop1Spinner.setValue(new Double(stop1));
			
			if (stops.length>=2)
			{
				stop2 = (int)(stops[1] * 100) / 100.0f;
				if (stop2>1.0f) stop2 = 1.0f;
				
				// A stop not above the previous one zeroes its segment and every later segment, so
				// stops 0.2, 0.5, 0.4 show 0.2, 0.3, 0, 0.
				if (stop2 <= stop1)
				{
					segment1Spinner.setValue(new Double(0.0));
					segment2Spinner.setValue(new Double(0.0));
					segment3Spinner.setValue(new Double(0.0));
				}
				else
				{
					segment1Spinner.setValue(new Double(stop2-stop1));
					
					if (stops.length>=3)
					{
						stop3 = (int)(stops[2] * 100) / 100.0f;
						if (stop3>1.0f) stop3 = 1.0f;
						if (stop3 <= stop2)
						{
							segment2Spinner.setValue(new Double(0.0));
							segment3Spinner.setValue(new Double(0.0));
						}
						else
						{
							segment2Spinner.setValue(new Double(stop3-stop2));
							
							if (stops.length>=4)
							{
								stop4 = (int)(stops[3] * 100) / 100.0f;
								if (stop4>1.0f) stop4 = 1.0f;
								if (stop4 <= stop3)
									segment3Spinner.setValue(new Double(0.0));
								else
									segment3Spinner.setValue(new Double(stop4-stop3));
							}
							else
								segment3Spinner.setValue(new Double(0.0));
						}
					}
					else
					{
						segment2Spinner.setValue(new Double(0.0));
						segment3Spinner.setValue(new Double(0.0));
					}
				}
			}
			else
			{
				segment1Spinner.setValue(new Double(0.0));
				segment2Spinner.setValue(new Double(0.0));
				segment3Spinner.setValue(new Double(0.0));
			}
		}
		else
		{
			stop1Spinner.setValue(new Double(0.0));
			segment1Spinner.setValue(new Double(0.0));
			segment2Spinner.setValue(new Double(0.0));
			segment3Spinner.setValue(new Double(0.0));
		}
		
		repaint();
		
		updating = false;
		
		// Notification runs after updating is cleared, so listeners see the finished state.
		if (owner!=null)
			owner.notifyChange(settingsPropertyName(), settingsOldValue(), true);
	}
}

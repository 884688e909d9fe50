/*
 * A Swing options panel whose methods report the current state of its spinners, check box, radio
 * button and slider to callers. The readValue methods copy each spinner's value into a field and
 * return it, falling back to 12.7 when the read fails. setScale resizes and rescales the slider to
 * the given scale. The control fields must be assigned before these methods run, since each one
 * dereferences them.
 */
package com.calvitia.magicbrush;
import java.awt.Dimension;
import java.awt.image.BufferedImage;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.JSpinner;

public class SettingsPanel extends OptionsPanel {

	// ========================================================================
	// fields
	// ========================================================================
	
	private double scale = 1.0;
	private boolean flag = false;
	private int choice = 1;
	
	private BufferedImage image = null;
	
	private double valueB = 12.7;
	private double valueC = 12.7;
	private double valueD = 12.7;
	private double valueA = 12.7;
	
	private JSpinner spinnerA;
	private JPanel panel;
	private JSpinner spinnerB;
	private JCheckBox checkBox;
	private JRadioButton radioButton;
	private JSlider slider;
	private JSpinner spinnerC;
	private JSpinner spinnerD;
	private JSpinner spinnerE;

	
	// ======================================================================== 
	// methods
	// ========================================================================

	
	// getter / setter ////
	

	public double getScale() {
		return scale;
	}
	
	public void setScale(double scale) {

		// adjust slider
		final Dimension dim = new Dimension((int) (scale * 20.0), 50);
		this.slider.setPreferredSize(dim);
		this.slider.setMinimumSize(dim);
		this.scale = scale;
		this.slider.setMaximum((int) scale);
		if (scale > 2.0) {
			this.slider.setMajorTickSpacing(2);
		} else {
			this.slider.setMajorTickSpacing(1);
		}
		// paintImmediately repaints synchronously instead of queuing a repaint, so the new size
		// shows at once.
		this.slider.paintImmediately(slider.getVisibleRect());

	}
	
	@Override
	public void setEnabled(boolean state) {

		super.setEnabled(state);
		// Repaint the inner panel at once so its children reflect the new enabled state.
		panel.paintImmediately(panel.getVisibleRect());
	
	}

	public boolean isChecked() {
		return checkBox.isSelected();
	}
	
	public void setFlag(boolean flag) {
		this.flag = flag;
	}
	
	public double getRatio() {
		// The spinner holds a whole percentage, so 25 yields 0.25; a non-Integer value throws
		// ClassCastException here.
		return (Integer) spinnerE.getValue() / 100.0d;
	}

	
	// 1 when the radio button is selected, else 0
	public int getChoice() {
		
		if (radioButton.isSelected()) {
			// The cached choice field is overwritten on every call, so it only matches the button
			// as of the last call.
			choice = 1;
		} else {
			choice = 0;
		}
		return choice;
	
	}

	public double readValueA() {
		
		try {
			// The cast throws if the model holds anything but a Double; the catch then restores
			// 12.7 in both the field and the spinner so they agree.
			valueA = (Double) spinnerA.getValue();
		} catch (Exception e) {
			valueA = 12.7;
			spinnerA.setValue(new Double(valueA));
		}
		return valueA;
	
	}

	public double readValueB() {
		
		try {
			valueB = (Double) spinnerB.getValue();
		} catch (Exception e) {
			valueB = 12.7;
			spinnerB.setValue(new Double(valueB));
		}
		return valueB;
	
	}

	public double readValueC() {
		
		try {
			valueC = (Double) spinnerC.getValue();
		} catch (Exception e) {
			valueC = 12.7;
			spinnerC.setValue(new Double(valueC));
		}
		return valueC;
	
	}

	public double readValueD() {
		
		try {
			valueD = (Double) spinnerD.getValue();
		} catch (Exception e) {
			valueD = 12.7;
			spinnerD.setValue(new Double(valueD));
		}
		return valueD;
	
	}

	public double getSliderValue() {
		
		// The slider's int position is widened to a double unchanged.
		return Integer.valueOf(slider.getValue()).doubleValue();
	
	}

	private BufferedImage getImage() {
		return image;
	}
	
}

/*
 * Saves and restores the panel's control state as one delimited string: toSettingsString writes
 * twelve values in a fixed order and fromString reads them back in that order, so any added or
 * moved field must change both methods together.
 */
package com.calvitia.magicbrush;
import java.awt.Color;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;

public class SettingsPanel extends BasePanel implements SettingsCodec{
	private JSpinner spinnerA;
	private JPanel panel;
	private JSpinner spinnerB;
	private JComboBox comboA;
	private JComboBox comboB;
	private JRadioButton radioA;
	private JSpinner spinnerC;
	private JSpinner spinnerD;
	private JRadioButton radioB;
	private JRadioButton radioC;
	private JRadioButton radioD;
	private JComboBox comboC;

	// Fields are joined with ",,,"; check boxes are stored as "Y" or "N".
	@Override
	public String toSettingsString(){
		StringBuilder builder= new StringBuilder();
		builder.append(((Integer)spinnerD.getValue()).intValue()+",,,");
		builder.append(((Integer)spinnerB.getValue()).intValue()+",,,");
		builder.append(comboA.getSelectedItem()+",,,");
		// comboB and comboC are saved by selected index, comboA by its item text.
		builder.append(comboB.getSelectedIndex()+",,,");
		builder.append(comboC.getSelectedIndex()+",,,");
		builder.append((radioA.isSelected()?"Y":"N")+",,," );
		builder.append((radioD.isSelected()?"Y":"N")+",,," );
		builder.append(((Integer)spinnerC.getValue()).intValue()+",,,");
		builder.append(((Integer)spinnerA.getValue()).intValue()+",,,");
		// The colour is saved as a packed RGB int; new Color(int) ignores the alpha bits on
		// reading, so a restored background is opaque.
		builder.append(panel.getBackground().getRGB()+",,,");
		builder.append((radioC.isSelected()?"Y":"N")+",,," );
		builder.append((radioB.isSelected()?"Y":"N")+",,," );
		return builder.toString();
	}
	
	@Override
	public void fromString(String str){
		try{
			// Null or blank input returns at once, leaving every control unchanged and skipping
			// the repaint below.
			if(str==null || str.trim().length()==0) return;
			else str=str.trim();
			ValueTokenizer vt= new ValueTokenizer(str,",,,");
			spinnerD.setValue(new Integer(vt.nextToken()));
			spinnerB.setValue(new Integer(vt.nextToken()));
			// A failure here is caught on its own, so the remaining fields still load.
			try{comboA.setSelectedItem(vt.nextToken());}catch(Exception e){}
			comboB.setSelectedIndex(new Integer(vt.nextToken()));
			comboC.setSelectedIndex(new Integer(vt.nextToken()));
			radioA.setSelected("Y".equals(vt.nextToken()));
			radioD.setSelected("Y".equals(vt.nextToken()));
			spinnerC.setValue(new Integer(vt.nextToken()));			
			spinnerA.setValue(new Integer(vt.nextToken()));			
			panel.setBackground(new Color(new Integer(vt.nextToken()).intValue()));
			radioC.setSelected("Y".equals(vt.nextToken()));
			radioB.setSelected("Y".equals(vt.nextToken()));
		}catch(Exception e){}
		repaint();
	}
}

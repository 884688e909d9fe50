/*
 * Swing event handlers for an options panel. Each non-empty handler first passes its event, with
 * the source component's index, to getHandler() when one is set, then updates panel state. Radio
 * buttons two and three force both check boxes on and lock them, reset scale to 1.0 and set a
 * mode, while radio one unlocks them and reads the scale from getScale(). The dirty flag decides
 * whether refresh() follows a change.
 */
package com.calvitia.magicbrush;

import java.awt.event.ActionEvent;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JRadioButton;
import javax.swing.event.ChangeEvent;

// Handlers for the radio buttons, check boxes and combo box of an options panel,
// and the code that sets the mode and scale.
public class OptionsPanel extends BasePanel
{
	/**
	 * Mode codes: the radio handlers pass 1 to 3 to setMode, and the second check box stores 4 or
	 * 5 in checkMode.
	 */
	public static int ITEM_FIRST = 0x01;
	public static int ITEM_SECOND = 0x02;
	public static int ITEM_THIRD = 0x03;
	public static int ITEM_FOURTH = 0x04;
	public static int ITEM_FIFTH = 0x05;
	
	// Radio Buttons
	private JRadioButton radioFirst;
	private JRadioButton radioSecond;
	private JRadioButton radioThird;
	
	private JCheckBox check1;
	private JCheckBox check2;
	
	private JComboBox combo;
	
	private double scale = 1.0;
	/**
	 * While false, handlers still update state but skip refresh().
	 */
	private boolean dirty = false;
	
	/**
	 * Select Radio Button Two
	 * @param event
	 */
	private void selectSecond(ActionEvent event)
	{
		if(getHandler() != null)
		{
			getHandler().handle(event, getHandler().getIndex(radioSecond));
		}
		check1.setSelected(true);
		check1.setEnabled(false);
		check2.setSelected(true);
		check2.setEnabled(false);
		scale = 1.0;
		// Radio two maps to ITEM_FIRST, radio three to ITEM_SECOND, and radio one to ITEM_THIRD.
		this.setMode(ITEM_FIRST);
		if(dirty) refresh();
	}
	
	/**
	 * Select Radio Button Three
	 * @param event
	 */
	private void selectThird(ActionEvent event)
	{
		if(getHandler() != null)
		{
			getHandler().handle(event, getHandler().getIndex(radioThird));
		}
		check1.setSelected(true);
		check1.setEnabled(false);
		check2.setSelected(true);
		check2.setEnabled(false);
		scale = 1.0;
		this.setMode(ITEM_SECOND);
		if(dirty) refresh();
	}
	
	/**
	 * Select Radio Button One
	 * @param event
	 */
	private void selectFirst(ActionEvent event)
	{
		if(getHandler() != null)
		{
			getHandler().handle(event, getHandler().getIndex(radioFirst));
		}
		
		check1.setEnabled(true);
		check2.setEnabled(true);
		// Unlike the other two radio handlers, this one does not reset scale to 1.0.
		scale = this.getScale();
		this.setMode(ITEM_THIRD);
		if(dirty) refresh();
	}
	
	private void onScaleChanged(ChangeEvent event)
	{
		
	}
	
	private void onModeChanged(ChangeEvent event)
	{

	}
	
	private void onValueChanged(ChangeEvent event)
	{
		
	}
	
	private void onComboAction(ActionEvent event)
	{
		if(getHandler() != null)
		{
			getHandler().handle(event, getHandler().getIndex(combo));
		}
		// If the combo box has no selection, Swing returns -1, and that value is passed to apply
		// unchanged.
		this.apply(combo.getSelectedIndex());
	}
	
	private void onCheckTwoAction(ActionEvent event)
	{
		if(getHandler() != null)
		{
			getHandler().handle(event, getHandler().getIndex(check2));
		}
		if(dirty)
		{
			// Selected gives ITEM_FIFTH (5) and cleared gives ITEM_FOURTH (4); checkMode changes
			// only while dirty.
			checkMode = check2.isSelected() ? ITEM_FIFTH : ITEM_FOURTH;
			this.refresh();
		}
	}
	
	
}

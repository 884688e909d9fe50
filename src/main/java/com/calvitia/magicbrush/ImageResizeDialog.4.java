package com.calvitia.magicbrush;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import javax.swing.JCheckBox;
import javax.swing.JSlider;
import javax.swing.JTextField;

public class ImageResizeDialog
    extends BaseDialog
{
	/**
	 * Both sizes start null, and scaling does nothing until the one in use is set.
	 */
	Dimension originalSize = null;
	Dimension sourceSize = null;
	
	private JTextField widthField;
	private JTextField scaledHeightField;
	private JTextField messageField;
	private JSlider scaleSlider;
	private JCheckBox fitHeightBox;
	private JCheckBox fitWidthBox;
	private JCheckBox percentBox;
	private JTextField scaledWidthField;
	private JTextField heightField;
	
    private void onOk(ActionEvent event)
    {
        // At least one fit box must be ticked; the dialog stays open and confirmation is not set
        // otherwise.
        if (fitWidthBox.isSelected() == false && fitHeightBox.isSelected() == false)
        {
            // show message
            showMessage(translate("MSMAOIFU"));
            return;
        }
        
        // Whitespace-only text counts as empty. Only emptiness is checked here, not whether the
        // text is a number.
        if (widthField.getText().trim().length() == 0 || heightField.getText().trim().length() == 0)
        {
            // show message
            showMessage(translate("MSG_KEY_MANDATORY_FIELD_REQUIRED_FOR_UPLOAD"));
            return;
        }
        
        // The dialog is confirmed and hidden before the listener runs, so a listener sees it
        // already closed.
        setConfirmed(true);
        setVisible(false);
        
        // With no listener, OK only confirms and hides.
        if (this.resizeListener != null)
        {
            notifyResize();
            this.resizeListener.onResize();
        }
    }
    
    private void onCancel(ActionEvent event)
    {
        setConfirmed(false);
        setVisible(false);
    }
    
    private void onPercent(ActionEvent event)
    {
        // Percent mode follows the check box state after the click.
        setPercentMode(percentBox.isSelected());
    }
    
    private void onFitWidth(ActionEvent event)
    {
        
    }
    
    private void onFitHeight(ActionEvent event)
    {
        
    }
    
    private void onScale(PropertyChangeEvent event)
    {
        int sliderValue = scaleSlider.getValue();
        // Percent mode reads sourceSize; otherwise originalSize. When the chosen size is null the
        // scaled fields keep their previous text.
        if (percentBox.isSelected() == true)
        {
            // percent mode: scale from the source size
            if (sourceSize != null)
            {
                // Slider units are tenths of the size: a 640-wide source at slider value 15 gives
                // 640 * 15 / 10.0 = 960. The cast truncates toward zero, so 639.9 becomes 639.
                scaledWidthField.setText(String.valueOf((int)(sourceSize.getWidth() * sliderValue / 10.0)));
                scaledHeightField.setText(String.valueOf((int)(sourceSize.getHeight() * sliderValue / 10.0)));
            }
        }
        else
        {
            // scale from the original size
            if (originalSize != null)
            {
                scaledWidthField.setText(String.valueOf((int)(originalSize.getWidth() * sliderValue / 10.0)));
                scaledHeightField.setText(String.valueOf((int)(originalSize.getHeight() * sliderValue / 10.0)));
            }
        }
    }
    
    /**
     * Same computation as onScale, so the scaled fields update at the start of a drag as well as
     * on property changes.
     */
    private void onScaleMousePressed(MouseEvent event)
    {
        int sliderValue = scaleSlider.getValue();
        if (percentBox.isSelected() == true)
        {
            // percent mode: scale from the source size
            if (sourceSize != null)
            {
                scaledWidthField.setText(String.valueOf((int)(sourceSize.getWidth() * sliderValue / 10.0)));
                scaledHeightField.setText(String.valueOf((int)(sourceSize.getHeight() * sliderValue / 10.0)));
            }
        }
        else
        {
            // scale from the original size
            if (originalSize != null)
            {
                scaledWidthField.setText(String.valueOf((int)(originalSize.getWidth() * sliderValue / 10.0)));
                scaledHeightField.setText(String.valueOf((int)(originalSize.getHeight() * sliderValue / 10.0)));
            }
        }
    }
    
    /**
     * Repeats the computation on release so the fields show the slider's final value.
     */
    private void onScaleMouseReleased(MouseEvent event)
    {
        int sliderValue = scaleSlider.getValue();
        if (percentBox.isSelected() == true)
        {
            // percent mode: scale from the source size
            if (sourceSize != null)
            {
                scaledWidthField.setText(String.valueOf((int)(sourceSize.getWidth() * sliderValue / 10.0)));
                scaledHeightField.setText(String.valueOf((int)(sourceSize.getHeight() * sliderValue / 10.0)));
            }
        }
        else
        {
            // scale from the original size
            if (originalSize != null)
            {
                scaledWidthField.setText(String.valueOf((int)(originalSize.getWidth() * sliderValue / 10.0)));
                scaledHeightField.setText(String.valueOf((int)(originalSize.getHeight() * sliderValue / 10.0)));
            }
        }
    }
    
    private void onWidth(ActionEvent event)
    {
        
    }
    
    private void onHeight(ActionEvent event)
    {
        
    }
    
    private void onSize(ActionEvent event)
    {
        
    }
    
    private void onReset(ActionEvent event)
    {
        
    }
    
    private void onHelp(ActionEvent event)
    {
        
    }
    
    public void setMessage(String message)
    {
        this.messageField.setText(message);
    }
}

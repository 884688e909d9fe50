/*
 * Shows a caller's message text in the dialog's text field.
 */
package com.calvitia.magicbrush;

import javax.swing.JTextField;

public class ImageResizeDialog
    extends BaseDialog
{
	private JTextField messageField;

    public void setMessage(String message)
    {
        // Replaces whatever text the field held before.
        this.messageField.setText(message);
    }
}

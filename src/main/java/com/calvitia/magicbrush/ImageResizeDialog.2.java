/*
 * Passes every label update to the base dialog first, including a null target, then returns.
 */
package com.calvitia.magicbrush;

public class ImageResizeDialog extends BaseDialog {

    @Override
    public void setLabel(LabelTarget target, String labelText) {
        super.setLabel(target, labelText);
        if (target == null) {
            return;
        }
    }
}

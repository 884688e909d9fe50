/*
 * Event handlers for an options dialog with an enable checkbox, an auto checkbox, on/off radio
 * buttons and close/apply buttons. Each handler first passes its event, tagged with the resolved
 * source component, to the inherited action handler when one is set. It then updates dialog state
 * and saves at once only while the enabled flag is true. Close and apply commit the settings,
 * record a cancelled flag and hide the dialog.
 */
package com.calvitia.magicbrush;

public class OptionsPanel extends BaseDialog {

  public static int MODE_FIRST = 1;
  public static int MODE_SECOND = 2;

  private javax.swing.JCheckBox enableCheckBox;
  private javax.swing.JRadioButton radioOn;
  private javax.swing.JCheckBox autoCheckBox;
  private javax.swing.JRadioButton radioOff;
  private javax.swing.JButton closeButton;
  private javax.swing.JButton applyButton;

  /**
   * Set to 1 by the off radio and 0 by the on radio.
   */
  private int mode = 1;
  /**
   * While false, option changes update state but are not saved until close or apply commits them.
   */
  private boolean enabled = false;

  private void onRadioOffClicked(java.awt.event.ActionEvent actionEvent) {
    if(null != this.getActionHandler()) {
      this.getActionHandler().handleAction(actionEvent, this.getActionHandler().resolve(this.radioOff));
    }
    this.mode = 1;
    if(this.enabled) {
      this.saveSettings();
    }
  }

  private void onCloseClicked(java.awt.event.ActionEvent actionEvent) {
    if(null != this.getActionHandler()) {
      this.getActionHandler().handleAction(actionEvent, this.getActionHandler().resolve(this.closeButton));
    }
    this.commitSettings();
    // Close and apply differ only in this flag, which also triggers the item refresh in
    // setCancelled.
    this.setCancelled(true);
    this.setVisible(false);
  }

  private void onApplyClicked(java.awt.event.ActionEvent actionEvent) {
    if(null != this.getActionHandler()) {
      this.getActionHandler().handleAction(actionEvent, this.getActionHandler().resolve(this.applyButton));
    }
    this.commitSettings();
    this.setCancelled(false);
    this.setVisible(false);
  }

  private void onAutoCheckChanged(java.awt.event.ActionEvent actionEvent) {

    if(null != this.getActionHandler()) {
      this.getActionHandler().handleAction(actionEvent, this.getActionHandler().resolve(this.autoCheckBox));
    }

    this.applyAutoMode(this.autoCheckBox.isSelected());

    if(this.enabled) {
      this.saveSettings();
    }
  }

  private void onPropertyChanged(java.beans.PropertyChangeEvent propertyChangeEvent) {

  }

  @Override
  public void setCancelled(boolean cancelled) {
    super.setCancelled(cancelled);

    // Items are refreshed after the base class records the flag, and a null item list is skipped.
    if(null != this.items) {
      for(Item item : this.items) {
        item.refresh();
      }
    }

  }

  private void onEnableChanged(java.awt.event.ActionEvent actionEvent) {

    if(null != this.getActionHandler()) {
      this.getActionHandler().handleAction(actionEvent, this.getActionHandler().resolve(this.enableCheckBox));
    }

    if(this.enabled) {
      // Selected maps to MODE_SECOND (2) and cleared maps to MODE_FIRST (1); when disabled,
      // checkMode is left unchanged.
      if(this.enableCheckBox.isSelected()) {
        this.checkMode = MODE_SECOND;
      } else {
        this.checkMode = MODE_FIRST;
      }
      this.saveSettings();
    }
  }

  private void onRadioOnClicked(java.awt.event.ActionEvent actionEvent) {
    if(null != this.getActionHandler()) {
      this.getActionHandler().handleAction(actionEvent, this.getActionHandler().resolve(this.radioOn));
    }
    this.mode = 0;
    if(this.enabled) {
      this.saveSettings();
    }
  }

}

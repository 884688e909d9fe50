package com.calvitia.magicbrush;

import javax.swing.JButton;

/**
 * A button of the settings panel's tool list (SettingsPanel.toolButtons).
 */
public class ToolButton extends JButton {
}

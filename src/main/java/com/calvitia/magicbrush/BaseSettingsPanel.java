package com.calvitia.magicbrush;

/**
 * Base of the settings panels (SettingsPanel): a panel of the program, with its texts from the
 * string table.
 */
public class BaseSettingsPanel extends BasePanel {
}

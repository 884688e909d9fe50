package com.calvitia.magicbrush;

/**
 * Base of the brush settings panels (BrushSettingsPanel2): a panel of the program, with its texts
 * from the string table.
 */
public class BrushPanelBase extends BasePanel {
}

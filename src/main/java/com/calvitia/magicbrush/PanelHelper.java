package com.calvitia.magicbrush;

/**
 * The helper a brush settings panel (BrushSettingsPanel2) may hold; no member of it is used.
 */
public class PanelHelper {
}

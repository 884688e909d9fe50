package com.calvitia.magicbrush;

/**
 * The options a brush settings panel (BrushSettingsPanel2) may hold; no member of it is used.
 */
public class PanelOptions {
}

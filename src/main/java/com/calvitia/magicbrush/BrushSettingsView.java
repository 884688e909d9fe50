package com.calvitia.magicbrush;

/**
 * Marks a view of brush settings (BrushSettingsPanel2); the view declares no member of its own.
 */
public interface BrushSettingsView {
}

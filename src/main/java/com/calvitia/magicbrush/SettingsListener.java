package com.calvitia.magicbrush;

/**
 * Marks a settings panel that listens to its settings (SettingsPanel); it declares no member of
 * its own.
 */
public interface SettingsListener {
}

package com.calvitia.magicbrush;

/**
 * The settings panel's drawing thread (SettingsPanel.renderThread).
 */
public class RenderThread extends Thread {
}

package com.calvitia.magicbrush;

/**
 * The display scale of the program: every pixel size of the windows is multiplied by these
 * factors. They are set once at start from the scale factor the user chose (ScaleOptionDialog).
 */
public final class UiScale {

    public static double scaleX = 1.0;
    public static double scaleY = 1.0;

    private UiScale() {
    }

    /**
     * Must run before any window is sized, as main does. A factor of 1.5 turns a 500x600 dialog
     * into 750x900.
     */
    static void set(double factor) {
        scaleX = factor;
        scaleY = factor;
    }

    /** The screen's resolution, such as 1920x1080. */
    static String currentResolutionText() {
        java.awt.Dimension screen = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
        return screen.width + "x" + screen.height;
    }
}

package com.calvitia.magicbrush;

/**
 * The animated change of a Paintable's scale, as Paintable.setScale(double, boolean) hands it back;
 * the program's only Paintable, ImagePanel, does not animate and hands back none.
 */
public class ScaleAnimation {
}

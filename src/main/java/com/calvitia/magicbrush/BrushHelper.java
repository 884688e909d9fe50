/*
 * An empty class with no fields or methods.
 */
package com.calvitia.magicbrush;

public class BrushHelper {
}

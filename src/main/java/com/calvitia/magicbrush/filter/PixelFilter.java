/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.calvitia.magicbrush.filter;

public class PixelFilter {
}

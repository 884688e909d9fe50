/*
 * Checked exception type with only the implicit no-argument constructor.
 */
package com.calvitia.magicbrush.filter;

public class ProcessingException extends Exception {
}

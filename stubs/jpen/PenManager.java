/*
 * Stand-in for the PenManager of the JPen pen-tablet library, which Maven Central does not serve.
 * SettingsPanel only declares a field of this type (a pen device manager) and calls no member of
 * it, so the stand-in holds none: it lets the program's code compile, with no tablet support.
 */
package jpen;

public class PenManager {
}

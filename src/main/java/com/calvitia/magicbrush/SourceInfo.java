package com.calvitia.magicbrush;

/**
 * Where a work came from. WorkspaceSaver declares a field of it that nothing fills yet.
 */
class SourceInfo {
}

package com.calvitia.magicbrush;

/** The base of the layer buffers of a drawing. */
abstract class BaseLayer {
}

package com.calvitia.magicbrush;

/**
 * The type of ImageEffects' cached object, which nothing sets or reads.
 */
public class EffectState {
}

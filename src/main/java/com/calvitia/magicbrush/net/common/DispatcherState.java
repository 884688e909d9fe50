package com.calvitia.magicbrush.net.common;

/**
 * The state an audio dispatcher keeps; AudioVolumeDispatcher only makes one.
 */
public class DispatcherState {
}

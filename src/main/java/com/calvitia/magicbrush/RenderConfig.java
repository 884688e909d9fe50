package com.calvitia.magicbrush;

/**
 * The rendering hints GlowEffect draws with: those of RenderSettings.
 */
public class RenderConfig {

    public static class RenderHints {
        /**
         * The same object as RenderSettings' hint, so both kinds of effect interpolate alike.
         */
        public static final Object INTERPOLATION_VALUE = RenderSettings.Hints.INTERPOLATION_HINT;
    }
}

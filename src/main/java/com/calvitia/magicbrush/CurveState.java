package com.calvitia.magicbrush;

/** The state of a curve being drawn, cleared with {@code reset}; {@code getKind} tells its kind. */
interface CurveState {
	/**
	 * Clears the curve drawn so far, ready for a new one.
	 */
	void reset();

	int getKind();
}

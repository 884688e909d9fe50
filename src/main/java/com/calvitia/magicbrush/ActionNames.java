package com.calvitia.magicbrush;

/**
 * provides the action names
 * 
 */
public interface ActionNames {

	/** New action */
	public static final String NEW = "New";

	/** Opens a sample */
	public static final String OPEN_SAMPLES = "OpenSamples";

	/** Opens one of the user's own files */
	public static final String OPEN_MY_FILES = "OpenMyFiles";

	/** Save action */
	public static final String SAVE = "Save";

	/** Save as image action */
	public static final String SAVE_AS_IMAGE = "SaveAsImage";

	/** Exit action */
	public static final String EXIT = "Exit";

	/** Pause action */
	public static final String PAUSE = "Pause";

	/** Continue action */
	public static final String CONTINUE = "Continue";

	/** Clean-up action */
	public static final String CLEAN_UP = "CleanUp";

	/** shows or hides the options */
	public static final String SHOW_HIDE_OPTIONS = "ShowHideOptions";

}

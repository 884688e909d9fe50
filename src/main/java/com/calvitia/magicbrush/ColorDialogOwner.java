package com.calvitia.magicbrush;

/**
 * A colour dialog that keeps its colour in a {@link PreferenceStore} under a name.
 */
public interface ColorDialogOwner {
	PreferenceStore getPreferences();

	/**
	 * The name is the key that the colour is kept under in the store.
	 */
	void setPreferences(PreferenceStore preferences, String name);
}

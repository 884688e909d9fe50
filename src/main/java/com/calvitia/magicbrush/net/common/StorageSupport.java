package com.calvitia.magicbrush.net.common;

import java.io.File;

/**
 * Where received files are kept: the folder set with -Dstorage, else ".magicbrush" in the user's
 * home folder.
 */
public class StorageSupport {
	public static String getDefault() {
		// The property is read on every call, so a later change to storage takes effect.
		return System.getProperty("storage",
				System.getProperty("user.home") + File.separator + ".magicbrush");
	}
}

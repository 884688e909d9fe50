package com.calvitia.magicbrush.net.common;

import java.io.File;

/**
 * The file that a message carries: its path and length on the sender's side, and the file where
 * it stands on this side.
 */
public interface MessageSupport {
	File getFile();

	void setFile(File file);

	String getPath();

	/**
	 * The length is an int, so the largest file it can describe is Integer.MAX_VALUE bytes.
	 */
	int getLength();
}

/*
 * Callback contract for opening a file in a chosen viewer.
 */
package com.calvitia.magicbrush.net.common;

import java.io.File;

public interface FileOpener {
	public void open(int viewerType,File file,boolean destroyIfNoCanvas,boolean canvasOK,boolean isModal);
}

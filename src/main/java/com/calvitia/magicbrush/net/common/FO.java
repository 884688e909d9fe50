package com.calvitia.magicbrush.net.common;

import java.io.Serializable;

/**
 * A file object on the chat stream: the text of its message and the bytes of its file.
 */
public class FO implements Serializable {
	private static final long serialVersionUID = 1384742111126L;
	String fileInfo;
	byte[] fileBytes;

	public FO(String fileInfo, byte[] fileBytes) {
		this.fileInfo = fileInfo;
		// The array is stored as given, not copied, so later changes by the caller show through
		// here.
		this.fileBytes = fileBytes;
	}

	public String getFileInfo() {
		return fileInfo;
	}

	public byte[] getFileBytes() {
		return fileBytes;
	}
}

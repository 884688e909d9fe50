package com.calvitia.magicbrush.net.common;

import java.io.File;
import java.io.Serializable;
import java.nio.file.Files;

/**
 * The file of a file-carrying envelope (modes 28, 31, 33, 34, 56, 66): its tag (a time stamp),
 * path, flag, option and size; the file itself goes beside the envelope's text, not in it. Tag
 * form: {@code <pg>tag</pg><pp>path</pp><pf>flag</pf><po>option</po><pz>size</pz>}.
 */
public class Packet implements Serializable, MessageSupport {
	private static final long serialVersionUID = 1384742111122L;
	String tag = "";
	String path = "";
	String flag = "";
	String option = "";
	int size = 0;
	int senderId = 0;
	/**
	 * The file is transient, so it is not serialized with the packet. The receiving side attaches
	 * its own.
	 */
	transient File file = null;

	public Packet() {
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getPath() {
		return path;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public void setOption(String option) {
		this.option = option;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public int getLength() {
		return size;
	}

	/**
	 * Attaches the file that goes with the envelope.
	 */
	public void send(File file) {
		this.file = file;
	}

	public File getFile() {
		return file;
	}

	public void setFile(File file) {
		this.file = file;
	}

	/**
	 * The bytes of the attached file; null when there is none or it cannot be read.
	 */
	public byte[] getData() {
		// With no file attached, the null path also ends in the catch and returns null.
		try {
			return Files.readAllBytes(file.toPath());
		} catch (Exception e) {
			return null;
		}
	}

	public int getSenderId() {
		return senderId;
	}

	@Override
	public String toString() {
		// Fields are written without escaping, so they must not contain these tags for DataValue
		// to read them back.
		return "<pg>" + tag + "</pg><pp>" + path + "</pp><pf>" + flag + "</pf><po>" + option + "</po><pz>" + size
				+ "</pz>";
	}
}

/*
 * Converts objects to Base64 text through Java serialization and back, swallowing every exception:
 * a failed write yields the string "NULL" and a failed read yields null.
 */
package com.calvitia.mb.shape;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.xml.bind.DatatypeConverter;

public class SOUtil {

	public static String getStringFromSerializedObject(Object object) {
		String result = "NULL";
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(bos);
			oos.writeObject(object);
			oos.flush();
			// Encoding follows flush because ObjectOutputStream buffers what it writes; without
			// flush the byte array could be cut short.
			result = DatatypeConverter.printBase64Binary(bos.toByteArray());
			oos.close();
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * Returns null both when decoding or reading fails and when the string encodes a null object,
	 * so callers cannot tell the two apart.
	 */
	public static Object getObjectFromSerializedString(String string) {
		Object object = null;
		try {
			byte[] bytes = DatatypeConverter.parseBase64Binary(string);
			ByteArrayInputStream bis = new ByteArrayInputStream(bytes);
			ObjectInputStream ois = new ObjectInputStream(bis);
			object = ois.readObject();
			ois.close();
		} catch (Exception e) {
		}
		return object;
	}
}

/*
 * Extends MC with a prefix string. Its equals compares the prefix plus values from inherited
 * getters, and it leaves copying to the superclass clone.
 */
package com.calvitia.mb.shape;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * This class represents a contact information.
 * 
 */
public class ContactRecord extends MC {

	public ContactRecord() {		
	}
	
	/**
	 * The field initializer sets prefix to an empty string after the MC constructor returns and
	 * before this body runs, so the given prefix, even null, replaces it.
	 */
	public ContactRecord(String prefix, String fullName, String primaryPhone, String mobilePhone, String homePhone, String workPhone, String email, long imgId) {
		super(fullName, primaryPhone, mobilePhone, homePhone, workPhone, email, imgId);
		this.prefix = prefix;
	}

	String prefix = "";
	
	private void writeObject(ObjectOutputStream out) throws IOException {
		out.defaultWriteObject();
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
	}

	@Override
	public boolean equals(Object object) {
		// The prefix and the inherited getN, getId, getGn, getV and getT values match when both
		// are null or equals says so; getD is compared with !=.
		if (object == null || !(object instanceof ContactRecord)) {
			return false;
		} else {
			ContactRecord targetObj = (ContactRecord) object;
			
			if (targetObj == null) {
				return false;
			} else if ((getPrefix() == null && targetObj.getPrefix() != null)
					|| (getPrefix() != null && !getPrefix().equals(targetObj.getPrefix()))) {
				return false;
			} else if ((getN() == null && targetObj.getN() != null)
					|| (getN() != null && !getN().equals(targetObj.getN()))) {
				return false;
			} else if ((getId() == null && targetObj.getId() != null)
					|| (getId() != null && !getId().equals(targetObj.getId()))) {
				return false; 
			} else if ((getGn() == null && targetObj.getGn() != null)
					|| (getGn() != null && !getGn().equals(targetObj.getGn()))) {
				return false; 
			} else if ((getV() == null && targetObj.getV() != null)
					|| (getV() != null && !getV().equals(targetObj.getV()))) {
				return false;
			} else if ((getT() == null && targetObj.getT() != null)
					|| (getT() != null && !getT().equals(targetObj.getT()))) {
				return false;
			} else if (getD() != targetObj.getD()) {
				return false;
			}

			return true;
		}
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		// Nothing further is copied here; prefix is a String, which cannot be changed, so neither
		// copy can alter the other's prefix.
		ContactRecord target = (ContactRecord) super.clone();
		return target;
	}

	public String getPrefix() {
		return prefix;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}
}

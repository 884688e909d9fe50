/*
 * Holds a contact entry: name, id, group name, category, a float scale, a list of DrawArc items, a
 * list of B items and a Date. It uses default Java serialization and compares every field in
 * equals. In clone it rebuilds both lists from cloned elements, while the strings and the Date
 * stay shared.
 */
package com.calvitia.mb.shape;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

/**
 * The class represents contact information.
 */
public class ContactInfo implements Serializable, Cloneable {
	/**
	 * Determines if a de-serialized file is compatible with this class.
	 */
	private static final long serialVersionUID = 1395752895653L;
	
	String name = null;
	String id = null;
	String groupName = null;
	String category = null;
	float scale = 0;
	
	/**
	 * Either list may be null, and equals and clone handle a null list. Clone expects every
	 * element to be non-null.
	 */
	ArrayList<DrawArc> itemsA = null;
	ArrayList<B> itemsB = null;
	
	/**
	 * clone leaves this Date shared between the original and the copy, so changing it through one
	 * changes both.
	 */
	java.util.Date date = null; 

	public ContactInfo(){		
	}
	
	/**
	 * Keeps the given list and Date references, so later changes the caller makes to them show
	 * here.
	 */
	public ContactInfo(String name, String id, String groupName, String category,
			float scale, ArrayList<DrawArc> itemsA, ArrayList<B> itemsB, Date date) {
		super();
		this.name = name;
		this.id = id;
		this.groupName = groupName;
		this.category = category;
		this.scale = scale;
		this.itemsA = itemsA;
		this.itemsB = itemsB;
		this.date = date;
	}
	
	/**
	 * Default serialization only; extra data written here must be read back in readObject in the
	 * same order.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException {
		out.defaultWriteObject();
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
	}

	@Override
	public boolean equals(Object object) {
		// Strings, lists and the Date match when both are null or equals says so. ArrayList.equals
		// compares elements pairwise in order, so the same items in another order differ. Scale
		// uses !=, so NaN never matches.
		if (object == null || !(object instanceof ContactInfo)) {
			return false;
		} else {
			ContactInfo targetObj = (ContactInfo) object;
			
			if (targetObj == null) {
				return false;
			} else if ((getName() == null && targetObj.getName() != null)
					|| (getName() != null && !getName().equals(targetObj.getName()))) {
				return false;
			} else if ((getId() == null && targetObj.getId() != null)
					|| (getId() != null && !getId().equals(targetObj.getId()))) {
				return false;
			} else if ((getGroupName() == null && targetObj.getGroupName() != null)
					|| (getGroupName() != null && !getGroupName().equals(targetObj.getGroupName()))) {
				return false;
			} else if ((getCategory() == null && targetObj.getCategory() != null)
					|| (getCategory() != null && !getCategory().equals(targetObj.getCategory()))) {
				return false;
			} else if (getScale() != targetObj.getScale()) {
				return false;
			} else if ((getItemsA() == null && targetObj.getItemsA() != null)
					|| (getItemsA() != null && !getItemsA().equals(targetObj.getItemsA()))) {
				return false;
			} else if ((getItemsB() == null && targetObj.getItemsB() != null)
					|| (getItemsB() != null && !getItemsB().equals(targetObj.getItemsB()))) {
				return false;
			} else if ((getDate() == null && targetObj.getDate() != null)
					|| (getDate() != null && !getDate().equals(targetObj.getDate()))) {
				return false;
			}

			return true;
		}
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		// super.clone copies references only, so each non-null list is replaced by a new list
		// holding clones of its elements in the same order. A null element makes current.clone()
		// throw NullPointerException, and a null list stays null.
		ContactInfo target = (ContactInfo) super.clone();
		if (getItemsA() != null) {
			ArrayList<DrawArc> data = new ArrayList<DrawArc>();
			DrawArc current = null;
			for (int i = 0; i < getItemsA().size(); i++) {
				current = getItemsA().get(i);
				data.add((DrawArc) current.clone());
			}

			target.setItemsA(data);
		}
		
		if (getItemsB() != null) {
			ArrayList<B> data = new ArrayList<B>();
			B current = null;
			for (int i = 0; i < getItemsB().size(); i++) {
				current = getItemsB().get(i);
				data.add((B) current.clone());
			}

			target.setItemsB(data);
		}
		
		return target;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public ArrayList<DrawArc> getItemsA() {
		return itemsA;
	}

	public void setItemsA(ArrayList<DrawArc> itemsA) {
		this.itemsA = itemsA;
	}

	public ArrayList<B> getItemsB() {
		return itemsB;
	}

	public void setItemsB(ArrayList<B> itemsB) {
		this.itemsB = itemsB;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public float getScale() {
		return scale;
	}

	public void setScale(float scale) {
		this.scale = scale;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}
}

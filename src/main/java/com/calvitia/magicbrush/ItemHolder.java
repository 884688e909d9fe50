/*
 * Holds an item value, a Vector of items and an index, with getters and setters; release drops the
 * items reference and disposes the value, and finalize calls release.
 */
package com.calvitia.magicbrush;

import java.util.Vector;

class ItemHolder implements Releasable {

	ItemValue value = null;
	Vector items;
	
	int index = 0;

	@Override
	protected void finalize() throws Throwable {
		this.release();
		super.finalize();
	}
	
	@Override
	public void release() {
		items = null;
		// The check is needed because value starts null and may never be set.
		if (value != null)
			value.dispose();
	}
	
	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}


	public ItemValue getValue() {
		return value;
	}

	public void setValue(ItemValue value) {
		this.value = value;
	}

	public Vector getItems() {
		return items;
	}

	public void setItems(Vector items) {
		this.items = items;
	}
	
	@Override
	public int getType() {
		return 8;
	}

}

package com.calvitia.magicbrush;

import java.awt.Component;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JPanel;

/**
 * A list of components.
 */

public class ComponentListPanel extends BaseListPanel implements ListControl {

	private JCheckBoxMenuItem checkBox;
	private JPanel panel;

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void reset() {
		if (owner == null) return;
		owner.reset();
	}

	@Override
	public void setFilter(String filter) {
		if (owner == null) return;
		owner.setFilter(filter);
	}

	/**
	 * Passes the update on to the owner when the panel holds more than one component.
	 */
	@Override
	public void updateItems(boolean vis, boolean force) {
		// Does nothing when there is no owner or the panel holds at most one component.
		if (owner == null || panel.getComponentCount() <= 1) return;
		owner.updateItems(vis, force);
	}

	/**
	 * Returns whether the checkbox is checked.
	 */
	public boolean isChecked() {
		return checkBox.isSelected();
	}

	/**
	 * Removes an item.
	 * @param name Name of the item.
	 */
	public void removeItem(String name) {
		ListItem ap = findItem(name);
		if (ap != null) {
			// Removes the item from the panel before unregistering it; an unknown name changes
			// nothing.
			panel.remove(ap);
			ap.unregister();
		}
	}

	/**
	 * Applies the given flags and checks the checkbox.
	 */
	public void selectItem(boolean sel, boolean v) {
		configure(sel, v);
		checkBox.setSelected(true);
	}

	/**
	 * Unchecks the checkbox.
	 */
	public void clearChecked() {
		checkBox.setSelected(false);
		repaint();
	}

	/**
	 * Adds an item.
	 * @param w ListItem.
	 */
	public void addItem(ListItem w) {
		if (getTracker() != null) {
			w.bindTracker(getTracker(), w.getItemName());
		}

		// Layout preparation, the add, selection and repaint happen under one lock on the panel,
		// so another caller locking the panel never sees it half-updated.
		synchronized (panel) {
			prepareLayout();
			w.setup(this);
			panel.add(w);
			updateLayout();

			// Runs after the new item is added, so the new item ends up the only selected one and
			// any earlier selection is cleared.
			selectByName(w.getItemName());
			// A new item takes its checked state from the panel checkbox, so it matches the items
			// already in the list.
			w.setChecked(checkBox.isSelected());

			panel.validate();
			panel.repaint();
		}

		if (getTracker() != null)
			getTracker().record("wtsp", getTrackerKey());
	}

	/**
	 * Selects an item by name.
	 * @param val Name of the item.
	 */
	public void selectByName(String val) {
		// Unselect the old one
		for (Component c : panel.getComponents()) {
			if (c instanceof ListItem) {
				ListItem ap = (ListItem)c;
				if (ap.getItemName().equals(val)) {
					ap.setSelected(true);
				} else {
					ap.setSelected(false);
				}
			}
		}
		panel.validate();
		panel.repaint();
	}
}

package com.calvitia.magicbrush;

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
}

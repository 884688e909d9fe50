/*
 * Finds the first ListItem child of the content panel that matches a name or type name, returning
 * null when none matches.
 */
package com.calvitia.magicbrush;
import java.awt.Component;
import javax.swing.JPanel;

public class ComponentListPanel extends AbstractListPanel implements ItemListHost {

	private JPanel contentPanel;

	public ListItem findByName(String name) {
		// Children are checked in container order and non-ListItem ones are skipped, so the
		// earliest match wins.
		for (Component component : contentPanel.getComponents()) {
			if (component instanceof ListItem) {
				ListItem item = (ListItem) component;
				if (item.getItemName().equals(name)) {
					return item;
				}
			}
		}
		return null;
	}

	public ListItem findByType(String typeName) {
		for (Component component : contentPanel.getComponents()) {
			if (component instanceof ListItem) {
				ListItem item = (ListItem) component;
				// Items with no type name are skipped.
				if (item.getTypeName() != null && item.getTypeName().equals(typeName)) {
					return item;
				}
			}
		}
		return null;
	}
}

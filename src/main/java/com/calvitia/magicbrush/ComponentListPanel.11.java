package com.calvitia.magicbrush;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Horizontally scrolling strip of ListItem components, with left/right buttons shown only when
 * more content lies past that edge of the viewport.
 */
public class ComponentListPanel extends AbstractListPanel implements ItemListHost {

	private JScrollPane scrollPane; // the scroll pane

	private JPanel contentPanel;

	private JButton scrollLeftButton;
	private JButton scrollRightButton;

	public ListItem findByName(String name) {
		for (Component component : contentPanel.getComponents()) {
			if (component instanceof ListItem) {
				ListItem item = (ListItem) component;
				// Returns the first match in component order, or null if none.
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
				// Items may have no type name; those never match.
				if (item.getTypeName() != null && item.getTypeName().equals(typeName)) {
					return item;
				}
			}
		}
		return null;
	}

	private void updateLayout() {
		int width = getButtonWidth();
		Dimension size = new Dimension(width, (int) (20.0 * Settings.UiScale.factor));
		contentPanel.setPreferredSize(size);
		contentPanel.setMinimumSize(size);
		contentPanel.setSize(size);
		// A left button is shown only when the view is scrolled past x = 0.
		if (scrollPane.getViewport().getViewPosition().getX() > 0) {
			scrollLeftButton.setVisible(true);
		}
		else {
			scrollLeftButton.setVisible(false);
		}
		// A right button is shown only while part of the content lies beyond the viewport's right
		// edge.
		if (scrollPane.getViewport().getViewPosition().getX() + scrollPane.getViewport().getWidth() < contentPanel.getWidth()) {
			scrollRightButton.setVisible(true);
		}
		else {
			scrollRightButton.setVisible(false);
		}
		this.repaint();
	}

	private void scrollBy(int dx) {
		int posX = (int) (scrollPane.getViewport().getViewPosition().getX() + dx);

		// keep the view inside the content panel
		if (posX < 0) {
			posX = 0;
		} else if ((posX + scrollPane.getViewport().getWidth()) > contentPanel.getWidth()) {
			// Clamp to the right edge: with content 300 wide and viewport 100, posX stops at 200.
			// If content is narrower than the viewport this goes negative.
			posX = contentPanel.getWidth() - scrollPane.getViewport().getWidth();
		}
		scrollPane.getViewport().setViewPosition(new Point(posX, (int) scrollPane.getViewport().getViewPosition().getY()));

		contentPanel.repaint();

		if (scrollPane.getViewport().getViewPosition().getX() > 0) {
			scrollLeftButton.setVisible(true);
		}
		else {
			scrollLeftButton.setVisible(false);
		}
		if (scrollPane.getViewport().getViewPosition().getX() + scrollPane.getViewport().getWidth() < contentPanel.getWidth()) {
			scrollRightButton.setVisible(true);
		}
		else {
			scrollRightButton.setVisible(false);
		}
	}
}

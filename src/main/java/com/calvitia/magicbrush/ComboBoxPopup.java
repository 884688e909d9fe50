/*
 * Gives a combo box a popup that opens and closes with the same events and menu selection as a
 * standard popup menu, while taking part in any menu its combo box sits inside. Reflection reads
 * and writes the popup menu's private popup field and calls its private getPopup, so the
 * superclass sees the same window state. The menu elements among the combo box's ancestors are
 * found once and cached; they decide the selection path on show, and hide removes this popup from
 * that path.
 */
package com.calvitia.magicbrush;

import java.awt.Container;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.Popup;
import javax.swing.plaf.basic.BasicComboPopup;

public class ComboBoxPopup extends BasicComboPopup {
	@Override
	public void setVisible(boolean b) {
		// Returning early keeps listeners and the selection manager from being notified twice for
		// the same state.
		if (b == isVisible())
			return;

		if (b == false) {
			Boolean canceled =
				(Boolean) this.getClientProperty("JPopupMenu.firePopupMenuCanceled");
			if (canceled != null) {
				// The pending-cancel flag is reset before firing, so one request fires one cancel
				// event.
				if (canceled == Boolean.TRUE) {
					this.putClientProperty(
						"JPopupMenu.firePopupMenuCanceled",
						Boolean.FALSE);
					this.firePopupMenuCanceled();
				}
			}
			getSelectionModel().clearSelection();
		} else if (this.isNotMenuInvoker()) {
			MenuElement[] path;
			// The path holds the nearest ancestor menu element, then this popup: for a combo
			// inside a popup menu, [thatMenu, this]. With no such ancestor, it is just [this].
			if (this.getSubElements().length > 0)
				path = new MenuElement[] {
					this.getSubElements()[0],
					this };
			else
				path = new MenuElement[] {
					this };
			MenuSelectionManager.defaultManager().setSelectedPath(path);
		}

		if (b == true) {
			firePopupMenuWillBecomeVisible();
			// The popup from the private getPopup goes into the private field, where the hide
			// branch reads it back.
			setPopup(invokeGetPopup());
			firePropertyChange("visible", Boolean.FALSE, Boolean.TRUE);
		} else if (getPopupField() != null) {
			Popup popup = getPopupField();
			firePopupMenuWillBecomeInvisible();
			popup.hide();
			setPopup( (Popup) null);
			firePropertyChange("visible", Boolean.TRUE, Boolean.FALSE);
		}
	}

	@Override
	public void hide() {
		MenuSelectionManager m = MenuSelectionManager.defaultManager();
		MenuElement[] selection = m.getSelectedPath();
		// Every other element on the selected path is kept, in its original order.
		Vector newSelection = new Vector();
		for (int i = 0; i < selection.length; i++) {
			if (selection[i] != this)
				newSelection.add(selection[i]);
		}
		MenuElement[] me = new MenuElement[newSelection.size()];
		for (int i = 0; i < newSelection.size(); i++) {
			me[i] = (MenuElement) newSelection.get(i);
		}
		m.setSelectedPath(me);
		comboBox.repaint();
	}

	private boolean isNotMenuInvoker() {
		return !(this.getInvoker() instanceof JMenu);
	}

	void setPopup(Popup p) {
		try {
			popupField.set(this, p);
		} catch (Exception e) {
		}
	}

	Popup getPopupField() {
		try {
			return (Popup) popupField.get(this);
		} catch (Exception e) {
			return (null);
		}
	}

	Popup invokeGetPopup() {
		try {
			return (Popup) getPopupMethod.invoke(this);
		} catch (Exception e) {
			return (null);
		}
	}

	public ComboBoxPopup(JComboBox cb) {
		super(cb);
		this.ownerComboBox = cb;
	}

	private MenuElement[] subElements;

	JComboBox ownerComboBox;

	// Collects the menu elements among the combo box's ancestors
	private void computeSubElements(JComboBox comboBox) {
		// The walk goes upward, so the nearest menu element ancestor ends up first.
		Container container = comboBox.getParent();
		Vector menuElements = new Vector();
		while (container != null) {
			if (container instanceof MenuElement)
				menuElements.add(container);
			container = container.getParent();
		}
		subElements =
			(MenuElement[])
			menuElements.toArray(new MenuElement[menuElements.size()]);
	}

	static Field popupField;
	static Method getPopupMethod;
	static Class popupMenuClass = JPopupMenu.class;
	// Reflective access to JPopupMenu's private popup field and getPopup method
	static {
		try {
			popupField = popupMenuClass.getDeclaredField("popup");
			popupField.setAccessible(true);
			getPopupMethod = popupMenuClass.getDeclaredMethod("getPopup");
			getPopupMethod.setAccessible(true);
		} catch (Exception x) {
			x.printStackTrace();
		}
	}

	@Override
	public MenuElement[] getSubElements() {
		// Computed on the first call only and reused afterwards.
		if (subElements == null)
			computeSubElements(ownerComboBox);
		return subElements;
	}
}

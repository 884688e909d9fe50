/*
 * Keeps a Swing panel of item panels and removes one of them by name, either a name passed in or
 * the stored selected name. After a removal it relays out the panel, refreshes the selection and
 * disposes the removed item. Adding is handed to the owner set through setOwner, and fails when no
 * owner is set.
 */
package com.calvitia.magicbrush;

import java.awt.Component;
import javax.swing.JPanel;

/**
 * List panel holding item panels that can be looked up, removed and named.
 */
public class ComponentListPanel extends BaseListPanel implements PanelContainer {
    /**
     * Name that removeSelected looks for; null or blank makes removeSelected do nothing.
     */
    String selectedName = null;
    private JPanel listPanel;

    public void removeItem(String componentName) {
        // nothing is removed while the panel is in mode 0
        if (getMode() == 0) {
            return;
        }
        // Holding the lock on listPanel makes the search and the removal one step for other code
        // that also locks this panel.
        synchronized (listPanel) {
            ItemPanel itemPanel = null;
            Component[] components = listPanel.getComponents();
            for (Component component : components) {
                if (component instanceof ItemPanel) {
                    ItemPanel cp = (ItemPanel) component;
                    // Only the first ItemPanel with a matching name is taken, so later duplicates
                    // stay; a null item name would throw here.
                    if (cp.getItemName().equals(componentName)) {
                        itemPanel = cp;
                        break;
                    }
                }
            }

            if (itemPanel != null) {
                listPanel.remove(itemPanel);
                // Lays out the remaining children before refreshSelection runs, and dispose runs
                // only after the item has left the panel.
                listPanel.validate();
                refreshSelection();
                itemPanel.dispose();
            }
        }
    }

    @Override
    public boolean addItem(String name, boolean isParent, boolean isPackage, boolean isInstance) {

        if (owner == null) {
            return false;
        }
        // The result is exactly the owner's answer.
        if (owner.addItem(name, isParent, isPackage, isInstance)) {
            return true;
        }
        return false;
    }

    public void setOwner(PanelContainer panelContainer) {
        this.owner = panelContainer;
    }

    public String getSelectedName() {
        return selectedName;
    }

    public void setSelectedName(String selectedName) {
        this.selectedName = selectedName;
    }

    public void removeSelected() {
        // A name of only spaces counts as no selection, so nothing is removed.
        if (getSelectedName() == null || getSelectedName().trim().length() == 0) {
            return;
        }
        ItemPanel itemPanel = null;
        Component[] components = listPanel.getComponents();
        for (Component component : components) {
            if (component instanceof ItemPanel) {
                ItemPanel cp = (ItemPanel) component;
                if (cp.getItemName().equals(getSelectedName())) {
                    itemPanel = cp;
                    break;
                }
            }
        }

        if (itemPanel != null) {
            listPanel.remove(itemPanel);
            listPanel.validate();
            refreshSelection();
            itemPanel.dispose();
        }
    }
}

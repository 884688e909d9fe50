/*
 * Reads the ListItem children of a panel: the selected text, all texts, the first and last item,
 * and a lookup by key; every method skips children of other types.
 */
package com.calvitia.magicbrush;

import java.awt.Component;
import java.util.ArrayList;
import javax.swing.JPanel;

public class ComponentListPanel extends BaseContainer implements ItemHost {

    private JPanel panel;

    /**
     * Returns the first selected item's text in panel order, or null if none is selected.
     */
    public String getSelectedName() {
        for (Component child : panel.getComponents()) {
            if (child instanceof ListItem && ((ListItem)child).isSelected())
                return ((ListItem)child).getText();
        }

        return null;
    }

    /**
     * Fills a fresh list in component order, so callers can change it without touching the panel.
     */
    public ArrayList<String> getItemNames() {
        ArrayList<String> names = new ArrayList<>();
        for (Component child : panel.getComponents()) {
            if (child instanceof ListItem) {
                names.add(((ListItem)child).getText());
            }
        }
        return names;
    }

    /**
     * Walks backwards so the last ListItem wins even when other components follow it; returns null
     * when itemCount() is zero.
     */
    public ListItem getLastItem() {
        if (itemCount() == 0)
            return null;

        int count = panel.getComponentCount();
        for (int i = count - 1; i >= 0; i--) {
            if (!(panel.getComponent(i) instanceof ListItem))
                continue;
            ListItem item = (ListItem) panel.getComponent(i);
            log(item.getText());
            return item;
        }

        return null;
    }

    public ListItem getFirstItem() {
        if (itemCount() == 0)
            return null;

        for (Component child : panel.getComponents()) {
            if (child instanceof ListItem)
                return (ListItem) child;
        }

        return null;
    }

    /**
     * Matches on getKey(), not the getText() the other lookups use; the first match in panel order
     * is returned.
     */
    public ListItem findItem(String name) {
        for (Component child : panel.getComponents()) {
            if (child instanceof ListItem) {
                ListItem item = (ListItem) child;
                if (item.getKey().equals(name))
                    return item;
            }
        }

        return null;
    }
}

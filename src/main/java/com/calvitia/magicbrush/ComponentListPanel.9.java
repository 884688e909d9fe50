/*
 * Keeps ListItem components in a content panel and answers queries over them: the child count,
 * whether any is selected, lookup by name and a list of all of them. It also forwards titles to a
 * delegate and works out a cached base path from the working directory.
 */
package com.calvitia.magicbrush;

import java.awt.Component;
import java.io.File;
import java.util.ArrayList;
import javax.swing.JPanel;

public class ComponentListPanel extends BasePanel implements ItemHolder {
    String basePath=null;
    private JPanel contentPanel;

    /**
     * Holds the content panel's lock while clearing it, then validate and repaint so the removed
     * items also vanish from the screen.
     */
    private void refresh() {
        synchronized (contentPanel) {
            contentPanel.removeAll();
            contentPanel.validate();
            contentPanel.repaint();
        }
    }

    /**
     * Passes id to the current item's setIndex; does nothing when there is no current item.
     */
    public void getItem(int id) {
        ListItem item = getCurrentItem();
        if (item!=null) {
            item.setIndex(id);
        }
    }

    /**
     * Passes the title on to the delegate, unless it equals the default title
     * and no tab update was asked for.
     */
    @Override
    public void setTitle(String newTitle, boolean updateTab) {
        if (delegate != null && newTitle!=null && (!newTitle.equals(getDefaultTitle()) || updateTab )) {
            delegate.setTitle(newTitle, updateTab);
        }
    }

    public int getItemCount() {
        // Counts every child component, ListItem or not, and gives 0 when the content panel is
        // null.
        return (contentPanel==null)?0:contentPanel.getComponentCount();
    }

    public boolean hasSelectedItem() {
        contentPanel.getComponents();
        // Every ListItem is checked; the first selected one decides the result.
        for (Component com : contentPanel.getComponents()) {
            if (com instanceof ListItem && ((ListItem)com).isSelected()) {
                return true;
            }
        }
        return false;
    }
    public String getBasePath() {
        if (basePath == null) {
            File file = new File(".");
            String separator = File.separator;
            try {
                // Absolute path of "." ends in separator plus dot, so cutting at the last
                // separator leaves the directory, e.g. "/home/app/." gives "/home/app".
                basePath = file.getAbsolutePath().substring(0, file.getAbsolutePath().lastIndexOf(separator));
            } catch (StringIndexOutOfBoundsException e) {
                // basePath stays null here, so the next call tries again.
                System.err.println("Caught Exception: " + e.getMessage() + "\n");
            }
        }
        return basePath;
    }
    public ListItem findItem(String name) {
        if (getItemCount()==0) return null;
        for (Component com : contentPanel.getComponents()) {
            if (com instanceof ListItem) {
                ListItem item = (ListItem)com;
                // The first item whose name matches is returned.
                if (item.getItemName().equals(name)) return item;
            }
        }
        return null;
    }
    public ArrayList<ListItem> getItems() {
        // No children gives null, not an empty list; other component types are skipped.
        if (getItemCount()==0) return null;
        ArrayList<ListItem> arrayList = new ArrayList<>();
        for (Component com : contentPanel.getComponents()) {
            if (com instanceof ListItem) {
                arrayList.add((ListItem)com);
            }
        }
        return arrayList;
    }

}

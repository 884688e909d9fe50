/*
 * Stores a panel's title and checked flag, and pushes the checked state to a checkbox menu item
 * and to each ListItem child of the inner panel. Checking also selects and disables the checkbox,
 * and refreshes the layout when the panel holds more than one component. The work directory path
 * is built once on first request through the lazily created registry.
 */
package com.calvitia.magicbrush;

import java.awt.Component;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JPanel;

public class ComponentListPanel extends AbstractPanel implements SelectionListener {

    String title = null;

    boolean checked = false;

    private String workDirectory = null;
    private JCheckBoxMenuItem checkBox;
    private JPanel panel;


    /**
     * A null argument returns an empty string without touching the registry.
     */
    private String toPath(String homeDirectory) {
        if (homeDirectory == null) {
            return "";
        }
        return getRegistry().resolve(homeDirectory);
    }

    // Lazily creates the shared registry on first use
    private SelectionListener.ItemRegistry getRegistry() {
        if (this.registry == null) {
            this.registry = new SelectionListener.ItemRegistry();
        }
        return this.registry;
    }


    private String getWorkDirectory() {
        if (this.workDirectory == null) {
            // Resolved only on the first call; later calls return the cached string.
            this.workDirectory = toPath(homeDirectory() + "/temp/works");
        }
        return this.workDirectory;
    }

    public void clear() {

    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        // checkBox and panel must already be set, since neither is null-checked here.
        if(checked){
            this.checkBox.setSelected(true);
            this.checkBox.setEnabled(false);
            // if current parts count > 1, then refresh layout
            if(this.panel.getComponentCount() > 1) {
                updateLayout(false, false);
            }
        }else{
            this.checkBox.setEnabled(true);
        }
        // Runs for both states, so unchecking clears every ListItem child too; other component
        // types are skipped.
        if(this.panel.getComponentCount() > 0) {
            for (Component component : this.panel.getComponents()) {
                if (component instanceof ListItem) {
                    ListItem item = (ListItem) component;
                    if (item != null) {
                        item.setChecked(checked);
                    }
                }
            }
        }
    }

}

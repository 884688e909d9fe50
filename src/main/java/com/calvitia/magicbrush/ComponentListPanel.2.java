/*
 * Swing panel that serializes its own state as tag-delimited text: an enabled flag, then one
 * comma-separated record for each TitleItem among the content panel's children, then the toggle
 * menu item's selection. setEnabled only forwards to the delegate.
 */
package com.calvitia.magicbrush;
import java.awt.Component;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JPanel;

public class ComponentListPanel extends BasePanel implements Switchable {

    boolean enabled = false;
    private JCheckBoxMenuItem toggleItem;
    private JPanel contentPanel;

    @Override
    public void setEnabled(boolean flag) {
        // With no delegate the call does nothing; the flag is never stored in the enabled field.
        if(delegate == null) return ;
        delegate.setEnabled(flag);
    }

    /**
     * Serializes the panel state and its title items as tag-delimited text.
     */
    public String describe() {
        StringBuilder sb = new StringBuilder();
        sb.append("<so>");
        sb.append(enabled ? "Y" : "N");
        sb.append("</so>");
        // Children that are not TitleItem are skipped, and records keep the content panel's child
        // order.
        for (Component component : contentPanel.getComponents()) {
            if (component instanceof TitleItem) {
                TitleItem item = (TitleItem) component;
                sb.append("<title>");
                sb.append(item.getTitle() + ",");
                sb.append(item.getLabel() + ",");
                // A blank value becomes "N", so "   " is written as N.
                sb.append((item.getText().trim().length() == 0 ? "N" : item.getText().trim()) + ",");
                sb.append((item.getCaption().trim().length() == 0 ? "N" : item.getCaption().trim()) + ",");
                sb.append((item.getTip().trim().length() == 0 ? "N" : item.getTip().trim()) + ",");
                sb.append((item.getValue().trim().length() == 0 ? "N" : item.getValue().trim()) + ",");
                sb.append("" + (item.isChecked() ? "Y" : "N") + ",");
                sb.append("" + (item.isActive() ? "Y" : "N") + ",");
                sb.append("" + item.getKind() + ",");
                sb.append("" + item.getOrder() + ",");
                // The casts drop the fraction, so a width of 120.7 is written as 120.
                sb.append("" + (int) item.getView().getWidth() + ",");
                sb.append("" + (int) item.getView().getHeight() + "</title>");
            }
        }
        sb.append("<tm>");
        // toggleItem must be set before describe is called.
        sb.append(toggleItem.isSelected() ? "Y" : "N");
        sb.append("</tm>");
        String string = sb.toString();
        return string;
    }

    
}

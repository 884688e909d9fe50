package com.calvitia.magicbrush;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;
import javax.swing.JPanel;

public class ComponentListPanel extends BasePanel implements Switchable {

    boolean enabled = false;
    private JCheckBoxMenuItem toggleItem;
    private JPanel contentPanel;

    public void attachListener(Component component) {
        // Components of any other type get no listener. JCheckBoxMenuItem extends JMenuItem, so it
        // is tested first, although both branches act the same.
        if (component instanceof JButton) {
            ((JButton) component).addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    // Events that fire while no handler is set are dropped, not queued.
                    if (getHandler() != null) {
                        getHandler().dispatch(e, getHandler().resolve(e.getSource()));
                    }
                }
            });
        } else if (component instanceof JCheckBoxMenuItem) {
            ((JCheckBoxMenuItem) component).addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    if (getHandler() != null) {
                        getHandler().dispatch(e, getHandler().resolve(e.getSource()));
                    }
                }
            });
        } else if (component instanceof JMenuItem) {
            ((JMenuItem) component).addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    if (getHandler() != null) {
                        getHandler().dispatch(e, getHandler().resolve(e.getSource()));
                    }
                }
            });
        }
    }

    @Override
    public void setEnabled(boolean flag) {
        // Does nothing until a delegate exists. It never changes the enabled field that describe()
        // writes.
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
        // Only TitleItem children are written, in the panel's component order; any other child is
        // skipped.
        for (Component component : contentPanel.getComponents()) {
            if (component instanceof TitleItem) {
                TitleItem item = (TitleItem) component;
                sb.append("<title>");
                // Title and label go out as-is, neither trimmed nor replaced by "N" when empty.
                sb.append(item.getTitle() + ",");
                sb.append(item.getLabel() + ",");
                // A blank or all-whitespace text is written as "N", so an empty field and a
                // literal "N" read back the same.
                sb.append((item.getText().trim().length() == 0 ? "N" : item.getText().trim()) + ",");
                sb.append((item.getCaption().trim().length() == 0 ? "N" : item.getCaption().trim()) + ",");
                sb.append((item.getTip().trim().length() == 0 ? "N" : item.getTip().trim()) + ",");
                sb.append((item.getValue().trim().length() == 0 ? "N" : item.getValue().trim()) + ",");
                sb.append("" + (item.isChecked() ? "Y" : "N") + ",");
                sb.append("" + (item.isActive() ? "Y" : "N") + ",");
                sb.append("" + item.getKind() + ",");
                sb.append("" + item.getOrder() + ",");
                // The cast truncates the size, so a width of 120.7 is written as 120.
                sb.append("" + (int) item.getView().getWidth() + ",");
                sb.append("" + (int) item.getView().getHeight() + "</title>");
            }
        }
        sb.append("<tm>");
        sb.append(toggleItem.isSelected() ? "Y" : "N");
        sb.append("</tm>");
        String string = sb.toString();
        return string;
    }

    
}

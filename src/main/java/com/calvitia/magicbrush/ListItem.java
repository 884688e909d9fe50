package com.calvitia.magicbrush;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionListener;

import javax.swing.JToggleButton;

/**
 * A tab of the works title strip (ComponentListPanel): the name of one open work. Its target is
 * the window that holds the work; the strip's popup hands it the actions it takes on the work.
 */
public class ListItem extends JToggleButton {

    /** The group of tabs that Close All Works acts in; null: every tab. */
    static Object activeGroup = null;

    private final ActionListener target;
    private Object group = null;
    /** The strip the tab stands in (set by its addItem). */
    private ComponentListPanel owner = null;
    /** Single Work Mode of the strip, as the strip hands it on. */
    private boolean checked = false;

    public ListItem(String text, ActionListener target) {
        super(text);
        this.target = target;
        // Narrow side margins keep the tabs compact in the strip.
        setMargin(new Insets(0, 4, 0, 4));
        // A click selects the tab in its strip, and no other; it never leaves its work unselected.
        addActionListener(e -> owner.selectByName(getItemName()));
    }

    /** The tab fits the strip's row, 20 pixels at the display scale. */
    @Override
    public Dimension getPreferredSize() {
        // Only the height is fixed and the width follows the text; the cast truncates, so the
        // height is 18 at scale 1.0 and 22 at 1.25 (22.5).
        return new Dimension(super.getPreferredSize().width, (int) (18.0 * UiScale.scaleY));
    }

    public ActionListener getTarget() {
        return target;
    }

    public Object getGroup() {
        return group;
    }

    /** The width of the tab before it is laid out. */
    public int getDefaultWidth() {
        return getPreferredSize().width;
    }

    /** Shows the tab again once its work has changed or closed. */
    public void refresh() {
        // Revalidate first, so a changed name resizes the tab, then repaint.
        revalidate();
        repaint();
    }

    /** The name of the tab's work, as it shows. */
    public String getItemName() {
        return getText();
    }

    public void setup(ComponentListPanel owner) {
        // Must be called before the tab is clicked, because the click listener calls owner.
        this.owner = owner;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    // No tracker exists in the program (ComponentListPanel.getTracker() is null), so none is bound.
    public void bindTracker(ComponentListPanel.Tracker tracker, String name) {
    }
}

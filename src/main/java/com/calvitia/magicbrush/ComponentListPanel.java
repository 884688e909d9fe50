/*
 * Shows a horizontal row of ListItem tabs that scrolls sideways by arrow buttons instead of scroll
 * bars, with a right-click popup for a single-title mode, closing other titles and saving all.
 * Tabs live as children of rootPanel, a FlowLayout row inside a JScrollPane whose bars are off.
 * addItem adds a tab, selects it and calls updateLayout, which sizes the row from getButtonWidth
 * and sets which arrows show from the view position. The arrows call scrollBy, and every resize of
 * the panel runs updateLayout again. addEntry registers the inner controls with a
 * ComponentRegistry, and bind makes each of them also pass its source to the handler's store.
 */
package com.calvitia.magicbrush;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;

/**
 * Panel with action buttons, popup menu items and a scrolled content panel.
 */
public class ComponentListPanel 
   extends BasePanel
   implements ItemSource {

   public static int MODE_NORMAL = 1;
   public static int MODE_COMPACT = 2;

   ItemSource selection = null;

   String label = null;
   String caption = null;

   boolean enabled = false;
   boolean visible = false;
  

   private ItemSource.ItemModel model = null;
   private String title = null;
   String description = null;

   /**
    * The menu fields do not match their roles by name: setup wires checkItem to the single-title
    * mode, menuItem to close-all and itemMenu to save-all.
    */
   private JMenuItem menuItem;
   private JPopupMenu.Separator separator;
   /**
    * Both arrows start hidden in setup; only updateLayout and scrollBy change their visibility.
    */
   private JButton leftButton;
   private JButton rightButton;
   private JMenuItem itemMenu;
   private JPopupMenu popupMenu;
   private JCheckBoxMenuItem checkItem;

   /**
    * rootPanel's children are the ListItem tabs; every tab method reads them through
    * rootPanel.getComponents, and addItem locks on rootPanel.
    */
   private JPanel rootPanel;
   /**
    * The scroll pane shows no bars, so the view moves only through setViewPosition in scrollBy and
    * through the viewport's own layout.
    */
   private JScrollPane scrollPane;

   public ComponentListPanel() {
      super();
      setup();
   }

   /**
    * The no-argument BasePanel constructor still runs implicitly; applyLocale comes before setup,
    * whose getString calls read the three popup labels.
    */
   public ComponentListPanel(Locale locale) {
      applyLocale(locale);
      setup();
   }


   /**
    * Registers this panel's components under names derived from the given name.
    */
   @Override
   public void addEntry(ComponentRegistry owner, String name) {
      // super.addEntry runs even for a null owner; only the registration of the inner controls is
      // skipped then.
      super.addEntry(owner, name);
      if (owner == null) return;
      // Each control is registered under the given name plus a fixed suffix, e.g. the name "strip"
      // gives "strip-sntwtp-lb" for the west button.
      owner.register( name + "-sntwtp", rootPanel);
      owner.register(name + "-sntwtp-lb", leftButton);
      // Each call to addEntry binds the controls again, so a second call adds a second listener
      // and store then runs twice per action.
      bind(leftButton);
      owner.register(name + "-sntwtp-rb", rightButton);
      bind(rightButton);
      owner.register( name + "-sntwtp-tmmi", checkItem);
      bind(checkItem);
      owner.register(name + "-sntwtp-ctecmi", menuItem);
      bind(menuItem);
      owner.register( name + "-sntwtp-satmi", itemMenu);
      bind(itemMenu);
   }

    // Builds the popup menu, the west and east arrow buttons and the scrollable
    // list area, and wires their listeners.
    @SuppressWarnings("serial")
    private void setup() {

        this.popupMenu = new JPopupMenu();
        this.checkItem = new JCheckBoxMenuItem();
        this.separator = new JPopupMenu.Separator();
        this.menuItem = new JMenuItem();
        this.itemMenu = new JMenuItem();
        this.leftButton = new JButton() {
            public void paint(Graphics g) {
                super.paint(g);
                Graphics2D g2d = (Graphics2D) g;
                // super.paint draws the normal button; clearRect then wipes all but an edge 2
                // scaled pixels wide, so the arrow drawn next is the only mark on the face.
                g2d.clearRect(
                    (int) (2.0 * UiScale.scaleX), (int) (2.0 * UiScale.scaleY),
                    getWidth() - (int) (4.0 * UiScale.scaleX),
                    getHeight() - (int) (4.0 * UiScale.scaleY));
                g2d.setColor(Color.BLACK);
                Polygon polygon = new Polygon();
                int width = getWidth();
                int height = getHeight();
                int polySize = (int) (12.0 * UiScale.scaleX);
                int offsetX = (width - polySize) / 2;
                int offsetY = (height - polySize) / 2;
                // The triangle fits a square 12 scaled pixels wide centred in the button and
                // points left: on a 20 by 20 button at scale 1 both offsets are 4, giving points
                // (4,10), (16,4) and (16,16).
                polygon.addPoint(offsetX, height / 2);
                polygon.addPoint(width - offsetX, offsetY);
                polygon.addPoint(width - offsetX, (height - offsetY));
                g2d.fill(polygon);
            }
        };
        this.rightButton = new JButton() {
            public void paint(Graphics g) {
                super.paint(g);
                Graphics2D g2d = (Graphics2D) g;
                g2d.clearRect(
                    (int) (2.0 * UiScale.scaleX), (int) (2.0 * UiScale.scaleY),
                    getWidth() - (int) (4.0 * UiScale.scaleX),
                    getHeight() - (int) (4.0 * UiScale.scaleY));
                g2d.setColor(Color.BLACK);
                Polygon polygon = new Polygon();
                int width = getWidth();
                int height = getHeight();
                int polySize = (int) (12.0 * UiScale.scaleX);
                int offsetX = (width - polySize) / 2;
                int offsetY = (height - polySize) / 2;
                // Mirror of the west arrow, pointing right: at 20 by 20 and scale 1 the points are
                // (4,4), (16,10) and (4,16).
                polygon.addPoint(offsetX, offsetY);
                polygon.addPoint(width - offsetX, height / 2);
                polygon.addPoint(offsetX, (height - offsetY));
                g2d.fill(polygon);
            }
        };

        this.scrollPane = new JScrollPane();
        this.rootPanel = new JPanel() {
            public void paint(Graphics g) {
                super.paint(g);
            }
        };

        this.checkItem.setText(getString("LABEL_KEY_TITLES_MODE_SINGLE"));
        this.checkItem.setMinimumSize(new Dimension((int) (20.0 * UiScale.scaleX), (int) (20.0 * UiScale.scaleY)));
        this.checkItem.setPreferredSize(new Dimension((int) (20.0 * UiScale.scaleX), (int) (20.0 * UiScale.scaleY)));

        // popup menu --------------

        this.checkItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                onTitlesModeChanged(e);
            }
        });
        this.popupMenu.add(this.checkItem);
        this.popupMenu.add(this.separator);

        this.menuItem.setText(getString("LABEL_KEY_CLOSE_ALL_TITLES"));
        this.menuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                onCloseAllTitles(e);
            }
        });
        this.popupMenu.add(this.menuItem);

        this.itemMenu.setText(getString("LABEL_KEY_SAVE_ALL_TITLES"));
        this.itemMenu.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                onSaveAllTitles(e);
            }
        });
        this.popupMenu.add(this.itemMenu);

        // Any resize recomputes the row width and the arrows, since the viewport width decides
        // what overflows.
        addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentResized(java.awt.event.ComponentEvent evt) {
                onResized(evt);
            }
        });

        setLayout(new BorderLayout());

        this.leftButton.setBorder(null);
        this.leftButton.setBorderPainted(false);
        this.leftButton.setMaximumSize(new Dimension((int) (20.0 * UiScale.scaleX), (int) (20.0 * UiScale.scaleY)));
        this.leftButton.setMinimumSize(new Dimension((int) (20.0 * UiScale.scaleX), (int) (20.0 * UiScale.scaleY)));
        this.leftButton.setPreferredSize(new Dimension((int) (20.0 * UiScale.scaleX), (int) (20.0 * UiScale.scaleY)));
        this.leftButton.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent e) {
                onWestButtonEntered(e);
            }
        });
        this.leftButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                onWestButtonAction(e);
            }
        });
        // BorderLayout gives the arrows the west and east edges and the scroll pane the rest; a
        // hidden arrow takes no space, so the viewport widens when an arrow hides.
        add(this.leftButton, BorderLayout.WEST);
        this.leftButton.setVisible(false);

        this.rightButton.setBorder(null);
        this.rightButton.setBorderPainted(false);
        this.rightButton.setMaximumSize(new Dimension((int) (20.0 * UiScale.scaleX), (int) (20.0 * UiScale.scaleY)));
        this.rightButton.setMinimumSize(new Dimension((int) (20.0 * UiScale.scaleX), (int) (20.0 * UiScale.scaleY)));
        this.rightButton.setPreferredSize(new Dimension((int) (20.0 * UiScale.scaleX), (int) (20.0 * UiScale.scaleY)));
        this.rightButton.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent e) {
                onEastButtonEntered(e);
            }
        });
        this.rightButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                onEastButtonAction(e);
            }
        });
        add(this.rightButton, BorderLayout.EAST);
        this.rightButton.setVisible(false);

        this.scrollPane.setBorder(null);
        this.scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        this.scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        // These sizes are only starting values; updateLayout replaces the row's preferred, minimum
        // and actual size with the width of its tabs.
        this.rootPanel.setMaximumSize(new Dimension((int) (4000.0 * UiScale.scaleX), (int) (20.0 * UiScale.scaleY)));
        this.rootPanel.setMinimumSize(new Dimension((int) (400.0 * UiScale.scaleX), (int) (20.0 * UiScale.scaleY)));
        this.rootPanel.setPreferredSize(new Dimension((int) (400.0 * UiScale.scaleX), (int) (20.0 * UiScale.scaleY)));
        this.rootPanel.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent e) {
                onListClicked(e);
            }
            public void mouseReleased(java.awt.event.MouseEvent e) {
                onListReleased(e);
            }
        });
        // Centred FlowLayout with 3-pixel horizontal gaps and no vertical gap; at scale 1
        // getButtonWidth counts the same gaps, so its sum equals the width this layout wants.
        this.rootPanel.setLayout(new java.awt.FlowLayout(FlowLayout.CENTER, 3, 0));
        this.scrollPane.setViewportView(this.rootPanel);
        add(this.scrollPane, BorderLayout.CENTER);
    }

    /**
     * Adds a listener that passes the source control to getHandler().store when a handler is set;
     * it runs alongside the control's own listener from setup. Components of any other type get
     * nothing.
     */
    public void bind(Component component) {
        // JCheckBoxMenuItem is tested before JMenuItem, its superclass; both branches add the same
        // listener.
        if (component instanceof JButton) {
            ((JButton) component).addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    // The handler is looked up when the action fires, so one set after binding
                    // still receives the event.
                    if (getHandler() != null) {
                        getHandler().store((JComponent) e.getSource());
                    }
                }
            });
        } else if (component instanceof JCheckBoxMenuItem) {
            ((JCheckBoxMenuItem) component).addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    if (getHandler() != null) {
                        getHandler().store((JComponent) e.getSource());
                    }
                }
            });
        } else if (component instanceof JMenuItem) {
            ((JMenuItem) component).addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    if (getHandler() != null) {
                        getHandler().store((JComponent) e.getSource());
                    }
                }
            });
        }
    }

    void updateLayout() {
        // The items are laid out first, so that getButtonWidth reads their current widths.
        validate();
        // Example at scale 1: tabs 50 and 70 wide give 3 + 53 + 73 = 129, so the row becomes 129
        // by 20.
        int width = getButtonWidth();
        Dimension size = new Dimension(width, (int) (20.0 * UiScale.scaleY));
        rootPanel.setPreferredSize(size);
        rootPanel.setMinimumSize(size);
        // The actual size is set too, because the viewport and the arrow tests below read
        // rootPanel.getWidth.
        rootPanel.setSize(size);
        // The viewport takes the new size now, moving its view back inside a narrower row.
        scrollPane.getViewport().doLayout();
        // West arrow rule: shown only while the view starts to the right of the row's left edge.
        if (scrollPane.getViewport().getViewPosition().getX() > 0) {
            leftButton.setVisible(true);
        }
        else {
            leftButton.setVisible(false);
        }
        // East arrow rule: shown while tabs remain past the viewport's right edge; with a 500-wide
        // row and a 300-wide viewport it shows at x 0 and hides at x 200, since 200 + 300 is not
        // below 500.
        if (scrollPane.getViewport().getViewPosition().getX() + scrollPane.getViewport().getWidth() < rootPanel.getWidth()) {
            rightButton.setVisible(true);
        }
        else {
            rightButton.setVisible(false);
        }
        this.repaint();
    }

    private void scrollBy(int dx) {
        int posX = (int) (scrollPane.getViewport().getViewPosition().getX() + dx);

        // keep the view inside the content panel
        if (posX < 0) {
            posX = 0;
        } else if ((posX + scrollPane.getViewport().getWidth()) > rootPanel.getWidth()) {
            // Right-edge clamp: with row 500 and viewport 300, moving from x 150 by 100 gives 250,
            // which would end at 550, so x becomes 200. The left clamp takes precedence, as this
            // branch only runs for a posX of 0 or more.
            posX = rootPanel.getWidth() - scrollPane.getViewport().getWidth();
        }
        // The y position is kept; the row is a single 20-pixel line.
        scrollPane.getViewport().setViewPosition(new Point(posX, (int) scrollPane.getViewport().getViewPosition().getY()));

        rootPanel.repaint();

        // Same arrow rules as updateLayout, applied to the new position so an arrow hides once its
        // edge is reached.
        if (scrollPane.getViewport().getViewPosition().getX() > 0) {
            leftButton.setVisible(true);
        }
        else {
            leftButton.setVisible(false);
        }
        if (scrollPane.getViewport().getViewPosition().getX() + scrollPane.getViewport().getWidth() < rootPanel.getWidth()) {
            rightButton.setVisible(true);
        }
        else {
            rightButton.setVisible(false);
        }
    }

    public int getButtonWidth() {
        // Starts with one gap for the leading edge and adds each tab plus the gap after it, so n
        // tabs give their widths plus n + 1 gaps; children that are not ListItem add nothing.
        int totalWidth = (int) (3.0*UiScale.scaleX);
        for (Component com : rootPanel.getComponents()) {
            if (com instanceof ListItem) {
                ListItem listItem = (ListItem) com;
                int width = listItem.getWidth();
                // A tab not yet laid out has width 0, as right after addItem adds it, so its
                // default width is used.
                if (width==0) width=listItem.getDefaultWidth();
                totalWidth += (width+ (int) (3.0*UiScale.scaleX));
            }
        }
        return totalWidth;
    }

    public void removeDuplicateItems() {
        // The selected tab, or the last child when none is selected, is the one whose text is
        // kept.
        ListItem selected = findSelected();

        // getComponents returns a copy of the child array, so removing inside the loop skips no
        // children.
        for (Component child : rootPanel.getComponents()) {
            if (child instanceof ListItem) {
                ListItem item = (ListItem) child;
                // Only tabs whose group is ListItem.activeGroup by == are touched; any of them
                // with the selected tab's text stays, the selected one included, and tabs in other
                // groups stay too.
                if (ListItem.activeGroup == item.getGroup() && !item.getText().equals(selected.getText())) {
                    rootPanel.remove(item);
                    // refresh is called on the tab after it has left the row.
                    item.refresh();
                }
            }
        }

        // Removals only mark the panel invalid; validate() lays it out again before updateLayout()
        // runs.
        rootPanel.validate();

        // updateLayout then shrinks the row to the remaining tabs and may hide the arrows.
        updateLayout();
    }

    public ListItem findSelected() {
        // If several tabs are selected, the first in child order is returned.
        for (Component child : rootPanel.getComponents()) {
            if (child instanceof ListItem) {
                ListItem item = (ListItem) child;
                if (item.isSelected())
                    return item;
            }
        }

        // nothing selected: fall back to the last item
        int count = rootPanel.getComponentCount();
        if (count > 0) {
            // The last child is cast to ListItem without a type test; e.g. three children with
            // none selected return the child at index 2, and an empty row returns null.
            ListItem item = (ListItem) rootPanel.getComponent(count - 1);
                        return item;
        }

        return null;
    }

    /**
     * Decides what is the state of the component.
     */
    private void updateVisibility(boolean val) {
        // The checkbox is shown and enabled in both states; only the two bulk items depend on it.
        checkItem.setVisible(true);
        checkItem.setEnabled(true);

        // Unchecked, close-all and save-all are offered; checked, the active group is reduced to
        // the selected tab's text and both items are hidden.
        if (!checkItem.isSelected()) {
            itemMenu.setVisible(true);
            menuItem.setVisible(true);
        } else {
            // The other works are closed only when the checkbox is selected and the panel holds
            // more than one component.
            if (rootPanel.getComponentCount() > 1) {
                removeDuplicateItems();
            }
            itemMenu.setVisible(false);
            menuItem.setVisible(false);
        }
    }


  private void onWestButtonAction(ActionEvent ignore)
  {
    // The step is 100 pixels at the display scale, truncated toward zero. The sign sets the
    // direction.
    scrollBy(-(int)(100.0*UiScale.scaleX));
  }

  private void onEastButtonAction(ActionEvent ignore)
  {
    scrollBy((int)(100.0*UiScale.scaleX));
  }

  private void onResized(ComponentEvent event)
  {
    updateLayout();
  }

  private void onWestButtonEntered(MouseEvent event)
  {
    repaint();
  }

  private void onEastButtonEntered(MouseEvent event)
  {
    repaint();
  }

  boolean popupShown=false;

  // The tabs take the clicks of their own works; the popup opens on a release of the right button.
  private void onListClicked(MouseEvent event)
  {
  }

  private void onListReleased(MouseEvent event)
  {
    // isPopupTrigger covers platforms that flag the release as the trigger, and the right-button
    // test opens the menu on a release where the platform flagged the press instead; it appears at
    // the release point in rootPanel's coordinates.
    if(event.isPopupTrigger() || SwingUtilities.isRightMouseButton(event)) {
      popupMenu.show(rootPanel, event.getX(), event.getY());
      popupShown=true;
    }
  }

  private void onTitlesModeChanged(ActionEvent event)
  {
    // The checkbox has already toggled when its action fires, so updateVisibility acts on the new
    // state.
    updateVisibility(false);
  }

  private void onCloseAllTitles(ActionEvent event)
  {
    // Runs the same reduction as checking single mode, but once, without hiding the menu items.
    removeDuplicateItems();
  }

  // Each tab's work is saved by its window, as the window's own Save does.
  private void onSaveAllTitles(ActionEvent event)
  {
    // Tabs with no target are skipped; each save event has the tab as its source and
    // ActionNames.SAVE as its command.
    for (Component component : rootPanel.getComponents()) {
      if (component instanceof ListItem && ((ListItem) component).getTarget() != null) {
        ((ListItem) component).getTarget().actionPerformed(
            new ActionEvent(component, ActionEvent.ACTION_PERFORMED, ActionNames.SAVE));
      }
    }
  }

    /**
     * Adds an item.
     * @param w ListItem.
     */
    public void addItem(ListItem w) {
        // getTracker returns null in this class, so both tracker steps run only where a subclass
        // overrides it.
        if (getTracker() != null) {
            w.bindTracker(getTracker(), w.getItemName());
        }

        // Holding rootPanel's monitor keeps the add, layout and selection steps together against
        // other threads locking the same panel.
        synchronized (rootPanel) {
            prepareLayout();
            w.setup(this);
            rootPanel.add(w);
            // updateLayout runs after the add, so the row width includes the new tab, at its
            // default width if not yet laid out.
            updateLayout();

            // The new tab is selected and every tab with another name is unselected; it then takes
            // the current single-mode state from checkItem.
            selectByName(w.getItemName());
            w.setChecked(checkItem.isSelected());

            rootPanel.validate();
            rootPanel.repaint();
        }

        if (getTracker() != null)
            getTracker().record("wtsp", getTrackerKey());
    }

    /**
     * Selects an item by name.
     * @param val Name of the item.
     */
    public void selectByName(String val) {
        // Unselect the old one
        for (Component c : rootPanel.getComponents()) {
            if (c instanceof ListItem) {
                ListItem ap = (ListItem)c;
                // Names are compared with equals, so every tab sharing the name ends up selected,
                // and a name matching no tab leaves all tabs unselected.
                if (ap.getItemName().equals(val)) {
                    ap.setSelected(true);
                } else {
                    ap.setSelected(false);
                }
            }
        }
        rootPanel.validate();
        rootPanel.repaint();
    }

    /** Records the use of the strip; nothing in the program provides one, so the strip has none. */
    interface Tracker {
        void record(String action, String key);
    }

    Tracker getTracker() {
        return null;
    }

    String getTrackerKey() {
        // The tracker key is the component name from getName.
        return getName();
    }

    // Nothing to lay out before an add: updateLayout() sizes the row from its tabs after it.
    private void prepareLayout() {
    }
}

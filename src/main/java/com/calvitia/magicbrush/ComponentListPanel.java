package com.calvitia.magicbrush;

import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;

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

   private JMenuItem menuItem;
   private JPopupMenu.Separator separator;
   private JButton leftButton;
   private JButton rightButton;
   private JMenuItem itemMenu;
   private JPopupMenu popupMenu;
   private JCheckBoxMenuItem checkItem;

   private JPanel rootPanel;
   private JScrollPane scrollPane;

   public ComponentListPanel() {
      super();
      setup();
   }

   public ComponentListPanel(Locale locale) {
      // This constructor skips super() with no arguments; the locale is applied before setup
      // builds the components.
      applyLocale(locale);
      setup();
   }


   /**
    * Registers this panel's components under names derived from the given name.
    */
   @Override
   public void addEntry(ComponentRegistry owner, String name) {
      // The base registration runs first, and a null owner stops here, so no component is
      // registered or bound without a registry.
      super.addEntry(owner, name);
      if (owner == null) return;
      // Every key extends the given name with a fixed suffix, so two panels need distinct names to
      // avoid clashing entries.
      owner.addEntry( name + "-sntwtp", rootPanel);
      owner.addEntry(name + "-sntwtp-lb", leftButton);
      // Each control is bound right after it is registered; the root panel is registered but never
      // bound.
      bind(leftButton);
      owner.addEntry(name + "-sntwtp-rb", rightButton);
      bind(rightButton);
      owner.addEntry( name + "-sntwtp-tmmi", checkItem);
      bind(checkItem);
      owner.addEntry(name + "-sntwtp-ctecmi", menuItem);
      bind(menuItem);
      owner.addEntry( name + "-sntwtp-satmi", itemMenu);
      bind(itemMenu);
   }

}

/*
 * Shows a panel of item components and passes filtering, refreshing and updating on to a delegate,
 * doing nothing while no delegate is set. Refresh and update are also skipped while the list panel
 * holds no components, though filtering is not. The menu handlers route into these methods, and a
 * check box menu item decides the view mode.
 */
package com.calvitia.magicbrush;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JPanel;

public class ComponentListPanel extends ListPanelBase implements ComponentHost
{
  public static int VIEW_ICONS=1;
  public static int VIEW_LIST=2;

  private JPanel listPanel;
  private JCheckBoxMenuItem checkBoxItem;

  private void onMouseMoved(MouseEvent event)
  {
  }

  private void onRefresh(ActionEvent e)
  {
    refresh();
  }

  private void onShowIcons(ActionEvent e)
  {
    // Refreshes without rebuilding, and does nothing while the list is empty or no delegate is
    // set.
    update(true,false);
  }

  private void onShowDetails(ActionEvent e)
  {
    setDetailMode(false);
  }

  @Override
  public void setFilter(String filter)
  {
    if (delegate == null) return;
    delegate.setFilter(filter);
  }

  @Override
  public void refresh()
  {
    if (delegate == null) return;
    // An empty list has nothing to redraw, so the delegate is not called.
    if(listPanel.getComponentCount()==0) return;
    delegate.refresh();
  }

  public int getViewMode()
  {
    // A selected check box means icon view (1), and anything else means list view (2).
    if(this.checkBoxItem.isSelected()) return VIEW_ICONS;
    return VIEW_LIST;
  }

  @Override
  public void update(boolean doRefresh, boolean doRebuild)
  {
    if (delegate == null) return;
    if(listPanel.getComponentCount()==0) return;
    delegate.update(doRefresh,doRebuild);
  }

  // Reopens a new copy of every item panel that is in the default state.
  public void rebuild()
  {
    ItemPanel panel=null;

    // getComponents returns an array copy, so panels opened inside this loop are not visited
    // again.
    for(Component component: listPanel.getComponents()){
      if(component instanceof ItemPanel) {
        panel=(ItemPanel)component;
        if(ItemPanel.defaultState==panel.getState()){
          open(panel.createNew(),false,false,true);
        }
      }
    }
  }

}

/*
 * Builds a BaseDialog, also a SettingsListener, whose size and position start at 200 and are
 * scaled by the static ScreenScale factors before initComponents, initLayout and initActions run
 * in that order.
 */
package com.calvitia.magicbrush;

import java.awt.Frame;
import java.util.Locale;

public class SettingsPanel extends BaseDialog implements SettingsListener {
  /**
   * Base values; each constructor replaces them with scaled ones.
   */
  private int height = 200;
  private int width = 200;
  private int x = 200;
  private int y = 200;

  public SettingsPanel(Frame parent, boolean modal) {
    super(parent, modal);

    // scale the base size of 200 by the screen factors
    height = (int) ((double) height * com.calvitia.magicbrush.ScreenScale.heightScale);
    // The cast truncates, so a factor of 1.333 gives 266.6 and a width of 266.
    width =
        (int)
            ((double) width
                * com.calvitia.magicbrush.ScreenScale.widthScale);
    x = (int) (200.0 * com.calvitia.magicbrush.ScreenScale.heightScale);
    y = (int) (200.0 * com.calvitia.magicbrush.ScreenScale.widthScale);

    this.initComponents();
    initLayout();
    initActions();
  }
  
  public SettingsPanel(Frame parent, boolean modal, Locale forcedLocale){
    super(parent, modal);

    // Runs before any scaling or component setup.
    applyLocale(forcedLocale);
  
    // scale the base size of 200 by the screen factors
    height = (int) ((double) height * com.calvitia.magicbrush.ScreenScale.heightScale);
    width =
        (int)
            ((double) width
                * com.calvitia.magicbrush.ScreenScale.widthScale);
    x = (int) (200.0 * com.calvitia.magicbrush.ScreenScale.heightScale);
    y = (int) (200.0 * com.calvitia.magicbrush.ScreenScale.widthScale);

    this.initComponents();
    initLayout();
    initActions();
  }
}

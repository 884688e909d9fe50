/*
 * Dialog holding a preview image with page and margin shapes; the full constructor applies a
 * locale and extends the inherited base URL before building components.
 */
package com.calvitia.magicbrush;

import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.image.BufferedImage;
import java.util.Locale;
import javax.swing.JCheckBox;
import javax.swing.JSlider;
import javax.swing.JSpinner;

public class OptionsPanel
  extends BaseDialog
{
  private BufferedImage previewImage = null;
  private Shape pageBounds = null;
  private Shape marginBounds = null;
  /**
   * Set true only after the full constructor's initComponents; the short constructor leaves it
   * false.
   */
  private boolean initialized = false;

  private JSlider zoomSlider;

  private JSpinner widthSpinner;

  private JSpinner heightSpinner;

  private JCheckBox fitCheckBox;

  private JSpinner marginSpinner;

  private PreviewComponent previewComponent = null;

  public OptionsPanel(Frame parent, boolean modal, BufferedImage image, Rectangle paper, Rectangle dimension, Locale locale) {
    super(parent, modal);

    // A null locale fails below, where toString is called on it.
    applyLocale(locale);
    this.previewImage = image;
    this.pageBounds = paper;
    this.marginBounds = dimension;

    // Point the sales page at the localized version
    this.baseUrl += locale.toString() + "/" + "sales.html";

    initComponents();
    this.initialized = true;
  }

  /**
   * Builds components with image, shapes and flag left at their defaults and baseUrl unchanged.
   */
  public OptionsPanel(Frame parent, boolean modal) {
    super(parent, modal);
    initComponents();
  }
}

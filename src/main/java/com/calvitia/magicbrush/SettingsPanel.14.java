/*
 * Backs a drawing panel's settings controls with helpers. A mouse press first notifies the
 * listener. When the mode is nonzero the press is dispatched on; otherwise, with the pen selected,
 * it starts a new path. Line segments are sampled into evenly spaced points, images are scanned
 * for the background color or copied, and one lock flag enables or disables all the controls
 * together. stopRendering clears the shared rendering flag only while a render thread exists.
 */
package com.calvitia.magicbrush;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.util.Vector;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTextArea;

public class SettingsPanel
    extends BasePanel
    implements PanelListener {
  private int clickCount = 0;
  private boolean locked = false;
  private RenderThread renderThread = null;
  private boolean rendering = true;
  private JSpinner spacingSpinner;
  private JSpinner heightSpinner;
  private JSpinner sizeSpinner;
  private JSpinner widthSpinner;
  private JComboBox modeCombo;
  private JComboBox shapeCombo;
  private JPanel  backgroundPanel;
  private JRadioButton penRadio;
  private JRadioButton eraserRadio;
  private JRadioButton freeformRadio;
  private JRadioButton fillRadio;
  private JTextArea infoArea;
  private JComboBox colorCombo;

    /**
   * Handles a mouse press: notifies the listener and, with the pen
   * selected, starts a new path at the pressed point.
   *
   * @param e MouseEvent
   */
  private void mousePressed(MouseEvent e) {
    if (listener != null) {
	listener.onMouse("55", 2, e.getX(), e.getY(), mouseButton);
    }

    // The click count is reset on every press, before the mode check, so both branches start
    // counting from zero.
    clickCount = 0;
    if (mode != 0) {
      dispatchMouse(e);
      return;
    }
    if (penRadio.isSelected()) {
      // The previous path is kept in currentPath before a fresh one replaces it, so the earlier
      // stroke stays reachable.
      currentPath = path;
      moveCount = 1;
      path = new GeneralPath();
      startX = e.getX();
      startY = e.getY();
      path.moveTo(startX, startY);
    }

  }


  /**
   * Samples points along the line from (x1, y1) to (x2, y2), one every
   * dist units, starting dist units from the first point.
   *
   * @param x1 float
   * @param y1 float
   * @param x2 float
   * @param y2 float
   * @param dist float
   * @return Vector
   */
  private Vector
      samplePoints(float x1, float y1, float x2, float y2, float dist) {
    Vector v = new Vector();
    try {
      double d = Math.sqrt( (x2 - x1) * (x2 - x1) + (y2 - y1) * (y2 - y1));
      // Equal endpoints give zero distance; returning early avoids dividing by zero when building
      // the unit direction.
      if (d == 0) {
        return v;
      }
      float x = 0;
      float y = 0;
      float stepLen = dist;
      float dx = (float) ( (x2 - x1) / d);
      float dy = (float) ( (y2 - y1) / d);
      // The d + 1 bound lets a sample land on or just past the end point; for example, (0,0) to
      // (10,0) with dist 5 yields x = 5 and x = 10.
      for (float i = stepLen; i < d + 1; i += stepLen) {
        x = x1 + i * dx;
        y = y1 + i * dy;
        v.add(new Point2D.Float(x, y));
      }
    }
    catch (Exception ex) {}
    return v;
  }


  /**
   * containsBackground
   *
   * @return boolean
   *
   */
  private boolean containsBackground(BufferedImage image) {
    boolean found = false;

    if (image == null) {
      return false;
    }
    // Packed ARGB ints are compared, so a pixel matches only if its alpha also equals that of the
    // panel background.
    int rgb = backgroundPanel.getBackground().getRGB();

    for (int x = 0; x < image.getWidth(); x++) {
      for (int y = 0; y < image.getHeight(); y++) {
        if (rgb == image.getRGB(x, y)) {
          found = true;
          break;
        }
      }
      if (found) {
        break;
      }
    }
    return found;
  }

  /**
   * copyImage
   *
   * @param image BufferedImage
   * @return BufferedImage
   */
  protected BufferedImage copyImage(BufferedImage image) {
    if (image == null) {
      return null;
    }
    // Drawing into a new ARGB image gives a separate copy, so edits to it leave the source
    // unchanged.
    BufferedImage newImage = new java.awt.image.BufferedImage(image.getWidth(),
        image.getHeight(), java.awt.image.BufferedImage.TYPE_INT_ARGB);
    Graphics2D g = (Graphics2D) newImage.getGraphics();
    g.drawImage(image, 0, 0, null);
    return newImage;
  }

  private void updateControls(){
      // Each control is enabled exactly when the panel is not locked.
      infoArea.setEnabled(!locked);
      sizeSpinner.setEnabled(!locked);
      heightSpinner.setEnabled(!locked);
      modeCombo.setEnabled(!locked);
      shapeCombo.setEnabled(!locked);
      colorCombo.setEnabled(!locked);
      backgroundPanel.setEnabled(!locked);
      freeformRadio.setEnabled(!locked);
      fillRadio.setEnabled(!locked);
      widthSpinner.setEnabled(!locked);
      spacingSpinner.setEnabled(!locked);
      eraserRadio.setEnabled(!locked);
      penRadio.setEnabled(!locked);
  }

  /**
   * stopRendering
   */
  public void stopRendering() {
    if (renderThread != null) {
      rendering = false;
    }
  }


}

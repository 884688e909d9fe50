/*
 * Builds a color chooser tab that shows a fixed table of twelve named colors as round, numbered
 * swatches, and pressing a swatch pushes its color into the chooser's selection model. The table
 * lives in colorData as pairs of a name and an "r,g,b" string, created on first use. getColors and
 * buildChooser each parse it the same way: the first into a cached list of Color values, the
 * second into new swatch labels laid out by SwatchGridLayout. Both record the number of entries in
 * swatchCount, so getSwatchCount returns zero until one of them has run.
 */
package com.calvitia.magicbrush;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Ellipse2D;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.colorchooser.AbstractColorChooserPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class CptcColorChooserPanel extends AbstractColorChooserPanel
    implements com.calvitia.magicbrush.ColorChoosers.PalettePanel, ChangeListener {

  /**
   * Base edge length in pixels before scaling by UiScale.scaleX; because it is public and static,
   * changing it affects swatches created afterwards by every instance.
   */
  public static int swatchSize = 40;
  private JPanel swatchPanel;
  Color selectedColor = null;
  String labelText = "";
  private JLabel displayLabel;
  Font font = null;
  int swatchCount = 0;
  ArrayList<Color> colors = null;
  String[][] colorData = null;

  /** Creates the panel. */
  public CptcColorChooserPanel() {
    // The font size is 8 scaled by UiScale.scaleX and truncated, so a scale of 1.5 gives 12; this
    // font draws the index numbers inside each swatch.
    this.font = new Font("Dialog", Font.PLAIN, (int) (8.0 * UiScale.scaleX));
    initComponents();
  }

  public String[][] getColorData() {

    // The table is built on the first call and the same array instance is returned afterwards;
    // each row holds a tooltip name and a comma-separated red, green, blue triple.
    if (this.colorData == null) {
      this.colorData =
          new String[][] {
            {"\u949b\u767d", "241,240,237"},
            {"\u85e4\u9ec4", "255,182,30"},
            {"\u6731\u8198", "243,104,56"},
            {"\u7843\u7802", "255,70,31"},
            {"\u66d9\u7ea2", "230,0,57"},
            {"\u80ed\u8102", "157,41,51"},
            {"\u8d6d\u77f3", "132,90,51"},
            {"\u77f3\u7eff", "22,169,81"},
            {"\u77f3\u9752", "22,133,169"},
            {"\u82b1\u9752", "0,52,114"},
            {"\u915e\u9752\u84dd", "20,27,77"},
            {"\u9ed1\u8272", "0,0,0"}
          };
    }

    return this.colorData;
  }

  public ArrayList<Color> getColors() {

    // The list is built only once, so later changes to colorData do not reach it, while
    // buildChooser reads colorData afresh on every call.
    if (this.colors == null) {

      this.colors = new ArrayList<Color>();

      String[][] data = getColorData();
      Color color;
      StringTokenizer st = null;
      int red = 0, green = 0, blue = 0;
      int count = 0;
      // process all color data
      for (String[] colorD : data) {
        st = new StringTokenizer(colorD[1], ",");
        // Each pass of this loop consumes three tokens, so the value must hold a multiple of three
        // integers or nextToken throws; with six values the second pass overwrites the first, and
        // only the last three are kept. Color then rejects any component outside 0 to 255.
        while (st.hasMoreTokens()) {
          // parse RGB value
          red = new Integer(st.nextToken().trim());
          green = new Integer(st.nextToken().trim());
          blue = new Integer(st.nextToken().trim());
        }

        // create color
        color = new Color(red, green, blue);
        this.colors.add(color);
        count++;
      }

      this.swatchCount = count;
    }

    return this.colors;
  }

  @Override
  public void buildChooser() {

    // Clearing first lets buildChooser be called again without adding duplicate swatches.
    this.swatchPanel.removeAll();

    // add swatch color
    String[][] data = getColorData();
    Color color;
    StringTokenizer st = null;
    int red = 0, green = 0, blue = 0;
    int count = 0;
    // process all color data
    for (String[] colorD : data) {
      st = new StringTokenizer(colorD[1], ",");
      while (st.hasMoreTokens()) {
        // parse RGB value
        red = new Integer(st.nextToken().trim());
        green = new Integer(st.nextToken().trim());
        blue = new Integer(st.nextToken().trim());
      }

      // create color
      color = new Color(red, green, blue);
      // add swatch
      ColorSwatch swatch = createSwatch(count + 1, colorD[0], color);

      // Swatches are numbered from 1 in table order, so the first row shows 1 and the last shows
      // 12; the number is only drawn, and the color is carried as the label's foreground.
      this.swatchPanel.add(swatch);
      count++;
    }

    // Laying the panel out immediately gives the new swatches their bounds right away, before
    // Swing's next validation pass.
    this.swatchCount = count;
    ((SwatchGridLayout) this.swatchPanel.getLayout()).layoutContainer(this.swatchPanel);

    // force re-doing layout
    this.swatchPanel.revalidate();
    this.swatchPanel.repaint();
  }

  public int getSwatchCount() {
    return this.swatchCount;
  }

  public JPanel getSwatchPanel() {
    return this.swatchPanel;
  }

  private ColorSwatch createSwatch(int idx, String name, Color c) {

    // The edge length scales with UiScale.scaleX and is truncated. For example, 40 * 1.5 gives 60
    // pixels.
    int size = (int) (CptcColorChooserPanel.swatchSize * UiScale.scaleX);

    ColorSwatch swatch = new ColorSwatch(idx, name, c);
    swatch.setMinimumSize(new Dimension(size, size));
    swatch.setPreferredSize(new Dimension(size, size));
    // Selection happens on press: the swatch's foreground is stored in selectedColor and handed to
    // the chooser's selection model, which is how the chooser learns of the new color. The
    // selected flag lasts only until release, so the white outline marks the swatch being pressed,
    // not the current choice.
    swatch.addMouseListener(
        new MouseAdapter() {

          @Override
          public void mousePressed(MouseEvent e) {

            // set selected color
            ColorSwatch swatch = (ColorSwatch) e.getSource();
            Color c = swatch.getForeground();
            CptcColorChooserPanel.this.selectedColor = c;

            swatch.setSelected(true);
            swatch.repaint();

            // update preview panel
            CptcColorChooserPanel.this
                .getColorSelectionModel()
                .setSelectedColor(CptcColorChooserPanel.this.selectedColor);
          }

          @Override
          public void mouseReleased(MouseEvent e) {

            ColorSwatch swatch = (ColorSwatch) e.getSource();

            swatch.setSelected(false);
            swatch.repaint();
          }
        });

    return swatch;
  }

  @Override
  public void updateChooser() {}

  @Override
  public String getDisplayName() {
    return "CPTC(12)";
  }

  @Override
  public int getMnemonic() {
    return 0;
  }

  @Override
  public int getDisplayedMnemonicIndex() {
    return 0;
  }

  @Override
  public Icon getSmallDisplayIcon() {
    return null;
  }

  @Override
  public Icon getLargeDisplayIcon() {
    return null;
  }

  @Override
  public void stateChanged(ChangeEvent e) {}

  public String getLabelText() {
    return labelText;
  }

  /**
   * displayLabel is created in the constructor, so this works at any point after construction.
   */
  public void setLabelText(String labelText) {
    this.labelText = labelText;
    displayLabel.setText(labelText);
  }

  class ColorSwatch extends JLabel {

    boolean selected = false;
    int index = 0;

    public ColorSwatch(int idx, String name, Color color) {
      this.index = idx;
      this.setForeground(color);
      this.setToolTipText(name);
    }

    @Override
    public void paintComponent(Graphics g) {

      // The ellipse starts at 1,1 and is 2 pixels smaller than the label, so its one-pixel outline
      // is not clipped at the edges.
      Graphics2D g2 = (Graphics2D) g;
      // update fill color
      g2.setColor(getForeground());

      // turn on anti-aliasing
      g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

      // fill swatch
      g2.fill(new Ellipse2D.Double(1, 1, getWidth() - 2, getHeight() - 2));

      if (selected) {
        // draw white border for selected swatch
        g2.setColor(Color.WHITE);
      } else {
        g2.setColor(Color.BLACK);
      }

      // draw outline
      g2.draw(new Ellipse2D.Double(1, 1, getWidth() - 2, getHeight() - 2));

      // paint index text
      g2.setFont(font);
      FontMetrics fm = g2.getFontMetrics();

      // The number is centered horizontally, and its baseline sits half a font height below the
      // middle. For a 60-pixel swatch, a 7-pixel-wide digit and a 12-pixel font height, it is
      // drawn at x 26 and y 36.
      int labelW = fm.stringWidth("" + this.index);
      double labelH = fm.getHeight();
      g2.drawString(
          "" + this.index,
          (getWidth() - labelW) / 2,
          (int) (getHeight() / 2.0 + labelH / 2));
    }

    /**
     * Returns whether this swatch is selected.
     *
     * @return boolean
     */
    public boolean isSelected() {
      return selected;
    }

    /**
     * Only the mouse listener changes this flag, and the caller must repaint to show the new
     * outline color.
     */
    public void setSelected(boolean selected) {
      this.selected = selected;
    }
  }

  private void initComponents() {

    this.displayLabel = new JLabel();

    this.swatchPanel = new JPanel();
    this.setLayout(new GridBagLayout());

    this.displayLabel.setHorizontalAlignment(SwingConstants.CENTER);
    // Placeholder caption shown until setLabelText replaces it.
    this.displayLabel.setText("jLabel1");
    this.displayLabel.setHorizontalTextPosition(SwingConstants.CENTER);
    GridBagConstraints gridBagConstraints = new GridBagConstraints();

    // Row 0 holds the caption, stretched across the full width, with 20 pixels of space above it.
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.insets = new Insets(20, 10, 5, 10);
    this.add(this.displayLabel, gridBagConstraints);

    SwatchGridLayout layout = new SwatchGridLayout(1, 1, 1);

    layout.setAutoFit(true);
    this.swatchPanel.setLayout(layout);

    this.swatchPanel.addComponentListener(
        new ComponentAdapter() {

          @Override
          public void componentResized(ComponentEvent e) {
            CptcColorChooserPanel.this.onResized(e);
          }
        });

    GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 1;
    // weighty of 1.0 gives the swatch panel every spare pixel of height, so the stretching
    // SwatchGridLayout fits the swatches to the width.
    gridBagConstraints1.fill = GridBagConstraints.BOTH;
    // ipadx and ipady enlarge the swatch panel's minimum size, and the NORTHWEST anchor only
    // matters when fill leaves spare room.
    gridBagConstraints1.ipadx = 10;
    gridBagConstraints1.ipady = 10;
    gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints1.weightx = 1.0;
    gridBagConstraints1.weighty = 1.0;
    gridBagConstraints1.insets = new Insets(0, 10, 10, 10);
    this.add(this.swatchPanel, gridBagConstraints1);
  }

  private void onResized(ComponentEvent e) {}
}

/*
 * Rebuilds the print preview from the current image and settings. It makes a default page format
 * whose imageable area is the paper less millimetre margins converted to points. It then picks a
 * source image and scale from whichever of three radio buttons is selected, and hands the padded
 * result to a page renderer that splits it into page images. The pages and page format stay in
 * fields, and the page combo box is refilled with one entry per page. The radio buttons, combo box
 * and print button must be set before updateLayout runs.
 */
package com.calvitia.magicbrush;

import java.awt.Shape;
import java.awt.geom.Area;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.PrinterJob;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JRadioButton;

// Builds the printable page layout from the chosen crop, shape or fit option, and fills the
// page combo box.
public class OptionsPanel extends PreviewPanel {
  /**
   * Region in source image coordinates, used only while clipping is enabled; its bounds are
   * shifted by the border offsets before cropping.
   */
  private Shape clip = null;

  private BufferedImage[] pages = null;

  private PageFormat pageFormat = null;

  /**
   * Multiplies the left and top border offsets before they are added to clip or shape coordinates;
   * at 1 they pass through unchanged.
   */
  private double unitScale = 1;

  private JRadioButton cropRadio;

  private JRadioButton shapeRadio;

  private JRadioButton fitRadio;

  private JComboBox pageCombo;

  private JButton printButton;

  protected void updateLayout() {
    // This local shadows the clip field, so the Shape is always reached as this.clip below.
    boolean clip = isClipEnabled();
    BufferedImage image = getSourceImage();
    // With no image, the earlier pages and page format are left as they were.
    if (image == null) {
      return;
    }
    // Printable area in points, from the margins given in millimetres.
    pageFormat = PrinterJob.getPrinterJob().defaultPage();
    pageFormat.setOrientation(getOrientation());
    Paper paper = pageFormat.getPaper();
    paper.setSize(pageFormat.getWidth(), pageFormat.getHeight());
    // 72 / 25.4 turns millimetres into points, so a 10 mm margin becomes about 28.35 points.
    paper.setImageableArea(getLeftMargin() * 72.0 / 25.4, getTopMargin() * 72.0 / 25.4,
        pageFormat.getWidth() - (getLeftMargin() * 72.0 / 25.4 + getRightMargin() * 72.0 / 25.4),
        pageFormat.getHeight() - (getTopMargin() * 72.0 / 25.4 + getBottomMargin() * 72.0 / 25.4));
    pageFormat.setPaper(paper);
    double imageableHeight = pageFormat.getPaper().getImageableHeight();
    double imageableWidth = pageFormat.getPaper().getImageableWidth();
    // Compute scale factor.
    double scale = 1;
    double dx = 0;
    double dy = 0;
    if (getLayoutSettings() != null && getLayoutSettings().getBdc() != null) {
      dx = getLayoutSettings().getBdc().getLs() * unitScale;
      dy = getLayoutSettings().getBdc().getTs() * unitScale;
    }
    if (cropRadio.isSelected()) {
      scale = getCropScale();
      // The shifted rectangle must lie inside the image, or getSubimage throws.
      if (clip && this.clip != null) {
        // Shift the clip by the border offsets.
        image = image.getSubimage((int) (this.clip.getBounds().getX() + dx),
            (int) (this.clip.getBounds().getY() + dy), (int) this.clip.getBounds().getWidth(),
            (int) this.clip.getBounds().getHeight());
      }
    } else if (shapeRadio.isSelected()) {
      BufferedImage shapeImage = getShapeImage();
      Shape shape2 = getShape();
      if (shape2 != null) {
        Shape shape3 = shape2;
        if (clip && this.clip != null) {
          // Intersect if requested.
          Area a = new Area(this.clip);
          a.intersect(new Area(shape2));
          // Only the bounding box of the overlap is kept, so a non-rectangular overlap still crops
          // to a rectangle; no overlap gives empty bounds, caught below.
          shape3 = a.getBounds();
        }
        if (shape3 == null || shape3.getBounds() == null || shape3.getBounds().getWidth() <= 0
            || shape3.getBounds().getHeight() <= 0) {
          // Shape is not in clipping region.
          printButton.setEnabled(false);
          // The print button stays disabled and the pages from the last layout remain.
          return;
        }
        // Shift the shape bounds by the border offsets.
        image = shapeImage.getSubimage((int) (shape3.getBounds().getX() + dx),
            (int) (shape3.getBounds().getY() + dy), (int) shape3.getBounds().getWidth(),
            (int) shape3.getBounds().getHeight());
      } else {
        // Placeholder image when there is no shape.
        image = new BufferedImage(20, 20, BufferedImage.TYPE_INT_ARGB_PRE);
      }
    } else if (fitRadio.isSelected()) {
      // Compute scale factor.
      if (clip && this.clip != null) {
        image = image.getSubimage((int) (this.clip.getBounds().getX() + dx),
            (int) (this.clip.getBounds().getY() + dy), (int) this.clip.getBounds().getWidth(),
            (int) this.clip.getBounds().getHeight());
      }
      double xscale = pageFormat.getPaper().getImageableWidth() / image.getWidth();
      double yscale = pageFormat.getPaper().getImageableHeight() / image.getHeight();
      // The scale follows the tighter axis and never exceeds 1, so images are shrunk but never
      // enlarged. For example, an imageable area of 451 by 697 with a 902 by 1000 image gives 0.5
      // and about 0.697, so 0.5 is used.
      if (xscale < yscale) {
        scale = xscale > scale ? scale : xscale;
      } else {
        scale = yscale > scale ? scale : yscale;
      }
    }
    BufferedImage paddedImage = getPrintHelper().createPage(image);
    // Each page covers the imageable size divided by the scale; at 0.5, a page spans 902 image
    // units across.
    PageRenderer renderer = new PageRenderer();
    // Split the image into pages of the scaled imageable size.
    pages = renderer.createPage(paddedImage, imageableWidth / scale, imageableHeight / scale);
    // Refresh page comboBox.
    int pageCount = pages.length;
    String[] pageIds = new String[pageCount];
    for (int i = 0; i < pageCount; i++) {
      // Labels are 1-based, while combo indexes stay 0-based.
      pageIds[i] = "" + (i + 1);
    }
    DefaultComboBoxModel pageModel = new DefaultComboBoxModel<>(pageIds);
    pageCombo.setModel(pageModel);
    // A new model with items selects its first entry, so this shows page 1; with no pages the
    // index is -1.
    selectPage(pageCombo.getSelectedIndex());
  }
}

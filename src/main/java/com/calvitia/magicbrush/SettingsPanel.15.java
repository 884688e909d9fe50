/*
 * Edits to the text area drive a grid layout: onTextChanged zeroes the row and column spinners so
 * that recalculateLayout always picks a fresh near-square grid, then calls applyChanges with busy
 * set and enables the split spinner only for more than one normalized character. Spinner changes
 * for split, rows, columns and style each call applyChanges. attach shares one RotationThread
 * across calls, updating its target and speed.
 */
package com.calvitia.magicbrush;

import java.awt.Font;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.event.ChangeEvent;

public class SettingsPanel
    extends BasePanel
    implements Configurable {

  private float scale = 2.0f;
  private int fontSize = 10;

  private boolean ignoreChanges = false;

  /**
   * Created and started only on the first attach call.
   */
  private RotationThread rotationThread = null;
  private boolean running = true;

  /**
   * Later calls only set running and retarget the existing thread, so a second component replaces
   * the first.
   */
  public void attach(JComponent component, float speed) {

    if (rotationThread == null) {
      rotationThread = new RotationThread();
      rotationThread.start();
    }

    running = true;

    rotationThread.speed = speed;
    rotationThread.target = component;
  }

  public float getScale() {
    return scale;
  }

  public void setScale(float scale) {
    this.scale = scale;
  }

  /**
   * The wheel is ignored while ignoreChanges is true.
   */
  private void onMouseWheel(MouseEvent e) {
    if (ignoreChanges) return;
    adjustGrid(1);
  }

  private void onKeyTyped(KeyEvent e) {
  }

  private void onKeyReleased(KeyEvent e) {
    onTextChanged();
  }

  private void onTextChanged() {

    // Zeroing both spinners forces recalculateLayout to rebuild the grid instead of keeping the
    // current one.
    rowsSpinner.setValue(new Integer(0));
    columnsSpinner.setValue(new Integer(0));

    recalculateLayout();

    // busy is raised only for the duration of this applyChanges call.
    busy = true;
    applyChanges();
    busy = false;

    String text = textArea.getText().trim();
    text = normalize(text);

    // A single character or empty text leaves nothing to split.
    if (text.length() <= 1) {
      splitSpinner.setEnabled(false);
    }
    else {
      splitSpinner.setEnabled(true);
    }
  }

  private void onFocusLost(FocusEvent e) {
  }

  private void onMouseClicked(MouseEvent e) {
  }

  private void onSplitChanged(ChangeEvent e) {
    applyChanges();
  }

  private void onRowsChanged(ChangeEvent e) {
    applyChanges();
  }

  private void onColumnsChanged(ChangeEvent e) {
    applyChanges();
  }

  private void onStyleChanged(ChangeEvent e) {
    applyChanges();
  }

  // Chooses a near-square grid of columns and rows that fits every character
  // of the text, unless the current grid already fits it.
  private void recalculateLayout() {

    String text = textArea.getText().trim();
    text = normalize(text);

    // A single space stands in for blank text, which yields a 1 by 1 grid.
    if (text.length() == 0) {
      text = " ";
    }

    int chars = text.length();
    int rows = getRows();
    int columns = getColumns();

    if (chars == 0) {
      columnsSpinner.setValue(new Integer(0));
      rowsSpinner.setValue(new Integer(0));
    }
    else if ((rows <= 0) || (columns <= 0) || (rows*columns < chars)) {

      if (chars == 1) {
        columnsSpinner.setValue(new Integer(1));
        rowsSpinner.setValue(new Integer(1));
        columns = 1;
        rows = 1;
      }
      else {
        // For 10 characters, columns grows from 2 to 3 (rows 3), rows becomes 4 since 9 is less
        // than 10, then 10 % 3 = 1 is below 1.5, so the result is 2 columns by 5 rows.
        columns = 2;
        rows = chars / columns;

        int diff = rows - columns;

        while (diff > 0) {
          columns++;
          rows = chars / columns;
          diff = rows - columns;
        }

        if (chars > rows * columns) {
          rows++;
        }

        // A short last row (remainder under half the columns) drops one column and recomputes
        // rows.
        if (chars % columns != 0) {
          if (chars % columns < (double)columns / 2.0f) {
            columns--;
            rows = chars / columns;

            if (chars > rows * columns) {
              rows++;
            }
          }
        }

        columnsSpinner.setValue(new Integer(columns));
        rowsSpinner.setValue(new Integer(rows));
      }
    }

  }

  /**
   * Returns 0 when the spinner value is not an Integer, which recalculateLayout treats as no grid.
   */
  private int getRows() {
    int rows = 0;
    try {
      rows = new Integer( ( (Integer) rowsSpinner.getValue()).intValue());
    }
    catch (Exception e) {
    }

    return rows;
  }

  private int getColumns() {
    int columns = 0;
    try {
      columns = new Integer( ( (Integer) columnsSpinner.getValue()).intValue());
    }
    catch (Exception e) {
    }

    return columns;
  }

  /**
   * The Font.getFont result is kept when the selected name is blank; otherwise the style comes
   * from the style box index and the size from fontSize.
   */
  private Font createFont() throws Exception {

    Font font = Font.getFont("Arial");

    String name = fontNameBox.getSelectedItem().toString();

    if (name != null && name.trim().length() > 0) {
      int style = fontStyle(fontStyleBox.getSelectedIndex());
      int size = fontSize;
      font = new Font(name, style, size);
    }

    return font;
  }

  private JComboBox fontNameBox;
  private JComboBox fontStyleBox;
  private JSpinner rowsSpinner;
  private JSpinner columnsSpinner;
  private JSpinner splitSpinner;
  private JTextArea textArea;

}

/*
 * A Swing control that pairs an opacity slider (0 to 100, used as 0.00 to 1.00) with a small
 * bevelled panel showing exactly one BlendModeButton, while other rule buttons wait in
 * compositePopup. The button at index 0 of panel is the current selection, and getSelectedItem,
 * getSelectedRule and getCompositeCopy all read it. Moving the slider pushes the new alpha into
 * every button and re-reads the composite from the shown button. The callback then gets
 * setRule(false) during drags and setRule(true) on release or through handleMouseEvent. The
 * composite field is a cache: update() clears it and getCompositeCopy refills it lazily from the
 * shown button.
 */
package com.calvitia.magicbrush;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Component;
import java.awt.Composite;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.util.Locale;

/**
 * Panel with an opacity slider and a selector for the composite rule.
 */
public class CompositePanel
        extends BasePanel implements BlendModeHandler {
  /**
   * Each of these twelve buttons carries one AlphaComposite rule, and findItem maps that rule
   * constant back to the field. ruleSourceTop starts inside panel and ruleDestTop starts inside
   * compositePopup.
   */
  private BlendModeButton ruleSourceTop;      // SRC_OVER
  private BlendModeButton ruleSourceItem;     // SRC
  private BlendModeButton ruleDestItem;       // DST
  private BlendModeButton ruleSourceIn;       // SRC_IN
  private BlendModeButton ruleSourceOut;      // SRC_OUT
  private BlendModeButton ruleSourceAtop;     // SRC_ATOP
  private BlendModeButton ruleDestTop;        // DST_OVER
  private BlendModeButton ruleDestIn;         // DST_IN
  private BlendModeButton ruleDestOut;        // DST_OUT
  private BlendModeButton ruleDestAtop;       // DST_ATOP
  private BlendModeButton ruleXor;            // XOR
  private BlendModeButton ruleClear;          // CLEAR

  /**
   * These carry the numeric rules 20, 21 and 22 rather than AlphaComposite constants, and findItem
   * matches those same numbers.
   */
  private BlendModeButton ruleMixRatio;       // mix rule 20
  private BlendModeButton ruleMixDarker;      // mix rule 22
  private BlendModeButton ruleMixLighter;     // mix rule 21
  /**
   * Null means getCompositeCopy will reload it from the shown button. update() clears it;
   * setComposite, setSelected and setSliderValue overwrite it.
   */
  private Composite composite = null;
  /**
   * Opacity as of the last callback notification from a drag or release, the baseline for the 5
   * percent test in sliderDragged. Starting at 0 makes both bounds of that test 0, so the first
   * drag always notifies.
   */
  float lastValue = 0f;
  /**
   * May be null (the no-arg constructor leaves it so), and every use checks it first.
   */
  private DirectoryCallback callback = null;

  public CompositePanel() {
    super();
    initComponents();

  }

  public CompositePanel(Locale dl,
                        DirectoryCallback _callback) {
    super(dl);
    callback = _callback;
    initComponents();

  }

  public void mouseEntered(MouseEvent e) {
    if (callback != null) {
    }
  }

  /**
   * Called from the constructors to build the form.
   */
  private void initComponents() {
    buttonGroup = new javax.swing.ButtonGroup();
    popup = new javax.swing.JPopupMenu();
    label = new javax.swing.JLabel();
    // Slider from 0 to 100 starting at 50; the override paints the value as a fraction under the
    // thumb position, baseline at the bottom edge.
    slider = new javax.swing.JSlider(0, 100, 50) {
      public void paint(final Graphics _g) {
        super.paint(_g);
        // Example: width 120, value 50, text "0.5" measuring 15 pixels gives l = 0.5 and x = 60 -
        // 7 = 53, since width / 2 is integer division.
        final float l = (float) getValue() / 100;
        _g.setColor(Color.BLACK);
        final int width = _g.getFontMetrics(_g.getFont()).stringWidth(l + "");
        int x = (int) (getSize().getWidth() * l - width / 2);
        // The text is pulled back inside the right edge first; only when that does not apply is a
        // negative x raised to 0.
        if (x + width > getSize().getWidth()) {
          x = (int) (getSize().getWidth() - width);
        }
        else if (x < 0) {
          x = 0;
        }
        _g.drawString("" + l, x, (int) getSize().getHeight());
      }
    };
    panel = new javax.swing.JPanel();

    popup.add(label);

    label.setFont(new java.awt.Font("Dialog", 0, 10));
    label.setText("jLabel1");

    this.setMinimumSize(new java.awt.Dimension(120, 30));
    this.setPreferredSize(new java.awt.Dimension(120, 30));
    // Entering this panel closes compositePopup if it is still open.
    addMouseListener(new java.awt.event.MouseAdapter() {
      public void mouseEntered(java.awt.event.MouseEvent evt) {
        hidePopup(evt);
      }
    });

    setLayout(new java.awt.GridBagLayout());

    slider.setMinorTickSpacing(1);
    slider.setPaintLabels(true);
    slider.setPaintTicks(true);
    slider.setSnapToTicks(true);
    slider.setDoubleBuffered(true);
    // Size limits are multiplied by the UiScale factors; the panel's own minimum and preferred
    // size above are not.
    slider.setMaximumSize(new java.awt.Dimension((int) (3000.0 * UiScale.scaleX),
                                                 (int) (45.0 * UiScale.scaleY)));
    slider.setMinimumSize(new java.awt.Dimension((int) (120.0 * UiScale.scaleX),
                                                 (int) (30.0 * UiScale.scaleY)));
    slider.setPreferredSize(new java.awt.Dimension((int) (120.0 * UiScale.scaleX),
                                                   (int) (30.0 * UiScale.scaleY)));
    slider.setValueIsAdjusting(true);

    slider.setVerifyInputWhenFocusTarget(false);
    // Drags and releases drive the opacity model; press only repaints, and enter and exit do
    // nothing.
    slider.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
      public void mouseDragged(java.awt.event.MouseEvent evt) {
        sliderDragged(evt);
      }
    });

    slider.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mouseEntered(java.awt.event.MouseEvent evt) {
        sliderEntered(evt);
      }

      public void mouseExited(java.awt.event.MouseEvent evt) {
        sliderExited(evt);
      }

      public void mousePressed(java.awt.event.MouseEvent evt) {
        sliderPressed(evt);
      }

      public void mouseReleased(java.awt.event.MouseEvent evt) {
        sliderReleased(evt);
      }
    });

    slider.setToolTipText(getString("LONG_KEY_INK_THICKNESS"));

    java.awt.GridBagConstraints gridBagConstraints;
    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 1.0;
    gridBagConstraints.insets = new java.awt.Insets(2, 0, 0, 0);
    // weightx 1.0 lets the slider take all spare width, leaving the button panel at its fixed
    // size.
    add(slider, gridBagConstraints);

    // panel hosts the single shown rule button, so its index 0 defines the selection.
    panel.setBorder(javax.swing.BorderFactory.createBevelBorder(
        javax.swing.border.
        BevelBorder.RAISED));
    panel.setMaximumSize(new java.awt.Dimension((int) (25.0 * UiScale.scaleX),
                                                (int) (
        25.0 * UiScale.scaleY)));
    panel.setMinimumSize(new java.awt.Dimension((int) (25.0 * UiScale.scaleX),
                                                (int) (
        25.0 * UiScale.scaleY)));
    panel.setOpaque(true);
    panel.setPreferredSize(new java.awt.Dimension( (int) (25.0 *
                                                   UiScale.scaleX),
                                                  (int) (
        25.0 * UiScale.scaleY)));
    panel.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mousePressed(java.awt.event.MouseEvent evt) {
        panelPressed(evt);
      }

      public void mouseReleased(java.awt.event.MouseEvent evt) {
        panelReleased(evt);
      }
    });

    // BorderLayout with "Center" makes the one button fill the 25 by 25 area.
    panel.setLayout(new java.awt.BorderLayout());
    java.awt.GridBagConstraints gridBagConstraints1;
    gridBagConstraints1 = new java.awt.GridBagConstraints();
    gridBagConstraints1.insets = new java.awt.Insets(3, 2, 3, 2);
    // No weights, so this cell stays at the panel's preferred size beside the stretching slider.
    add(panel, gridBagConstraints1);

    // With rows fixed at 1, GridLayout places any extra buttons side by side in one row.
    compositePopup = new javax.swing.JPopupMenu();
    compositePopup.setOpaque(true);
    compositePopup.setMinimumSize(new java.awt.Dimension((int) (25.0 * UiScale.scaleX),
                                                (int) (
        25.0 * UiScale.scaleY)));
    compositePopup.setPreferredSize(new java.awt.Dimension((int) (25.0 * UiScale.scaleX),
        (int) (25.0 * UiScale.scaleY)));
    compositePopup.setLayout(new java.awt.GridLayout(1, 1, 0, 0));

    // Every button starts with alpha slider.getValue() / 100, which is 0.5 from the initial value
    // 50.
    ruleSourceTop = new BlendModeButton(AlphaComposite.SRC_OVER,
        ( (float) slider.getValue()) / 100, panel, compositePopup, this,
        getString("LABEL_KEY_COMPOSITE_TYPE_SRC_ON_TOP"));
    ruleSourceTop.setToolTipText(getString(
        "LONG_KEY_COMPOSITE_TYPE_SRC_ON_TOP"));
    // A release on this button is replayed on the slider, which runs sliderReleased through the
    // slider's listener. It applies the value and reports setRule(true). Only this button and
    // ruleDestTop get this forwarding.
    ruleSourceTop.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mouseReleased(java.awt.event.MouseEvent evt) {
        slider.dispatchEvent(evt);
      }
    });

    // Putting ruleSourceTop in panel first makes SRC_OVER the default selection.
    panel.add("Center", ruleSourceTop);

    ruleSourceItem = new BlendModeButton(AlphaComposite.SRC,
        ( (float) slider.getValue()) / 100, panel, compositePopup, this,
        getString("LABEL_KEY_COMPOSITE_OPTIONS_TRANSPARENT_RULE_SRC"));

    ruleSourceIn = new BlendModeButton(AlphaComposite.SRC_IN,
        ( (float) slider.getValue()) / 100, panel, compositePopup, this,
        getString("LABEL_KEY_COMPOSITE_OPTIONS_TRANSPARENT_RULE_SRC_IN"));

    ruleSourceOut = new BlendModeButton(AlphaComposite.SRC_OUT,
        ( (float) slider.getValue()) / 100, panel, compositePopup, this,
        getString("LABEL_KEY_COMPOSITE_OPTIONS_TRANSPARENT_RULE_SRC_OUT"));

    ruleSourceAtop = new BlendModeButton(AlphaComposite.
        SRC_ATOP, ( (float) slider.getValue()) / 100, panel, compositePopup, this,
        getString("LABEL_KEY_COMPOSITE_OPTIONS_TRANSPARENT_RULE_SRC_ATOP"));

    ruleDestTop = new BlendModeButton(AlphaComposite.
        DST_OVER, ( (float) slider.getValue()) / 100, panel, compositePopup, this,
        getString("LABEL_KEY_COMPOSITE_TYPE_DST_ON_TOP"));
    ruleDestTop.setToolTipText(getString(
        "LONG_KEY_COMPOSITE_TYPE_DST_ON_TOP"));
    ruleDestTop.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mouseReleased(java.awt.event.MouseEvent evt) {
        slider.dispatchEvent(evt);
      }
    });

    ruleDestItem = new BlendModeButton(AlphaComposite.DST,
        ( (float) slider.getValue()) / 100, panel, compositePopup, this,
        getString("LABEL_KEY_COMPOSITE_OPTIONS_TRANSPARENT_RULE_DST"));

    ruleDestIn = new BlendModeButton(AlphaComposite.DST_IN,
        ( (float) slider.getValue()) / 100, panel, compositePopup, this,
        getString("LABEL_KEY_COMPOSITE_OPTIONS_TRANSPARENT_RULE_DST_IN"));

    ruleDestOut = new BlendModeButton(AlphaComposite.DST_OUT,
        ( (float) slider.getValue()) / 100, panel, compositePopup, this,
        getString("LABEL_KEY_COMPOSITE_OPTIONS_TRANSPARENT_RULE_DST_OUT"));

    ruleDestAtop = new BlendModeButton(AlphaComposite.DST_ATOP,
        ( (float) slider.getValue()) / 100, panel, compositePopup, this,
        getString("LABEL_KEY_COMPOSITE_OPTIONS_TRANSPARENT_RULE_DST_ATOP"));

    ruleXor = new BlendModeButton(AlphaComposite.XOR,
        ( (float) slider.getValue()) / 100, panel, compositePopup, this,
        getString("LABEL_KEY_COMPOSITE_OPTIONS_TRANSPARENT_RULE_XOR"));

    ruleClear = new BlendModeButton(AlphaComposite.CLEAR,
        ( (float) slider.getValue()) / 100, panel, compositePopup, this,
        getString("LABEL_KEY_COMPOSITE_OPTIONS_TRANSPARENT_RULE_CLEAR"));

    ruleMixRatio = new BlendModeButton(20,
        ( (float) slider.getValue()) / 100, panel, compositePopup, this,
        getString("LABEL_KEY_COMPOSITE_OPTIONS_MIX_BY_RATIO"));

    ruleMixDarker = new BlendModeButton(22,
        ( (float) slider.getValue()) / 100, panel, compositePopup, this,
        getString("LABEL_KEY_COMPOSITE_OPTIONS_MIX_DARKER_ATTOP"));

    ruleMixLighter = new BlendModeButton(21,
        ( (float) slider.getValue()) / 100, panel, compositePopup, this,
        getString("LABEL_KEY_COMPOSITE_OPTIONS_MIX_LIGHTER_ATTOP"));

    // At construction the popup holds only ruleDestTop; other buttons reach it only as the button
    // displaced by setSelected.
    compositePopup.add(ruleDestTop);

  }

  /**
   * On slider pressed.
   * @param evt MouseEvent*/
  private void sliderPressed(final java.awt.event.MouseEvent evt) {
    repaintItem();

  }

  /**
   * On slider release: applies the value and notifies the callback.
   * @param evt MouseEvent*/
  private void sliderReleased(final java.awt.event.MouseEvent evt) {

    // Converts the integer position to a fraction, e.g. 37 becomes 0.37.
    final float newValue = (float) slider.getValue() / 100;
    // setSliderValue updates every button's alpha and the cached composite before the callback is
    // told.
    setSliderValue(newValue);
    evt.consume();
    requestFocus();

    if (callback != null) {
      callback.setRule(true);
    }

    // Resets the drag baseline so the next drag is measured from the released value.
    lastValue = newValue;
  }

  /**
   * Notifies the callback only when the value moved by more than 5 percent.
   * @param evt MouseEvent*/
  private void sliderDragged(final java.awt.event.MouseEvent evt) {
    repaintItem();
    final float newValue = (float) slider.getValue() / 100;
    setSliderValue(newValue);
    final float t = 0.05f;
    // Relative band computed in double: with lastValue 0.40, notification needs newValue >= 0.42
    // or <= 0.38. Near small values the band is tiny, e.g. 0.01 gives 0.0095 to 0.0105, so any
    // step counts.
    final boolean newTick = (newValue >= lastValue * (1.0 + t)) || (newValue <= lastValue * (1.0 - t));

    if (callback != null && newTick) {
      callback.setRule(false);
      // The baseline moves only when notified, so many small steps add up until they cross 5
      // percent.
      lastValue = newValue;
    }
  }

  /**
   * @param evt MouseEvent*/
  private void sliderEntered(final java.awt.event.MouseEvent evt) {
  }

  /**
   * @param evt MouseEvent*/
  private void sliderExited(final java.awt.event.MouseEvent evt) {
  }

  /**
   * On panel pressed.
   * @param evt MouseEvent*/
  private void panelPressed(final java.awt.event.MouseEvent evt) {
  }

  /**
   * On panel release.
   * @param evt MouseEvent*/
  private void panelReleased(final java.awt.event.MouseEvent evt) {
    // Unlike sliderReleased, this takes focus without notifying the callback.
    evt.consume();
    requestFocus();
  }

  /**
   * Hides the composite popup when the mouse enters this panel.
   * @param evt MouseEvent*/
  private void hidePopup(java.awt.event.MouseEvent evt) {
    // Same body as hideCompositePopup, which is the public entry point.
    if (compositePopup.isVisible()) {
      compositePopup.setVisible(false);
    }
  }

  /**
   * Get the composite of the shown item.
   * @return Composite*/
  public Composite getComposite() {
    // Reads the shown button directly and ignores the cached composite field.
    return getSelectedItem();
  }

  /**
   * Returns the cache when set; otherwise fills it from the button at index 0 of panel.
   */
  public Composite getCompositeCopy() {
    if ( (composite == null) &&
        (panel != null) && (panel.getComponent(0) != null)) {
      composite = ( (BlendModeButton) panel.getComponent(0)).
          getComposite();
    }
    return composite;
  }

  /**
   * Set current composite.
   * @param newComposite Composite*/
  public void setComposite(Composite newComposite) {
    // Only replaces the cache; the shown button and the slider stay as they are.
    composite = newComposite;

  }

  /**
   * Unknown rules fall back in findItem, so setRuleValue(99) shows ruleSourceTop.
   */
  public void setRuleValue(int rule) {
    BlendModeButton item =
        findItem(rule);
    if (item == null) {
      return;
    }
    setSelected(item);
  }

  public void hideCompositePopup() {
    if (compositePopup.isVisible()) {
      compositePopup.setVisible(false);
    }
  }

  /**
   * Shows the item in the panel and moves the previously shown item into the
   * popup.
   * @param item BlendModeButton
   */
  private void setSelected(BlendModeButton item) {
    // Marks the new button selected even when it is already shown, in which case nothing is moved
    // and only the cache is refreshed.
    item.setSelected(true);
    Component component = null;
    if (panel != null) {
      if (panel.getComponentCount() > 0) {
        component = panel.getComponent(0);
      }
      // Adding item to panel also detaches it from compositePopup if it sits there, because
      // Container.add removes a component from its previous parent.
      if (component != null && component != item) {
        panel.invalidate();
        panel.removeAll();
        panel.add("Center", item);
        panel.validate();
        // Paints the swapped button at once rather than waiting for a queued repaint.
        panel.paintImmediately(panel.getVisibleRect());
      }
      // The displaced button goes into the popup unless it is already the popup's first child.
      // Example: panel [SRC_OVER] and popup [DST_OVER]; selecting DST_OVER leaves panel [DST_OVER]
      // and popup [SRC_OVER].
      if (component != null && component != item
          && compositePopup != null
          && (compositePopup.getComponentCount() == 0
              || compositePopup.getComponent(0) != component)) {
        compositePopup.invalidate();
        compositePopup.add(component);
        compositePopup.validate();
      }
    }
    // The cache now follows the newly shown button.
    setComposite(getSelectedItem());
  }

  /**
   * Returns the item for the given rule, or the source-over item for unknown
   * rules.
   * @param ruleValue int
   * @return BlendModeButton
   */
  public BlendModeButton findItem(int ruleValue) {
    // The AlphaComposite rule constants run from 1 to 12, so they never collide with the special
    // rules 20 to 22 checked below.
    if (ruleValue == AlphaComposite.SRC_OVER) {
      return ruleSourceTop;
    }
    if (ruleValue == AlphaComposite.SRC) {
      return ruleSourceItem;
    }
    if (ruleValue == AlphaComposite.SRC_IN) {
      return ruleSourceIn;
    }
    if (ruleValue == AlphaComposite.SRC_OUT) {
      return ruleSourceOut;
    }
    if (ruleValue == AlphaComposite.SRC_ATOP) {
      return ruleSourceAtop;
    }
    if (ruleValue == AlphaComposite.DST_OVER) {
      return ruleDestTop;
    }
    if (ruleValue == AlphaComposite.DST) {
      return ruleDestItem;
    }
    if (ruleValue == AlphaComposite.DST_IN) {
      return ruleDestIn;
    }
    if (ruleValue == AlphaComposite.DST_OUT) {
      return ruleDestOut;
    }
    if (ruleValue == AlphaComposite.DST_ATOP) {
      return ruleDestAtop;
    }
    if (ruleValue == AlphaComposite.XOR) {
      return ruleXor;
    }
    if (ruleValue == AlphaComposite.CLEAR) {
      return ruleClear;
    }
    // special rule
    if (ruleValue == 20) {
      return ruleMixRatio;
    }
    if (ruleValue == 22) {
      return ruleMixDarker;
    }
    if (ruleValue == 21) {
      return ruleMixLighter;
    }
    // Any other value, such as 0, 13 or a negative number, yields the source-over button, so this
    // method never returns null.
    return ruleSourceTop;
  }

  /**
   * Only looks up the button for the composite's rule and changes nothing. Returns null for null
   * input or any Composite that is neither AlphaComposite nor BrushComposite.
   */
  public BlendModeButton setSelectedComposite(Composite newComposite) {
    if (newComposite instanceof AlphaComposite) {
      return findItem(( (AlphaComposite) newComposite).getRule());
    }
    if (newComposite instanceof BrushComposite) {
      return findItem(( (BrushComposite) newComposite).getRule());
    }
    return null;
  }

  /**
   * Expects the cached composite to be an AlphaComposite or BrushComposite, since otherwise
   * setSelectedComposite returns null. The matching button is marked and enabled but not moved
   * into panel.
   */
  public void setToolTip() {
    BlendModeButton selectedItem =
        setSelectedComposite(getCompositeCopy());

    selectedItem.setSelected(true);
    selectedItem.setEnabled(true);
  }

  /**
   * Shows the button first, then disables it; an unknown rule therefore shows and disables
   * ruleSourceTop.
   */
  public void disableItem(int ruleValue) {
    BlendModeButton item =
        findItem(ruleValue);
    if (item == null) {
      return;
    }
    setSelected(item);
    item.setEnabled(false);
  }

  /**
   * Example: slider position 73 returns 0.73.
   */
  public float getSliderValue() {
    return ( (float) slider.getValue()) / 100;
  }

  public int getSelectedRule() {
    // Reads the rule from the shown button, not from the cache that getRule uses.
    return ( (BlendModeButton) panel.getComponent(0)).getRule();

  }

  public void setToolTipTextValue(String value) {
    slider.setToolTipText(value);
  }

  public void setSliderValue(float newFloatValue) {
    // Values outside 0..1 become 1, so -0.2 turns into 1 rather than 0; exactly 0 becomes 0.01.
    if ( (newFloatValue > 1f) || (newFloatValue < 0f)) {
      newFloatValue = 1f;
    }
    else if (newFloatValue <= 0f) {
      newFloatValue = 0.01f;
    }
    // The cast truncates: 0.567 sets position 56, while every button still receives 0.567.
    slider.setValue( (int) (newFloatValue * 100));
    ruleSourceTop.setAlpha(newFloatValue);
    ruleSourceItem.setAlpha(newFloatValue);
    ruleDestItem.setAlpha(newFloatValue);
    ruleSourceIn.setAlpha(newFloatValue);
    ruleSourceOut.setAlpha(newFloatValue);
    ruleSourceAtop.setAlpha(newFloatValue);
    ruleDestTop.setAlpha(newFloatValue);
    ruleDestIn.setAlpha(newFloatValue);
    ruleDestOut.setAlpha(newFloatValue);
    ruleDestAtop.setAlpha(newFloatValue);
    ruleXor.setAlpha(newFloatValue);
    ruleClear.setAlpha(newFloatValue);
    ruleMixRatio.setAlpha(newFloatValue);
    ruleMixDarker.setAlpha(newFloatValue);
    ruleMixLighter.setAlpha(newFloatValue);
    // Re-reads the composite from the shown button after its alpha has been changed.
    setComposite(getSelectedItem());
    repaint();

  }

  /**
   * Expects panel to hold a BlendModeButton at index 0, as initComponents and setSelected arrange.
   */
  private Composite getSelectedItem() {
    return ( (BlendModeButton) panel.getComponent(0)).
        getComposite();
  }

  /**
   * Repaints the whole control, so the slider's painted value text is redrawn too.
   */
  private void repaintItem() {
    repaint();
  }

  private void hidePopupMenu() {
    popup.setVisible(false);
  }

  private javax.swing.ButtonGroup buttonGroup;
  private javax.swing.JPanel panel;
  private javax.swing.JPopupMenu popup;
  private javax.swing.JPopupMenu compositePopup;
  private javax.swing.JSlider slider;
  private javax.swing.JLabel label;

  /**
   * Falls back to SRC_OVER when the cached composite is null or of another Composite type.
   */
  public int getRule() {
    Composite composite = getCompositeCopy();
    if ( (composite != null) && (composite instanceof AlphaComposite)) {
      return ( (AlphaComposite) composite).getRule();
    }
    if ( (composite != null) && (composite instanceof BrushComposite)) {
      return ( (BrushComposite) composite).getRule();
    }
    return AlphaComposite.SRC_OVER;
  }

  /**
   * An item of the popup was picked and is shown now: the cached composite follows it.
   * @param source Object*/
  public void update(Object source) {
    // getComposite is unaffected, since it never reads this cache.
    composite = null;
  }

  /**
   * The press that picked an item is a final choice, as a slider release is.
   * @param e MouseEvent*/
  public void handleMouseEvent(MouseEvent e) {
    // Reported as a final choice with setRule(true), the same as a slider release.
    if (callback != null) {
      callback.setRule(true);
    }
  }
}

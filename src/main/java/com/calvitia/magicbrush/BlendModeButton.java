/*
 * Draws a small Swing button whose face previews a compositing rule: a blue shape with a red
 * ellipse blended over it using the button's rule and alpha. The rule and alpha select either a
 * standard AlphaComposite or a BrushComposite. Both that Composite and the rendered preview are
 * cached until setRule or setAlpha clears them. The constructors add different mouse handling:
 * plain selection, exclusive selection within a ButtonGroup, or swapping this button into a panel
 * while the displaced button moves into a popup menu.
 */
package com.calvitia.magicbrush;

import java.awt.AlphaComposite;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Composite;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.Polygon;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Transparency;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.Enumeration;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

/**
 * 透明混合模式按钮
 */
public class BlendModeButton extends JButton {
	
    /**
     * Alpha handed to whichever composite getComposite builds; defaults to half.
     */
    private float alpha = 0.5f;
    /**
     * Rule code read by getComposite, paint and ruleName; the default 20 is not an AlphaComposite
     * constant.
     */
    private int rule = 20;
    /**
     * Rendered preview, built lazily in paint and nulled by setAlpha and setRule so the next paint
     * redraws it.
     */
    private BufferedImage cachedImage = null;
    /**
     * Composite built lazily by getComposite and nulled by the same setters.
     */
    private Composite composite = null;

    public BlendModeButton()
    {
        // Both dimensions are 30 pixels times the UiScale factors, truncated to int; a factor of
        // 1.5 gives 45 pixels.
        Dimension size = new Dimension((int)(30.0 * UiScale.scaleX), (int)(30.0 * UiScale.scaleY));
        this.setPreferredSize(size);
        this.setMinimumSize(size);
        this.setBackground(Color.WHITE);
    }

    public BlendModeButton(int rule, float alpha)
    {
        // Chains to the sizing constructor, then adds a listener that marks the button selected on
        // every press; nothing here deselects it.
        this();
        this.rule = rule;
        this.alpha = alpha;
        addMouseListener(
                new MouseAdapter() {
                    @Override
                    public void mousePressed(MouseEvent e) {
                        BlendModeButton.this.setSelected(true);
                    }
                });
    }

    public BlendModeButton(int rule, float alpha, ButtonGroup buttonGroup)
    {
        // Both this listener and the one from the two-argument constructor run on each press.
        // Every element of the group must be a JButton or the cast throws ClassCastException.
        // Buttons are compared by model, so only this button's model stays selected.
        this(rule, alpha);
        addMouseListener(
                new MouseAdapter() {
                    @Override
                    public void mousePressed(MouseEvent e) {
                        BlendModeButton.this.setSelected(true);
                        if (buttonGroup != null)
                        {
                            Enumeration buttons = buttonGroup.getElements();
                            while (buttons.hasMoreElements())
                            {
                                JButton button = (JButton)buttons.nextElement();
                                if (button.getModel() != BlendModeButton.this.getModel()) {
                                    button.setSelected(false);
                                }
                            }
                        }
                    }
                });
    }

    public BlendModeButton(int rule, float alpha, final JPanel panel, final JPopupMenu popupMenu, final BlendModeHandler handler, String tip)
    {
        this(rule, alpha);
        setToolTipText(tip);
        addMouseListener(
                new MouseAdapter() {
                    @Override
                    public void mousePressed(MouseEvent e)
                    {
                        // A disabled button ignores presses entirely: no selection, no swap, no
                        // popup.
                        if (!BlendModeButton.this.isEnabled()) {
                            return;
                        }
                        BlendModeButton.this.setSelected(true);
                        Component oBlendMode = null;
                        if (panel != null)
                        {
                            if (panel.getComponentCount() > 0) {
                                oBlendMode = panel.getComponent(0);
                            }
                            // 将本按钮放入面板，替换之前显示的按钮
                            if ((oBlendMode != null) && (oBlendMode != BlendModeButton.this.self()))
                            {
                                // Adding this button to the panel detaches it from any previous
                                // parent such as the popup, so the two buttons trade places. The
                                // invalidate/validate pair re-lays out the panel. The handler is
                                // notified only after the swap, first with null and then with the
                                // press event.
                                panel.invalidate();
                                panel.removeAll();
                                panel.add(BorderLayout.CENTER, BlendModeButton.this.self());
                                panel.validate();
                                handler.update(null);
                                handler.handleMouseEvent(e);
                            }
                        }
                        // The displaced button goes into the popup only when there was a swap, and
                        // it is skipped when it is already the popup's first component.
                        if (((oBlendMode != null) && (oBlendMode != BlendModeButton.this.self())) && (popupMenu != null) && ((popupMenu.getComponentCount() == 0) || (popupMenu.getComponent(0) != oBlendMode)))
                        {
                            popupMenu.add(oBlendMode);
                            popupMenu.validate();
                        }
                        // Each press toggles the popup: it opens 2 scaled pixels left of and 20
                        // scaled pixels below the button's screen position, or closes if already
                        // showing.
                        if ((popupMenu != null) && (!popupMenu.isVisible()))
                        {
                            popupMenu.setLocation((int)BlendModeButton.this.self().getLocationOnScreen().getX() - (int)(2.0 * UiScale.scaleX), (int)BlendModeButton.this.self().getLocationOnScreen().getY() + (int)(20.0 * UiScale.scaleY));
                            popupMenu.setVisible(true);
                        }
                        else if ((popupMenu != null) && (popupMenu.isVisible())) {
                            popupMenu.setVisible(false);
                        }

                    }

                    @Override
                    public void mouseClicked(MouseEvent e) {
                        if (!BlendModeButton.this.isEnabled()) {
                            return;
                        }
                        // The second press of a double click toggles the popup, so this reopens it
                        // at the same spot and the double click always ends with the popup shown.
                        if ((popupMenu != null) && (e.getClickCount() == 2))
                        {
                            popupMenu.setLocation((int)BlendModeButton.this.self().getLocationOnScreen().getX() - (int)(2.0 * UiScale.scaleX), (int)BlendModeButton.this.self().getLocationOnScreen().getY() + (int)(20.0 * UiScale.scaleY));
                            popupMenu.setVisible(true);
                        }
                    }
                });
    }

    public String ruleName(int rule)
    {
        // Returns an empty string for any rule with no listed name, such as 23.
        String name = "";
        if (rule == AlphaComposite.SRC) {
            name = "SRC";
        } else if (rule == AlphaComposite.SRC_OVER) {
            name = "SRC_OVER";
        } else if (rule == AlphaComposite.SRC_IN) {
            name = "SRC_IN";
        } else if (rule == AlphaComposite.SRC_OUT) {
            name = "SRC_OUT";
        } else if (rule == AlphaComposite.SRC_ATOP) {
            name = "SRC_ATOP";
        } else if (rule == AlphaComposite.DST_OVER) {
            name = "DST_OVER";
        } else if (rule == AlphaComposite.DST_IN) {
            name = "DST_IN";
        } else if (rule == AlphaComposite.DST_OUT) {
            name = "DST_OUT";
        } else if (rule == AlphaComposite.DST_ATOP) {
            name = "DST_ATOP";
        } else if (rule == AlphaComposite.XOR) {
            name = "XOR";
        } else if (rule == AlphaComposite.CLEAR) {
            name = "CLEAR";
        } else if (rule == 20) {
            name = "MIX_BY_RATIO";
        } else if (rule == 22) {
            name = "MIX_DARKER_ATTOP";
        } else if (rule == 21) {
            name = "MIX_LIGHTER_ATTOP";
        }
        return name;
    }

    /**
     * Returns this same instance; the listeners reach it through BlendModeButton.this.
     */
    public BlendModeButton self() {
        return this;
    }

    public float getAlpha()
    {
        return this.alpha;
    }

    public void setAlpha(float alpha)
    {
        // Clearing both caches makes the next paint rebuild the composite and the preview; repaint
        // schedules that paint.
        this.alpha = alpha;
        this.cachedImage = null;
        this.composite = null;
        repaint();
    }

    public int getRule()
    {
        return this.rule;
    }

    public void setRule(int rule) {
        // Same cache clearing as setAlpha, so a new rule shows on the next paint.
        this.rule = rule;
        this.cachedImage = null;
        this.composite = null;
        repaint();
    }

    @Override
    public void paint(Graphics g)
    {
        if (g == null) {
            return;
        }
        if (this.cachedImage == null)
        {
            // Without a graphics configuration nothing is drawn and the cache stays null, so a
            // later paint tries again.
            GraphicsConfiguration config = getGraphicsConfiguration();
            if (config == null) {
                return;
            }
            // The cache is opaque and filled white, so areas the translucent scratch image leaves
            // clear show as white. super.paint is never called, so this image is the button's
            // whole face.
            this.cachedImage = config.createCompatibleImage(getWidth(), getHeight(), Transparency.OPAQUE);
            Graphics2D imageGraphics = (Graphics2D)this.cachedImage.getGraphics();
            imageGraphics.setColor(Color.WHITE);
            imageGraphics.fillRect(0, 0, getWidth(), getHeight());
            BufferedImage scratchImage = config.createCompatibleImage(getWidth(), getHeight(), Transparency.TRANSLUCENT);
            Graphics2D scratchGraphics = (Graphics2D)scratchImage.getGraphics();
            // Each shape spans three quarters of the area inside a 3-pixel margin: at 30x30,
            // (30-6)*3/4 = 18, so the blue shape covers 3..21 and the red ellipse 9..27,
            // overlapping on 9..21.
            int shapeWidth = (getWidth() - 6) * 3 / 4;
            int shapeHeight = (getHeight() - 6) * 3 / 4;

            scratchGraphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            scratchGraphics.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);

            Shape shape = null;
            // For rule 4 the blue shape is a lower-right triangle with corners (shapeWidth+3,3),
            // (shapeWidth+3,shapeHeight+3) and (3,shapeHeight+3), not a square.
            if (getRule() == AlphaComposite.DST_OVER)
            {
                int[] xs = { shapeWidth + 3, shapeWidth + 3, 3 };
                int[] ys = { 3, shapeHeight + 3, shapeHeight + 3 };
                shape = new Polygon(xs, ys, 3);
            } else {
                shape = new Rectangle2D.Double(3.0D, 3.0D, shapeWidth, shapeHeight);
            }
            // The blue shape is drawn with the default source-over rule; only the red ellipse uses
            // the button's composite, so the preview shows that rule applied to red source over
            // blue destination.
            scratchGraphics.setColor(Color.BLUE);
            scratchGraphics.fill(shape);
            scratchGraphics.setComposite(getComposite());
            shape = new Ellipse2D.Double(getWidth() - 3 - shapeWidth, getHeight() - 3 - shapeHeight, shapeWidth, shapeHeight);
            scratchGraphics.setColor(Color.RED);
            scratchGraphics.fill(shape);

            // Drawing the scratch image onto the white cache flattens the result, so the button
            // paints one opaque image.
            imageGraphics.drawImage(scratchImage, 0, 0, null);

            scratchGraphics.dispose();
            imageGraphics.dispose();
        }
        g.drawImage(this.cachedImage, 0, 0, null);
    }

    public Composite getComposite()
    {
        // Built once and reused until setRule or setAlpha clears it.
        if (this.composite == null) {
            // Rules 1..12 are the AlphaComposite rule constants and go straight to AlphaComposite,
            // whose alpha must lie in 0..1. Rules 20..23 go to BrushComposite, and any other rule
            // falls back to 3 (SRC_OVER).
            if ((getRule() >= AlphaComposite.CLEAR) && (getRule() <= AlphaComposite.XOR)) {
                this.composite = AlphaComposite.getInstance(getRule(), getAlpha());
            } else if ((getRule() >= BrushComposite.MIN_RULE) && (getRule() <= BrushComposite.MAX_RULE)) {
                this.composite = BrushComposite.of(getRule(), getAlpha());
            } else {
                this.composite = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, getAlpha());
            }
        }
        return this.composite;
    }
}

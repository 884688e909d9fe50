package com.calvitia.magicbrush;

import java.awt.AlphaComposite;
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
	
    private float alpha = 0.5f;
    private int rule = 20;
    private BufferedImage cachedImage = null;
    private Composite composite = null;

    public BlendModeButton()
    {
        // Base size of 30x30 pixels, multiplied by the display scale on each axis.
        Dimension localDimension = new Dimension((int)(30.0 * UiScale.scaleX), (int)(30.0 * UiScale.scaleY));
        this.setPreferredSize(localDimension);
        this.setMinimumSize(localDimension);
        this.setBackground(Color.WHITE);
    }

    public BlendModeButton(int rule, float alpha)
    {
        this();
        this.rule = rule;
        this.alpha = alpha;
        addMouseListener(
                new MouseAdapter() {
                    @Override
                    public void mousePressed(MouseEvent paramAnonymousMouseEvent) {
                        BlendModeButton.this.setSelected(true);
                    }
                });
    }

    public BlendModeButton(int rule, float alpha, ButtonGroup buttonGroup)
    {
        // The two-argument constructor has already added a listener that selects this button, so a
        // press here runs both listeners.
        this(rule, alpha);
        addMouseListener(
                new MouseAdapter() {
                    @Override
                    public void mousePressed(MouseEvent paramAnonymousMouseEvent) {
                        BlendModeButton.this.setSelected(true);
                        if (buttonGroup != null)
                        {
                            // Elements are cast to JButton, so the group must hold only JButtons.
                            // Buttons are matched by model, and every one except this one is
                            // deselected.
                            Enumeration localEnumeration = buttonGroup.getElements();
                            while (localEnumeration.hasMoreElements())
                            {
                                JButton localJButton = (JButton)localEnumeration.nextElement();
                                if (localJButton.getModel() != BlendModeButton.this.getModel()) {
                                    localJButton.setSelected(false);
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
                    public void mousePressed(MouseEvent paramAnonymousMouseEvent)
                    {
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
                                panel.invalidate();
                                panel.removeAll();
                                panel.add("Center", BlendModeButton.this.self());
                                panel.validate();
                                // The handler is updated with null first and then handed the press
                                // that made the switch.
                                handler.update(null);
                                handler.handleMouseEvent(paramAnonymousMouseEvent);
                            }
                        }
                        // The displaced button is appended to the popup only when the popup's
                        // first entry is not already that button.
                        if (((oBlendMode != null) && (oBlendMode != BlendModeButton.this.self())) && (popupMenu != null) && ((popupMenu.getComponentCount() == 0) || (popupMenu.getComponent(0) != oBlendMode)))
                        {
                            popupMenu.add(oBlendMode);
                            popupMenu.validate();
                        }
                        // Each press toggles the popup, placed 2 scaled pixels left of and 20
                        // scaled pixels below this button.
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
                    public void mouseClicked(MouseEvent paramAnonymousMouseEvent) {
                        if (!BlendModeButton.this.isEnabled()) {
                            return;
                        }
                        // The second press of a double click hides the popup again, so a click
                        // count of 2 shows it once more.
                        if ((popupMenu != null) && (paramAnonymousMouseEvent.getClickCount() == 2))
                        {
                            popupMenu.setLocation((int)BlendModeButton.this.self().getLocationOnScreen().getX() - (int)(2.0 * UiScale.scaleX), (int)BlendModeButton.this.self().getLocationOnScreen().getY() + (int)(20.0 * UiScale.scaleY));
                            popupMenu.setVisible(true);
                        }
                    }
                });
    }

    /**
     * Codes 1..12 match AlphaComposite rule numbers and 20..22 are the mix modes. Any other code,
     * including 9 and 23, gives an empty string.
     */
    public String ruleName(int paramInt)
    {
        String str = "";
        if (paramInt == 2) {
            str = "SRC";
        } else if (paramInt == 3) {
            str = "SRC_OVER";
        } else if (paramInt == 5) {
            str = "SRC_IN";
        } else if (paramInt == 7) {
            str = "SRC_OUT";
        } else if (paramInt == 10) {
            str = "SRC_ATOP";
        } else if (paramInt == 4) {
            str = "DST_OVER";
        } else if (paramInt == 6) {
            str = "DST_IN";
        } else if (paramInt == 8) {
            str = "DST_OUT";
        } else if (paramInt == 11) {
            str = "DST_ATOP";
        } else if (paramInt == 12) {
            str = "XOR";
        } else if (paramInt == 1) {
            str = "CLEAR";
        } else if (paramInt == 20) {
            str = "MIX_BY_RATIO";
        } else if (paramInt == 22) {
            str = "MIX_DARKER_ATTOP";
        } else if (paramInt == 21) {
            str = "MIX_LIGHTER_ATTOP";
        }
        return str;
    }

    public BlendModeButton self() {
        return this;
    }

    public float getAlpha()
    {
        return this.alpha;
    }

    public void setAlpha(float paramFloat)
    {
        this.alpha = paramFloat;
        this.cachedImage = null;
        this.composite = null;
        repaint();
    }

    public int getRule()
    {
        return this.rule;
    }

    public void setRule(int paramInt) {
        this.rule = paramInt;
        this.cachedImage = null;
        this.composite = null;
        repaint();
    }

    @Override
    public void paint(Graphics paramGraphics)
    {
        if (paramGraphics == null) {
            return;
        }
        if (this.cachedImage == null)
        {
            GraphicsConfiguration localGraphicsConfiguration = getGraphicsConfiguration();
            if (localGraphicsConfiguration == null) {
                return;
            }
            // Opaque backing image (transparency 1) that is built once and reused. setAlpha and
            // setRule clear it so the next paint rebuilds it.
            this.cachedImage = localGraphicsConfiguration.createCompatibleImage(getWidth(), getHeight(), 1);
            Graphics2D localGraphics2D1 = (Graphics2D)this.cachedImage.getGraphics();
            localGraphics2D1.setColor(Color.WHITE);
            localGraphics2D1.fillRect(0, 0, getWidth(), getHeight());
            // Translucent scratch buffer (transparency 3), so rules that change destination alpha,
            // such as DST_IN or CLEAR, leave visible holes. Those holes show as white once the
            // buffer is drawn onto the opaque image.
            BufferedImage localBufferedImage = localGraphicsConfiguration.createCompatibleImage(getWidth(), getHeight(), 3);
            Graphics2D localGraphics2D2 = (Graphics2D)localBufferedImage.getGraphics();
            // Shape size is 3/4 of the area inside a 3-pixel margin. At width 30: (30-6)*3/4 = 18,
            // so the blue shape spans 3..21, the red ellipse spans 9..27, and they overlap on
            // 9..21.
            int i = (getWidth() - 6) * 3 / 4;
            int j = (getHeight() - 6) * 3 / 4;

            localGraphics2D2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            localGraphics2D2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);

            Object localObject = null;
            // For rule 4 the blue shape is a lower-right triangle with corners (i+3,3), (i+3,j+3)
            // and (3,j+3), not a square.
            if (getRule() == 4)
            {
                int[] arrayOfInt1 = { i + 3, i + 3, 3 };
                int[] arrayOfInt2 = { 3, j + 3, j + 3 };
                localObject = new Polygon(arrayOfInt1, arrayOfInt2, 3);
            } else {
                localObject = new Rectangle2D.Double(3.0D, 3.0D, i, j);
            }
            localGraphics2D2.setColor(Color.BLUE);
            localGraphics2D2.fill((Shape)localObject);
            // Only the red ellipse is drawn with the selected composite; the blue shape before it
            // is plain paint and acts as the destination.
            localGraphics2D2.setComposite(getComposite());
            localObject = new Ellipse2D.Double(getWidth() - 3 - i, getHeight() - 3 - j, i, j);
            localGraphics2D2.setColor(Color.RED);
            localGraphics2D2.fill((Shape)localObject);

            localGraphics2D1.drawImage(localBufferedImage, 0, 0, null);

            localGraphics2D2.dispose();
            localGraphics2D1.dispose();
        }
        paramGraphics.drawImage(this.cachedImage, 0, 0, null);
    }

    public Composite getComposite()
    {
        if (this.composite == null) {
            // Rules 1..12 are the AlphaComposite rule constants and go straight to AlphaComposite,
            // whose alpha must lie in 0..1. Rules 20..23 go to BrushComposite, and any other rule
            // falls back to 3 (SRC_OVER).
            if ((getRule() >= 1) && (getRule() <= 12)) {
                this.composite = AlphaComposite.getInstance(getRule(), getAlpha());
            } else if ((getRule() >= 20) && (getRule() <= 23)) {
                this.composite = BrushComposite.of(getRule(), getAlpha());
            } else {
                this.composite = AlphaComposite.getInstance(3, getAlpha());
            }
        }
        return this.composite;
    }
}

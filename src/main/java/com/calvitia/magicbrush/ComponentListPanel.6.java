package com.calvitia.magicbrush;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;

import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

public class ComponentListPanel extends ThemedPanel implements PanelCallbacks {

    private JButton westButton;

    private JButton eastButton;

    private JScrollPane scrollPane;

    private JPanel listPanel;

    private JPopupMenu popupMenu;

    private JCheckBoxMenuItem titlesModeItem;

    private JPopupMenu.Separator separator;

    private JMenuItem closeAllItem;

    private JMenuItem saveAllItem;

    // Builds the popup menu, the west and east arrow buttons and the scrollable
    // list area, and wires their listeners.
    @SuppressWarnings("serial")
    private void buildLayout() {

        this.popupMenu = new JPopupMenu();
        this.titlesModeItem = new JCheckBoxMenuItem();
        this.separator = new JPopupMenu.Separator();
        this.closeAllItem = new JMenuItem();
        this.saveAllItem = new JMenuItem();
        this.westButton = new JButton() {
            public void paint(Graphics g) {
                super.paint(g);
                Graphics2D g2d = (Graphics2D) g;
                // super.paint draws the normal button face first. This then wipes everything
                // inside a 2-pixel scaled inset, so only a thin rim of the standard look remains
                // under the arrow. clearRect fills with the graphics background colour, not the
                // button's colour.
                g2d.clearRect(
                    (int) (2.0 * UiScale.scaleX), (int) (2.0 * UiScale.scaleY),
                    getWidth() - (int) (4.0 * UiScale.scaleX),
                    getHeight() - (int) (4.0 * UiScale.scaleY));
                // The colour is set after clearRect. Otherwise the arrow could pick up whatever
                // colour super.paint left on the graphics.
                g2d.setColor(Color.BLACK);
                Polygon polygon = new Polygon();
                int width = getWidth();
                int height = getHeight();
                int polySize = (int) (12.0 * UiScale.scaleX);
                // The triangle is 12 scaled pixels on each side, centred in the button. Both
                // offsets use scaleX, so the triangle stays square even when scaleY differs. For a
                // 20x20 button at scale 1.0, offsetX = offsetY = (20 - 12) / 2 = 4.
                int offsetX = (width - polySize) / 2;
                int offsetY = (height - polySize) / 2;
                // The tip is at the left middle and the base is on the right edge, so the arrow
                // points west. At 20x20 the points are (4,10), (16,4) and (16,16).
                polygon.addPoint(offsetX, height / 2);
                polygon.addPoint(width - offsetX, offsetY);
                polygon.addPoint(width - offsetX, (height - offsetY));
                g2d.fill(polygon);
            }
        };
        this.eastButton = new JButton() {
            public void paint(Graphics g) {
                super.paint(g);
                Graphics2D g2d = (Graphics2D) g;
                g2d.clearRect(
                    (int) (2.0 * UiScale.scaleX), (int) (2.0 * UiScale.scaleY),
                    getWidth() - (int) (4.0 * UiScale.scaleX),
                    getHeight() - (int) (4.0 * UiScale.scaleY));
                g2d.setColor(Color.BLACK);
                Polygon polygon = new Polygon();
                int width = getWidth();
                int height = getHeight();
                int polySize = (int) (12.0 * UiScale.scaleX);
                int offsetX = (width - polySize) / 2;
                int offsetY = (height - polySize) / 2;
                // This mirrors the west arrow with the tip at the right middle. At 20x20 the
                // points are (4,4), (16,10) and (4,16).
                polygon.addPoint(offsetX, offsetY);
                polygon.addPoint(width - offsetX, height / 2);
                polygon.addPoint(offsetX, (height - offsetY));
                g2d.fill(polygon);
            }
        };

        this.scrollPane = new JScrollPane();
        this.listPanel = new JPanel() {
            public void paint(Graphics g) {
                super.paint(g);
            }
        };

        this.titlesModeItem.setText(getLabel("LABEL_KEY_TITLES_MODE_SINGLE"));
        // The menu item is given a 20x20 scaled minimum and preferred size so it keeps that size
        // inside the popup.
        this.titlesModeItem.setMinimumSize(new Dimension((int) (20.0 * UiScale.scaleX), (int) (20.0 * UiScale.scaleY)));
        this.titlesModeItem.setPreferredSize(new Dimension((int) (20.0 * UiScale.scaleX), (int) (20.0 * UiScale.scaleY)));

        // popup menu --------------

        this.titlesModeItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                onTitlesModeChanged(e);
            }
        });
        // The menu order is the titles-mode toggle, then a separator, then Close All, then Save
        // All.
        this.popupMenu.add(this.titlesModeItem);
        this.popupMenu.add(this.separator);

        this.closeAllItem.setText(getLabel("LABEL_KEY_CLOSE_ALL_TITLES"));
        this.closeAllItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                onCloseAllTitles(e);
            }
        });
        this.popupMenu.add(this.closeAllItem);

        this.saveAllItem.setText(getLabel("LABEL_KEY_SAVE_ALL_TITLES"));
        this.saveAllItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                onSaveAllTitles(e);
            }
        });
        this.popupMenu.add(this.saveAllItem);

        // Every resize of this panel is passed to onResized.
        addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentResized(java.awt.event.ComponentEvent evt) {
                onResized(evt);
            }
        });

        // The layout is BorderLayout: the arrows sit WEST and EAST and the scroll pane takes the
        // CENTER.
        setLayout(new BorderLayout());

        this.westButton.setBorder(null);
        this.westButton.setBorderPainted(false);
        // Maximum, minimum and preferred sizes are all set to the same 20x20 scaled square. This
        // keeps BorderLayout from stretching the button wider.
        this.westButton.setMaximumSize(new Dimension((int) (20.0 * UiScale.scaleX), (int) (20.0 * UiScale.scaleY)));
        this.westButton.setMinimumSize(new Dimension((int) (20.0 * UiScale.scaleX), (int) (20.0 * UiScale.scaleY)));
        this.westButton.setPreferredSize(new Dimension((int) (20.0 * UiScale.scaleX), (int) (20.0 * UiScale.scaleY)));
        this.westButton.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent e) {
                onWestButtonEntered(e);
            }
        });
        this.westButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                onWestButtonAction(e);
            }
        });
        add(this.westButton, BorderLayout.WEST);
        // The arrow button starts hidden and only takes up WEST space once it is made visible.
        this.westButton.setVisible(false);

        this.eastButton.setBorder(null);
        this.eastButton.setBorderPainted(false);
        this.eastButton.setMaximumSize(new Dimension((int) (20.0 * UiScale.scaleX), (int) (20.0 * UiScale.scaleY)));
        this.eastButton.setMinimumSize(new Dimension((int) (20.0 * UiScale.scaleX), (int) (20.0 * UiScale.scaleY)));
        this.eastButton.setPreferredSize(new Dimension((int) (20.0 * UiScale.scaleX), (int) (20.0 * UiScale.scaleY)));
        this.eastButton.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent e) {
                onEastButtonEntered(e);
            }
        });
        this.eastButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                onEastButtonAction(e);
            }
        });
        add(this.eastButton, BorderLayout.EAST);
        // The arrow button starts hidden and only takes up EAST space once it is made visible.
        this.eastButton.setVisible(false);

        this.scrollPane.setBorder(null);
        // Both scroll bars are turned off, so the viewport can only be moved in code, never by the
        // user through a bar.
        this.scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        this.scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        // The list row is a fixed 20 scaled pixels high. Its width may grow from 400 up to 4000
        // scaled pixels.
        this.listPanel.setMaximumSize(new Dimension((int) (4000.0 * UiScale.scaleX), (int) (20.0 * UiScale.scaleY)));
        this.listPanel.setMinimumSize(new Dimension((int) (400.0 * UiScale.scaleX), (int) (20.0 * UiScale.scaleY)));
        this.listPanel.setPreferredSize(new Dimension((int) (400.0 * UiScale.scaleX), (int) (20.0 * UiScale.scaleY)));
        // Both click and release are forwarded, so one press can trigger both handlers.
        this.listPanel.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent e) {
                onListClicked(e);
            }
            public void mouseReleased(java.awt.event.MouseEvent e) {
                onListReleased(e);
            }
        });
        // Items are centred with a 3-pixel gap between them and no vertical gap, so they fit in
        // the 20-pixel scaled row height.
        this.listPanel.setLayout(new java.awt.FlowLayout(FlowLayout.CENTER, 3, 0));
        this.scrollPane.setViewportView(this.listPanel);
        add(this.scrollPane, BorderLayout.CENTER);
    }
}

/*
 * Shows a fixed palette of named colors as round, numbered swatches under a title label, as a
 * Swing color chooser panel. buildChooser parses each "r,g,b" string from a built-in table into a
 * Color and wraps it in a BrushButton, with the name as tooltip and a 1-based index, inside a
 * SwatchGridLayout panel. Pressing a swatch records its color and pushes it into the chooser's
 * color selection model, and releasing it clears the pressed outline. The constructor builds the
 * layout, so swatchPanel and titleLabel exist before buildChooser or setTitle run, and every
 * swatch draws its number with the font set here.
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
import java.util.StringTokenizer;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.colorchooser.AbstractColorChooserPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ColorPaletteChooserPanel extends AbstractColorChooserPanel implements com.calvitia.magicbrush.ColorChoosers.PalettePanel,
ChangeListener {
    public ColorPaletteChooserPanel() {
        // The point size is 8 times UiScale.scaleX, truncated to an int: a factor of 1.5 gives 12,
        // while 1.3 gives 10.4 and so 10.
        font = new Font("Dialog", Font.PLAIN, (int)(8.0 * UiScale.scaleX));
        buildLayout();
    }
    String title = "";
    Font font = null;
    /**
     * Stays 0 until buildChooser has run, and is replaced by each later run.
     */
    int swatchCount = 0;
    public void buildChooser() {
        // Clearing first means a repeated call rebuilds the palette rather than appending a second
        // copy, and numbering restarts at 1.
        swatchPanel.removeAll();
        // Traditional color names paired with their "r,g,b" values
        String[][] colorData = {
            {"紫檀", "76,34,27"}, {"紫棠", "86,0,79"},{"栗色", "96,40,30"},
            {"玄色", "98,42,29"},{"黛紫", "87,66,102"},{"褐色", "110,81,30"},
            {"棕黑", "124,75,0"}, {"绛紫", "140,67,86"},{"紫酱", "129,84,99"},
            {"酱紫", "129,84,118"},{"青莲", "128,29,174"},{"紫色", "141,75,187"},
            {"丁香色", "204,164,227"},{"雪青", "176,164,227"},{"藕色", "237,209,216"},
            {"藕荷色", "228,198,208"},{"粉红", "255,179,167"},{"水红", "243,211,231"},
            {"胭脂", "157,41,51"},{"殷红", "190,0,47"},{"赤", "195,39,43"},
            {"赫赤", "201,31,55"},{"枣红", "195,33,54"},{"樱桃色", "201,55,86"},
            {"茜色", "203,58,86"},{"绯红", "200,60,35"},{"海棠红", "219,90,107"},
            {"琥珀", "202,105,36"},{"茶色", "179,92,68"},{"赭色", "149,85,57"},
            {"棕红", "155,68,0"},{"棕色", "178,93,37"},{"檀", "179,109,97"},
            {"棕黄", "174,112,0"},{"绾", "169,129,117"},{"驼色", "168,132,98"},
            {"秋色", "137,108,57"},{"洋红", "255,0,151"},{"酡红", "220,48,35"},
            {"石榴红", "242,12,0"},{"品红", "240,0,86"},{"大红", "255,33,33"},
            {"火红", "255,45,81"},{"炎", "255,51,0"},{"朱红", "255,76,0"},
            {"丹", "255,78,32"},{"银红", "240,86,84"},{"妃色", "237,87,54"},
            {"彤", "243,83,54"},{"橘红", "255,117,0"},{"嫣红", "239,122,130"},
            {"桃红", "244,121,131"},{"酡颜", "249,144,111"},{"杏红", "255,140,49"},
            {"橘黄", "255,137,54"},{"橙色", "250,140,53"},{"橙黄", "255,164,0"},
            {"杏黄", "255,166,49"},{"黄栌", "226,156,69"},{"姜黄", "255,199,115"},
            {"缃色", "240,194,57"},{"赤金", "242,190,69"},{"金色", "234,205,118"},
            {"枯黄", "211,177,125"},{"昏黄", "200,155,64"},{"秋香色", "217,182,17"},
            {"鹅黄", "255,241,67"},{"鸭黄", "250,255,114"},{"樱草色", "234,255,86"},
            {"精白", "255,255,255"},{"像牙白", "255,251,240"},{"荼白", "243,249,241"},
            {"雪白", "240,252,255"},{"铅白", "240,240,244"},{"银白", "233,231,239"},
            {"月白", "214,236,240"},{"素", "224,240,233"},{"鸭卵青", "224,238,232"},
            {"青白", "192,235,215"},{"霜色", "233,241,246"},{"莹白", "227,249,253"},
            {"鱼肚白", "252,239,232"},{"缟", "242,236,222"},{"牙色", "238,222,176"},
            {"花白", "194,204,208"},{"苍白", "209,217,224"},{"水绿", "212,242,231"},
            {"水蓝", "210,240,244"},{"淡青", "211,224,243"},{"老银", "186,202,198"},
            {"蟹壳青", "187,205,197"},{"松花色", "188,230,114"},{"嫩绿", "189,221,34"},
            {"柳黄", "201,221,34"},{"柳绿", "175,221,34"},{"葱黄", "163,217,0"},
            {"葱绿", "158,217,0"},{"豆绿", "158,208,72"},{"豆青", "150,206,84"},
            {"石青", "123,207,166"},{"玉色", "123,207,166"},{"艾绿", "164,226,198"},
            {"缥", "127,236,173"},{"碧色", "27,209,165"},{"碧绿", "42,221,156"},
            {"青碧", "72,192,163"},{"翡翠色", "61,225,173"},{"草绿", "64,222,90"},
            {"青色", "0,224,158"},{"青翠", "0,224,121"},{"绿色", "0,229,0"},
            {"油绿", "0,188,18"},{"葱青", "14,184,58"},{"松柏绿", "33,166,117"},
            {"青葱", "10,163,68"},{"绿沉", "12,137,24"},{"松花绿", "5,119,72"},
            {"苍黄", "81,154,115"},{"铜绿", "84,150,136"},{"黛绿", "66,102,102"},
            {"棕绿", "130,113,0"},{"湖绿", "37,248,203"},{"蓝", "68,206,246"},
            {"湖蓝", "48,223,243"},{"碧蓝", "62,237,231"},{"蔚蓝", "112,243,255"},
            {"宝蓝", "75,92,196"},{"黛蓝", "66,80,102"},{"靛蓝", "6,82,121"},
            {"黛", "74,66,102"},{"藏蓝", "59,46,126"},{"竹青", "120,146,98"},
            {"群青", "76,141,174"},{"靛青", "23,124,176"},{"苍青", "162,155,124"},
            {"苍色", "117,135,138"},{"苍黑", "115,151,171"},{"水色", "136,173,166"},
            {"蓝灰色", "161,175,201"},{"墨灰", "117,138,153"},{"乌色", "114,94,130"},
            {"黧", "93,81,60"},{"黎", "117,102,77"},{"黝", "107,104,130"},
            {"黝黑", "102,87,87"},{"乌金", "167,142,68"},{"灰色", "128,128,128"},
            {"黯", "65,85,93"},{"藏青", "46,78,126"},{"绀青", "0,51,113"},
            {"鸦青", "66,76,80"},{"墨色", "80,97,109"},{"玄青", "61,59,79"},
            {"缁色", "73,49,49"},{"乌黑", "57,47,65"},{"煤黑", "49,37,32"},
            {"漆黑", "22,24,35"},{"黑色", "0,0,0"}
        };
        StringTokenizer stringTokenizer = null;
        int r = 0;
        int g = 0;
        String name = null;
        BrushButton swatchButton = null;
        int i = 0;
        for (String[] element : colorData) {
            // Each entry is a name followed by comma-separated red, green and blue values; trim
            // lets values such as "76, 34, 27" parse as well.
            stringTokenizer = new StringTokenizer(element[1], ",");
            // Each pass takes three tokens, so a three-value entry yields exactly one swatch. An
            // entry with fewer values makes nextToken throw NoSuchElementException, and a
            // component outside 0..255 makes the Color constructor throw IllegalArgumentException.
            while (stringTokenizer.hasMoreTokens()) {
                // The parsed Integer is auto-unboxed, and non-numeric text throws
                // NumberFormatException.
                r = new Integer(stringTokenizer.nextToken().trim());
                g = new Integer(stringTokenizer.nextToken().trim());
                int b = new Integer(stringTokenizer.nextToken().trim());
                name = element[0];
                // Passing i + 1 numbers the first swatch 1, so the last number drawn equals
                // swatchCount.
                swatchButton = createSwatch(i + 1, name, new Color(r, g, b));
                swatchPanel.add(swatchButton);
                i++;
            }
        }
        // After the loop i equals the number of swatches added.
        swatchCount = i;
        ((SwatchGridLayout) swatchPanel.getLayout()).layoutContainer(swatchPanel);
        // Swatches added after the panel is shown would not appear without a new layout pass and a
        // redraw.
        swatchPanel.revalidate();
        swatchPanel.repaint();
    }
    public int getSwatchCount() {
        return swatchCount;
    }
    /**
     * Selection only flows out of this panel through swatch presses; changes made elsewhere to the
     * selection model are not reflected here.
     */
    public void updateChooser() {
    }
    public String getDisplayName() {
        return "CPTC(158)";
    }
    public int getMnemonic() {
        return 0;
    }
    public int getDisplayedMnemonicIndex() {
        return 0;
    }
    public Icon getSmallDisplayIcon() {
        return null;
    }
    public Icon getLargeDisplayIcon() {
        return null;
    }
    public void stateChanged(ChangeEvent e) {
    }
    public String getTitle() {
        return title;
    }
    /**
     * The field and the visible label are updated together, and the label exists from
     * construction, so this can run before buildChooser.
     */
    public void setTitle(String title) {
        this.title = title;
        titleLabel.setText(title);
    }

    private JPanel swatchPanel;
    private JLabel titleLabel;

    /**
     * Builds a two-row GridBagLayout with the title in row 0, stretched horizontally, and the
     * swatch panel in row 1.
     */
    private void buildLayout() {
        titleLabel = new JLabel();
        swatchPanel = new JPanel();

        setLayout(new GridBagLayout());

        titleLabel.setHorizontalAlignment(JLabel.CENTER);
        // This text shows until setTitle is called.
        titleLabel.setText("jLabel1");
        titleLabel.setHorizontalTextPosition(JLabel.CENTER);

        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new Insets(20, 10, 5, 10);
        add(titleLabel, gridBagConstraints1);

        // Auto-fit is enabled here, and buildChooser relies on this layout by casting the panel's
        // layout back to SwatchGridLayout.
        SwatchGridLayout layout = new SwatchGridLayout(1, 1, 1);
        layout.setAutoFit(true);
        swatchPanel.setLayout(layout);

        swatchPanel.addComponentListener(new ComponentAdapter() {
            public void componentResized(ComponentEvent e) {
                onResize(e);
            }
        });
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 1;
        // With fill BOTH and both weights at 1, the swatch panel absorbs all extra width and
        // height, while ipadx and ipady add 10 pixels to its minimum size.
        gridBagConstraints2.fill = GridBagConstraints.BOTH;
        gridBagConstraints2.ipadx = 10;
        gridBagConstraints2.ipady = 10;
        gridBagConstraints2.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints2.weightx = 1.0;
        gridBagConstraints2.weighty = 1.0;
        gridBagConstraints2.insets = new Insets(0, 10, 10, 10);
        add(swatchPanel, gridBagConstraints2);

    }
    /**
     * Each swatch is a square whose side is swatchScale times UiScale.scaleX, truncated: 25 at a
     * factor of 1.5 gives 37 pixels. Minimum and preferred sizes are set to the same square.
     */
    private BrushButton createSwatch(int i, String name, Color color) {
        int boxScale = swatchScale;

        int swatchSize = (int)(boxScale* UiScale.scaleX);

        BrushButton swatch = new BrushButton(i, name, color);
        swatch.setMinimumSize(new Dimension(swatchSize, swatchSize));
        swatch.setPreferredSize(new Dimension(swatchSize, swatchSize));
        swatch.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                // The swatch's color is read back from its foreground, where the BrushButton
                // constructor stored it.
                BrushButton panelButton = (BrushButton)e.getSource();
                Color color = panelButton.getForeground();
                selectedColor = color;
                // The pressed flag switches the outline to white until release, and the selection
                // model update that follows notifies the chooser's listeners of the new color.
                panelButton.setPressed(true);
                panelButton.repaint();
                ColorPaletteChooserPanel.this.getColorSelectionModel().setSelectedColor(selectedColor);
            }
            public void mouseReleased(MouseEvent e) {
                BrushButton panelButton = (BrushButton)e.getSource();
                // Clearing the flag restores the black outline.
                panelButton.setPressed(false);
                panelButton.repaint();
            }
        });
        return swatch;
        }
    /**
     * Null until the first press, then holds the color of the most recently pressed swatch.
     */
    Color selectedColor = null;
    /**
     * Static and public, so it is shared by every instance; a change affects only swatches created
     * afterwards.
     */
    public static int swatchScale = 25;


    private void onResize(ComponentEvent e) {

    }

    public JPanel getSwatchPanel() {
        return swatchPanel;
    }
    /**
     * A label that paints its own round swatch instead of text, keeping its color as the
     * foreground and its name only as a tooltip.
     */
    class BrushButton extends JLabel {
        public BrushButton(int index, String tooltip, Color color) {
            super();
            this.index = index;
            setForeground(color);
            setToolTipText(tooltip);
        }
        /**
         * super.paintComponent is not called, so the label's own background and text are never
         * painted and only the shapes and number below appear. The ellipse is inset by 1 pixel on
         * each side so its outline is not clipped at the edges.
         */
        public void paintComponent(Graphics G) {
            Graphics2D g2d = (Graphics2D)G;
            g2d.setColor(getForeground());
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g2d.fill(new Ellipse2D.Double(1, 1, (double)getWidth() - 2, (double)getHeight() - 2));
            if(pressed) {
                g2d.setColor(Color.WHITE);
            } else {
                g2d.setColor(Color.BLACK);
            }
            g2d.draw(new Ellipse2D.Double(1, 1, (double)getWidth() - 2, (double)getHeight() - 2));
            // The number is drawn in the outline color, white while pressed and black otherwise,
            // using the font shared by the enclosing panel.
            g2d.setFont(font);
            FontMetrics fontMetrics = g2d.getFontMetrics();
            int w = fontMetrics.stringWidth(index+"");
            int h = fontMetrics.getHeight();
            // The number is centred horizontally and its baseline sits one font height above the
            // bottom edge. For a 37-pixel swatch with a string width of 10 and a font height of
            // 15, x = 13 + 1 = 14 and y = 22 + 1 = 23.
            g2d.drawString(index+"", (getWidth() - w)/2 + 1, getHeight() - h + 1);
        }
        public boolean isPressed() {
            return pressed;
        }
        public void setPressed(boolean pressed) {
            this.pressed = pressed;
        }
        /**
         * Set and cleared only by the mouse listener attached in createSwatch.
         */
        boolean pressed = false;
        /**
         * The 1-based position given by buildChooser, drawn as the swatch's number.
         */
        int index = 0;

    }
}

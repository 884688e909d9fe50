/*
 * Swing settings window that keeps two flags (preview on and Chinese-fonts-only) and holds size,
 * font and theme combo boxes that callers hand in through setters. init sizes the window from
 * screen scale factors, lays it out and moves focus to the preview area. setConnection stores a
 * controller and then fires onConnectionChanged. getChineseFontNames lists the font families for
 * the zh-CN locale and uses hasInvalidChars to keep only names with characters outside a small
 * ASCII set.
 */
package com.calvitia.magicbrush;

import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Locale;
import java.util.Vector;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextArea;

@SuppressWarnings("serial")
public class SettingsPanel extends BaseFrame implements SettingsListener {

    private boolean previewEnabled = false;
    private boolean chineseFontsOnly = false;
    private JComboBox sizeBox;
    private JComboBox fontBox;
    private JTextArea previewArea;
    private JPanel previewPanel;
    private JComboBox themeBox;

    private void init() {
        // Base size 330 by 700 is multiplied by the scale factors and truncated to int, so a width
        // factor of 1.5 gives 495 pixels. Using the same size for minimum and preferred stops the
        // window from shrinking below it.
        Dimension size = new Dimension((int) (330 * ScreenScale.SCALE.widthFactor),
                (int) (700 * ScreenScale.SCALE.heightFactor));
        setMinimumSize(size);
        setPreferredSize(size);
        updateLayout();
        previewArea.requestFocus();
    }

    public JPanel getPreviewPanel() {
        return previewPanel;
    }

    private void initWindowListener() {
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
            }
        });
    }

    boolean isPreviewEnabled() {
        return previewEnabled;
    }

    void setPreviewEnabled(boolean previewEnabled) {
        this.previewEnabled = previewEnabled;
    }

    boolean isChineseFontsOnly() {
        return chineseFontsOnly;
    }

    void setChineseFontsOnly(boolean chineseFontsOnly) {
        this.chineseFontsOnly = chineseFontsOnly;
    }

    public ConnectionController getConnection() {
        return this.connection;
    }

    public void setConnection(ConnectionController controller) {

        this.connection = controller;
        // The controller is stored first so that onConnectionChanged already sees the new value.
        onConnectionChanged();

    }

    public JComboBox getFontBox() {
        return fontBox;
    }

    public void setFontBox(JComboBox controller) {
        this.fontBox = controller;
    }

    public JComboBox getSizeBox() {
        return sizeBox;
    }

    public void setSizeBox(JComboBox controller) {
        this.sizeBox = controller;
    }

    public JComboBox getFontBoxCopy() {
        // Reads the same fontBox field as getFontBox, so both getters and both setters share one
        // reference.
        return this.fontBox;
    }

    public void setFontBoxCopy(JComboBox controller) {
        this.fontBox = controller;
    }

    public JComboBox getThemeBox() {
        return this.themeBox;
    }

    public void setThemeBox(JComboBox controller) {
        this.themeBox = controller;
    }

    private int normalizeIndex(int index) {
        // Maps 0, 1 and 2 to themselves and any other value, including negatives, to 0, so 5 gives
        // 0.
        switch (index) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            default:
                return 0;
        }
    }

    private int clampIndex(int index) {
        // Gives exactly the same mapping as normalizeIndex.
        switch (index) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            default:
                return 0;
        }
    }

    private Vector getChineseFontNames() {
        Vector fontList = new Vector();
        // Asks for family names localized for the simplified Chinese locale where the platform has
        // them.
        String[] fontName = GraphicsEnvironment.getLocalGraphicsEnvironment().
                getAvailableFontFamilyNames(new Locale("zh", "CN"));
        int fontIndex = 0;
        String whatFont = "";
        String FontChoiseFileName = "";
        while (fontIndex < fontName.length) {
            whatFont = fontName[fontIndex];
            FontChoiseFileName = whatFont;
            // Keeps only names with a character outside the allowed set: "Arial" is dropped, while
            // a name in CJK characters or "Noto-Sans" (because of its hyphen) is kept.
            if (hasInvalidChars(FontChoiseFileName)) {
                fontList.add(whatFont);
            }
            fontIndex++;
        }
        return fontList;
    }

    // True when the name holds any character other than a-z, 0-9, '.', ':', ' ' or '_'
    private boolean hasInvalidChars(String name) {
        // A null or blank name counts as having no such character, so the font list leaves it out.
        if (name == null || name.trim().length() == 0) {
            return false;
        }
        // Lowercasing first lets uppercase ASCII letters pass the a-z check.
        for (int i = 0; i < name.toLowerCase().length(); i++) {
            char c = name.toLowerCase().charAt(i);
            if ((c > 'z' || c < 'a') && (c < '0' || c > '9') && c != '.' && c != ':'
                    && c != ' ' && c != '_') {
                return true;
            }
        }
        return false;
    }
}

/*
 * Cycles the font, language and size combo boxes from single-key shortcuts, wrapping at either
 * end, then returns focus to the parent and refreshes the preview. The language entry is chosen
 * from the text area and the selected font. For each character, two names from fallbackFonts are
 * rendered in that font, and the first character where exactly one of them shows decides the
 * entry. Whether a name shows is judged by comparing the rendered pixels with those of a fresh
 * image.
 */
package com.calvitia.magicbrush;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import javax.swing.JComboBox;
import javax.swing.JTextArea;

public class SettingsPanel
        extends BaseWindow
        implements ShortcutHandler
{

private JComboBox fontCombo;
private JComboBox sizeCombo;
private JTextArea textArea;
private JComboBox langCombo;

// Keyboard shortcuts: q/w step through the fonts, e through the languages, r through the sizes.
private void handleKey(KeyEvent evt, Component parent)
{

    if (evt.getKeyChar() == 'q')
    {

        if (fontCombo.isEnabled())
        {
            // Forward wrap: with 4 fonts at index 3, index+1 is 4, which is not below 4, so the
            // selection goes back to 0.
            int index = fontCombo.getSelectedIndex();
            if ((index + 1) >= fontCombo.getItemCount())
            {
                index = 0;
            }
            else
            {
                index++;
            }

            fontCombo.setSelectedIndex(index);
        }

    }
    else if (evt.getKeyChar() == 'w')
    {

        if (fontCombo.isEnabled())
        {
            int index = fontCombo.getSelectedIndex();
            int count = fontCombo.getItemCount();
            // Backward wrap: from index 0 the selection moves to the last item, for example 3 of
            // 4.
            if ((index - 1) < 0)
            {
                index = count - 1;
            }
            else
            {
                index--;
            }

            fontCombo.setSelectedIndex(index);
        }

    }
    else if (evt.getKeyChar() == 'e')
    {

        if (langCombo.isEnabled())
        {
            int index = langCombo.getSelectedIndex();
            if ((index + 1) >= langCombo.getItemCount())
            {
                index = 0;
            }
            else
            {
                index++;
            }

            langCombo.setSelectedIndex(index);
        }

    }
    else if (evt.getKeyChar() == 'r' && sizeCombo.isEnabled())
    {

        int index = sizeCombo.getSelectedIndex();
        if ((index + 1) >= sizeCombo.getItemCount())
        {
            index = 0;
        }
        else
        {
            index++;
        }

        sizeCombo.setSelectedIndex(index);
    }

    // This step and the refresh run after every key, including keys that match no branch or hit a
    // disabled combo.
    if (parent != null)
    {
        parent.requestFocusInWindow();
    }

    refreshPreview();
}

void updateLanguage()
{
    // The returned index is discarded, so only the selection this call sets on langCombo has any
    // effect.
    detectLanguageIndex(textArea.getText(),
            (String) fontCombo.getSelectedItem());
}

// Picks the language entry from the characters the selected font can render.
private int detectLanguageIndex(String text, String fontName)
{

    // Blank or null text is replaced by a fixed one-character sample, so detection always has a
    // character to test.
    if ((text == null) || (text.trim().length() == 0))
    {
        text = "\u534e";
    }

    int selIndex;

    // The default entry is index 2 under the zh_TW locale and 1 otherwise. It is selected before
    // any checks, so it stays even on an early return.
    if ("zh_TW".equals(getAppLocale().toString()))
    {
        langCombo.setSelectedIndex(2);
        selIndex = 2;
    }
    else
    {
        langCombo.setSelectedIndex(1);
        selIndex = 1;
    }

    // Without fallbackFonts or a usable font name, no per-character test can run, so the default
    // is kept.
    if (fallbackFonts == null
            || (text == null)
            || (text.trim().length() <= 0)
            || ((fontName == null) || (fontName.trim().length() <= 0)))
    {
        return selIndex;
    }

    text = text.trim();

    String charText = "";
    String str1 = "";
    String str2 = "";
    int zhScore = 0;
    int jaScore = 0;

    for (int i = 0; i < text.length(); i++)
    {

        charText = (new Character(text.charAt(i))).toString();

        str1 = fallbackFonts.getPrimaryName(charText);
        str2 = fallbackFonts.getAlternateName(charText);

        boolean bool1 = canDisplay(str1, fontName);
        boolean bool2 = canDisplay(str2, fontName);

        // A character decides the entry only when exactly one of its two names displays. If both
        // or neither display, the loop moves on, and if no character decides, the default stands.
        if ((bool1 == true) && (bool2 == false))
        {
            selIndex = 0;
            langCombo.setSelectedIndex(0);
            return selIndex;
        }
        if ((bool1 == false) && (bool2 == true))
        {
            selIndex = 1;
            langCombo.setSelectedIndex(1);
            return selIndex;
        }
    }

    return selIndex;
}

// Renders the text with the font and reports whether any pixel differs from an empty image.
private boolean canDisplay(String text, String fontName)
{

    // Missing or blank text, or a null font name, counts as not displayable.
    if ((text == null) || (text.trim().length() == 0) || (fontName == null))
    {
        return false;
    }

    boolean bool = false;

    Color backgroundColor;

    backgroundColor = Color.blue;

    // The point size is 12 scaled and then truncated by the cast; a scale factor of 1.5 gives 18.
    Font font = new Font(fontName, Font.BOLD, (int) (12.0
            * com.calvitia.magicbrush.UiConfig.Display.scaleFactor));

    BufferedImage img1 = renderText(text, font, null, backgroundColor, 0);
    if (img1 == null)
    {
        return false;
    }

    // A newly created image holds all-zero pixels, so this reference value is 0.
    BufferedImage img2 = new BufferedImage(3, 3, BufferedImage.TYPE_INT_ARGB_PRE);
    int referenceRGB = img2.getRGB(1, 1);

    for (int i = 0; i < img1.getWidth(); i++)
    {
        for (int j = 0; j < img1.getHeight(); j++)
        {

            int rgb = img1.getRGB(i, j);
            // The scan stops at the first differing pixel. The outer break is needed because the
            // inner break only leaves the column loop.
            if (rgb != referenceRGB)
            {
                bool = true;
                break;
            }
        }
        if (bool == true)
        {
            break;
        }
    }

    return bool;
}

}

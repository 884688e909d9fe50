/*
 * Parses a tagged text block into title, author and contents sections, each a list of lines where
 * every line is a list of Pair objects built from a character followed by text in parentheses.
 * parse runs first, either directly or through the text constructor, and fills the three lists.
 * setMode then walks every Pair in all three lists and rewrites its text through the shared
 * PinyinDictionary. A section whose tags are missing leaves its list null, so getters, setMode and
 * flattenContents all allow for null.
 */
package com.calvitia.magicbrush;

import java.util.ArrayList;
import java.util.StringTokenizer;

public class BookInfo
        implements Cloneable, com.calvitia.magicbrush.Source.Node,
        com.calvitia.magicbrush.Marker {
    /**
     * Each element is one source line of the section, held as an ArrayList of Pair; it stays null
     * until parse finds both tags for the section.
     */
    private ArrayList titles = null;
    private ArrayList authors = null;
    private ArrayList contents = null;

    /**
     * Holds the text given to the latest parse call, unchanged.
     */
    private String rawText = "";

    /**
     * Labels the script the Pair texts are taken to be in; parse does no conversion, so only
     * setMode changes this.
     */
    private String mode = "VALUE_KEY_SIMPLIFIED";

    public BookInfo() {
    }

    public BookInfo(String text) {
        this();
        parse(text);
    }

    /**
     * The converter is shared and comes from PinyinDictionary.getInstance(), not from this object.
     */
    public PinyinDictionary getEntry() {
        return PinyinDictionary.getInstance();
    }

    public String getModeName() {
        return mode;
    }

    /**
     * Conversion runs only when the new mode is non-null and differs from the stored one, so
     * repeating a mode never converts twice. Only the two known mode strings convert texts; any
     * other non-null value leaves texts as they are.
     */
    public void setMode(String mode) {
        if ((mode != null) && !mode.equals(this.mode)) {
            Pair p = null;
            PinyinDictionary converter = getEntry();

            if (titles != null) {
                for (int i = 0; i < titles.size(); i++) {
                    for (int j = 0, tliSize = ((ArrayList) titles.get(i))
                            .size(); j < tliSize; j++) {

                        p = (Pair) ((ArrayList) titles.get(i)).get(j);

                        if ("VALUE_KEY_SIMPLIFIED".equals(mode)) {
                            p.setText(converter.toSimplified(p.getText()));
                        } else if ("VALUE_KEY_TRADITIONAL".equals(mode)) {
                            p.setText(converter.toTraditional(p.getText()));
                        }
                    }
                }
            }

            if (authors != null) {
                for (int i = 0; i < authors.size(); i++) {
                    for (int j = 0, tliSize = ((ArrayList) authors
                            .get(i)).size(); j < tliSize; j++) {

                        p = (Pair) ((ArrayList) authors.get(i)).get(j);

                        if ("VALUE_KEY_SIMPLIFIED".equals(mode)) {
                            p.setText(converter.toSimplified(p.getText()));
                        } else if ("VALUE_KEY_TRADITIONAL".equals(mode)) {
                            p.setText(converter.toTraditional(p.getText()));
                        }
                    }
                }
            }

            if (contents != null) {
                for (int i = 0; i < contents.size(); i++) {
                    for (int j = 0, tliSize = ((ArrayList) contents
                            .get(i)).size(); j < tliSize; j++) {

                        p = (Pair) ((ArrayList) contents.get(i)).get(j);

                        if ("VALUE_KEY_SIMPLIFIED".equals(mode)) {
                            p.setText(converter.toSimplified(p.getText()));
                        } else if ("VALUE_KEY_TRADITIONAL".equals(mode)) {
                            p.setText(converter.toTraditional(p.getText()));
                        }
                    }
                }
            }
        }

        // Assigned even for null or unknown values, so the next setMode compares against whatever
        // is stored here.
        this.mode = mode;
    }

    public ArrayList getAuthors() {
        return authors;
    }

    public String getRawText() {
        return rawText;
    }

    public ArrayList getContents() {
        return contents;
    }

    public ArrayList getTitles() {
        return titles;
    }

    /**
     * Returns null rather than an empty list when there is no contents section or it has no lines;
     * otherwise returns the Pairs of all lines, in line order.
     */
    public ArrayList flattenContents() {
        ArrayList result = null;

        if ((getContents() != null) && (getContents().size() > 0)) {
            result = new ArrayList();

            for (int i = 0; i < getContents().size(); i++) {
                result.addAll((ArrayList) getContents().get(i));
            }
        }

        return result;
    }

    /**
     * Each section is found by the first occurrence of its opening and closing tags, and the
     * closing tag must come after the opening one or substring throws. Sections not found keep
     * their earlier lists, since nothing is reset here.
     */
    public void parse(String text) {
        rawText = text;

        int titleStart = 0;
        int titleEnd = 0;
        int authorStart = 0;
        int authorEnd = 0;
        int contentStart = 0;
        int contentEnd = 0;

        String ss = "";

        // parse  title
        if ((titleStart = text.indexOf("<title>")) >= 0) {
            if ((titleEnd = text.indexOf("</title>")) > 0) {
                ss = text.substring(titleStart + "<title>".length(),
                        titleEnd).trim();

                // Splits on CR and LF, so each non-empty line becomes one entry; blank lines give
                // no token and are dropped.
                StringTokenizer st = new StringTokenizer(ss, "\n\r");
                titles = new ArrayList();

                while (st.hasMoreTokens()) {
                    ss = st.nextToken();
                    titles.add(parseItems(ss));
                }
            }
        }

        // parse authors
        if ((authorStart = text.indexOf("<author>")) >= 0) {
            if ((authorEnd = text.indexOf("</author>")) > 0) {
                ss = text.substring(authorStart + "<author>".length(),
                        authorEnd).trim();

                StringTokenizer st = new StringTokenizer(ss, "\n\r");
                authors = new ArrayList();

                while (st.hasMoreTokens()) {
                    ss = st.nextToken();
                    authors.add(parseItems(ss));
                }
            }
        }

        // parse contents
        if ((contentStart = text.indexOf("<contents>")) >= 0) {
            if ((contentEnd = text.indexOf("</contents>")) > 0) {
                ss = text.substring(contentStart + "<contents>".length(),
                        contentEnd).trim();

                StringTokenizer st = new StringTokenizer(ss, "\n\r");
                contents = new ArrayList();

                while (st.hasMoreTokens()) {
                    ss = st.nextToken();
                    contents.add(parseItems(ss));
                }
            }
        }
    }

    // Pairs each character written before "(" with the text inside the
    // parentheses; empty parentheses give a single space.
    private ArrayList parseItems(String line) {
        ArrayList result = new ArrayList();
        String temp = "";

        // Spaces are removed first, so "a (b)" still places a directly before the parenthesis.
        temp = line.replaceAll(" ", "");

        int startPos = 0;
        int endPos = 0;

        startPos = temp.indexOf("(");

        // A "(" at index 0 has no preceding character and ends the loop, as does a missing "("
        // (-1). Example: "a(b)c()" gives Pair(a, b), then Pair(c, " ").
        while (startPos > 0) {
            endPos = temp.indexOf(")", startPos);

            // An unclosed parenthesis stops parsing, and the pairs found so far are kept.
            if (endPos <= 0) {
                break;
            }

            if (endPos > (startPos + 1)) {
                result.add(new Pair(temp.substring(startPos - 1, startPos),
                        temp.substring(startPos + 1, endPos)));
            } else {
                result.add(new Pair(temp.substring(startPos - 1, startPos),
                        " "));
            }

            // Searching resumes at the closing parenthesis, so any other text between pairs is
            // skipped.
            startPos = temp.indexOf("(", endPos);
        }

        return result;
    }
}

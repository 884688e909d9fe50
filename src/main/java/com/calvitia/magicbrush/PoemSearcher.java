package com.calvitia.magicbrush;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The search behind TangPoemSearchDialog, over the poems of the resource tang_poems.txt: each poem
 * a type in type tags followed by the title, author and contents sections BookInfo parses.
 */
public class PoemSearcher {

    /** The search areas, in the order of the dialog's list. */
    static final int AREA_TYPE = 0, AREA_AUTHOR = 1, AREA_TITLE = 2, AREA_CONTENTS = 3;

    final ArrayList<BookInfo> poems = new ArrayList<BookInfo>();
    final ArrayList<String> types = new ArrayList<String>();
    private String results = "";

    public PoemSearcher() throws IOException {
        this(PoemSearcher.class.getResourceAsStream("tang_poems.txt"));
    }

    public PoemSearcher(InputStream in) throws IOException {
        String text;
        // The stream is closed once it has been read, even when reading fails.
        try (in) {
            text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // A poem runs from one "<type>" to the next, or to the end of the text; text before the
        // first tag is skipped, and a text without the tag gives no poems.
        for (int start = text.indexOf("<type>"); start >= 0;) {
            int next = text.indexOf("<type>", start + 1);
            String poem = next < 0 ? text.substring(start) : text.substring(start, next);
            // Each poem needs a closing "</type>", or substring throws; "<type> quatrain </type>"
            // gives "quatrain".
            types.add(poem.substring("<type>".length(), poem.indexOf("</type>")).trim());
            // types and poems are filled together, so types.get(i) is always the type of
            // poems.get(i).
            poems.add(new BookInfo(poem));
            start = next;
        }
    }

    /**
     * Finds the poems that hold any or all of the words (TangPoemSearchDialog.MATCH_ANY or
     * MATCH_ALL) in the areas (all of them when none is given), grouped by author or by type
     * (CATEGORY_AUTHOR, CATEGORY_TYPE); getResults gives them as text.
     */
    public void search(List<String> words, int mode, int[] areas, int category) {
        if (areas == null || areas.length == 0) {
            areas = new int[] { AREA_TYPE, AREA_AUTHOR, AREA_TITLE, AREA_CONTENTS };
        }
        // Groups keep the order in which their first poem appears in the file.
        Map<String, StringBuilder> groups = new LinkedHashMap<String, StringBuilder>();
        for (int i = 0; i < poems.size(); i++) {
            BookInfo poem = poems.get(i);
            StringBuilder searched = new StringBuilder();
            // Areas are joined with newlines, so a word without a newline is never found across
            // the end of one area and the start of the next. Any area number other than 0, 1 or 2
            // searches the contents.
            for (int area : areas) {
                searched.append(area == AREA_TYPE ? types.get(i) : area == AREA_AUTHOR ? text(poem.getAuthors())
                        : area == AREA_TITLE ? text(poem.getTitles()) : text(poem.getContents())).append('\n');
            }
            int found = 0;
            int asked = 0;
            for (String word : words) {
                // Empty words are ignored; if every word is empty, or none is given, no poem
                // matches.
                if (!word.isEmpty()) {
                    asked++;
                    // A word counts once however often it appears; a word given twice counts
                    // twice, which MATCH_ALL still meets.
                    found += searched.indexOf(word) >= 0 ? 1 : 0;
                }
            }
            // Any mode other than MATCH_ALL matches any word.
            if (asked > 0 && (mode == TangPoemSearchDialog.MATCH_ALL ? found == asked : found > 0)) {
                // Any category other than CATEGORY_TYPE groups by author.
                String group = category == TangPoemSearchDialog.CATEGORY_TYPE ? types.get(i) : text(poem.getAuthors());
                // Each entry is a line of title, author and type, then the contents, every line
                // indented by two spaces.
                groups.computeIfAbsent(group, g -> new StringBuilder()).append("  ").append(text(poem.getTitles()))
                        .append("  ").append(text(poem.getAuthors())).append("  ").append(types.get(i)).append('\n')
                        .append("  ").append(text(poem.getContents()).replace("\n", "\n  ")).append('\n');
            }
        }
        StringBuilder all = new StringBuilder();
        for (Map.Entry<String, StringBuilder> group : groups.entrySet()) {
            all.append(group.getKey()).append('\n').append(group.getValue());
        }
        // Each group name is on a line of its own, followed by its entries; the result is empty
        // when nothing matches.
        results = all.toString();
    }

    public String getResults() {
        return results;
    }

    /** The characters of the lines of Pairs, a line each. */
    static String text(ArrayList lines) {
        StringBuilder text = new StringBuilder();
        // A null list gives "". Lines are joined with '\n' with none after the last, and every
        // element of a line must be a Pair, or the cast throws.
        for (int i = 0; lines != null && i < lines.size(); i++) {
            for (Object pair : (ArrayList) lines.get(i)) {
                text.append(((Pair) pair).getText());
            }
            text.append(i + 1 < lines.size() ? "\n" : "");
        }
        return text.toString();
    }
}

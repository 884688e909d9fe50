package com.calvitia.magicbrush;

import java.util.ArrayList;
import java.util.ListResourceBundle;

/**
 * Description An abstract bundle of resources.
 */
public abstract class ContentsBundle extends ListResourceBundle
        implements ContentsSource,
        Resources.Provider {

    Object[][] contents = null;

    @Override
    protected Object[][] getContents() {
        // Built once and cached; later calls return the same array, so changes to the defaults or
        // overrides after the first call are not seen.
        if (contents == null) {
            contents = loadDefaults();
            Object[][] extraStrings = loadOverrides();
            // A null or empty override array leaves the defaults unchanged.
            if (extraStrings != null && extraStrings.length > 0) {
                ArrayList<Object[]> overrideArray = new ArrayList();
                int k2;
                // append any overrides to the defaults.
                for (int j = 0; j < extraStrings.length; j++) {
                    boolean strOk = false;
                    // An override whose key matches a default replaces that row's value in place,
                    // so defaults keep their order and length.
                    for (k2 = 0; k2 < contents.length; k2++) {
                        if (extraStrings[j][0].equals(contents[k2][0])) {
                            contents[k2][1] = extraStrings[j][1];
                            strOk = true;
                            break;
                        }
                    }
                    // Keys absent from the defaults are collected and appended after them, in
                    // override order.
                    if (! strOk)
                        overrideArray.add(extraStrings[j]);
                }
                // if strings have been added, build the actual contents array
                if (overrideArray.size() > 0) {
                    // Example: 10 default rows plus 3 new keys give a 13-row array.
                    Object [][] contents2 = new Object[contents.length + overrideArray.size()][2];
                    System.arraycopy(contents, 0, contents2, 0, contents.length);
                    // The appended rows are the override rows themselves, not copies.
                    System.arraycopy(overrideArray.toArray(), 0, contents2, contents.length, overrideArray.size());
                    contents =  contents2;
                }
            }
        }
        return contents;
    }

    /**
     * Implementation should load the default content strings.
     */
    abstract Object[][] loadDefaults();

    /**
     * Implementation should load any strings for the contents that override the
     * defaults. Implementations of this method should return rows of
     * [key, value] pairs.
     *
     * @return The array of strings. A null or empty return value is
     * ignored by getContents().
     */
    abstract Object[][] loadOverrides();

}

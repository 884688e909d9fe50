/*
 * Adds an int code and a char marker to a ParseFailure. toString writes all fields as a tagged
 * string, and the string constructor reads the code and marker back out of that string.
 */
package com.calvitia.magicbrush.net.common;

import java.io.Serializable;

public class TaggedException extends ParseFailure implements Serializable, Cloneable
{
    private static final long serialVersionUID = 1384742111114L;

    int code;

    char marker;

    // Rebuilds the exception from its toString() form; code and marker come from the <c1> and <c2> tags.
    public TaggedException(String sample)
    {
        super(sample);
        String header1 = "<c1>", tailer1 = "</c1>";
        // Takes the text between the first <c1> and </c1> as an int. A missing tag makes substring
        // throw, and text that is not a number makes Integer throw.
        code = new Integer(sample.substring(sample.indexOf(header1) + header1.length(), sample.indexOf(tailer1)));
        String header2 = "<c2>", tailer2 = "</c2>";
        // Keeps only the first character between the c2 tags, so an empty tag pair throws at
        // charAt(0).
        marker = sample.substring(sample.indexOf(header2) + header2.length(), sample.indexOf(tailer2)).charAt(0);
    }

    public TaggedException(String message, int summary, int detail, int code, char marker)
    {
        super(message, summary, detail);
        this.code = code;
        this.marker = marker;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public char getMarker() {
        return marker;
    }

    public void setMarker(char marker) {
        this.marker = marker;
    }

    @Override
    public String toString()
    {
        String seperatct = "<s>", seperatcd = "</s>", seperatit = "<i>", seperatid = "</i>", seperatmt = "<m>", seperatmd = "</m>";
        String seperatc1t = "<c1>", seperatc1d = "</c1>", seperatc2t = "<c2>", seperatc2d = "</c2>";
        // For example, code 7 and marker 'x' end the string with <c1>7</c1><c2>x</c2>.
        return seperatct + getSummary() + seperatcd + seperatit + getDetail() + seperatid + seperatmt + getMessage() + seperatmd + seperatc1t + getCode() + seperatc1d + seperatc2t + getMarker() + seperatc2d;
    }
}

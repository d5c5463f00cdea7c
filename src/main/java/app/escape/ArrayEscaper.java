/*
 * Escapes characters by table lookup: replacements is indexed by char code, and a null entry or a
 * char past the table's end stays as it is.
 */
package app.escape;

import com.google.common.escape.CharEscaper;

public final class ArrayEscaper extends CharEscaper {

    public final char[][] replacements;
    public final int replacementCount;

    public ArrayEscaper(char[][] replacements) {
        this.replacements = replacements;
        this.replacementCount = replacements.length;
    }

    @Override
    public final char[] a(char c) {
        // With a 128-entry table, char 233 returns null without reading the array.
        return (c < replacementCount) ? replacements[c] : null;
    }

    @Override
    public final String escape(String s) {
        int length = s.length();

        // Switch to the slow path at the first character that has a replacement.
        for (int i = 0; i < length; i++) {
            char ch = s.charAt(i);
            if (ch < replacements.length && replacements[ch] != null) {
                // b gets the string and the index of the first char that needs a replacement; a
                // string with none is returned as the same instance.
                return b(i, s);
            }
        }
        return s;
    }
}

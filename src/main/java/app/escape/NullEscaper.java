/*
 * Escaper that changes nothing: a maps every char to null, and escape returns its argument
 * unchanged, throwing NullPointerException for null.
 */
package app.escape;

import com.google.common.base.Preconditions;
import com.google.common.escape.CharEscaper;

public final class NullEscaper extends CharEscaper {

    @Override
    public final char[] a(char c) {
        return null;
    }

    @Override
    public final String escape(String s) {
        return Preconditions.checkNotNull(s);
    }
}

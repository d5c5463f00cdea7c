/*
 * Holds one named integer identifier, beep, as a non-final public static field read by name.
 */
package app.ids;

public abstract class RawIds {
    public static int beep = 2131886082;
}

/*
 * Holds one mutable static int, language_options, and no logic.
 */
package app.ids;

public abstract class ArrayResources {
    public static int language_options = 2130903042;
}

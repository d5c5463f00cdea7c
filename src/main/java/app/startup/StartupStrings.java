/*
 * Holds the string resource id that discoverComponents reads as its marker value.
 */
package app.startup;

public abstract class StartupStrings {
    public static int androidx_startup = 2131951659;
}

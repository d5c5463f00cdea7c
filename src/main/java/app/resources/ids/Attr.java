/*
 * Holds integer resource ids for attributes such as alpha, elevation and the font-provider
 * settings, as static fields that code reads instead of literal ids.
 */
package app.resources.ids;

public abstract class Attr {
    /**
     * The fields are not final, so an assignment anywhere changes the id every reader sees.
     */
    public static int alpha = 2130968634;
    public static int drawerLayoutStyle = 2130969075;
    public static int elevation = 2130969084;
    public static int font = 2130969184;
    public static int fontProviderAuthority = 2130969186;
    public static int fontProviderCerts = 2130969187;
    public static int fontProviderFetchStrategy = 2130969189;
    public static int fontProviderFetchTimeout = 2130969190;
    public static int fontProviderPackage = 2130969191;
    public static int fontProviderQuery = 2130969192;
    public static int fontStyle = 2130969194;
    public static int fontVariationSettings = 2130969195;
    public static int fontWeight = 2130969196;
    public static int ttcIndex = 2130970013;
}

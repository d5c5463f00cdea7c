/*
 * Holds five named integer identifiers, create_history_action through web_action, as non-final
 * public static fields read by name.
 */
package app.ids;

public abstract class ViewIds2 {

    public static int create_history_action = 2131689472;
    public static int create_history_action_bar = 2131689473;
    /**
     * Values skip from 2131689473 to 2131689476 between create_history_action_bar and
     * scan_history_action.
     */
    public static int scan_history_action = 2131689476;
    public static int template_action = 2131689477;
    public static int web_action = 2131689478;
}

/*
 * Holds named integer identifiers for themes and styles, such as BaseTheme with its BASE, V21, V26
 * and V28 forms, as non-final public static fields read by name.
 */
package app.ids;

public abstract class StyleIds {

    /**
     * BaseTheme and its four suffixed forms hold consecutive values 2132017439 to 2132017443; each
     * form is a separate field.
     */
    public static int BaseTheme = 2132017439;
    public static int BaseTheme_BASE = 2132017440;
    public static int BaseTheme_V21 = 2132017441;
    public static int BaseTheme_V26 = 2132017442;
    public static int BaseTheme_V28 = 2132017443;
    public static int DialogAnimStyle = 2132017447;
    public static int DialogTheme = 2132017448;
    public static int EditTabLayoutTextAppearance = 2132017449;
    public static int HomeProcessDialog = 2132017483;
    public static int MyCheckBox = 2132017548;
    public static int MyDatePickerDialogTheme = 2132017549;
    public static int MySwitch = 2132017550;
    public static int SplashTheme = 2132017647;
    public static int TabLayoutTextAppearance = 2132017648;
}

/*
 * Holds integer resource ids for dimension resources used by compat buttons, notification layouts
 * and drawer elevation, as static fields.
 */
package app.resources.ids;

public abstract class Dimen {
    /**
     * The fields are non-final statics, so callers read them at run time instead of having the
     * values inlined, as a compile-time constant would be.
     */
    public static int compat_button_inset_horizontal_material = 2131165287;
    public static int compat_button_inset_vertical_material = 2131165288;
    public static int compat_button_padding_horizontal_material = 2131165289;
    public static int compat_button_padding_vertical_material = 2131165290;
    public static int compat_control_corner_material = 2131165291;
    public static int compat_notification_large_icon_max_height = 2131165292;
    public static int compat_notification_large_icon_max_width = 2131165293;
    public static int def_drawer_elevation = 2131165301;
    /**
     * The fifteen notification_ ids run consecutively, each one higher than the previous one in
     * declaration order; the compat_ ids above also run consecutively.
     */
    public static int notification_action_icon_size = 2131166097;
    public static int notification_action_text_size = 2131166098;
    public static int notification_big_circle_margin = 2131166099;
    public static int notification_content_margin_start = 2131166100;
    public static int notification_large_icon_height = 2131166101;
    public static int notification_large_icon_width = 2131166102;
    public static int notification_main_column_padding_top = 2131166103;
    public static int notification_media_narrow_margin = 2131166104;
    public static int notification_right_icon_size = 2131166105;
    public static int notification_right_side_padding_top = 2131166106;
    public static int notification_small_icon_background_padding = 2131166107;
    public static int notification_small_icon_size_as_large = 2131166108;
    public static int notification_subtext_size = 2131166109;
    public static int notification_top_pad = 2131166110;
    public static int notification_top_pad_large_text = 2131166111;
}

/*
 * Maps color names to fixed int values as public static fields, with no methods or logic; the
 * class is abstract, so it is only read through its static fields. The fields are not final, so a
 * write from any code changes what every later reader sees, and they are not compile-time
 * constants that the compiler could inline.
 */
package app.ids;

public abstract class ColorResources {
    /**
     * Values rise with declaration order, which is alphabetical by name, so the black_*alpha
     * variants sort as text: black_10alpha comes before black_3alpha.
     */
    public static int black = 2131099702;
    public static int black_10alpha = 2131099703;
    public static int black_20alpha = 2131099704;
    public static int black_32alpha = 2131099705;
    public static int black_3alpha = 2131099706;
    public static int black_54alpha = 2131099707;
    public static int black_6alpha = 2131099708;
    public static int black_70alpha = 2131099709;
    public static int black_87alpha = 2131099710;
    public static int black_8alpha = 2131099711;
    /**
     * The four names ending in _round are scattered by the alphabetical order rather than grouped
     * together.
     */
    public static int blue_round = 2131099712;
    public static int bookmark_default_green = 2131099713;
    /**
     * The jump from 2131099713 to 2131099732 shows that values are not consecutive across the
     * class, so no code may compute one field from another by adding an offset.
     */
    public static int colorAccent = 2131099732;
    public static int colorPrimary = 2131099733;
    public static int colorPrimaryDark = 2131099734;
    public static int colorRipple = 2131099735;
    public static int color_normal = 2131099738;
    public static int copy_text_color = 2131099750;
    public static int copy_text_color_bg = 2131099751;
    public static int edit_btn_bg = 2131099801;
    public static int edit_btn_select_bg = 2131099802;
    public static int edit_btn_shadow = 2131099803;
    public static int edit_hint_color = 2131099804;
    public static int error_red_bg_color = 2131099806;
    public static int error_red_color = 2131099807;
    /**
     * The global_ fields run consecutively from 2131099820 to 2131099827.
     */
    public static int global_background = 2131099820;
    public static int global_black_ripple_color = 2131099821;
    public static int global_content_background = 2131099822;
    public static int global_dialog_background = 2131099823;
    public static int global_divider_color = 2131099824;
    public static int global_red_color = 2131099825;
    public static int global_shadow_start = 2131099826;
    public static int global_white_ripple_color = 2131099827;
    public static int grey = 2131099828;
    public static int orange_round = 2131100504;
    public static int possible_result_points = 2131100505;
    public static int purple_round = 2131100519;
    public static int red_round = 2131100520;
    public static int result_divider_color = 2131100521;
    public static int scan_btn_divider = 2131100524;
    public static int scan_btn_progress = 2131100525;
    public static int scan_btn_shadow = 2131100526;
    /**
     * The five selector_text_* names hold consecutive values, 2131100531 to 2131100535.
     */
    public static int selector_text_color = 2131100531;
    public static int selector_text_color_forth_accent = 2131100532;
    public static int selector_text_color_forth_white = 2131100533;
    public static int selector_text_disabel_enable_color = 2131100534;
    public static int selector_text_tab_color = 2131100535;
    public static int setting_divid_color = 2131100536;
    public static int setting_subtitle_color = 2131100537;
    public static int setting_title_color = 2131100538;
    public static int subs_title_color = 2131100539;
    public static int text_hint_color = 2131100546;
    public static int text_prompt_red = 2131100547;
    /**
     * Theme text colors come in primary, secondary and third levels, each with black and white
     * variants; the first two black levels also have _v2 names, and primary black also has _v3.
     */
    public static int theme_text_primary_black = 2131100548;
    public static int theme_text_primary_black_v2 = 2131100549;
    public static int theme_text_primary_black_v3 = 2131100550;
    public static int theme_text_primary_white = 2131100551;
    public static int theme_text_secondary_black = 2131100552;
    public static int theme_text_secondary_black_v2 = 2131100553;
    public static int theme_text_secondary_white = 2131100554;
    public static int theme_text_third_black = 2131100555;
    public static int theme_text_third_white = 2131100556;
    public static int transparent = 2131100559;
    /**
     * The six viewfinder_* values, 2131100575 to 2131100580, are consecutive.
     */
    public static int viewfinder_corner = 2131100575;
    public static int viewfinder_frame = 2131100576;
    public static int viewfinder_laser = 2131100577;
    public static int viewfinder_mask = 2131100578;
    public static int viewfinder_result_point_color = 2131100579;
    public static int viewfinder_text_color = 2131100580;
    /**
     * The ten vip_* names take consecutive values from 2131100581 to 2131100590.
     */
    public static int vip_btn_bg = 2131100581;
    public static int vip_btn_end = 2131100582;
    public static int vip_btn_gold_end = 2131100583;
    public static int vip_btn_gold_start = 2131100584;
    public static int vip_btn_highlight_color = 2131100585;
    public static int vip_btn_select_bg = 2131100586;
    public static int vip_btn_start = 2131100587;
    public static int vip_selected_text_color = 2131100588;
    public static int vip_top_bg = 2131100589;
    public static int vip_unselected_text_color = 2131100590;
    public static int web_error_text_color = 2131100591;
    /**
     * white is followed by its alpha variants in text order and then white_f5f5f5, the last and
     * largest value in the class.
     */
    public static int white = 2131100592;
    public static int white_16alpha = 2131100593;
    public static int white_24alpha = 2131100594;
    public static int white_30alpha = 2131100595;
    public static int white_36alpha = 2131100596;
    public static int white_54alpha = 2131100597;
    public static int white_67alpha = 2131100598;
    public static int white_70alpha = 2131100599;
    public static int white_f5f5f5 = 2131100600;
}

/*
 * Holds a flat table of named integers as public static fields, one per drawable name, so other
 * code reads a value by field name instead of writing the raw number. The class has no methods and
 * no instance state, so all readers share one copy of each value. No field is final, so any code
 * with access can reassign one at runtime and every later reader sees the change. For the same
 * reason the values are not compile-time constants and cannot be used as case labels in a switch.
 */
package app.ids;

/**
 * Declared abstract although it has no abstract members, so it cannot be created with new.
 * Subclassing is still possible, through the implicit constructor. Callers use the class name
 * directly, as in DrawableIds.ic_arrow_up.
 */
public abstract class DrawableIds {
    /**
     * Fields are sorted by name, and their values rise strictly in that same order, so no two
     * names share a number. The step is usually one but has holes. For example, this 2131231277 is
     * followed by 2131231279, so 2131231278 has no name here. Code that walks a numeric range and
     * expects a field for every value will meet such holes.
     */
    public static int ic_addimages_white = 2131231277;
    public static int ic_arrow_back_black_24dp = 2131231279;
    public static int ic_arrow_back_white_24dp = 2131231280;
    public static int ic_arrow_down = 2131231281;
    /**
     * Here two values are skipped: ic_arrow_down holds 2131231281 and this one holds 2131231284.
     */
    public static int ic_arrow_right = 2131231284;
    public static int ic_arrow_up = 2131231285;
    public static int ic_arrow_white = 2131231286;
    public static int ic_bitmap_guide_arrow = 2131231288;
    public static int ic_btn_add_calendar = 2131231289;
    public static int ic_btn_add_contact = 2131231290;
    public static int ic_btn_add_pic = 2131231291;
    public static int ic_btn_amazon = 2131231292;
    public static int ic_btn_call = 2131231293;
    public static int ic_btn_clear = 2131231294;
    public static int ic_btn_close = 2131231295;
    public static int ic_btn_connect = 2131231296;
    public static int ic_btn_copy = 2131231297;
    public static int ic_btn_copy_password = 2131231298;
    public static int ic_btn_download = 2131231299;
    public static int ic_btn_ebay = 2131231300;
    public static int ic_btn_navigation = 2131231301;
    public static int ic_btn_open_facebook = 2131231302;
    public static int ic_btn_open_instagram = 2131231303;
    public static int ic_btn_open_paypal = 2131231304;
    public static int ic_btn_open_spotify = 2131231305;
    public static int ic_btn_open_twitter = 2131231306;
    public static int ic_btn_open_viber = 2131231307;
    public static int ic_btn_open_whatsapp = 2131231308;
    public static int ic_btn_open_youtube = 2131231309;
    public static int ic_btn_search_book = 2131231310;
    public static int ic_btn_search_web = 2131231311;
    public static int ic_btn_select_all = 2131231312;
    public static int ic_btn_send_email = 2131231313;
    public static int ic_btn_send_sms = 2131231314;
    public static int ic_btn_share = 2131231315;
    public static int ic_btn_show_map = 2131231316;
    public static int ic_btn_view_grey_24dp = 2131231317;
    /**
     * The values jump by 7 from ic_btn_view_grey_24dp (2131231317) although the two fields are
     * adjacent. Subtracting two fields' values therefore does not count the names between them.
     */
    public static int ic_check_black_24dp = 2131231324;
    public static int ic_check_white_24dp = 2131231326;
    public static int ic_close_black_24dp = 2131231331;
    public static int ic_close_white_24dp = 2131231332;
    public static int ic_code_color = 2131231333;
    public static int ic_code_dots = 2131231334;
    public static int ic_code_eyes = 2131231335;
    public static int ic_code_logo = 2131231336;
    public static int ic_code_template = 2131231337;
    public static int ic_code_text = 2131231338;
    public static int ic_create_history = 2131231339;
    public static int ic_delete = 2131231340;
    public static int ic_edit = 2131231342;
    public static int ic_edit_clear = 2131231343;
    public static int ic_error_hint = 2131231345;
    public static int ic_favorite = 2131231346;
    public static int ic_goto_edit = 2131231347;
    public static int ic_guide_arrow = 2131231348;
    public static int ic_home_black = 2131231349;
    public static int ic_home_create_bar = 2131231350;
    public static int ic_home_create_qr = 2131231351;
    public static int ic_home_decorate_qr = 2131231352;
    public static int ic_home_scan = 2131231353;
    public static int ic_input_copy = 2131231354;
    public static int ic_key_arrow_right_white = 2131231355;
    /**
     * The values jump again, from 2131231355 on ic_key_arrow_right_white to 2131231362 here.
     */
    public static int ic_more = 2131231362;
    public static int ic_more_black = 2131231363;
    public static int ic_more_grey_24dp = 2131231364;
    public static int ic_no_item = 2131231369;
    public static int ic_permission_camera = 2131231370;
    public static int ic_permission_sdcard = 2131231371;
    public static int ic_rate_star = 2131231375;
    public static int ic_save_white = 2131231376;
    public static int ic_scan_flash_off = 2131231377;
    public static int ic_scan_flash_open = 2131231378;
    public static int ic_scan_flip_camera = 2131231379;
    public static int ic_scan_from_img = 2131231380;
    public static int ic_scan_history = 2131231381;
    public static int ic_scan_zoom_in = 2131231382;
    public static int ic_scan_zoom_out = 2131231383;
    public static int ic_setting = 2131231385;
    public static int ic_share = 2131231386;
    public static int ic_share_white = 2131231387;
    public static int ic_tab_create_normal = 2131231389;
    public static int ic_tab_create_selected = 2131231390;
    public static int ic_tab_mine_normal = 2131231391;
    public static int ic_tab_mine_selected = 2131231392;
    public static int ic_tab_scan_normal = 2131231393;
    public static int ic_tab_scan_selected = 2131231394;
    public static int ic_tab_template_normal = 2131231395;
    public static int ic_tab_template_selected = 2131231396;
    public static int ic_template_hot = 2131231397;
    /**
     * From here through ico_share_white the values run without a hole, 2131231398 to 2131231458:
     * 61 fields on 61 consecutive numbers. Only inside such a run does first value plus position
     * give a field's value. For example, ic_type_book is 2131231398 + 1.
     */
    public static int ic_type_barcode = 2131231398;
    public static int ic_type_book = 2131231399;
    public static int ic_type_calendar = 2131231400;
    public static int ic_type_clipboard = 2131231401;
    public static int ic_type_contact = 2131231402;
    public static int ic_type_crypto = 2131231403;
    public static int ic_type_email = 2131231404;
    public static int ic_type_facebook = 2131231405;
    public static int ic_type_geo = 2131231406;
    public static int ic_type_instagram = 2131231407;
    /**
     * The _big variants follow their base names directly, because a longer name sharing a prefix
     * sorts after it. ic_type_instagram is 2131231407 and this one is 2131231408.
     */
    public static int ic_type_instagram_big = 2131231408;
    public static int ic_type_line = 2131231409;
    public static int ic_type_linkedin = 2131231410;
    public static int ic_type_messenger = 2131231411;
    public static int ic_type_paypal = 2131231412;
    public static int ic_type_product = 2131231413;
    public static int ic_type_sms = 2131231414;
    public static int ic_type_spotify = 2131231415;
    public static int ic_type_tel = 2131231416;
    public static int ic_type_telegram = 2131231417;
    public static int ic_type_text = 2131231418;
    public static int ic_type_tiktok = 2131231419;
    public static int ic_type_twitter = 2131231420;
    public static int ic_type_twitter_big = 2131231421;
    public static int ic_type_url = 2131231422;
    public static int ic_type_viber = 2131231423;
    public static int ic_type_whatsapp = 2131231424;
    public static int ic_type_whatsapp_big = 2131231425;
    public static int ic_type_wifi = 2131231426;
    public static int ic_type_youtube = 2131231427;
    public static int ic_view = 2131231428;
    public static int ic_view_code_bar = 2131231429;
    public static int ic_view_code_qr = 2131231430;
    public static int ic_vip = 2131231431;
    public static int ic_vip_add_logo_v2 = 2131231432;
    public static int ic_vip_back_bg = 2131231433;
    public static int ic_vip_bg = 2131231434;
    public static int ic_vip_botton_arrow = 2131231435;
    public static int ic_vip_btn_bg_v2 = 2131231436;
    public static int ic_vip_constantly = 2131231437;
    public static int ic_vip_constantly_templates_v2 = 2131231438;
    public static int ic_vip_fast = 2131231439;
    public static int ic_vip_logo_bg = 2131231440;
    public static int ic_vip_logo_left = 2131231441;
    public static int ic_vip_more_option_v2 = 2131231442;
    public static int ic_vip_off = 2131231443;
    public static int ic_vip_own = 2131231444;
    public static int ic_vip_remove_all_ads_v2 = 2131231445;
    public static int ic_vip_tag = 2131231446;
    public static int ic_vip_tag_logo = 2131231447;
    public static int ic_vip_templates = 2131231448;
    public static int ic_vip_unlock_templates_v2 = 2131231449;
    public static int ic_vip_v = 2131231450;
    public static int ic_vip_v_simple = 2131231451;
    public static int ic_volume = 2131231452;
    public static int ic_web_close = 2131231453;
    public static int ic_web_copy_link = 2131231454;
    public static int ic_web_error = 2131231455;
    public static int ic_web_open_other = 2131231456;
    public static int ic_web_refresh = 2131231457;
    /**
     * Sorting goes character by character, and '_' (code 95) comes before 'o' (code 111). So this
     * ico_ name follows every ic_ name and takes the next number after ic_web_refresh.
     */
    public static int ico_share_white = 2131231458;
    /**
     * The values leap by 64, from 2131231458 to 2131231522, when the name prefix changes from ico_
     * to mine_.
     */
    public static int mine_ad_bg = 2131231522;
    public static int mrb_star_border_icon_black_36dp = 2131231524;
    public static int mrb_star_icon_black_36dp = 2131231525;
    /**
     * Another gap of 54, from 2131231525 on the last mrb_ field to 2131231579.
     */
    public static int progress_bar = 2131231579;
    public static int progress_bg = 2131231580;
    public static int progress_float_highlight = 2131231581;
    public static int progress_thumb = 2131231582;
    /**
     * Character ordering explains the run below. ripple_cycle sorts before ripple_cycle_20dp
     * because it is a prefix of it. _20dp sorts before _8dp because '2' is lower than '8'. _8dp
     * sorts before _black because '8' (code 56) is lower than 'b' (code 98).
     */
    public static int ripple_cycle = 2131231583;
    public static int ripple_cycle_20dp = 2131231584;
    public static int ripple_cycle_8dp = 2131231585;
    public static int ripple_cycle_black = 2131231586;
    public static int ripple_cycle_black_16dp = 2131231587;
    public static int ripple_cycle_black_20dp = 2131231588;
    /**
     * The selector_ group holds seven consecutive values, 2131231590 to 2131231596, after a single
     * skipped number.
     */
    public static int selector_bottom_home = 2131231590;
    public static int selector_bottom_scan = 2131231591;
    public static int selector_bottom_setting = 2131231592;
    public static int selector_bottom_template = 2131231593;
    public static int selector_button = 2131231594;
    public static int selector_scan_flash = 2131231595;
    public static int selector_theme_button_bg = 2131231596;
    /**
     * The shape_ fields from here to shape_stroke_btn form one unbroken run, 2131231597 to
     * 2131231639: 43 fields on 43 numbers.
     */
    public static int shape_btn_accent = 2131231597;
    public static int shape_btn_disable = 2131231598;
    public static int shape_button_transparent_1_8dp = 2131231599;
    public static int shape_copy_button_bg = 2131231600;
    public static int shape_cta_round_btn_green = 2131231601;
    public static int shape_cta_round_btn_orange = 2131231602;
    public static int shape_cursor_color = 2131231603;
    public static int shape_dialog_bottom_radius_bg = 2131231604;
    public static int shape_disable_button_6dp_bg = 2131231605;
    public static int shape_disable_theme_button_bg = 2131231606;
    public static int shape_edit_btn_bg = 2131231607;
    public static int shape_edit_color_empty_bg = 2131231608;
    public static int shape_edit_edittext_bg = 2131231609;
    public static int shape_edit_select_bg = 2131231610;
    public static int shape_edit_select_outline_bg = 2131231611;
    public static int shape_edit_select_outline_bg_v2 = 2131231612;
    public static int shape_edit_select_outline_bg_v3 = 2131231613;
    public static int shape_edit_tab_bg = 2131231614;
    public static int shape_error_round_red = 2131231615;
    public static int shape_home_btn_left_bottom = 2131231616;
    public static int shape_home_btn_left_top = 2131231617;
    public static int shape_home_btn_right_bottom = 2131231618;
    public static int shape_home_btn_right_top = 2131231619;
    public static int shape_home_top = 2131231620;
    public static int shape_long_normal_button_bg = 2131231621;
    public static int shape_long_theme_button_bg = 2131231622;
    public static int shape_radiu_4dp_blue_bg = 2131231623;
    public static int shape_radiu_4dp_grey_bg = 2131231624;
    public static int shape_radiu_4dp_white_bg = 2131231625;
    public static int shape_radiu_8dp = 2131231626;
    public static int shape_radiu_8dp_grey_bg = 2131231627;
    public static int shape_ripple_button_4dp_bg = 2131231628;
    public static int shape_round_blue = 2131231629;
    public static int shape_round_corner_solide = 2131231630;
    public static int shape_round_corner_solide_dark = 2131231631;
    public static int shape_round_orange = 2131231632;
    public static int shape_round_purple = 2131231633;
    public static int shape_round_red = 2131231634;
    public static int shape_round_shadow = 2131231635;
    public static int shape_scan_btn_shadow = 2131231636;
    public static int shape_shadow_270_bg = 2131231637;
    public static int shape_shadow_90_bg = 2131231638;
    public static int shape_stroke_btn = 2131231639;
    /**
     * One value, 2131231640, is skipped between shape_stroke_btn and this field. From here through
     * splash_gif the numbers run unbroken again to 2131231663.
     */
    public static int shape_vip_card_bg = 2131231641;
    public static int shape_vip_card_bg_v2 = 2131231642;
    public static int shape_vip_card_bg_v3 = 2131231643;
    public static int shape_vip_card_bg_v4 = 2131231644;
    public static int shape_vip_gradient_bg = 2131231645;
    public static int shape_vip_item_highlight_bg_v2 = 2131231646;
    public static int shape_vip_item_selected = 2131231647;
    public static int shape_vip_item_unselected = 2131231648;
    public static int shape_vip_radiu_16dp_red_gradient_bg = 2131231649;
    public static int shape_vip_recomand_bg = 2131231650;
    public static int shape_vip_select_outline_bg_v7 = 2131231651;
    public static int shape_vip_shadow_btn_bg = 2131231652;
    public static int shape_vip_theme_button_bg = 2131231653;
    public static int shape_vip_theme_button_bg2 = 2131231654;
    public static int shape_vip_theme_button_bg3 = 2131231655;
    public static int shape_vip_theme_button_bg4 = 2131231656;
    public static int shape_vip_theme_button_bg5 = 2131231657;
    public static int shape_vip_theme_button_selected_bg2 = 2131231658;
    public static int shape_vip_time_dot_bg = 2131231659;
    public static int shape_white_button_bg = 2131231660;
    public static int shape_white_dialog_bg = 2131231661;
    public static int splash_bg = 2131231662;
    public static int splash_gif = 2131231663;
    /**
     * This is the widest gap in the table: 94 steps from splash_gif (2131231663) to 2131231757.
     * Every vip_ field from here to the end sits on consecutive numbers.
     */
    public static int vip_christmas_arrow = 2131231757;
    public static int vip_christmas_bottom_circle = 2131231758;
    public static int vip_christmas_mid_cloud = 2131231759;
    /**
     * These six fields differ only in a two-letter suffix and take 2131231760 to 2131231765 in
     * suffix order. Nothing in the class maps a suffix to its field, so a caller choosing among
     * them must name each field itself.
     */
    public static int vip_christmas_top_sale_de = 2131231760;
    public static int vip_christmas_top_sale_en = 2131231761;
    public static int vip_christmas_top_sale_es = 2131231762;
    public static int vip_christmas_top_sale_fr = 2131231763;
    public static int vip_christmas_top_sale_it = 2131231764;
    public static int vip_christmas_top_sale_pt = 2131231765;
    /**
     * The vip_gif_ group sorts its members alphabetically after the vip_christmas_ ones, because
     * 'g' follows 'c'. Its values continue the run without a break.
     */
    public static int vip_gif_background = 2131231766;
    public static int vip_gif_custom = 2131231767;
    public static int vip_gif_logo = 2131231768;
    public static int vip_gif_picture = 2131231769;
    public static int vip_gif_remove_ads = 2131231770;
    public static int vip_gif_template = 2131231771;
    public static int vip_new_user_top = 2131231772;
    /**
     * The three vip_time_clock_ fields sit on consecutive values 2131231773 to 2131231775, in the
     * order _bg, _hour, _min.
     */
    public static int vip_time_clock_bg = 2131231773;
    public static int vip_time_clock_hour = 2131231774;
    public static int vip_time_clock_min = 2131231775;
    /**
     * Highest value in the table. The fields span 2131231277 to 2131231776, which is 500 possible
     * numbers, but only 256 are named. The value is positive and fits in an int. Adding more than
     * 16251871 to it (2147483647 − 2131231776) would overflow into negative numbers.
     */
    public static int vip_top_bg_v6 = 2131231776;
}

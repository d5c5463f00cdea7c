/*
 * Holds a flat table of named integer identifiers, grouped by name prefix (activity_, dialog_,
 * fragment_, item_, layout_ and a few others), as public static fields on one class. Callers read
 * a value by name, as LayoutIds.activity_main, and pass it on; nothing here computes or checks
 * anything. The fields are not final, so they are not compile-time constants: each read fetches
 * the current value at run time, any code in the program can reassign one, and none can serve as a
 * case label in a switch statement.
 */
package app.ids;

/**
 * Declared abstract with no constructor, so it cannot be instantiated on its own; it is used only
 * as a namespace for its static fields.
 */
public abstract class LayoutIds {

    /**
     * Values rise with the names but leave gaps, e.g. activity_main is 2131558433 and the next
     * field, activity_result, is 2131558435, so an identifier must be read from its own field and
     * never derived by adding an offset to a neighbour.
     */
    public static int activity_choose_type = 2131558428;
    public static int activity_choose_type_qr = 2131558429;
    public static int activity_create_result = 2131558430;
    public static int activity_edit = 2131558431;
    public static int activity_edit_select_pic = 2131558432;
    public static int activity_main = 2131558433;
    public static int activity_result = 2131558435;
    public static int activity_result_pic = 2131558436;
    public static int activity_result_select_pic = 2131558437;
    public static int activity_scan = 2131558438;
    public static int activity_setting = 2131558439;
    public static int activity_subs_cancel_confirm = 2131558440;
    public static int activity_subs_cancel_reason = 2131558441;
    public static int activity_subs_list = 2131558442;
    public static int activity_view_code = 2131558443;
    /**
     * activity_vip_billing and its suffixed forms 2, 6, 7 and 8 hold consecutive values 2131558444
     * to 2131558448, so the suffix number does not match the offset: billing2 sits one past
     * billing, and billing6 one past billing2.
     */
    public static int activity_vip_billing = 2131558444;
    public static int activity_vip_billing2 = 2131558445;
    public static int activity_vip_billing6 = 2131558446;
    public static int activity_vip_billing7 = 2131558447;
    public static int activity_vip_billing8 = 2131558448;
    public static int activity_web = 2131558449;
    /**
     * The dialog_ group starts at 2131558474, well past activity_web at 2131558449, so each prefix
     * group occupies its own stretch of values.
     */
    public static int dialog_common = 2131558474;
    public static int dialog_create_calendar = 2131558475;
    public static int dialog_create_day_time = 2131558476;
    public static int dialog_exit = 2131558477;
    public static int dialog_feedback = 2131558478;
    public static int dialog_five_star = 2131558479;
    public static int dialog_join_vip = 2131558480;
    public static int dialog_join_vip_new = 2131558481;
    public static int dialog_permission = 2131558482;
    public static int dialog_restart = 2131558483;
    public static int fragment_edit_color = 2131558496;
    public static int fragment_edit_colorback = 2131558497;
    public static int fragment_edit_colorfore = 2131558498;
    public static int fragment_edit_dots = 2131558499;
    public static int fragment_edit_eyes = 2131558500;
    public static int fragment_edit_logo = 2131558501;
    public static int fragment_edit_page_template = 2131558502;
    public static int fragment_edit_show = 2131558503;
    public static int fragment_edit_template = 2131558504;
    public static int fragment_edit_text = 2131558505;
    public static int fragment_home = 2131558506;
    public static int fragment_mine = 2131558508;
    public static int fragment_scan = 2131558509;
    public static int fragment_scan_list = 2131558510;
    public static int fragment_template = 2131558511;
    public static int fragment_template_list = 2131558512;
    public static int item_color_list = 2131558515;
    public static int item_create_qr_adapter = 2131558516;
    public static int item_edit_list = 2131558517;
    public static int item_fav_template_list = 2131558518;
    public static int item_history_list = 2131558519;
    public static int item_logo_list = 2131558520;
    public static int item_subs = 2131558521;
    public static int item_tab_red = 2131558522;
    public static int item_template_header = 2131558523;
    public static int item_template_list = 2131558524;
    public static int item_type_list = 2131558525;
    public static int item_vip_roll2 = 2131558526;
    public static int layout_bottom_ext = 2131558527;
    public static int layout_create_barcode = 2131558529;
    public static int layout_create_calendar = 2131558530;
    public static int layout_create_contact = 2131558531;
    public static int layout_create_url = 2131558532;
    public static int layout_create_wifi = 2131558533;
    /**
     * These two fields differ only by the _black suffix and hold adjacent values, 2131558534 and
     * 2131558535, so picking the wrong one still compiles.
     */
    public static int layout_download_native_ad_right = 2131558534;
    public static int layout_download_native_ad_right_black = 2131558535;
    public static int layout_empty_loading = 2131558536;
    public static int layout_result_native_ad_other = 2131558540;
    public static int layout_toolbar = 2131558541;
    public static int layout_web_error = 2131558542;
    public static int layout_webview_progress_bar = 2131558543;
    /**
     * splash_activity breaks the activity_ prefix pattern, and it and the vip_feature_ fields sit
     * far above the layout_ group (2131558657 against 2131558543 for layout_webview_progress_bar).
     */
    public static int splash_activity = 2131558657;
    public static int vip_feature_layout = 2131558662;
    public static int vip_feature_layout2 = 2131558663;
    public static int vip_feature_layout_normal = 2131558664;
}

/*
 * Holds named integer identifiers for the program's text entries, grouped by name prefix: bottom_,
 * button_, create_, dialog_, edit_, input_title_, permission_, preferences_, scan_result_,
 * setting_, share_, toast_, type_, vip_, web_ and more. Each is a public static int that is not
 * final, so reads see the current value at run time and any code may reassign it. Callers pass a
 * field such as StringIds.app_name wherever an identifier is expected; the class performs no
 * lookup, formatting or validation. Values mostly rise with the alphabetical order of the names.
 */
package app.ids;

/**
 * Abstract with no constructor; it is used only through its static fields, never as an object.
 */
public abstract class StringIds {

    /**
     * Values are not contiguous: add_to_picture is 2131951657 and the next field, app_exit, is
     * 2131951660, so no identifier can be computed from another by arithmetic.
     */
    public static int add_to_picture = 2131951657;
    public static int app_exit = 2131951660;
    public static int app_name = 2131951661;
    public static int artist = 2131951675;
    /**
     * Even inside one prefix group the values skip: bottom_scan is 2131951679 but bottom_template,
     * the next field, is 2131951681.
     */
    public static int bottom_create = 2131951676;
    public static int bottom_home = 2131951677;
    public static int bottom_mine = 2131951678;
    public static int bottom_scan = 2131951679;
    public static int bottom_template = 2131951681;
    /**
     * The button_ fields form their own group, apart from the scan_result_btn_ group further down;
     * similarly named pairs, such as button_sms at 2131951700 and scan_result_btn_send_sms at
     * 2131952154, are separate entries with unrelated values.
     */
    public static int button_add_calendar = 2131951687;
    public static int button_add_contact = 2131951688;
    public static int button_book_search = 2131951692;
    public static int button_cancel = 2131951693;
    public static int button_email = 2131951694;
    public static int button_product_search = 2131951698;
    public static int button_show_map = 2131951699;
    public static int button_sms = 2131951700;
    public static int button_web_search = 2131951703;
    public static int camera_facing_back = 2131951711;
    public static int camera_facing_front = 2131951712;
    public static int color_general = 2131951717;
    /**
     * These two fields, like default_web_client_id, gcm_defaultSenderId, the google_ fields,
     * firebase_database_url and project_id below, are named after service configuration keys, yet
     * they sit in plain alphabetical order among the other names with nothing in the class setting
     * them apart.
     */
    public static int com_google_firebase_crashlytics_mapping_file_id = 2131951718;
    public static int com_google_firebase_crashlytics_version_control_info = 2131951719;
    public static int content = 2131951738;
    public static int contents_phone = 2131951739;
    /**
     * The create_ group mixes names ending in _hint with names ending in _cannot, _invalid,
     * _digits, _not_format and _contain_n; five fields use the _contain_n ending, three for
     * calendar name, description and location and two for wifi ssid and password.
     */
    public static int create_bottom_prompt = 2131951741;
    public static int create_calendar_data_error = 2131951742;
    public static int create_calendar_description_contain_n = 2131951743;
    public static int create_calendar_location_contain_n = 2131951744;
    public static int create_calendar_name_contain_n = 2131951745;
    public static int create_clipbroad_hint = 2131951746;
    public static int create_contact_memo = 2131951747;
    public static int create_contacts_number_cannot = 2131951748;
    public static int create_crypto = 2131951749;
    public static int create_email_cannot = 2131951750;
    public static int create_email_content_hint = 2131951751;
    public static int create_email_hint = 2131951752;
    public static int create_email_invalid = 2131951753;
    public static int create_facebook_hint = 2131951754;
    /**
     * Three fields share the segment hisroty in their names: this one, favorites_hisroty_general
     * and scan_hisroty_general; references must use that segment exactly as written, since Java
     * names are matched literally.
     */
    public static int create_hisroty_general = 2131951755;
    public static int create_instagram_hint = 2131951756;
    public static int create_linkedin_hint = 2131951757;
    /**
     * create_number_not_digits (2131951758) and create_phone_digits (2131951760) are distinct
     * entries two apart, with create_paypal_hint between them.
     */
    public static int create_number_not_digits = 2131951758;
    public static int create_paypal_hint = 2131951759;
    public static int create_phone_digits = 2131951760;
    public static int create_phone_hint = 2131951761;
    public static int create_qr_code = 2131951762;
    public static int create_sms_content_hint = 2131951763;
    public static int create_sms_phone_hint = 2131951764;
    public static int create_spotify_artist_hint = 2131951765;
    public static int create_spotify_name_hint = 2131951766;
    public static int create_spotify_song_hint = 2131951767;
    public static int create_text_hint = 2131951768;
    public static int create_tiktok_hint = 2131951769;
    public static int create_twitter_hint = 2131951770;
    public static int create_url_hint_new = 2131951771;
    public static int create_url_not_format = 2131951772;
    public static int create_wechat_hint = 2131951773;
    public static int create_wifi_password_contain_n = 2131951774;
    public static int create_wifi_ssid_contain_n = 2131951775;
    public static int create_wifi_ssid_title = 2131951776;
    public static int create_youtube_hint = 2131951777;
    /**
     * From default_web_client_id at 2131951779 down to empty_history_scan at 2131951823 the values
     * advance by exactly one per field, 45 fields in a row, so this stretch has no gaps.
     */
    public static int default_web_client_id = 2131951779;
    public static int delete_success = 2131951780;
    public static int dialog_delete = 2131951781;
    public static int dialog_edit_exit_not_quit = 2131951782;
    public static int dialog_edit_exit_quit = 2131951783;
    public static int dialog_edit_exit_title = 2131951784;
    /**
     * dialog_fav_delete and dialog_fav_remove are separate from dialog_delete and dialog_remove;
     * each of the four has its own value.
     */
    public static int dialog_fav_delete = 2131951785;
    public static int dialog_fav_remove = 2131951786;
    public static int dialog_feedback_cancel = 2131951787;
    public static int dialog_feedback_hint = 2131951788;
    public static int dialog_feedback_msg = 2131951789;
    public static int dialog_feedback_send = 2131951790;
    public static int dialog_feedback_title = 2131951791;
    /**
     * The dialog_fivestar_ fields spell the word as fivestar, while
     * five_star_dialog_title_generator and five_star_dialog_title_scan further down use five_star,
     * so a text search for one spelling misses the other.
     */
    public static int dialog_fivestar_later = 2131951792;
    public static int dialog_fivestar_msg = 2131951793;
    public static int dialog_fivestar_rate_now = 2131951794;
    public static int dialog_fivestar_title = 2131951795;
    /**
     * dialog_history_delete is a fourth delete entry, next to dialog_delete and dialog_fav_delete,
     * with its own value 2131951796.
     */
    public static int dialog_history_delete = 2131951796;
    public static int dialog_remove = 2131951797;
    public static int dialog_restart_cancel = 2131951798;
    public static int dialog_restart_restart = 2131951799;
    public static int dialog_restart_title = 2131951800;
    public static int dialog_share = 2131951801;
    public static int dialog_view = 2131951802;
    public static int disclaimer = 2131951803;
    public static int disclaimer_content = 2131951804;
    public static int dots_general = 2131951805;
    public static int edit_action_no_support = 2131951806;
    public static int edit_general = 2131951807;
    public static int edit_gif_loading = 2131951808;
    public static int edit_input_hint = 2131951809;
    public static int edit_loading = 2131951810;
    public static int edit_select_crop = 2131951811;
    public static int edit_share_more = 2131951812;
    /**
     * The edit_tab_ group has seven fields: background, color_gradient, color_pic, color_pure,
     * color_text, foreground and hot.
     */
    public static int edit_tab_background = 2131951813;
    public static int edit_tab_color_gradient = 2131951814;
    public static int edit_tab_color_pic = 2131951815;
    public static int edit_tab_color_pure = 2131951816;
    public static int edit_tab_color_text = 2131951817;
    public static int edit_tab_foreground = 2131951818;
    public static int edit_tab_hot = 2131951819;
    public static int email = 2131951820;
    public static int empty_fav_generate = 2131951821;
    public static int empty_history_generate = 2131951822;
    public static int empty_history_scan = 2131951823;
    public static int encryption_general = 2131951827;
    /**
     * error_hint_upc_e (2131951830) and error_hint_upcean (2131951831) have near-identical names
     * and adjacent values, so a slip between them still compiles and resolves to a valid field.
     */
    public static int error_hint_upc_e = 2131951830;
    public static int error_hint_upcean = 2131951831;
    /**
     * eyes_general at 2131951895 jumps by 64 from error_hint_upcean at 2131951831; no field here
     * holds a value in between.
     */
    public static int eyes_general = 2131951895;
    public static int family_app = 2131951901;
    public static int favorites_hisroty_general = 2131951903;
    public static int feedback = 2131951907;
    public static int firebase_database_url = 2131951908;
    /**
     * five_star_dialog_title_generator and five_star_dialog_title_scan are two separate titles
     * with adjacent values, 2131951909 and 2131951910.
     */
    public static int five_star_dialog_title_generator = 2131951909;
    public static int five_star_dialog_title_scan = 2131951910;
    public static int gallery_scan_loading = 2131951911;
    public static int gcm_defaultSenderId = 2131951912;
    public static int general = 2131951913;
    public static int google_api_key = 2131951914;
    public static int google_app_id = 2131951915;
    public static int google_crash_reporting_api_key = 2131951916;
    public static int google_storage_bucket = 2131951917;
    public static int got_it = 2131951918;
    public static int guide_create = 2131951919;
    public static int hidden_netword = 2131951920;
    /**
     * There are seven hint_ fields but nine type_ fields further down; hint_code39_93 and
     * hint_ean_8_upc_e each carry two type names, so going from a type_ field to its hint_ field
     * is not a simple rename.
     */
    public static int hint_codabar = 2131951922;
    public static int hint_code128 = 2131951923;
    public static int hint_code39_93 = 2131951924;
    public static int hint_ean_13 = 2131951925;
    public static int hint_ean_8_upc_e = 2131951926;
    public static int hint_itf = 2131951927;
    public static int hint_upc_a = 2131951929;
    public static int home_create_barcode = 2131951930;
    public static int home_decorate_code = 2131951931;
    public static int home_hot_template = 2131951932;
    public static int home_my_qr_code = 2131951933;
    public static int home_my_template = 2131951934;
    /**
     * input_dialog_exit and input_dialog_exit_save are separate entries, distinct from the
     * dialog_edit_exit_ group above.
     */
    public static int input_dialog_exit = 2131951936;
    public static int input_dialog_exit_save = 2131951937;
    /**
     * Each of the eleven input_title_ names also appears as a scan_result_ field, e.g.
     * input_title_viber 2131951946 and scan_result_viber 2131952199, but only some have a create_
     * hint field; line, viber and whatsapp have none.
     */
    public static int input_title_facebook = 2131951938;
    public static int input_title_instagram = 2131951939;
    public static int input_title_line = 2131951940;
    public static int input_title_linkedin = 2131951941;
    public static int input_title_text = 2131951942;
    public static int input_title_tiktok = 2131951943;
    public static int input_title_twitter = 2131951944;
    public static int input_title_url = 2131951945;
    public static int input_title_viber = 2131951946;
    public static int input_title_whatsapp = 2131951947;
    public static int input_title_youtube = 2131951948;
    public static int invite_friend_tips = 2131951949;
    public static int language_default = 2131951951;
    public static int later = 2131951952;
    public static int loading_ads = 2131951953;
    public static int logo_general = 2131951954;
    /**
     * message at 2131952015 jumps by 61 from logo_general at 2131951954.
     */
    public static int message = 2131952015;
    /**
     * The four msg_ fields hold consecutive values 2131952016 to 2131952019.
     */
    public static int msg_google_books = 2131952016;
    public static int msg_google_product = 2131952017;
    public static int msg_intent_failed = 2131952018;
    public static int msg_redirect = 2131952019;
    /**
     * name is 2131952082 and none_general, the next field, 2131952087, so the gap here is five.
     */
    public static int name = 2131952082;
    public static int none_general = 2131952087;
    public static int open_website_auto = 2131952099;
    public static int paypal = 2131952106;
    /**
     * The permission_ group pairs one camera title with one camera message, while the storage
     * title is shared by two storage messages, one for saving and one for scanning.
     */
    public static int permission_allow = 2131952107;
    public static int permission_deny = 2131952108;
    public static int permission_request_camera_msg = 2131952109;
    public static int permission_request_camera_title = 2131952110;
    public static int permission_request_storage_save_msg = 2131952111;
    public static int permission_request_storage_scan_msg = 2131952112;
    public static int permission_request_storage_title = 2131952113;
    public static int phone_number = 2131952114;
    /**
     * The four preferences_ titles are consecutive, 2131952117 to 2131952120.
     */
    public static int preferences_auto_open_web_title = 2131952117;
    public static int preferences_copy_to_clipboard_title = 2131952118;
    public static int preferences_play_beep_title = 2131952119;
    public static int preferences_vibrate_title = 2131952120;
    public static int privacy_policy = 2131952121;
    public static int project_id = 2131952122;
    public static int purchase_guide_title = 2131952123;
    public static int qr_code_saved = 2131952124;
    public static int rate_us_general = 2131952125;
    public static int recipient = 2131952126;
    public static int restore = 2131952127;
    /**
     * save_as_template and save_template_success are separate entries, and both sit apart from the
     * home_my_template field above.
     */
    public static int save_as_template = 2131952135;
    public static int save_template_success = 2131952136;
    public static int scan_hisroty_general = 2131952137;
    public static int scan_result = 2131952138;
    public static int scan_result_book = 2131952139;
    /**
     * The 17 scan_result_btn_ fields run consecutively from 2131952140 to 2131952156.
     */
    public static int scan_result_btn_add = 2131952140;
    public static int scan_result_btn_add_contact = 2131952141;
    public static int scan_result_btn_call = 2131952142;
    public static int scan_result_btn_connect = 2131952143;
    public static int scan_result_btn_copy = 2131952144;
    public static int scan_result_btn_copy_password = 2131952145;
    public static int scan_result_btn_navigation = 2131952146;
    public static int scan_result_btn_open = 2131952147;
    public static int scan_result_btn_search_amazon = 2131952148;
    public static int scan_result_btn_search_book = 2131952149;
    public static int scan_result_btn_search_ebay = 2131952150;
    public static int scan_result_btn_search_product = 2131952151;
    public static int scan_result_btn_search_web = 2131952152;
    public static int scan_result_btn_send_email = 2131952153;
    public static int scan_result_btn_send_sms = 2131952154;
    public static int scan_result_btn_share = 2131952155;
    public static int scan_result_btn_show_map = 2131952156;
    /**
     * Each scan_result_ subgroup starts with the bare type name followed by its detail fields,
     * because a name sorts before any longer name it begins: scan_result_calendar is 2131952157
     * and its six detail fields follow at 2131952158 to 2131952163.
     */
    public static int scan_result_calendar = 2131952157;
    public static int scan_result_calendar_attendee = 2131952158;
    public static int scan_result_calendar_des = 2131952159;
    public static int scan_result_calendar_ends = 2131952160;
    public static int scan_result_calendar_location = 2131952161;
    public static int scan_result_calendar_organizer = 2131952162;
    public static int scan_result_calendar_starts = 2131952163;
    public static int scan_result_clipboard = 2131952164;
    public static int scan_result_contact = 2131952165;
    /**
     * scan_result_contact_Memo uses a capital M; Java names are case-sensitive, so
     * scan_result_contact_memo would not compile.
     */
    public static int scan_result_contact_Memo = 2131952166;
    public static int scan_result_contact_address = 2131952167;
    public static int scan_result_contact_birthday = 2131952168;
    public static int scan_result_contact_company = 2131952169;
    public static int scan_result_contact_email = 2131952170;
    public static int scan_result_contact_job = 2131952171;
    public static int scan_result_contact_name = 2131952172;
    public static int scan_result_contact_phone = 2131952173;
    public static int scan_result_contact_pronunciation = 2131952174;
    public static int scan_result_contact_url = 2131952175;
    public static int scan_result_edit_code_qr = 2131952176;
    /**
     * scan_result_email is followed by five detail fields, address, bcc, body, cc and subject, at
     * 2131952178 to 2131952182.
     */
    public static int scan_result_email = 2131952177;
    public static int scan_result_email_address = 2131952178;
    public static int scan_result_email_bcc = 2131952179;
    public static int scan_result_email_body = 2131952180;
    public static int scan_result_email_cc = 2131952181;
    public static int scan_result_email_subject = 2131952182;
    public static int scan_result_facebook = 2131952183;
    public static int scan_result_geo = 2131952184;
    public static int scan_result_instagram = 2131952185;
    public static int scan_result_line = 2131952186;
    public static int scan_result_linkedin = 2131952187;
    /**
     * scan_result_no (2131952188) and scan_result_yes (2131952208) are far apart because values
     * follow name order, not pairing.
     */
    public static int scan_result_no = 2131952188;
    public static int scan_result_paypal = 2131952189;
    public static int scan_result_product = 2131952190;
    public static int scan_result_sms = 2131952191;
    public static int scan_result_spotify = 2131952192;
    public static int scan_result_tel = 2131952193;
    public static int scan_result_text = 2131952194;
    public static int scan_result_tiktok = 2131952195;
    public static int scan_result_twitter = 2131952196;
    public static int scan_result_url = 2131952197;
    public static int scan_result_url_title = 2131952198;
    public static int scan_result_viber = 2131952199;
    /**
     * The view_code fields come in a bar and a qr form, while scan_result_edit_code_qr above has
     * only a qr form.
     */
    public static int scan_result_view_code_bar = 2131952200;
    public static int scan_result_view_code_qr = 2131952201;
    public static int scan_result_whatsapp = 2131952202;
    /**
     * scan_result_wifi is followed by four detail fields, hidden, password, security and ssid, at
     * 2131952204 to 2131952207.
     */
    public static int scan_result_wifi = 2131952203;
    public static int scan_result_wifi_hidden = 2131952204;
    public static int scan_result_wifi_password = 2131952205;
    public static int scan_result_wifi_security = 2131952206;
    public static int scan_result_wifi_ssid = 2131952207;
    public static int scan_result_yes = 2131952208;
    public static int scan_result_youtube = 2131952209;
    public static int scan_to_beautify = 2131952210;
    /**
     * The three scan_view_hint fields are consecutive, 2131952211 to 2131952213, with the number
     * as the last character of each name.
     */
    public static int scan_view_hint1 = 2131952211;
    public static int scan_view_hint2 = 2131952212;
    public static int scan_view_hint3 = 2131952213;
    public static int scan_view_title = 2131952214;
    public static int selected_title_fmt = 2131952221;
    public static int setting_language_choose = 2131952222;
    public static int setting_language_title = 2131952223;
    public static int setting_subscription = 2131952224;
    /**
     * The cancel flow uses its own names: confirm keyword, confirm title, description, title, and
     * five numbered reasons.
     */
    public static int setting_subscription_cancel = 2131952225;
    public static int setting_subscription_cancel_confirm_keyword = 2131952226;
    public static int setting_subscription_cancel_confirm_title = 2131952227;
    public static int setting_subscription_cancel_des = 2131952228;
    /**
     * The five cancel reasons are consecutive, 2131952229 to 2131952233, so reason 1 is the lowest
     * and reason 5 the highest.
     */
    public static int setting_subscription_cancel_reason_1 = 2131952229;
    public static int setting_subscription_cancel_reason_2 = 2131952230;
    public static int setting_subscription_cancel_reason_3 = 2131952231;
    public static int setting_subscription_cancel_reason_4 = 2131952232;
    public static int setting_subscription_cancel_reason_5 = 2131952233;
    public static int setting_subscription_cancel_title = 2131952234;
    public static int setting_subscription_keep = 2131952235;
    /**
     * setting_subscription_monthly, quarterly and yearly are not adjacent: status_active,
     * status_canceled and title sort between quarterly and yearly.
     */
    public static int setting_subscription_monthly = 2131952236;
    public static int setting_subscription_quarterly = 2131952237;
    public static int setting_subscription_status_active = 2131952238;
    public static int setting_subscription_status_canceled = 2131952239;
    public static int setting_subscription_title = 2131952240;
    public static int setting_subscription_yearly = 2131952241;
    public static int settings_about = 2131952242;
    public static int settings_general = 2131952243;
    public static int settings_purchase = 2131952244;
    public static int settings_scan = 2131952245;
    public static int share_add_to_pic = 2131952246;
    public static int share_app = 2131952247;
    public static int share_app_content = 2131952248;
    public static int share_create = 2131952249;
    public static int share_create_bar = 2131952250;
    public static int share_fav_template = 2131952251;
    public static int share_now = 2131952252;
    public static int share_uppercase = 2131952253;
    public static int song = 2131952258;
    public static int storage_path = 2131952260;
    public static int telegram_id = 2131952261;
    public static int text_type_crypto = 2131952262;
    /**
     * text_type_crypto_ and text_type_telegram_ end in an underscore and are distinct from the
     * names without it, e.g. text_type_crypto is 2131952262 and text_type_crypto_ is 2131952263.
     */
    public static int text_type_crypto_ = 2131952263;
    public static int text_type_messenger = 2131952264;
    public static int text_type_telegram = 2131952265;
    public static int text_type_telegram_ = 2131952266;
    public static int title_choose_image = 2131952267;
    public static int toast_copy_success = 2131952268;
    /**
     * toast_encode_failed holds 2131952459, larger than every other value in the class (wpa, the
     * last field, is 2131952458), so it breaks the rising order between toast_copy_success at
     * 2131952268 and toast_feedback_done at 2131952269.
     */
    public static int toast_encode_failed = 2131952459;
    public static int toast_feedback_done = 2131952269;
    public static int toast_no_selected = 2131952270;
    public static int toast_nopassword = 2131952271;
    public static int toast_restore = 2131952272;
    public static int toast_save_img_failed = 2131952273;
    public static int toast_save_img_success = 2131952274;
    public static int toast_scan_no_result = 2131952275;
    public static int tools_general = 2131952276;
    /**
     * The type_ group jumps by 127 from tools_general at 2131952276 to type_codabar at 2131952403,
     * then runs consecutively through type_upc_e at 2131952411.
     */
    public static int type_codabar = 2131952403;
    public static int type_code_128 = 2131952404;
    public static int type_code_39 = 2131952405;
    public static int type_code_93 = 2131952406;
    public static int type_ean_13 = 2131952407;
    public static int type_ean_8 = 2131952408;
    public static int type_itf = 2131952409;
    public static int type_upc_a = 2131952410;
    public static int type_upc_e = 2131952411;
    /**
     * version_suffix is 2131952412 and view_code_content 2131952414, so view_code_content is not
     * one past version_suffix.
     */
    public static int version_suffix = 2131952412;
    public static int view_code_content = 2131952414;
    public static int view_code_save = 2131952415;
    public static int vip_all = 2131952416;
    public static int vip_black_friday_sale = 2131952417;
    public static int vip_btn_alreadybuy = 2131952418;
    public static int vip_btn_buy = 2131952419;
    public static int vip_btn_restore = 2131952420;
    /**
     * Values follow name sorting, so vip_des10 (2131952422) comes right after vip_des1
     * (2131952421) and before vip_des2 (2131952423); the suffixes in use are 1 to 6, 9 and 10, and
     * the number does not give the position.
     */
    public static int vip_des1 = 2131952421;
    public static int vip_des10 = 2131952422;
    public static int vip_des2 = 2131952423;
    public static int vip_des3 = 2131952424;
    public static int vip_des4 = 2131952425;
    public static int vip_des5 = 2131952426;
    public static int vip_des6 = 2131952427;
    public static int vip_des9 = 2131952428;
    public static int vip_detail = 2131952429;
    public static int vip_dialog_all_features = 2131952430;
    /**
     * The four vip_dialog_ fields, all_features, background, logo and templates, are consecutive
     * from 2131952430.
     */
    public static int vip_dialog_background = 2131952431;
    public static int vip_dialog_logo = 2131952432;
    public static int vip_dialog_templates = 2131952433;
    public static int vip_join_now = 2131952434;
    public static int vip_join_vip = 2131952435;
    public static int vip_limited_time_offer = 2131952436;
    public static int vip_month = 2131952437;
    public static int vip_more_detail = 2131952438;
    public static int vip_new_user_des = 2131952439;
    public static int vip_new_user_offer = 2131952440;
    public static int vip_note_sub = 2131952441;
    public static int vip_ordinary = 2131952442;
    /**
     * vip_price_ has four forms: all, month, year and year_origin, at 2131952443 to 2131952446.
     */
    public static int vip_price_all = 2131952443;
    public static int vip_price_month = 2131952444;
    public static int vip_price_year = 2131952445;
    public static int vip_price_year_origin = 2131952446;
    public static int vip_save = 2131952447;
    public static int vip_user = 2131952448;
    public static int vip_year = 2131952449;
    /**
     * The five web_ fields run consecutively from 2131952451 to 2131952455.
     */
    public static int web_copy_url = 2131952451;
    public static int web_error_msg = 2131952452;
    public static int web_open_browser = 2131952453;
    public static int web_open_other_download = 2131952454;
    public static int web_refresh = 2131952455;
    /**
     * wep, wifi_changing_network and wpa close the class at 2131952456 to 2131952458.
     */
    public static int wep = 2131952456;
    public static int wifi_changing_network = 2131952457;
    public static int wpa = 2131952458;
}

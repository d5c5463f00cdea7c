/*
 * Holds a flat table of integer view ids as static fields of an abstract class, so callers read
 * them by class name, for example ViewIds.ad_title, and need no instance. No methods are declared,
 * so the only state is these fields, shared by every reader in the process. Each field is public,
 * static and not final. Its value is therefore read from the field at run time rather than copied
 * into callers at compile time, and any assignment to one is seen by all later readers. Down the
 * list the names run in character order and the values rise strictly, so no two fields here share
 * an id.
 */
package app.ids;

/**
 * Resource ids of the app's views.
 */
public abstract class ViewIds {
  /**
   * Because these fields are not final, they are not constant expressions in Java. A switch over a
   * view id cannot use them as case labels, so comparisons against them must use if and equals
   * checks on int. The ad_ prefixed run starts here at 2131361927.
   */
  public static int ad_adm_mediaview = 2131361927;
  public static int ad_choices_container = 2131361928;
  public static int ad_container = 2131361929;
  /**
   * The values rise with gaps: ad_container_his is 2131361930 but ad_cover_image is 2131361933, a
   * step of three. An id cannot be derived from its neighbour by adding one, so look each one up
   * by name.
   */
  public static int ad_container_his = 2131361930;
  public static int ad_cover_image = 2131361933;
  public static int ad_cta_btn = 2131361934;
  public static int ad_cta_group = 2131361935;
  public static int ad_cta_text = 2131361936;
  public static int ad_flag = 2131361938;
  public static int ad_group = 2131361939;
  public static int ad_icon_image = 2131361940;
  public static int ad_progressbar = 2131361943;
  public static int ad_subtitle_text = 2131361946;
  public static int ad_title = 2131361948;
  /**
   * arrow_animation jumps from ad_title's 2131361948 to 2131361986, a gap of 38. This shows how
   * uneven the spacing between unrelated names can be.
   */
  public static int arrow_animation = 2131361986;
  public static int auto = 2131361990;
  /**
   * The seven barcode_ fields run without gaps from 2131361999 to 2131362005, so here the order of
   * the names matches the order of the values one for one. Code should still refer to each by name
   * rather than relying on that stride.
   */
  public static int barcode_card = 2131361999;
  public static int barcode_clear = 2131362000;
  public static int barcode_edit = 2131362001;
  public static int barcode_error_hint = 2131362002;
  public static int barcode_error_hint_text = 2131362003;
  public static int barcode_text_num = 2131362004;
  public static int barcode_title = 2131362005;
  /**
   * beep_check, beep_layout and beep_tv take three consecutive values, 2131362009 to 2131362011.
   */
  public static int beep_check = 2131362009;
  public static int beep_layout = 2131362010;
  public static int beep_tv = 2131362011;
  public static int binding_root = 2131362015;
  public static int bottom = 2131362017;
  public static int bottom_navigation = 2131362020;
  public static int bottom_view_holder = 2131362022;
  public static int bottom_view_holder2 = 2131362023;
  /**
   * bt_cancel and bt_cancel1 differ only by a trailing digit but hold different values, 2131362033
   * and 2131362034. Using one in place of the other addresses a different view, and no error is
   * raised. The same holds for bt_ok and bt_ok1.
   */
  public static int bt_cancel = 2131362033;
  public static int bt_cancel1 = 2131362034;
  public static int bt_ok = 2131362035;
  public static int bt_ok1 = 2131362036;
  /**
   * btn1 to btn4 run from 2131362037 to 2131362040. So btn1 plus two gives btn3's value in this
   * table, but that arithmetic is not safe across the class, as the line fields further down show.
   */
  public static int btn1 = 2131362037;
  public static int btn2 = 2131362038;
  public static int btn3 = 2131362039;
  public static int btn4 = 2131362040;
  public static int btn_share = 2131362041;
  public static int btn_share_ins = 2131362042;
  public static int btn_share_twitter = 2131362043;
  public static int btn_share_whatsapp = 2131362044;
  /**
   * The calendar_ fields occupy thirteen consecutive values, 2131362048 through 2131362060, with
   * pairs such as calendar_end_tv and calendar_end_tv2 kept as separate ids.
   */
  public static int calendar1 = 2131362048;
  public static int calendar_description_edt = 2131362049;
  public static int calendar_description_tv = 2131362050;
  public static int calendar_end_layout = 2131362051;
  public static int calendar_end_tv = 2131362052;
  public static int calendar_end_tv2 = 2131362053;
  public static int calendar_location_edt = 2131362054;
  public static int calendar_location_tv = 2131362055;
  public static int calendar_start_layout = 2131362056;
  public static int calendar_start_tv = 2131362057;
  public static int calendar_start_tv2 = 2131362058;
  public static int calendar_title_edt = 2131362059;
  public static int calendar_title_tv = 2131362060;
  /**
   * After calendar_title_tv at 2131362060 the next value is 2131362081, so a reader scanning by
   * value will find no id in between within this class.
   */
  public static int clear_iv = 2131362081;
  public static int clipboard_check = 2131362085;
  public static int clipboard_layout = 2131362086;
  public static int clipboard_tv = 2131362087;
  public static int code_edit = 2131362090;
  public static int code_gif = 2131362091;
  public static int code_text_edit = 2131362092;
  public static int color = 2131362094;
  public static int content_frame = 2131362101;
  public static int cover_layout = 2131362108;
  public static int create_card = 2131362110;
  public static int crop_view = 2131362111;
  public static int custum_view_container = 2131362115;
  /**
   * decode, decode_failed and decode_succeeded hold 2131362121, 2131362122 and 2131362123. They
   * are plain ints like every other field here, so any code that compares an int against them sees
   * only the number, not the name.
   */
  public static int decode = 2131362121;
  public static int decode_failed = 2131362122;
  public static int decode_succeeded = 2131362123;
  public static int decorate_hint = 2131362125;
  public static int disclaimer_layout = 2131362142;
  public static int disclaimer_tv = 2131362143;
  public static int divider = 2131362145;
  public static int drop = 2131362154;
  public static int edit_action_check = 2131362163;
  public static int edit_action_close = 2131362164;

  /**
   * The blank line above is only spacing in the list. edit_action_group continues straight on from
   * edit_action_close, 2131362164 to 2131362165.
   */
  public static int edit_action_group = 2131362165;
  public static int empty_desc = 2131362172;
  public static int empty_icon = 2131362173;
  public static int empty_layout = 2131362174;
  public static int empty_layout_btn = 2131362175;
  public static int error_layout = 2131362183;
  /**
   * et1 through et7 take seven consecutive values, 2131362185 to 2131362191, so et7 minus et1 is
   * 6.
   */
  public static int et1 = 2131362185;
  public static int et2 = 2131362186;
  public static int et3 = 2131362187;
  public static int et4 = 2131362188;
  public static int et5 = 2131362189;
  public static int et6 = 2131362190;
  public static int et7 = 2131362191;
  /**
   * exit is 2131362192 and exitad is 2131362194, a step of two, so two names that share a prefix
   * need not be adjacent in value.
   */
  public static int exit = 2131362192;
  public static int exitad = 2131362194;
  public static int family_layout = 2131362248;
  public static int family_tv = 2131362249;
  public static int feature_name = 2131362251;
  public static int feature_pic = 2131362252;
  public static int feature_pic_bg = 2131362253;
  public static int feature_pic_mid_holder = 2131362254;
  public static int feature_pic_ordinary = 2131362255;
  public static int feature_pic_start_holder = 2131362256;
  public static int feature_pic_vip = 2131362257;
  public static int feedback_cancel = 2131362258;
  public static int feedback_edit = 2131362259;
  public static int feedback_layout = 2131362260;
  public static int feedback_send = 2131362261;
  public static int feedback_tv = 2131362262;
  public static int fill = 2131362264;
  public static int fivestar_des = 2131362274;
  public static int fivestar_later = 2131362275;
  public static int fivestar_rate = 2131362276;
  public static int fivestar_rate_now = 2131362277;
  public static int fivestar_title = 2131362278;
  public static int fl_progress = 2131362282;

  /**
   * The fields stay public and static after each blank line in the list, and the values keep
   * rising: grid at 2131362300 follows fl_progress at 2131362282.
   */
  public static int grid = 2131362300;
  /**
   * The group_ ids do not repeat at a fixed stride. group_1st to group_2nd is 3, from 2131362301
   * to 2131362304, but group_2nd to group_3rd is 4, to 2131362308, because group_2nd_red takes an
   * extra value in between. Offsets from a group's base id therefore differ between groups.
   */
  public static int group_1st = 2131362301;
  public static int group_1st_img = 2131362302;
  public static int group_1st_tv = 2131362303;
  public static int group_2nd = 2131362304;
  public static int group_2nd_img = 2131362305;
  public static int group_2nd_red = 2131362306;
  public static int group_2nd_tv = 2131362307;
  public static int group_3rd = 2131362308;
  public static int group_3rd_img = 2131362309;
  public static int group_3rd_tv = 2131362310;
  public static int group_4th = 2131362311;
  public static int group_4th_img = 2131362312;
  public static int group_4th_tv = 2131362313;
  public static int guide_create_btn = 2131362317;
  public static int guide_create_des = 2131362318;
  public static int guide_get = 2131362319;
  public static int guide_group = 2131362320;
  public static int guide_mid_holder = 2131362321;
  public static int guide_statusbar_holder = 2131362322;
  public static int guide_toolbar_holder = 2131362323;
  /**
   * The eight history_item_ and history_recyclerview fields run consecutively from 2131362329 to
   * 2131362336.
   */
  public static int history_item_card = 2131362329;
  public static int history_item_checkbox = 2131362330;
  public static int history_item_img = 2131362331;
  public static int history_item_img_container = 2131362332;
  public static int history_item_info = 2131362333;
  public static int history_item_more = 2131362334;
  public static int history_item_title = 2131362335;
  public static int history_recyclerview = 2131362336;
  public static int home_create_bar = 2131362339;
  public static int home_create_qr = 2131362340;
  public static int home_decorate_qr = 2131362341;
  public static int home_hot_title = 2131362342;
  public static int home_mid_holder = 2131362343;
  public static int home_templates = 2131362344;
  public static int horizontal = 2131362346;
  public static int img_create_adapter = 2131362364;
  public static int img_logo2 = 2131362366;
  public static int img_logo3 = 2131362367;
  public static int img_logo4 = 2131362368;
  public static int img_logo5 = 2131362369;
  public static int input_choose_arrow = 2131362374;
  public static int input_choose_btn = 2131362375;
  public static int input_choose_container = 2131362376;
  public static int input_choose_img = 2131362377;
  public static int input_choose_text = 2131362378;
  public static int input_container = 2131362379;
  public static int input_indicator = 2131362380;
  public static int input_type_check = 2131362381;
  public static int input_type_img = 2131362382;
  public static int input_type_item = 2131362383;
  public static int input_type_text = 2131362384;
  public static int input_viewpager = 2131362385;
  public static int item_action = 2131362392;
  public static int item_copy = 2131362393;
  public static int item_delete = 2131362394;
  public static int item_edit = 2131362395;

  /**
   * item_edit_bottom_group continues from item_edit at 2131362395 with 2131362396. The
   * item_edit_btn_ fields follow through 2131362402, before item_edit_top_group at 2131362403.
   */
  public static int item_edit_bottom_group = 2131362396;
  public static int item_edit_btn_color = 2131362397;
  public static int item_edit_btn_dot = 2131362398;
  public static int item_edit_btn_eye = 2131362399;
  public static int item_edit_btn_logo = 2131362400;
  public static int item_edit_btn_template = 2131362401;
  public static int item_edit_btn_text = 2131362402;
  public static int item_edit_top_group = 2131362403;
  public static int item_gif_holder_bottom = 2131362404;
  public static int item_gif_holder_end = 2131362405;
  public static int item_gif_holder_start = 2131362406;
  public static int item_gif_holder_top = 2131362407;
  public static int item_img = 2131362408;
  public static int item_img_gif = 2131362409;
  public static int item_logo_layout = 2131362410;
  public static int item_open_browser = 2131362411;
  public static int item_outline = 2131362412;
  public static int item_refresh = 2131362413;
  public static int item_select = 2131362414;
  public static int item_share = 2131362415;
  public static int item_show_id = 2131362416;
  public static int item_view = 2131362418;
  public static int item_vip = 2131362419;
  public static int iv_ad_choices = 2131362420;
  public static int iv_icon = 2131362421;
  public static int language_layout = 2131362425;
  public static int language_tv = 2131362426;
  public static int language_tv2 = 2131362427;
  public static int launch_product_query = 2131362428;
  public static int layout_bottom_prompt = 2131362430;
  public static int layout_create_history = 2131362431;
  public static int layout_favorites = 2131362432;
  public static int layout_rate = 2131362433;
  public static int layout_scan_history = 2131362434;
  public static int layout_setting = 2131362435;
  public static int layout_share = 2131362436;
  public static int layout_toolbar_bar = 2131362437;
  public static int layout_wpa = 2131362438;
  /**
   * line is 2131362443 and line2 is 2131362445, a gap of two, while line2 to line7 run
   * consecutively to 2131362450. A base-plus-index lookup built from line would therefore land one
   * value short for every later entry.
   */
  public static int line = 2131362443;
  public static int line2 = 2131362445;
  public static int line3 = 2131362446;
  public static int line4 = 2131362447;
  public static int line5 = 2131362448;
  public static int line6 = 2131362449;
  public static int line7 = 2131362450;
  public static int load_ad = 2131362458;
  public static int loading_bar = 2131362459;
  public static int navbar_holder = 2131362556;
  /**
   * none, off and on are 2131362570, 2131362576 and 2131362580. Their spacing is irregular, so
   * they cannot be treated as an ordered range.
   */
  public static int none = 2131362570;
  public static int off = 2131362576;
  public static int on = 2131362580;
  public static int pb_progress = 2131362613;
  public static int permission = 2131362616;
  public static int permission_allow = 2131362617;
  public static int permission_deny = 2131362618;
  public static int permission_img = 2131362619;
  public static int permission_msg = 2131362620;
  public static int permission_title = 2131362621;
  /**
   * photoEditorView sorts before photo_view because an uppercase letter comes before the
   * underscore in character order. Its value, 2131362622, is below photo_view's 2131362626 to
   * match.
   */
  public static int photoEditorView = 2131362622;
  public static int photo_view = 2131362626;
  public static int photo_view_layout = 2131362627;
  public static int policy_layout = 2131362629;
  public static int policy_tv = 2131362630;
  public static int quit = 2131362640;
  public static int rate_layout = 2131362642;
  public static int rate_tv = 2131362643;
  /**
   * recycler_view is 2131362648 and recyclerview is 2131362649. The two names differ by one
   * underscore and address different ids, so a typo between them compiles and silently picks the
   * wrong one.
   */
  public static int recycler_view = 2131362648;
  public static int recyclerview = 2131362649;
  public static int red_color = 2131362650;
  public static int red_dot = 2131362651;
  public static int red_eye = 2131362652;
  public static int red_logo = 2131362653;
  public static int red_template = 2131362654;
  public static int red_text = 2131362655;
  public static int refresh_layout = 2131362656;
  public static int restart_cancel = 2131362660;
  public static int restart_img = 2131362661;
  public static int restart_msg = 2131362662;
  public static int restart_ok = 2131362663;
  public static int restart_preview = 2131362664;
  public static int restart_title = 2131362665;
  public static int restore_layout = 2131362666;
  public static int restore_tv = 2131362667;
  public static int result_ad_card = 2131362668;
  public static int result_btn = 2131362669;
  public static int result_content = 2131362670;
  public static int result_content_card = 2131362671;
  public static int result_type_img = 2131362672;
  public static int result_type_time = 2131362673;
  public static int result_type_title = 2131362674;
  public static int result_viewcode_card = 2131362675;
  public static int result_viewcode_img = 2131362676;
  public static int result_viewcode_text = 2131362677;
  public static int return_scan_result = 2131362678;
  public static int rl_error = 2131362689;
  public static int root_layout = 2131362694;
  public static int rv_back_pic = 2131362697;
  public static int rv_back_pure = 2131362698;
  public static int rv_fore_gradient1 = 2131362699;
  public static int rv_fore_gradient2 = 2131362700;
  public static int rv_fore_pic = 2131362701;
  public static int rv_fore_pure = 2131362702;
  public static int rv_text_color = 2131362703;
  public static int scale = 2131362707;
  public static int scale_down = 2131362708;
  public static int scan_bottom_group = 2131362709;
  public static int scan_camera = 2131362710;
  public static int scan_camera_divider = 2131362711;
  public static int scan_flash = 2131362712;
  public static int scan_flash_divider = 2131362713;
  public static int scan_from_img = 2131362714;
  public static int scan_hint = 2131362715;
  public static int scan_seek_bar = 2131362716;
  public static int scan_zoom_group = 2131362717;
  public static int scan_zoom_in = 2131362718;
  public static int scan_zoom_out = 2131362719;
  public static int setting_subs_layout = 2131362740;

  /**
   * setting_title1 to setting_title3 and setting_title_purchase take 2131362741 to 2131362744,
   * right after setting_subs_layout at 2131362740.
   */
  public static int setting_title1 = 2131362741;
  public static int setting_title2 = 2131362742;
  public static int setting_title3 = 2131362743;
  public static int setting_title_purchase = 2131362744;
  public static int slide = 2131362757;
  public static int small_icon = 2131362758;
  public static int splash_img = 2131362768;
  public static int statusbar_holder = 2131362787;
  public static int statusbar_holder2 = 2131362788;
  public static int stop = 2131362789;
  public static int storage_layout = 2131362790;
  public static int storage_tv1 = 2131362791;
  public static int storage_tv2 = 2131362792;
  public static int subs_cancel = 2131362797;
  /**
   * subs_cancel_confirm_1 to _5 run consecutively from 2131362798 to 2131362802.
   */
  public static int subs_cancel_confirm_1 = 2131362798;
  public static int subs_cancel_confirm_2 = 2131362799;
  public static int subs_cancel_confirm_3 = 2131362800;
  public static int subs_cancel_confirm_4 = 2131362801;
  public static int subs_cancel_confirm_5 = 2131362802;
  public static int subs_cancel_confirm_cancel = 2131362803;
  public static int subs_cancel_confirm_keep = 2131362804;
  public static int subs_cancel_confirm_title = 2131362805;
  /**
   * Each subs_cancel_reason_N is followed by its radiobtn, so the reason fields step by two:
   * reason_1 is 2131362806, reason_2 is 2131362808 and reason_5 is 2131362814.
   */
  public static int subs_cancel_reason_1 = 2131362806;
  public static int subs_cancel_reason_1_radiobtn = 2131362807;
  public static int subs_cancel_reason_2 = 2131362808;
  public static int subs_cancel_reason_2_radiobtn = 2131362809;
  public static int subs_cancel_reason_3 = 2131362810;
  public static int subs_cancel_reason_3_radiobtn = 2131362811;
  public static int subs_cancel_reason_4 = 2131362812;
  public static int subs_cancel_reason_4_radiobtn = 2131362813;
  public static int subs_cancel_reason_5 = 2131362814;
  public static int subs_cancel_reason_5_radiobtn = 2131362815;
  public static int subs_cancel_reason_btn = 2131362816;
  public static int subs_item = 2131362817;
  public static int subs_item_app = 2131362818;
  public static int subs_item_card = 2131362819;
  public static int subs_item_des = 2131362820;
  public static int subs_item_div = 2131362821;
  public static int subs_item_pro = 2131362822;
  public static int subs_item_title = 2131362823;
  public static int subs_recyclerview = 2131362824;
  public static int subs_title = 2131362825;
  public static int subs_tv = 2131362826;
  /**
   * surfaceView at 2131362829 sorts before sv_back_color at 2131362831 because 'u' precedes 'v'.
   */
  public static int surfaceView = 2131362829;
  public static int sv_back_color = 2131362831;
  public static int sv_fore_color = 2131362832;
  public static int swap = 2131362833;
  public static int tab_layout = 2131362835;
  public static int tab_red = 2131362836;
  public static int tab_text = 2131362837;
  public static int template_item_card = 2131362853;
  public static int text_num = 2131362870;
  public static int thinWorm = 2131362879;
  public static int time_pick1 = 2131362885;
  public static int title_tv = 2131362893;
  public static int toolbar = 2131362895;
  public static int toolbar_back = 2131362896;
  public static int toolbar_right_area = 2131362897;
  public static int toolbar_right_btn = 2131362898;
  public static int toolbar_right_btn1 = 2131362899;
  public static int toolbar_right_btn2 = 2131362900;
  public static int toolbar_right_btn_billing = 2131362901;
  public static int toolbar_right_btn_check = 2131362902;
  public static int toolbar_title = 2131362903;

  /**
   * top is 2131362904 and tv_address is 2131362919, a gap of fifteen within this class.
   */
  public static int top = 2131362904;
  public static int tv_address = 2131362919;
  public static int tv_company = 2131362920;
  public static int tv_create_adapter = 2131362921;
  public static int tv_email = 2131362923;
  public static int tv_favorites_template = 2131362924;
  public static int tv_memo = 2131362925;
  public static int tv_name = 2131362926;
  public static int tv_netword = 2131362927;
  public static int tv_number = 2131362928;
  public static int tv_pwd = 2131362929;
  public static int tv_rate_us = 2131362930;
  public static int tv_scan_history = 2131362931;
  public static int tv_setting = 2131362933;
  public static int tv_ssid = 2131362935;
  public static int tv_text_color = 2131362936;
  public static int tv_title = 2131362937;
  public static int tv_vip_already = 2131362938;
  public static int tv_vip_join_btn = 2131362939;
  public static int tv_vip_join_des1 = 2131362940;
  public static int tv_vip_join_des2 = 2131362941;
  public static int tv_vip_join_title = 2131362942;
  public static int tv_wpa = 2131362943;
  /**
   * v_error and v_progress_highlight take 2131362950 and 2131362951, just after tv_wpa at
   * 2131362943.
   */
  public static int v_error = 2131362950;
  public static int v_progress_highlight = 2131362951;
  public static int version_layout = 2131362952;
  public static int version_tv = 2131362953;
  public static int version_tv2 = 2131362954;
  public static int vertical = 2131362955;
  public static int vibrate_check = 2131362957;
  public static int vibrate_layout = 2131362958;
  public static int vibrate_tv = 2131362959;
  public static int viewcode_ad_card = 2131362970;
  public static int viewcode_add_btn = 2131362971;
  public static int viewcode_btn = 2131362972;
  public static int viewcode_btn_save = 2131362973;
  public static int viewcode_btn_share = 2131362974;
  public static int viewcode_contents_card = 2131362975;
  public static int viewcode_img_card = 2131362976;
  public static int viewcode_img_content = 2131362977;
  public static int viewcode_share_btn = 2131362978;
  public static int viewcode_text_content = 2131362979;
  public static int viewcode_type_img = 2131362980;
  public static int viewcode_type_title = 2131362981;
  public static int viewfinderView = 2131362982;
  public static int viewpager = 2131362983;
  public static int vip_all = 2131362984;

  /**
   * The vip_all_ fields continue from vip_all at 2131362984, running 2131362985 to 2131362994.
   */
  public static int vip_all_loading = 2131362985;
  public static int vip_all_originprice = 2131362986;
  public static int vip_all_originprice_line = 2131362987;
  public static int vip_all_price = 2131362988;
  public static int vip_all_recommend = 2131362989;
  /**
   * vip_all_recommend_58 sits between vip_all_recommend and vip_all_recommend_off in both name
   * order and value, 2131362990. The same three-name pattern recurs for vip_recommend and
   * vip_year_recommend.
   */
  public static int vip_all_recommend_58 = 2131362990;
  public static int vip_all_recommend_off = 2131362991;
  public static int vip_all_select = 2131362992;
  public static int vip_all_text = 2131362993;
  public static int vip_all_title = 2131362994;
  public static int vip_already_layout = 2131362995;
  public static int vip_billing_layout = 2131362996;
  public static int vip_bottom_group = 2131362997;
  public static int vip_btn = 2131362998;
  public static int vip_btn_arrow = 2131362999;
  public static int vip_btn_text = 2131363000;
  public static int vip_content = 2131363001;
  public static int vip_des = 2131363002;
  public static int vip_des1 = 2131363003;
  public static int vip_des2 = 2131363004;
  public static int vip_des3 = 2131363005;
  public static int vip_des4 = 2131363006;
  public static int vip_detail = 2131363007;
  public static int vip_feature_banner = 2131363008;
  public static int vip_gif_holder_bottom = 2131363009;
  public static int vip_gif_holder_end = 2131363010;
  public static int vip_gif_holder_start = 2131363011;
  public static int vip_gif_holder_top = 2131363012;
  public static int vip_hour = 2131363013;
  public static int vip_img_gif = 2131363014;
  public static int vip_indicator = 2131363015;
  public static int vip_indicator_group = 2131363016;
  public static int vip_minute = 2131363017;
  public static int vip_month = 2131363018;
  public static int vip_month_loading = 2131363019;
  public static int vip_month_originprice = 2131363020;
  public static int vip_month_originprice_line = 2131363021;
  public static int vip_month_price = 2131363022;
  public static int vip_month_select = 2131363023;

  /**
   * The vip_month_ fields run consecutively through vip_month_title at 2131363025.
   */
  public static int vip_month_text = 2131363024;
  public static int vip_month_title = 2131363025;
  public static int vip_more = 2131363026;
  public static int vip_more_group = 2131363027;
  public static int vip_recommend = 2131363028;
  public static int vip_recommend_58 = 2131363029;
  public static int vip_recommend_off = 2131363030;
  public static int vip_save_price = 2131363031;
  public static int vip_second = 2131363032;
  public static int vip_second_enter = 2131363033;
  public static int vip_show_img = 2131363034;
  public static int vip_time_group = 2131363035;
  public static int vip_title = 2131363036;
  public static int vip_top_bottom = 2131363037;
  public static int vip_top_fore = 2131363038;
  public static int vip_top_mid = 2131363039;
  public static int vip_year = 2131363040;
  public static int vip_year_loading = 2131363041;
  public static int vip_year_off = 2131363042;
  public static int vip_year_originprice = 2131363043;
  public static int vip_year_originprice_line = 2131363044;
  public static int vip_year_price = 2131363045;
  /**
   * vip_year_realprice sorts and numbers before vip_year_recommend, 2131363046 against 2131363047,
   * because 'a' precedes 'c'.
   */
  public static int vip_year_realprice = 2131363046;
  public static int vip_year_recommend = 2131363047;
  public static int vip_year_recommend_58 = 2131363048;
  public static int vip_year_recommend_off = 2131363049;
  public static int vip_year_select = 2131363050;
  public static int vip_year_text = 2131363051;
  public static int vip_year_title = 2131363052;
  public static int web_container = 2131363055;
  public static int website_check = 2131363056;
  public static int website_layout = 2131363057;
  public static int website_tv = 2131363058;
  public static int wifi_tog = 2131363062;
  public static int worm = 2131363066;
  public static int wpa_text1 = 2131363067;
  public static int wpa_text2 = 2131363068;
  /**
   * wpa_text3 holds the largest value here, 2131363069. That is 16120578 below Integer.MAX_VALUE,
   * 2147483647, so every value in this class fits in a positive int without overflow.
   */
  public static int wpa_text3 = 2131363069;
}

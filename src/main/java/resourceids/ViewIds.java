/*
 * Keeps a second table of named int values as public static fields, read as ViewIds.name, in the
 * same form as LayoutIds: an abstract holder with no methods whose non-final fields are read at
 * run time. Names are in ASCII order and values rise strictly with them, from 2131361907 up to
 * 2131363071, so no two fields share a value and none falls in the LayoutIds range.
 */
package resourceids;

public abstract class ViewIds {

    /**
     * The first run steps by one from 2131361907 through 2131361922, then skips 2131361923 before
     * action_text, so neighbouring names do not always hold neighbouring values.
     */
    public static int action_bar = 2131361907;
    public static int action_bar_activity_content = 2131361908;
    public static int action_bar_container = 2131361909;
    public static int action_bar_root = 2131361910;
    public static int action_bar_spinner = 2131361911;
    public static int action_bar_subtitle = 2131361912;
    public static int action_bar_title = 2131361913;
    public static int action_container = 2131361914;
    public static int action_context_bar = 2131361915;
    public static int action_divider = 2131361916;
    public static int action_image = 2131361917;
    public static int action_menu_divider = 2131361918;
    public static int action_menu_presenter = 2131361919;
    public static int action_mode_bar = 2131361920;
    public static int action_mode_bar_stub = 2131361921;
    public static int action_mode_close_button = 2131361922;
    public static int action_text = 2131361924;
    public static int actions = 2131361925;
    public static int activity_chooser_view_content = 2131361926;
    /**
     * After 2131361926 the values jump to 2131361950 and then grow by uneven steps of 7, 32, 27
     * and 1, so each value must be taken from its own field, never computed from a neighbour.
     */
    public static int add = 2131361950;
    public static int alertTitle = 2131361957;
    public static int async = 2131361989;
    public static int blocking = 2131362016;
    public static int bottom = 2131362017;
    public static int buttonPanel = 2131362045;
    public static int checkbox = 2131362075;
    public static int chronometer = 2131362079;
    public static int content = 2131362099;
    public static int contentPanel = 2131362100;
    public static int custom = 2131362113;
    public static int customPanel = 2131362114;
    public static int decor_content_parent = 2131362124;
    public static int default_activity_button = 2131362126;
    public static int edit_query = 2131362166;
    public static int end = 2131362178;
    public static int expand_activities_button = 2131362244;
    public static int expanded_menu = 2131362245;
    public static int forever = 2131362285;
    public static int group_divider = 2131362314;
    public static int home = 2131362337;
    /**
     * ASCII order puts a name before its longer extensions, so icon precedes icon_group, and
     * capitals sort before underscores, which is why listMode comes ahead of list_item below.
     */
    public static int icon = 2131362348;
    public static int icon_group = 2131362349;
    public static int image = 2131362354;
    public static int info = 2131362373;
    public static int italic = 2131362391;
    public static int item_touch_helper_previous_elevation = 2131362417;
    public static int left = 2131362439;
    public static int line1 = 2131362444;
    public static int line3 = 2131362446;
    public static int listMode = 2131362454;
    public static int list_item = 2131362456;
    public static int literal = 2131362457;
    /**
     * The md_ fields form two unbroken runs, 2131362488 to 2131362495 and 2131362498 to
     * 2131362505, with 2131362496 and 2131362497 held by no field in this table.
     */
    public static int md_button_layout = 2131362488;
    public static int md_button_negative = 2131362489;
    public static int md_button_neutral = 2131362490;
    public static int md_button_positive = 2131362491;
    public static int md_checkbox_prompt = 2131362492;
    public static int md_content_layout = 2131362493;
    public static int md_control = 2131362494;
    public static int md_icon_title = 2131362495;
    public static int md_recyclerview_content = 2131362498;
    public static int md_root = 2131362499;
    public static int md_scrollview_content = 2131362500;
    public static int md_scrollview_frame_content = 2131362501;
    public static int md_text_message = 2131362502;
    public static int md_text_title = 2131362503;
    public static int md_title = 2131362504;
    public static int md_title_layout = 2131362505;
    public static int message = 2131362510;
    public static int multiply = 2131362550;
    public static int none = 2131362570;
    public static int normal = 2131362571;
    public static int notification_background = 2131362573;
    public static int notification_main_column = 2131362574;
    public static int notification_main_column_container = 2131362575;
    public static int parentPanel = 2131362606;
    public static int progress_circular = 2131362638;
    public static int progress_horizontal = 2131362639;
    public static int radio = 2131362641;
    public static int right = 2131362684;
    public static int right_icon = 2131362686;
    public static int right_side = 2131362687;
    public static int screen = 2131362720;
    public static int scrollIndicatorDown = 2131362722;
    public static int scrollIndicatorUp = 2131362723;
    public static int scrollView = 2131362724;
    /**
     * From search_badge through select_dialog_listview the values run unbroken for eleven fields,
     * 2131362726 to 2131362736.
     */
    public static int search_badge = 2131362726;
    public static int search_bar = 2131362727;
    public static int search_button = 2131362728;
    public static int search_close_btn = 2131362729;
    public static int search_edit_frame = 2131362730;
    public static int search_go_btn = 2131362731;
    public static int search_mag_icon = 2131362732;
    public static int search_plate = 2131362733;
    public static int search_src_text = 2131362734;
    public static int search_voice_btn = 2131362735;
    public static int select_dialog_listview = 2131362736;
    public static int shortcut = 2131362748;
    public static int spacer = 2131362765;
    public static int split_action_bar = 2131362770;
    /**
     * src_atop, src_in and src_over take three consecutive values, 2131362775 to 2131362777, while
     * start at 2131362779 leaves a gap of one.
     */
    public static int src_atop = 2131362775;
    public static int src_in = 2131362776;
    public static int src_over = 2131362777;
    public static int start = 2131362779;
    public static int submenuarrow = 2131362795;
    public static int submit_area = 2131362796;
    public static int tabMode = 2131362834;
    public static int tag_transition_group = 2131362849;
    public static int tag_unhandled_key_event_manager = 2131362850;
    public static int tag_unhandled_key_listeners = 2131362851;
    public static int text = 2131362854;
    public static int text2 = 2131362855;
    public static int textSpacerNoButtons = 2131362857;
    public static int textSpacerNoTitle = 2131362858;
    /**
     * The spacing stays uneven near the end: 2131362881, 2131362886, 2131362887, 2131362891 and
     * 2131362904 follow one another with steps of 5, 1, 4 and 13.
     */
    public static int time = 2131362881;
    public static int title = 2131362886;
    public static int titleDividerNoCustom = 2131362887;
    public static int title_template = 2131362891;
    public static int top = 2131362904;
    public static int topPanel = 2131362905;
    public static int uniform = 2131362945;
    public static int up = 2131362947;
    public static int upper = 2131362948;
    /**
     * The last field jumps by 123, from upper at 2131362948 to 2131363071, the largest step
     * between neighbours in this table.
     */
    public static int wrap_content = 2131363071;
}

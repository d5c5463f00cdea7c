/*
 * Keeps a table of named int values as public static fields, read as LayoutIds.name; the class is
 * abstract and declares no methods, so it only holds these fields. The fields are not final, so
 * each read fetches the current value at run time instead of a constant inlined by the compiler,
 * and an assignment anywhere is seen by every later reader.
 */
package resourceids;

public abstract class LayoutIds {

    /**
     * Field names run in ASCII order and the values rise with them, so every value is unique in
     * this class; this first block steps by one from 2131558400 to 2131558427.
     */
    public static int abc_action_bar_title_item = 2131558400;
    public static int abc_action_bar_up_container = 2131558401;
    public static int abc_action_menu_item_layout = 2131558402;
    public static int abc_action_menu_layout = 2131558403;
    public static int abc_action_mode_bar = 2131558404;
    public static int abc_action_mode_close_item_material = 2131558405;
    public static int abc_activity_chooser_view = 2131558406;
    public static int abc_activity_chooser_view_list_item = 2131558407;
    public static int abc_alert_dialog_button_bar_material = 2131558408;
    public static int abc_alert_dialog_material = 2131558409;
    public static int abc_alert_dialog_title_material = 2131558410;
    public static int abc_cascading_menu_item_layout = 2131558411;
    public static int abc_dialog_title_material = 2131558412;
    public static int abc_expanded_menu_layout = 2131558413;
    public static int abc_list_menu_item_checkbox = 2131558414;
    public static int abc_list_menu_item_icon = 2131558415;
    public static int abc_list_menu_item_layout = 2131558416;
    public static int abc_list_menu_item_radio = 2131558417;
    public static int abc_popup_menu_header_item_layout = 2131558418;
    public static int abc_popup_menu_item_layout = 2131558419;
    public static int abc_screen_content_include = 2131558420;
    public static int abc_screen_simple = 2131558421;
    public static int abc_screen_simple_overlay_action_mode = 2131558422;
    public static int abc_screen_toolbar = 2131558423;
    public static int abc_search_dropdown_item_icons_2line = 2131558424;
    public static int abc_search_view = 2131558425;
    public static int abc_select_dialog_material = 2131558426;
    public static int abc_tooltip = 2131558427;
    /**
     * Values jump here from 2131558427 to 2131558574, and gaps also occur inside groups, as
     * 2131558575 is followed by 2131558577, so one field cannot be derived from another by adding
     * an offset.
     */
    public static int md_dialog_base = 2131558574;
    public static int md_dialog_stub_buttons = 2131558575;
    public static int md_dialog_stub_message = 2131558577;
    public static int md_dialog_stub_recyclerview = 2131558578;
    public static int md_dialog_stub_scrollview = 2131558579;
    public static int md_dialog_stub_title = 2131558580;
    public static int md_listitem = 2131558581;
    public static int md_listitem_multichoice = 2131558582;
    public static int md_listitem_singlechoice = 2131558583;
    public static int notification_action = 2131558637;
    public static int notification_action_tombstone = 2131558638;
    public static int notification_template_custom_big = 2131558645;
    public static int notification_template_icon_group = 2131558646;
    public static int notification_template_part_chronometer = 2131558650;
    public static int notification_template_part_time = 2131558651;
    public static int select_dialog_item_material = 2131558654;
    public static int select_dialog_multichoice_material = 2131558655;
    public static int select_dialog_singlechoice_material = 2131558656;
    /**
     * The class spans 2131558400 to 2131558658, entirely above every value in ViewIds, so the two
     * tables share no value.
     */
    public static int support_simple_spinner_dropdown_item = 2131558658;
}

/*
 * Names layouts as int constants, each assigned once in the static initializer below. The values
 * are set in a static block rather than in the declarations, so the fields are not compile-time
 * constants. Code in other classes therefore reads them from this class at run time, and the first
 * such read runs the static block. Changing a value here takes effect for callers without
 * recompiling them, because nothing outside holds an inlined copy.
 */
package com.braladex.listening.engine;

public final class LayoutRes {
    /**
     * The fields from here through abc_simple_dropdown_hint share the abc_ prefix. Their values
     * rise by one per field in declaration order, starting from the block's first value.
     */
    public static final int abc_action_bar_title_item;
    public static final int abc_action_bar_up_container;
    public static final int abc_action_bar_view_list_nav_layout;
    public static final int abc_action_menu_item_layout;
    public static final int abc_action_menu_layout;
    public static final int abc_action_mode_bar;
    public static final int abc_action_mode_close_item_material;
    public static final int abc_activity_chooser_view;
    public static final int abc_activity_chooser_view_list_item;
    public static final int abc_alert_dialog_material;
    public static final int abc_dialog_title_material;
    public static final int abc_expanded_menu_layout;
    public static final int abc_list_menu_item_checkbox;
    public static final int abc_list_menu_item_icon;
    public static final int abc_list_menu_item_layout;
    public static final int abc_list_menu_item_radio;
    public static final int abc_popup_menu_item_layout;
    public static final int abc_screen_content_include;
    public static final int abc_screen_simple;
    public static final int abc_screen_simple_overlay_action_mode;
    public static final int abc_screen_toolbar;
    public static final int abc_search_dropdown_item_icons_2line;
    public static final int abc_search_view;
    public static final int abc_select_dialog_material;
    public static final int abc_simple_dropdown_hint;
    /**
     * The fields from activity_group through support_simple_spinner_dropdown_item continue the
     * same run, each one greater than the field before it. So declaration order and numeric order
     * agree down to topic.
     */
    public static final int activity_group;
    public static final int activity_main;
    public static final int html_help;
    public static final int language;
    public static final int language_item;
    public static final int main_list_item;
    public static final int notification_media_action;
    public static final int notification_media_cancel_action;
    public static final int notification_template_big_media;
    public static final int notification_template_big_media_narrow;
    public static final int notification_template_lines;
    public static final int notification_template_media;
    public static final int notification_template_part_chronometer;
    public static final int notification_template_part_time;
    public static final int select_dialog_item_material;
    public static final int select_dialog_multichoice_material;
    public static final int select_dialog_singlechoice_material;
    public static final int support_simple_spinner_dropdown_item;
    public static final int topic;
    public static final int topics_list_item;

    static {
        abc_action_bar_title_item = 2130903040;
        abc_action_bar_up_container = 2130903041;
        abc_action_bar_view_list_nav_layout = 2130903042;
        abc_action_menu_item_layout = 2130903043;
        abc_action_menu_layout = 2130903044;
        abc_action_mode_bar = 2130903045;
        abc_action_mode_close_item_material = 2130903046;
        abc_activity_chooser_view = 2130903047;
        abc_activity_chooser_view_list_item = 2130903048;
        abc_alert_dialog_material = 2130903049;
        abc_dialog_title_material = 2130903050;
        abc_expanded_menu_layout = 2130903051;
        abc_list_menu_item_checkbox = 2130903052;
        abc_list_menu_item_icon = 2130903053;
        abc_list_menu_item_layout = 2130903054;
        abc_list_menu_item_radio = 2130903055;
        abc_popup_menu_item_layout = 2130903056;
        abc_screen_content_include = 2130903057;
        abc_screen_simple = 2130903058;
        abc_screen_simple_overlay_action_mode = 2130903059;
        abc_screen_toolbar = 2130903060;
        abc_search_dropdown_item_icons_2line = 2130903061;
        abc_search_view = 2130903062;
        abc_select_dialog_material = 2130903063;
        abc_simple_dropdown_hint = 2130903064;
        activity_group = 2130903065;
        activity_main = 2130903066;
        html_help = 2130903067;
        language = 2130903068;
        language_item = 2130903069;
        main_list_item = 2130903070;
        notification_media_action = 2130903071;
        notification_media_cancel_action = 2130903072;
        notification_template_big_media = 2130903073;
        notification_template_big_media_narrow = 2130903074;
        notification_template_lines = 2130903075;
        notification_template_media = 2130903076;
        notification_template_part_chronometer = 2130903077;
        notification_template_part_time = 2130903078;
        select_dialog_item_material = 2130903079;
        select_dialog_multichoice_material = 2130903080;
        select_dialog_singlechoice_material = 2130903081;
        support_simple_spinner_dropdown_item = 2130903082;
        // topic is 2130903083 and topics_list_item is 2130903085, so the step between these two is
        // two rather than one. No field of this class holds 2130903084.
        topic = 2130903083;
        topics_list_item = 2130903085;
    }
    
}

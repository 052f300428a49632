/*
 * Holds integer identifiers for drawable resources in two forms. The fields down to title_bar are
 * initialized in their declarations with hex literals, so they are compile-time constants copied
 * into each class that reads them. The fields from achivements on are blank finals given decimal
 * values in the static initializer; they are not constant expressions, so each read goes through
 * the field at run time, the first such read runs the static block, and these names cannot be used
 * as case labels in a switch. No value is computed; each one is a fixed literal.
 */
package com.braladex.listening.engine;

/**
 * Final with no declared constructor, so the compiler adds a public no-argument one; only the
 * static fields are ever used.
 */
public final class DrawableResources {
    /**
     * Names run alphabetically, but the values skip numbers and do not always rise with the names,
     * so no value here can be worked out from a neighbouring field.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f020000;
    public static final int abc_btn_borderless_material = 0x7f020001;
    public static final int abc_btn_check_material = 0x7f020002;
    /**
     * Suffixes such as _000, _015, _00001 and _00012 are part of the names; each is a separate
     * drawable with its own identifier, not an index any code here steps through.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f020003;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f020004;
    public static final int abc_btn_default_mtrl_shape = 0x7f020005;
    public static final int abc_btn_radio_material = 0x7f020006;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f020007;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f020008;
    public static final int abc_btn_rating_star_off_mtrl_alpha = 0x7f020009;
    public static final int abc_btn_rating_star_on_mtrl_alpha = 0x7f02000a;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f02000b;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f02000c;
    public static final int abc_cab_background_internal_bg = 0x7f02000d;
    public static final int abc_cab_background_top_material = 0x7f02000e;
    public static final int abc_cab_background_top_mtrl_alpha = 0x7f02000f;
    public static final int abc_dialog_material_background_dark = 0x7f020010;
    public static final int abc_dialog_material_background_light = 0x7f020011;
    public static final int abc_edit_text_material = 0x7f020012;
    public static final int abc_ic_ab_back_mtrl_am_alpha = 0x7f020013;
    public static final int abc_ic_clear_mtrl_alpha = 0x7f020014;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f020015;
    public static final int abc_ic_go_search_api_mtrl_alpha = 0x7f020016;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f020017;
    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f020018;
    public static final int abc_ic_menu_moreoverflow_mtrl_alpha = 0x7f020019;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f02001a;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f02001b;
    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f02001c;
    public static final int abc_ic_search_api_mtrl_alpha = 0x7f02001d;
    public static final int abc_ic_voice_search_api_mtrl_alpha = 0x7f02001e;
    public static final int abc_item_background_holo_dark = 0x7f02001f;
    public static final int abc_item_background_holo_light = 0x7f020020;
    public static final int abc_list_divider_mtrl_alpha = 0x7f020021;
    public static final int abc_list_focused_holo = 0x7f020022;
    public static final int abc_list_longpressed_holo = 0x7f020023;
    public static final int abc_list_pressed_holo_dark = 0x7f020024;
    public static final int abc_list_pressed_holo_light = 0x7f020025;
    public static final int abc_list_selector_background_transition_holo_dark = 0x7f020026;
    public static final int abc_list_selector_background_transition_holo_light = 0x7f020027;
    public static final int abc_list_selector_disabled_holo_dark = 0x7f020028;
    public static final int abc_list_selector_disabled_holo_light = 0x7f020029;
    public static final int abc_list_selector_holo_dark = 0x7f02002a;
    public static final int abc_list_selector_holo_light = 0x7f02002b;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f02002c;
    public static final int abc_popup_background_mtrl_mult = 0x7f02002d;
    public static final int abc_ratingbar_full_material = 0x7f02002e;
    public static final int abc_spinner_mtrl_am_alpha = 0x7f02002f;
    public static final int abc_spinner_textfield_background_material = 0x7f020030;
    public static final int abc_switch_thumb_material = 0x7f020031;
    public static final int abc_switch_track_mtrl_alpha = 0x7f020032;
    public static final int abc_tab_indicator_material = 0x7f020033;
    public static final int abc_tab_indicator_mtrl_alpha = 0x7f020034;
    public static final int abc_text_cursor_mtrl_alpha = 0x7f020035;
    public static final int abc_textfield_activated_mtrl_alpha = 0x7f020036;
    public static final int abc_textfield_default_mtrl_alpha = 0x7f020037;
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f020038;
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f020039;
    public static final int abc_textfield_search_material = 0x7f02003a;
    public static final int activity_title_bar = 0x7f02003c;
    public static final int btn_default = 0x7f02003e;
    public static final int cast_ic_notification_0 = 0x7f02003f;
    public static final int cast_ic_notification_1 = 0x7f020040;
    public static final int cast_ic_notification_2 = 0x7f020041;
    public static final int cast_ic_notification_connecting = 0x7f020042;
    public static final int cast_ic_notification_on = 0x7f020043;
    public static final int common_full_open_on_phone = 0x7f020044;
    public static final int common_ic_googleplayservices = 0x7f020045;
    /**
     * The common_signin_btn drawables cover each combination of icon or text, state (normal,
     * focus, pressed, disabled, disabled_focus) and dark or light, with one field per combination.
     */
    public static final int common_signin_btn_icon_dark = 0x7f020046;
    public static final int common_signin_btn_icon_disabled_dark = 0x7f020047;
    public static final int common_signin_btn_icon_disabled_focus_dark = 0x7f020048;
    public static final int common_signin_btn_icon_disabled_focus_light = 0x7f020049;
    public static final int common_signin_btn_icon_disabled_light = 0x7f02004a;
    public static final int common_signin_btn_icon_focus_dark = 0x7f02004b;
    public static final int common_signin_btn_icon_focus_light = 0x7f02004c;
    public static final int common_signin_btn_icon_light = 0x7f02004d;
    public static final int common_signin_btn_icon_normal_dark = 0x7f02004e;
    public static final int common_signin_btn_icon_normal_light = 0x7f02004f;
    public static final int common_signin_btn_icon_pressed_dark = 0x7f020050;
    public static final int common_signin_btn_icon_pressed_light = 0x7f020051;
    public static final int common_signin_btn_text_dark = 0x7f020052;
    public static final int common_signin_btn_text_disabled_dark = 0x7f020053;
    public static final int common_signin_btn_text_disabled_focus_dark = 0x7f020054;
    public static final int common_signin_btn_text_disabled_focus_light = 0x7f020055;
    public static final int common_signin_btn_text_disabled_light = 0x7f020056;
    public static final int common_signin_btn_text_focus_dark = 0x7f020057;
    public static final int common_signin_btn_text_focus_light = 0x7f020058;
    public static final int common_signin_btn_text_light = 0x7f020059;
    public static final int common_signin_btn_text_normal_dark = 0x7f02005a;
    public static final int common_signin_btn_text_normal_light = 0x7f02005b;
    public static final int common_signin_btn_text_pressed_dark = 0x7f02005c;
    public static final int common_signin_btn_text_pressed_light = 0x7f02005d;
    public static final int dialog_divider_horizontal_light = 0x7f02005e;
    public static final int grey_rect = 0x7f020065;
    public static final int ic_media_exam = 0x7f020068;
    public static final int ic_media_next = 0x7f020069;
    public static final int ic_media_previous = 0x7f02006c;
    public static final int list_view_light = 0x7f02007e;
    public static final int listener_gray = 0x7f02007f;
    public static final int notification_template_icon_bg = 0x7f020086;

    /**
     * These three are the last fields set in their declarations; everything below is assigned in
     * the static block instead.
     */
    public static final int powered_by_google_dark = 0x7f020082;
    public static final int powered_by_google_light = 0x7f020083;
    public static final int title_bar = 0x7f020084;
    /**
     * Blank finals start here: each must be assigned exactly once in the static block below, or
     * the class does not compile.
     */
    public static final int achivements;
    public static final int audio;
    /**
     * The five flag_ fields are separate identifiers named by two-letter codes; nothing in this
     * class maps a language value to one of them.
     */
    public static final int flag_de;
    public static final int flag_en;
    public static final int flag_es;
    public static final int flag_fr;
    public static final int flag_ru;
    public static final int g_plus_icon;
    public static final int ic_articles;
    public static final int ic_launcher;
    /**
     * Play and pause, and video on and off, are separate pairs of identifiers; the class holds no
     * logic that toggles between them.
     */
    public static final int ic_media_pause;
    public static final int ic_media_play;
    public static final int ic_media_video_off;
    public static final int ic_media_video_on;
    public static final int ic_menu_block;
    public static final int ic_menu_download;
    public static final int ic_menu_help;
    public static final int ic_menu_preferences;
    public static final int ic_menu_revert;
    public static final int ic_menu_star;
    public static final int ic_plusone_medium_off_client;
    public static final int ic_plusone_small_off_client;
    public static final int ic_plusone_standard_off_client;
    public static final int ic_plusone_tall_off_client;
    public static final int ic_polyglot;
    public static final int ic_polyglot_advanced;
    public static final int ic_topic_play;
    public static final int ic_wordbook;
    public static final int leaderboard;
    public static final int listener_green;
    public static final int player;
    public static final int video;

    static {
        // These assignments run once, when the class is initialized; none reads another field, so
        // their order does not change any result.
        achivements = 2130837563;
        audio = 2130837565;
        flag_de = 2130837599;
        flag_en = 2130837600;
        flag_es = 2130837601;
        flag_fr = 2130837602;
        flag_ru = 2130837603;
        g_plus_icon = 2130837604;
        ic_articles = 2130837606;
        ic_launcher = 2130837607;
        ic_media_pause = 2130837610;
        ic_media_play = 2130837611;
        ic_media_video_off = 2130837613;
        ic_media_video_on = 2130837614;
        ic_menu_block = 2130837615;
        ic_menu_download = 2130837616;
        ic_menu_help = 2130837617;
        ic_menu_preferences = 2130837618;
        ic_menu_revert = 2130837619;
        ic_menu_star = 2130837620;
        ic_plusone_medium_off_client = 2130837621;
        ic_plusone_small_off_client = 2130837622;
        ic_plusone_standard_off_client = 2130837623;
        ic_plusone_tall_off_client = 2130837624;
        ic_polyglot = 2130837625;
        ic_polyglot_advanced = 2130837626;
        ic_topic_play = 2130837627;
        ic_wordbook = 2130837628;
        leaderboard = 2130837629;
        listener_green = 2130837632;
        player = 2130837633;
        // Each blank final declared above has exactly one assignment in this block, and adding a
        // field there needs a matching assignment here.
        video = 2130837637;
    }
}

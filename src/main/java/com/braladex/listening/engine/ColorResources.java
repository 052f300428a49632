/*
 * Holds integer identifiers for color resources as public static final int fields, one field per
 * named color, with no methods and no state beyond these values. Each field is initialized with a
 * literal, so each is a compile-time constant that javac copies into any class reading it.
 * Changing a value here does not reach those classes until they are recompiled as well. Many names
 * come as _dark and _light pairs, and the class does nothing to choose between the two.
 */
package com.braladex.listening.engine;

/**
 * The class is final but declares no constructor, so the compiler supplies a public no-argument
 * one; callers only read its static fields.
 */
public final class ColorResources {
        /**
         * Fields are listed by name, and their values do not follow that order, so no field's
         * value can be inferred from the fields around it.
         */
        public static final int abc_background_cache_hint_selector_material_dark = 0x7f0a0053;

        public static final int abc_background_cache_hint_selector_material_light = 0x7f0a0054;

        public static final int abc_input_method_navigation_guard = 0x7f0a001a;

        public static final int abc_primary_text_disable_only_material_dark = 0x7f0a0055;

        public static final int abc_primary_text_disable_only_material_light = 0x7f0a0056;

        public static final int abc_primary_text_material_dark = 0x7f0a0057;

        public static final int abc_primary_text_material_light = 0x7f0a0058;

        public static final int abc_search_url_text = 0x7f0a0059;

        /**
         * The three search-URL states each have their own constant; ordered by value they run
         * normal, selected, pressed, which differs from their order by name.
         */
        public static final int abc_search_url_text_normal = 0x7f0a0017;

        public static final int abc_search_url_text_pressed = 0x7f0a0019;

        public static final int abc_search_url_text_selected = 0x7f0a0018;

        public static final int abc_secondary_text_material_dark = 0x7f0a005a;

        public static final int abc_secondary_text_material_light = 0x7f0a005b;

        /**
         * Each *_material_dark field here has a *_material_light partner with a different value,
         * and nothing in the class picks one, so a caller that reads one of them has already fixed
         * the variant itself.
         */
        public static final int accent_material_dark = 0x7f0a0026;

        public static final int accent_material_light = 0x7f0a0025;

        public static final int background_floating_material_dark = 0x7f0a001d;

        public static final int background_floating_material_light = 0x7f0a001e;

        public static final int background_material_dark = 0x7f0a001b;

        public static final int background_material_light = 0x7f0a001c;

        public static final int bright_foreground_disabled_material_dark = 0x7f0a002f;

        public static final int bright_foreground_disabled_material_light = 0x7f0a0030;

        public static final int bright_foreground_inverse_material_dark = 0x7f0a0031;

        public static final int bright_foreground_inverse_material_light = 0x7f0a0032;

        public static final int bright_foreground_material_dark = 0x7f0a002d;

        public static final int bright_foreground_material_light = 0x7f0a002e;

        public static final int button_material_dark = 0x7f0a0027;

        public static final int button_material_light = 0x7f0a0028;

        /**
         * The common_signin_btn group has one constant per text state (default, disabled, focused,
         * pressed) for dark and for light, plus the combined text_dark and text_light entries
         * further down.
         */
        public static final int common_action_bar_splitter = 0x7f0a0009;

        public static final int common_signin_btn_dark_text_default = 0x7f0a0000;

        public static final int common_signin_btn_dark_text_disabled = 0x7f0a0002;

        public static final int common_signin_btn_dark_text_focused = 0x7f0a0003;

        public static final int common_signin_btn_dark_text_pressed = 0x7f0a0001;

        public static final int common_signin_btn_default_background = 0x7f0a0008;

        public static final int common_signin_btn_light_text_default = 0x7f0a0004;

        public static final int common_signin_btn_light_text_disabled = 0x7f0a0006;

        public static final int common_signin_btn_light_text_focused = 0x7f0a0007;

        public static final int common_signin_btn_light_text_pressed = 0x7f0a0005;

        public static final int common_signin_btn_text_dark = 0x7f0a005c;

        public static final int common_signin_btn_text_light = 0x7f0a005d;

        public static final int dim_foreground_disabled_material_dark = 0x7f0a0035;

        public static final int dim_foreground_disabled_material_light = 0x7f0a0036;

        public static final int dim_foreground_material_dark = 0x7f0a0033;

        public static final int dim_foreground_material_light = 0x7f0a0034;

        /**
         * game_button_grey stands alone, with no dark or light partner, so it is the same
         * identifier whatever variant a caller uses elsewhere.
         */
        public static final int game_button_grey = 0x7f0a0052;

        public static final int highlighted_text_material_dark = 0x7f0a0039;

        public static final int highlighted_text_material_light = 0x7f0a003a;

        public static final int hint_foreground_material_dark = 0x7f0a0037;

        public static final int hint_foreground_material_light = 0x7f0a0038;

        public static final int link_text_material_dark = 0x7f0a003b;

        public static final int link_text_material_light = 0x7f0a003c;

        /**
         * The list_color and text_color groups are named by state, such as normal, disabled,
         * error, wrong and success, rather than by theme, so they have no _dark or _light pairs.
         */
        public static final int list_color_disabled = 0x7f0a004c;

        public static final int list_color_normal = 0x7f0a004a;

        public static final int list_color_normal_light = 0x7f0a004b;

        /**
         * The digits in the material_ palette names are part of each identifier; no code here
         * computes with them or steps from one shade to the next.
         */
        public static final int material_blue_grey_800 = 0x7f0a0047;

        public static final int material_blue_grey_900 = 0x7f0a0048;

        public static final int material_blue_grey_950 = 0x7f0a0049;

        public static final int material_deep_teal_200 = 0x7f0a0045;

        public static final int material_deep_teal_500 = 0x7f0a0046;

        public static final int primary_dark_material_dark = 0x7f0a0021;

        public static final int primary_dark_material_light = 0x7f0a0022;

        public static final int primary_material_dark = 0x7f0a001f;

        public static final int primary_material_light = 0x7f0a0020;

        public static final int primary_text_default_material_dark = 0x7f0a003f;

        public static final int primary_text_default_material_light = 0x7f0a003d;

        public static final int primary_text_disabled_material_dark = 0x7f0a0043;

        public static final int primary_text_disabled_material_light = 0x7f0a0041;

        public static final int ripple_material_dark = 0x7f0a0023;

        public static final int ripple_material_light = 0x7f0a0024;

        public static final int secondary_text_default_material_dark = 0x7f0a0040;

        public static final int secondary_text_default_material_light = 0x7f0a003e;

        public static final int secondary_text_disabled_material_dark = 0x7f0a0044;

        public static final int secondary_text_disabled_material_light = 0x7f0a0042;

        public static final int switch_thumb_disabled_material_dark = 0x7f0a002b;

        public static final int switch_thumb_disabled_material_light = 0x7f0a002c;

        public static final int switch_thumb_material_dark = 0x7f0a005e;

        public static final int switch_thumb_material_light = 0x7f0a005f;

        public static final int switch_thumb_normal_material_dark = 0x7f0a0029;

        public static final int switch_thumb_normal_material_light = 0x7f0a002a;

        public static final int text_color_disabled = 0x7f0a004d;

        public static final int text_color_error = 0x7f0a0050;

        public static final int text_color_hilight = 0x7f0a004e;

        public static final int text_color_success = 0x7f0a0051;

        public static final int text_color_wrong = 0x7f0a004f;

        /**
         * The wallet_ group uses holo naming, and most of its entries exist for only one of dark
         * or light, so a matching partner cannot be assumed for any of them.
         */
        public static final int wallet_bright_foreground_disabled_holo_light = 0x7f0a000f;

        public static final int wallet_bright_foreground_holo_dark = 0x7f0a000a;

        public static final int wallet_bright_foreground_holo_light = 0x7f0a0010;

        public static final int wallet_dim_foreground_disabled_holo_dark = 0x7f0a000c;

        public static final int wallet_dim_foreground_holo_dark = 0x7f0a000b;

        public static final int wallet_dim_foreground_inverse_disabled_holo_dark = 0x7f0a000e;

        public static final int wallet_dim_foreground_inverse_holo_dark = 0x7f0a000d;

        public static final int wallet_highlighted_text_holo_dark = 0x7f0a0014;

        public static final int wallet_highlighted_text_holo_light = 0x7f0a0013;

        public static final int wallet_hint_foreground_holo_dark = 0x7f0a0012;

        public static final int wallet_hint_foreground_holo_light = 0x7f0a0011;

        public static final int wallet_holo_blue_light = 0x7f0a0015;

        public static final int wallet_link_text_light = 0x7f0a0016;

        public static final int wallet_primary_text_holo_light = 0x7f0a0060;

        public static final int wallet_secondary_text_holo_dark = 0x7f0a0061;
}

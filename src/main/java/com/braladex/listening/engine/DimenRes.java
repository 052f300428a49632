/*
 * Holds seven int constants that are set once in the static block rather than in their
 * declarations. As a result, other classes read them at run time instead of inlining them.
 */
package com.braladex.listening.engine;

public final class DimenRes {
    public static final int google_play_services_version;
    public static final int abc_config_activityDefaultDur;
    public static final int abc_config_activityShortDur;
    public static final int status_bar_notification_info_maxnum;
    public static final int cancel_button_image_alpha;
    public static final int abc_max_action_buttons;
    public static final int test_items_count_for_shuffle;
    

    static {
        google_play_services_version = 2131427328;
        abc_config_activityDefaultDur = 2131427330;
        // The values are not in declaration order: abc_config_activityShortDur is 2131427329, one
        // below abc_config_activityDefaultDur at 2131427330.
        abc_config_activityShortDur = 2131427329;
        status_bar_notification_info_maxnum = 2131427331;
        cancel_button_image_alpha = 2131427332;
        abc_max_action_buttons = 2131427333;
        test_items_count_for_shuffle = 2131427334;
    }    
    
}

/*
 * Holds ten int constants assigned in the static block, so other classes read them at run time
 * rather than inlining them.
 */
package com.braladex.listening.engine;

public final class MiscRes {
    public static final int content_0;
    public static final int content_1;
    public static final int content_2;
    public static final int content_3;
    public static final int content_4;
    public static final int content_5;
    public static final int content_6;
    public static final int exam_settings;
    public static final int groups;
    public static final int topic_settings;

    static {
        // content_0 through content_6 take seven consecutive values, so content_n equals content_0
        // plus n. For example, content_3 is 2131034112 + 3 = 2131034115.
        content_0 = 2131034112;
        content_1 = 2131034113;
        content_2 = 2131034114;
        content_3 = 2131034115;
        content_4 = 2131034116;
        content_5 = 2131034117;
        content_6 = 2131034118;
        exam_settings = 2131034119;
        groups = 2131034120;
        topic_settings = 2131034121;
    }
}

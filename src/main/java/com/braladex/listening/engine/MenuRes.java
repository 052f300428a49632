/*
 * Three int constants, assigned once in a static block and read at run time rather than inlined.
 */
package com.braladex.listening.engine;

public final class MenuRes {
    public static final int exam_menu;
    public static final int main_menu;
    public static final int topic_menu;

    static {
        exam_menu = 2131689472;
        main_menu = 2131689473;
        topic_menu = 2131689474;
    }
    
}

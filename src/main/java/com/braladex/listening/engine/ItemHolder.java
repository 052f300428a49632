/*
 * Groups one image view and two text views with the MainMenuAdapter given at construction, which
 * never changes afterwards.
 */
package com.braladex.listening.engine;

import android.widget.ImageView;
import android.widget.TextView;

class ItemHolder {
    ImageView icon;
    TextView title;
    TextView subtitle;
    final MainMenuAdapter adapter;

    ItemHolder(MainMenuAdapter adapter) {
        this.adapter = adapter;
    }
}

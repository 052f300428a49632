/*
 * Holds one list row's icon and four text views, plus the TopicListAdapter passed in; the views
 * start null until assigned.
 */
package com.braladex.listening.engine;

import android.widget.ImageView;
import android.widget.TextView;

class ItemViewHolder {
    final TopicListAdapter owner;
    ImageView icon;
    TextView title;
    TextView originalRating;
    TextView translatedRating;
    TextView translatedTitle;

    ItemViewHolder(TopicListAdapter owner) {
        super();
        this.owner = owner;
    }
}

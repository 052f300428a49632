/*
 * Caches a group row's icon, title and description views so GroupAdapter rebinds without lookups.
 */
package com.braladex.listening.engine;

import android.widget.ImageView;
import android.widget.TextView;

class GroupViewHolder {
    TextView desc;
    final GroupAdapter owner;
    ImageView icon;
    TextView title;

    GroupViewHolder(GroupAdapter groupadapter) {
        owner = groupadapter;
    }
}

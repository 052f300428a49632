package com.braladex.listening.engine;

import android.view.View;
import android.widget.AdapterView;

class TopicClickListener implements AdapterView.OnItemClickListener {
    final TopicListActivity activity;

    TopicClickListener(TopicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long rowId) {
        activity.openTopic(position);
    }
}

/*
 * Handles taps in the main activity's group list: position 0 always opens the group screen, and
 * later positions open it only when loadRemoteState returns true, otherwise calling
 * createStatsFilter.
 */
package com.braladex.listening.engine;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;

class GroupItemClickListener implements AdapterView.OnItemClickListener {
    final BaseMainActivity activity;

    GroupItemClickListener(BaseMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long rowId) {
        // Short-circuit evaluation means position 0 never calls loadRemoteState; position 2 calls
        // it and opens the group only on true.
        if (position > 0 && !this.activity.loadRemoteState()) {
            this.activity.createStatsFilter();
        } else {
            // The cast needs the Application to be a BaseApplication, or it throws
            // ClassCastException.
            Intent intent = new Intent(this.activity, ((BaseApplication) this.activity.getApplication()).getActivityClass());
            intent.putExtra(this.activity.getString(StringRes.intent_group), (Parcelable) activity.audioGroups.get(position));
            this.activity.startActivity(intent);
        }
    }
}

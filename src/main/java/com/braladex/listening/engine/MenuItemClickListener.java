/*
 * Routes taps in the main menu list to the activity: row 0 opens this app's store details page,
 * row 1 signs in or out, row 2 shows achievements and row 3 shows the leaderboard.
 */
package com.braladex.listening.engine;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

class MenuItemClickListener implements AdapterView.OnItemClickListener {
    final BaseMainActivity activity;

    MenuItemClickListener(BaseMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long rowId) {
        Intent intent;
        // Positions other than 0 to 3 match no case and do nothing.
        switch (position) {
            case 1:
                // Row 1 toggles: it signs out when signed in, and otherwise calls signIn.
                if (this.activity.isReady())
                    this.activity.signOut();
                else
                    this.activity.signIn();
                return;
            case 2:
               this.activity.showAchievements();
                return;
            case 3:
                this.activity.showLeaderboard();
                return;
            case 0:
                // The URI is the market details scheme with this app's own package name appended.
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + this.activity.getPackageName()));
                // NO_HISTORY keeps the launched screen off the back stack once the user leaves it,
                // and CLEAR_WHEN_TASK_RESET removes it when the task is reset.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                this.activity.startActivity(intent);
                return;
        }

    }
}

package com.braladex.listening.engine;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

/**
 * Dispatches menu rows by position. Rows are matched by number, not by the order of the cases, and
 * unknown positions are ignored.
 */
class MenuItemClickListener implements AdapterView.OnItemClickListener {
    final BaseMainActivity activity;

    MenuItemClickListener(BaseMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int id, long rowId) {
        Intent intent;
        switch (id) {
            case 1:
                // Row 1 toggles: it signs out when signed in, and otherwise calls signIn.
                if (this.activity.isReady())
                    this.activity.signOut();
                else
                    this.activity.signIn();
                return;
            case 2:
               this.activity.pushRemoteState();
                return;
            case 3:
                this.activity.serializeState();
                return;
            case 0:
                // The store link is built from this app's own package name, so it follows whatever
                // package the build uses.
                intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + this.activity.getPackageName()));
                intent.addFlags(1074266112);
                this.activity.startActivity(intent);
                return;
        }

    }
}

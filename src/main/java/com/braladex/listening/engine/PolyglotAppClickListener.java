/*
 * Opens a related app chosen by list position, passing a fixed package name for each of four rows
 * to AppLinks.openApp.
 */
package com.braladex.listening.engine;

import android.view.View;
import android.widget.AdapterView;

import com.braladex.lib.app.AppLinks;

class PolyglotAppClickListener implements AdapterView.OnItemClickListener {
    final BaseMainActivity activity;

    PolyglotAppClickListener(BaseMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long rowId) {
        // Positions outside 0 to 3 fall through the switch and open nothing.
        switch (position) {
            case 0:
                // Row 0 depends on the static BaseApplication.language: ru opens one package and
                // any other value, null included, opens the other; the return stops the second
                // call from running too.
                if (BaseApplication.language == Language.ru) {
                    AppLinks.openApp(this.activity, "com.braladex.polyglotfull");
                    return;
                }
                AppLinks.openApp(this.activity, "com.braladex.poliglot");
                return;
            case 1:
                AppLinks.openApp(this.activity, "com.braladex.polyglotadvanced");
                return;
            case 2:
                AppLinks.openApp(this.activity, "com.braladex.wordbook");
                return;
            case 3:
                AppLinks.openApp(this.activity, "com.braladex.polyglotarticles");
                return;
        }
    }
}

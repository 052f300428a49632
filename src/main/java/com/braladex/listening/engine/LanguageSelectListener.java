/*
 * Applies a language picked from a dialog list: it closes the dialog, saves the chosen language's
 * name under the "lang" preference, then finishes the activity and starts a new instance of the
 * same class.
 */
package com.braladex.listening.engine;

import android.app.AlertDialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;

class LanguageSelectListener implements AdapterView.OnItemClickListener {
    final BaseMainActivity activity;
    private final AlertDialog dialog;

    LanguageSelectListener(BaseMainActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long rowId) {
        this.dialog.dismiss();
        // The row position indexes Language.values(), so the list must show languages in enum
        // declaration order; a position past the last constant throws.
        Language language = Language.values()[position];
        // commit() writes synchronously, so the value is stored before the activity is finished
        // and relaunched.
        PreferenceManager.getDefaultSharedPreferences(this.activity).edit().putString("lang", language.name()).commit();
        this.activity.finish();
        Intent intent = new Intent(this.activity, this.activity.getClass());
        this.activity.startActivity(intent);
    }
}

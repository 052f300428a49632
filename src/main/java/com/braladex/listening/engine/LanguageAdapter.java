/*
 * Lists every Language constant as a row with its native name, flag and a check mark. The check
 * goes on the row whose position equals selectedIndex, which BaseMainActivity passes as the
 * current language's ordinal. Rows follow declaration order: with de current, selectedIndex is 2
 * and the third row is checked.
 */
package com.braladex.listening.engine;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

public class LanguageAdapter extends BaseAdapter {

    private Activity activity;
    /**
     * Position of the checked row; a value outside 0..4 checks no row.
     */
    private int selectedIndex;

    public LanguageAdapter(Activity activity, int selectedIndex) {
        this.activity = activity;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public int getCount() {
        return Language.values().length;
    }

    @Override
    public Object getItem(int position) {
        return Language.values()[position];
    }

    @Override
    public long getItemId(int position) {
        // All rows share id 0; callers identify a language by position or by getItem.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so each call inflates a new row.
        View view = activity.getLayoutInflater().inflate(
                LayoutRes.language_item, null);
        TextView text = (TextView) view.findViewById(ViewIdRes.text);
        ImageView icon = (ImageView) view.findViewById(ViewIdRes.icon);
        CheckedTextView radio = (CheckedTextView) view
                .findViewById(ViewIdRes.radio);
        Language language = Language.values()[position];
        switch (language) {
        case ru:
            icon.setImageResource(DrawableResources.flag_ru);
            text.setText("Русский");
            break;
        case de:
            icon.setImageResource(DrawableResources.flag_de);
            text.setText("Deutsch");
            break;
        case es:
            icon.setImageResource(DrawableResources.flag_es);
            text.setText("Español");
            break;
        case fr:
            icon.setImageResource(DrawableResources.flag_fr);
            text.setText("Français");
            break;
        // Only en reaches default, since every other constant has its own case.
        default:
            icon.setImageResource(DrawableResources.flag_en);
            text.setText("English");
            break;
        }
        radio.setChecked(position == selectedIndex);
        return view;
    }

}

package com.braladex.listening.engine;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The apps list: four other apps of the maker, opened by PolyglotAppClickListener by position.
 */
public class MainMenuAdapter extends BaseAdapter {

    private static final int[] icons = {DrawableResources.ic_polyglot,
            DrawableResources.ic_polyglot_advanced, DrawableResources.ic_wordbook,
            DrawableResources.ic_articles};
    private static final String[] titles = {"Polyglot", "Polyglot Advanced", "Wordbook", "Articles"};

    private Activity activity;

    MainMenuAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Object getItem(int position) {
        return titles[position];
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup root) {
        ItemHolder holder;
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(LayoutRes.main_list_item, null);
            holder = new ItemHolder(this);
            holder.icon = (ImageView) convertView.findViewById(ViewIdRes.icon);
            holder.title = (TextView) convertView.findViewById(ViewIdRes.title);
            holder.subtitle = (TextView) convertView.findViewById(ViewIdRes.desc);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }
        holder.icon.setImageResource(icons[position]);
        holder.title.setText(titles[position]);
        holder.subtitle.setText("");
        return convertView;
    }
}

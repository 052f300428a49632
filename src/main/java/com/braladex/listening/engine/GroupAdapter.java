/*
 * Binds each Group to a list row with its media icon, name and topic count, reusing rows through
 * GroupViewHolder. The first row is always drawn in normal colours. Later rows are drawn normally
 * only when the hosting BaseMainActivity's loadRemoteState() returns true, and in disabled colours
 * otherwise.
 */
package com.braladex.listening.engine;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class GroupAdapter extends BaseAdapter
{

	private Activity activity;
	private ArrayList groups;

	GroupAdapter(Activity activity, ArrayList groups)
	{
		this.activity = activity;
		this.groups = groups;
	}

	@Override
	public int getCount()
	{
		// A null list reports zero rows, and getView relies on that.
		return groups == null ? 0 : groups.size();
	}

	@Override
	public Object getItem(int position)
        {
            return groups == null ? null: groups.get(position);
        }

	@Override
	public long getItemId(int position)
        {
            // Every row shares id 0, so ids can't tell groups apart.
            return 0L;
        }

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		final Group group = (Group) groups.get(position);

		View v = convertView;
		GroupViewHolder holder;
		// Only a fresh row inflates and looks up its views; a recycled row carries its holder in
		// the tag.
		if (convertView == null)
		{
			v = activity.getLayoutInflater().inflate(LayoutRes.main_list_item, null);
			holder = new GroupViewHolder(this);
			holder.icon = (ImageView) v.findViewById(ViewIdRes.icon);
			holder.title = (TextView) v.findViewById(ViewIdRes.title);
			holder.desc = (TextView) v.findViewById(ViewIdRes.desc);
			v.setTag(holder);
		} else
		{
			holder = (GroupViewHolder) v.getTag();
		}

		holder.icon.setImageResource(group.isVideo ? DrawableResources.video : DrawableResources.audio);
		holder.title.setText(group.name);
		holder.desc.setText(activity.getString(StringRes.texts_count, group.topicCount));
		// The cast requires the adapter's activity to be a BaseMainActivity; loadRemoteState is
		// called on each bind of a row past the first.
		if (position == 0 ||  ((BaseMainActivity)activity).loadRemoteState())
		{
			holder.title.setTextColor(activity.getResources().getColor(ColorResources.list_color_normal));
			holder.desc.setTextColor(activity.getResources().getColor(ColorResources.list_color_normal_light));
		} else
		{
			holder.title.setTextColor(activity.getResources().getColor(ColorResources.list_color_disabled));
			holder.desc.setTextColor(activity.getResources().getColor(ColorResources.list_color_disabled));
		}
		return v;
	}
}

package com.braladex.listening.engine;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;

/**
 * Opens a video group's topic screen, or calls createStatsFilter instead when the group is locked.
 */
class GroupClickListener implements AdapterView.OnItemClickListener
{

	final BaseMainActivity activity;

	GroupClickListener(BaseMainActivity a)
	{
		activity = a;
	}

	@Override
	public void onItemClick(AdapterView adapterview, View view, int position,
			long arg3)
	{
		// Same rule as GroupAdapter's colours: row 0 is always open.
		if (position > 0 && !activity.loadRemoteState())
		{
			activity.createStatsFilter();
			return;
		}
		Intent intent = new Intent(activity, ((BaseApplication) activity.getApplication()).getActivityClass());
		// Indexes videoGroups, so it matches the video list; the cast requires Group to be
		// Parcelable.
		intent.putExtra(activity.getString(StringRes.intent_group), (Parcelable) activity.videoGroups.get(position));
		activity.startActivity(intent);
	}
}

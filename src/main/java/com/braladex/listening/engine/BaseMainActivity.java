/*
 * Builds the main screen. With no stored "lang" preference, it sets the language from the device
 * locale and shows only the language dialog. Once a language is stored, it loads groups from the
 * groups XML into the video and audio lists, then fills the apps and system menu lists. Each list
 * gets a fixed height from fixListHeight, which runs again whenever sign-in changes the system
 * menu adapter. Subclasses supply createStatsFilter and loadRemoteState, which GroupAdapter and
 * GroupClickListener call to decide whether groups past the first are open.
 */
package com.braladex.listening.engine;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.media.AudioManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.braladex.common.util.Utils;
import com.google.android.gms.games.Games;

import java.util.ArrayList;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;

public abstract class BaseMainActivity extends GameStateActivity {
	private SystemMenuAdapter systemAdapter;
	private ListView audioList;
	private ListView videoList;
	private ListView appsList;
	private ListView systemList;
	/**
	 * Filled by loadGroups in file order; GroupClickListener reads videoGroups by row position, so
	 * this order must match the video list rows.
	 */
	ArrayList videoGroups = new ArrayList();
	ArrayList audioGroups = new ArrayList();

	/**
	 * Reads the groups XML once: each group element starts a Group and each topic inside it bumps
	 * topicCount. The closing group tag files the Group under video when isVideo is exactly "1",
	 * otherwise under audio. A topic outside any group throws on the null Group; the catch then
	 * ends loading and keeps the groups filed so far.
	 */
	private void loadGroups() {
		XmlResourceParser parser = null;
		try {
			parser = getResources().getXml(MiscRes.groups);
			int eventType = parser.getEventType();
			Group currentItem = null;
			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_TAG) {
					String xmlTag = parser.getName();
					if ("group".equals(xmlTag)) {
						currentItem = new Group();
						String isVideo = parser.getAttributeValue(null,
								"isVideo");
						currentItem.isVideo = !TextUtils.isEmpty(isVideo)
								&& "1".equals(isVideo);
						currentItem.name = parser.getAttributeValue(null, "name");
					} else if ("topic".equals(xmlTag))
						currentItem.topicCount++;
				} else if (eventType == XmlPullParser.END_TAG) {
					String xmlTag = parser.getName();
					if ("group".equals(xmlTag)) {
						if (currentItem.isVideo)
							videoGroups.add(currentItem);
						else
							audioGroups.add(currentItem);
						currentItem = null;
					}
				}
				eventType = parser.next();
			}
		} catch (Exception e) {
			Utils.logError(e);
		} finally {
			if (parser != null)
				parser.close();
		}
	}

	/*
	 * Диалог выбора языка.
	 */
	private void showLanguageDialog() {
		final AlertDialog dialog = new AlertDialog.Builder(this).create();
		ListView view = (ListView) getLayoutInflater().inflate(
				LayoutRes.language, null);
		// The current language's ordinal marks the checked row, because LanguageAdapter lists its
		// rows in enum order.
		view.setAdapter(new LanguageAdapter(this, BaseApplication.language
				.ordinal()));
		dialog.setView(view);
		// Back and outside taps don't close the dialog, so dismissing it is left to the item
		// listener, which receives the dialog.
		dialog.setCancelable(false);
		dialog.show();
		view.setOnItemClickListener(new LanguageSelectListener(this, dialog));
	}

	/**
	 * Sets the list's height to the sum of every row's measured height plus the dividers between
	 * rows. Rows are built fresh from the adapter and measured with an unspecified spec (0).
	 * Example: three 48px rows with a 2px divider give 144 + 2 * 2 = 148px.
	 */
	private static void fixListHeight(ListView list) {
		if (list == null)
			return;

		ListAdapter adapter = list.getAdapter();
		if (adapter == null)
			return;
		int h = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View item = adapter.getView(i, null, list);
			item.measure(0, 0);
			h = h + item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = list.getLayoutParams();
		params.height = h + (list.getDividerHeight() * (adapter.getCount() - 1));
		list.setLayoutParams(params);
		list.requestLayout();
	}

	@Override
	public void onSignInFailed() {
		Utils.log("onSignInFailed");
		super.onSignInFailed();
		// The height is recomputed after the adapter change because fixListHeight derives it from
		// the adapter's current rows.
		systemAdapter.setSignedIn(false);
		// systemList is null when onCreate took the language-dialog path; fixListHeight returns
		// early in that case.
		fixListHeight(systemList);
	}

	@Override
	public void onSignInSucceeded() {
		Utils.log("onSignInSucceeded");
		super.onSignInSucceeded();
		systemAdapter.setSignedIn(true);
		if (systemList != null)
			fixListHeight(systemList);
	}

	protected abstract void createStatsFilter();

	protected abstract boolean loadRemoteState();

	@Override
	protected void onCreate(Bundle bundle) {
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		systemAdapter = new SystemMenuAdapter(this);

		String lang = PreferenceManager.getDefaultSharedPreferences(this)
				.getString("lang", null);
		// No stored choice yet: use the locale's language code if it names a Language constant,
		// such as "de", and fall back to en when valueOf throws (for example on "it"). No content
		// view is set on this path, so every list field stays null.
		if (lang == null) {
			try {
				BaseApplication.language = Language.valueOf(Locale.getDefault()
						.getLanguage());
			} catch (Exception e) {
				BaseApplication.language = Language.en;
			}
			super.onCreate(bundle);
			showLanguageDialog();// диалог с выбором языка
		} else {
			BaseApplication.language = Language.valueOf(lang);
			BaseApplication.setLanguage(BaseApplication.language);
			super.onCreate(bundle);
			setContentView(LayoutRes.activity_main);
			setTitle(StringRes.app_name);
			// Groups are loaded before the adapters below are built over videoGroups and
			// audioGroups.
			loadGroups();
			videoList = (ListView) findViewById(ViewIdRes.videoListView);
			GroupAdapter videoAdapter = new GroupAdapter(this, videoGroups);
			videoList.setAdapter(videoAdapter);
			videoList.setOnItemClickListener(new GroupClickListener(this));
			fixListHeight(videoList);

			audioList = (ListView) findViewById(ViewIdRes.audioListView);
			GroupAdapter audioAdapter = new GroupAdapter(this, audioGroups);
			audioList.setAdapter(audioAdapter);
			audioList.setOnItemClickListener(new GroupItemClickListener(this));
			fixListHeight(audioList);

			appsList = (ListView) findViewById(ViewIdRes.appsListView);

			// The apps list and its title appear only for ru and es; for the other languages both
			// are hidden.
			if (BaseApplication.language == Language.ru
					|| BaseApplication.language == Language.es) {
				MainMenuAdapter adapter = new MainMenuAdapter(this);
				appsList.setAdapter(adapter);
				appsList.setOnItemClickListener(new PolyglotAppClickListener(this));
				fixListHeight(appsList);
			} else {
				findViewById(ViewIdRes.appsListViewTitle).setVisibility(View.GONE);
				appsList.setVisibility(View.GONE);
			}

			systemList = (ListView) findViewById(ViewIdRes.systemListView);
			systemList.setAdapter(systemAdapter);// Игровой адаптер
			systemList.setOnItemClickListener(new MenuItemClickListener(this));
			fixListHeight(systemList);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(MenuRes.main_menu, menu);

		MenuItem languageItem = menu.findItem(ViewIdRes.action_language);
		// Labels the language item with the current language's native name and flag; only en
		// reaches default.
		switch (BaseApplication.language) {
		case ru:
			languageItem.setTitle("Русский");
			languageItem.setIcon(DrawableResources.flag_ru);
			break;
		case de:
			languageItem.setTitle("Deutsch");
			languageItem.setIcon(DrawableResources.flag_de);
			break;
		case es:
			languageItem.setTitle("Español");
			languageItem.setIcon(DrawableResources.flag_es);
			break;
		case fr:
			languageItem.setTitle("Français");
			languageItem.setIcon(DrawableResources.flag_fr);
			break;
		default:
			languageItem.setTitle("English");
			languageItem.setIcon(DrawableResources.flag_en);
			break;
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		if (menuItem.getItemId() == ViewIdRes.action_language) {
			showLanguageDialog();
		} else if (menuItem.getItemId() == ViewIdRes.action_help) {
			Intent intent = new Intent(this, HtmlHelp.class);
			// The help file name includes the language constant, for example "help/about.de.html".
			intent.putExtra("fileName", "help/about."
					+ BaseApplication.language + ".html");
			startActivity(intent);
		}
		return super.onOptionsItemSelected(menuItem);
	}

	/**
	 * Opens achievements with request code 5001 only when isReady() is true; otherwise nothing
	 * happens.
	 */
	public void showAchievements() {
		if (isReady()) {
			startActivityForResult(Games.Achievements
					.getAchievementsIntent(getClient()), 5001);
		}
	}

	/**
	 * Uses the same request code 5001; the board id comes from the leaderboard_highscore string.
	 */
	public void showLeaderboard() {
		if (isReady())
			startActivityForResult(Games.Leaderboards
					.getLeaderboardIntent(getClient(), getString(StringRes.leaderboard_highscore)), 5001);
	}

	/**
	 * When not ready, starts sign-in and leaves the menu update to the callbacks above; when
	 * ready, marks the system menu signed in directly.
	 */
	public void signIn() {
		if (!isReady())
			beginSignIn();
		else {
			systemAdapter.setSignedIn(true);
			fixListHeight(systemList);
		}
	}

	public void signOut() {
		signOutOfGames();
		systemAdapter.setSignedIn(false);
		fixListHeight(systemList);
	}

	/**
	 * Rebinds the group rows so GroupAdapter calls loadRemoteState again and recolours them. Each
	 * list is null-checked because the dialog path of onCreate never creates them.
	 */
	public void refreshLists() {
		if (audioList != null) {
			GroupAdapter audioAdapter = (GroupAdapter) audioList.getAdapter();
			audioAdapter.notifyDataSetChanged();
		}
		if (videoList != null) {
			GroupAdapter videoAdapter = (GroupAdapter) videoList.getAdapter();
			videoAdapter.notifyDataSetChanged();
		}
	}
}

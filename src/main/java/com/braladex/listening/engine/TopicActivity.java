/*
 * Plays one topic's audio or video beside its original text and an optional translation. Playback
 * is tied to audio focus, media-button remote control and a wake lock. onPostCreate reads the
 * topic and group from the intent, parses the texts, requests focus and prepares either a
 * VideoView or a MediaPlayer. Every playback method then picks its branch with hasVideo &&
 * !videoDisabled && showVideo, so those flags must not change between prepare and release. Focus
 * and media session are taken and dropped together. One shared Timer runs repeating UI tasks,
 * which skip their action while updates are suppressed between onStop and onStart.
 */
package com.braladex.listening.engine;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.RemoteControlClient;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import com.braladex.common.util.Utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Timer;

@SuppressLint("Registered")
public class TopicActivity extends android.support.v7.app.ActionBarActivity {

    /**
     * Read from the launching intent in onPostCreate; finish and every playback method dereference
     * it, so they assume onPostCreate has run.
     */
    protected TopicDescription topic;
    protected Group group;

    protected TextView playButtonText;
    protected ImageView playButtonImage;

    protected ScrollView originalScroll;
    protected ScrollView translatedScroll;
    protected TextView originalText;
    protected TextView translatedText;
    protected View textDivider;
    protected VideoView videoView;
    protected View videoBlackView;

    /**
     * After loadTopic, its entries hold only timed sentences, and that trimmed count is what the
     * translation's count is checked against.
     */
    protected ParsedText originalTopic;
    protected ParsedText translatedTopic;

    protected TextView counterButton;
    protected TextView ratingButton;
    protected View videoButton;
    protected View examButton;
    protected View prevButton;
    protected View playButton;
    protected View repeatButton;
    protected View nextButton;


    /**
     * Non-null only between requestMediaSession and releaseMediaSession; metadata and
     * playback-state updates skip it when null.
     */
    private RemoteControlCompat remoteControl;
    private Bitmap artwork;
    private ComponentName receiverName;
    /**
     * Doubles as the marker that focus was requested: requestAudioFocus does nothing while it is
     * set, and releaseAudioFocus clears it.
     */
    private AudioManager.OnAudioFocusChangeListener audioFocusListener;

    /**
     * Stops preparePlayer from building a second player; set only after a successful prepare and
     * cleared by releasePlayer.
     */
    private boolean playerPrepared;
    private MediaPlayer mediaPlayer;
    /**
     * Shared by all scheduleRepeating calls and cancelled permanently in stopTimer.
     */
    private Timer timer = new Timer();

    /**
     * Package-visible so UiGuardRunnable can read it; while true, repeating tasks skip their
     * action.
     */
    boolean updatesSuppressed = false;
    protected int textAppearance = android.R.style.TextAppearance_Small;

    private PowerManager.WakeLock wakeLock = null;

    /**
     * Together with topic.hasVideo these pick video over audio everywhere; showVideo also survives
     * recreation through the saved bundle.
     */
    protected boolean videoDisabled = false;
    protected boolean showVideo = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Localization
        SharedPreferences mSharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        // A stored "lang" code replaces the default locale before super.onCreate; with no stored
        // value the system locale stays.
        String locale = mSharedPref.getString("lang", null);
        if (locale != null) {
            Locale myLocale = new Locale(locale);
            Locale.setDefault(myLocale);
            android.content.res.Configuration config = new android.content.res.Configuration();
            config.locale = myLocale;
            getBaseContext().getResources().updateConfiguration(config,
                    getBaseContext().getResources().getDisplayMetrics());
        }

        artwork = BitmapFactory.decodeResource(getResources(),
                com.braladex.listening.engine.R.drawable.player);
        super.onCreate(savedInstanceState);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Set Up Remote Control Client
        receiverName = new ComponentName(this, MusicIntentReceiver.class);

        final PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // Partial wake lock keeps the CPU running while the screen is off, held for the activity's
        // whole life. Because it is not reference-counted, the single release in onDestroy frees
        // it.
        wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK |
                PowerManager.ON_AFTER_RELEASE, MediaPlayer.class.getName());
        wakeLock.setReferenceCounted(false);
        wakeLock.acquire();
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onDestroy() {

        // Teardown runs in this order: wake lock, repeating timer, focus with media session,
        // player, then the media-button receiver is unregistered once more.
        if (wakeLock != null) {
            if (wakeLock.isHeld())
                wakeLock.release();
            wakeLock = null;
        }

        stopTimer();

        releaseAudioFocus();
        releasePlayer();

        MediaButtonHelper.unregisterMediaButtonReceiver(BaseApplication.audioManager, receiverName);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Stops and frees the player before the default back handling finishes the activity.
        releasePlayer();
        super.onBackPressed();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // Volume keys then adjust the music stream, the same stream the MediaPlayer is set to.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        super.onPostCreate(savedInstanceState);

        Intent intent = getIntent();

        topic = intent.getParcelableExtra(getString(R.string.intent_topic));
        group = intent.getParcelableExtra(getString(R.string.intent_group));

        // The layout is set here rather than in onCreate, so every view field is null until
        // onPostCreate runs.
        setContentView(R.layout.topic);

        originalScroll = (ScrollView) findViewById(R.id.originalTextScrollView);
        originalScroll.setSmoothScrollingEnabled(true);
        translatedScroll = (ScrollView) findViewById(R.id.translatedTextScrollView);
        translatedScroll.setSmoothScrollingEnabled(true);

        originalText = (TextView) findViewById(R.id.originalText);
        translatedText = (TextView) findViewById(R.id.translatedText);
        textDivider = findViewById(R.id.textDevider);

        videoView = (VideoView) findViewById(R.id.videoView);
        videoBlackView = findViewById(R.id.videoBlackView);

        counterButton = (TextView) findViewById(R.id.counterButton);
        ratingButton = (TextView) findViewById(R.id.ratingButton);
        videoButton = findViewById(R.id.videoButton);
        examButton = findViewById(R.id.examButton);
        prevButton = findViewById(R.id.prevButton);
        playButton = findViewById(R.id.playButton);
        repeatButton = findViewById(R.id.repeatButton);
        nextButton = findViewById(R.id.nextButton);

        playButtonImage = (ImageView) findViewById(R.id.playButtonImage);
        playButtonText = (TextView) findViewById(R.id.playButtonText);

        View panel = findViewById(R.id.panel);
        @SuppressWarnings("deprecation")
        android.graphics.drawable.Drawable ds = panel.getBackground();
        // Draws the panel background at half opacity, 128 on the 0 to 255 alpha scale.
        ds.setAlpha(128);

        // Texts load first, then focus is requested, which may register the media session. The
        // restored showVideo must be read before preparePlayer picks video or audio, and preparing
        // last lets updateMediaSession publish a duration.
        loadTopic();

        requestAudioFocus();

        if (savedInstanceState != null)
            showVideo = savedInstanceState.getBoolean("showVideo");
        preparePlayer();

        // Restores the saved position, defaulting to 0, and resumes only if playback was running
        // when state was saved.
        if (savedInstanceState != null) {
            boolean isPlaying = savedInstanceState.getBoolean("isPlaying", false);
            seekPlayback(savedInstanceState.getInt("currentPlayPosition", 0));
            if (isPlaying)
                startPlayback();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        String fontSizePref = prefs.getString(getString(R.string.pref_font_key), getString(R.string.pref_font_value_0));
        textAppearance = android.R.style.TextAppearance_Small;
        // The font preference is matched by digit, checked in this order: a value containing 1
        // gives Medium, 2 Large, 3 the app's Huge style, and anything else Small. A value
        // containing both 1 and 3 therefore gives Medium.
        if (fontSizePref.contains("1"))
            textAppearance = android.R.style.TextAppearance_Medium;
        else if (fontSizePref.contains("2"))
            textAppearance = android.R.style.TextAppearance_Large;
        else if (fontSizePref.contains("3"))
            textAppearance = R.style.TextAppearance_Huge;
        originalText.setTextAppearance(this, textAppearance);
        translatedText.setTextAppearance(this, textAppearance);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves play state, position in milliseconds and view mode; the position may be -1 if the
        // player threw.
        outState.putBoolean("isPlaying", isPlaying());
        outState.putInt("currentPlayPosition", getCurrentPosition());
        outState.putBoolean("showVideo", showVideo);
    }

    @Override
    public void finish() {
        // Every finish, including via back, returns the topic id with RESULT_OK.
        Intent returnIntent = new Intent();
        returnIntent.putExtra(getString(R.string.intent_topic_id), topic.id);
        setResult(RESULT_OK, returnIntent);
        super.finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        resumeUpdates();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Only sets the flag when it is clear; onStart always clears it again.
        if (!updatesSuppressed)
            suppressUpdates();
    }

    /**
     * Reads UTF-8 text line by line and rejoins with \n, so line ends become \n and a final \n is
     * always added: "a\r\nb" becomes "a\nb\n". Closing the reader in finally also closes the
     * stream, even on failure.
     */
    static String readStream(InputStream is) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
        try {
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null)
                sb.append(line).append("\n");
            return sb.toString();
        } finally {
            reader.close();
        }
    }

    /**
     * Parses the original text and drops sentences whose time is -1, then loads the translation
     * for the current app language. A translation with a different sentence count is still shown
     * after a warning dialog. A translation that fails to open or parse is hidden, and
     * translatedTopic is set to null. Failures on the original are only logged.
     */
    protected void loadTopic() {
        try {
            originalTopic = new TextParser().parse(readStream(getAssets().open(topic.getTextPath())));

            ArrayList<Sentence> sentences = new ArrayList<Sentence>();
            for (Sentence sentence : (ArrayList<Sentence>) originalTopic.entries) {
                if (sentence.time != -1)
                    sentences.add(sentence);
            }

            // Replacing the entries means getCurrentSentenceIndex and the count check see only
            // timed sentences.
            originalTopic.entries = sentences;
            originalText.setText(originalTopic.text, TextView.BufferType.SPANNABLE);

            try {
                translatedTopic = new SentenceParser().parse(readStream(getAssets().open(
                        topic.getTextPathWithSuffix(BaseApplication.language.name()))));

                if (translatedTopic.entries.size() != originalTopic.entries.size())
                    Utils.showMessage(this, "Translation Error", "Wrong sentenses count="
                            + translatedTopic.entries.size()
                            + " must be " + originalTopic.entries.size());
                translatedText.setText(translatedTopic.text, TextView.BufferType.SPANNABLE);
            } catch (Exception e) {
                e.printStackTrace();
                translatedTopic = null;
                translatedText.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            Utils.logError(e);
        }
    }

    /**
     * Pixel top of the line holding a character offset, or 0 before the TextView has been laid
     * out, while getLayout is still null.
     */
    protected int getLineTopForOffset(TextView textView, int offset) {
        int lineTop = 0;
        if (textView.getLayout() != null) {
            int line = textView.getLayout().getLineForOffset(offset);
            lineTop = textView.getLayout().getLineTop(line);
        }
        return lineTop;
    }

    protected void stopTimer() {
        // After cancel the Timer cannot schedule again, so scheduleRepeating must not be called
        // after onDestroy.
        timer.cancel();
    }

    /**
     * Keeps the last sentence starting at or before the current position and stops at the first
     * later one, so it assumes entries are in time order. With times 0, 4000 and 9000 and a
     * position of 5000, it returns 1. It returns -1 before the first start or when the position is
     * -1.
     */
    protected int getCurrentSentenceIndex() {
        int currTime = getCurrentPosition();
        int sentenceIndex = -1;
        for (int idx = 0, length = originalTopic.entries.size(); idx < length; idx++) {
            Sentence sentence = (Sentence) originalTopic.entries.get(idx);
            if (sentence.time <= currTime)
                sentenceIndex = idx;
            else
                break;
        }
        return sentenceIndex;
    }

    protected void suppressUpdates() {
        updatesSuppressed = true;
    }

    protected void resumeUpdates() {
        updatesSuppressed = false;
    }

    // Player
    protected void preparePlayer() {
        // Returns at once if already prepared. Video mode hides the text scroll and shows the
        // VideoView with a MediaController. Audio mode creates a MediaPlayer on the music stream
        // that holds a partial wake lock while playing. A missing file path returns with
        // playerPrepared still false, so a later call tries again; a logged exception also leaves
        // it false.
        try {
            if (playerPrepared)
                return;

            if (topic.hasVideo && !videoDisabled && showVideo) {
                if (topic.videoFile == null)
                    return;
                originalScroll.setVisibility(View.GONE);
                videoBlackView.setVisibility(View.VISIBLE);
                videoView.setVisibility(View.VISIBLE);
                videoView.setVideoURI(Uri.parse(topic.videoFile));

                MediaController controller = new MediaController(this);
                videoView.setMediaController(controller);
            } else {
                if (topic.audioFile == null)
                    return;
                originalScroll.setVisibility(View.VISIBLE);
                videoBlackView.setVisibility(View.GONE);
                videoView.setVisibility(View.GONE);
                mediaPlayer = MediaPlayer.create(this, Uri.parse(topic.audioFile));
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setWakeMode(getApplicationContext(),
                        PowerManager.PARTIAL_WAKE_LOCK);
            }

            // Publishes remote-control metadata once a duration can be read.
            updateMediaSession();

            playerPrepared = true;
        } catch (Exception e) {
            Utils.logError(e);
        }
    }

    protected void releasePlayer() {
        // The button resets to Play first. For audio, the MediaPlayer is stopped, reset, released
        // and nulled, and a null MediaPlayer returns early. An IllegalStateException is swallowed
        // before playerPrepared is cleared.
        try {
            playButtonImage.setImageResource(R.drawable.ic_media_play);
            playButtonText.setText("Play");

            if (topic.hasVideo && !videoDisabled && showVideo) {
                videoView.stopPlayback();
            } else {
                if (mediaPlayer == null)
                    return;
                if (mediaPlayer.isPlaying())
                    mediaPlayer.stop();
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
            }

            playerPrepared = false;
        } catch (IllegalStateException ignore) {
        }
    }

    protected void requestMediaSession() {
        // Builds a session only when none exists. It registers the media-button receiver and wraps
        // an ACTION_MEDIA_BUTTON broadcast aimed at MusicIntentReceiver in a PendingIntent. It
        // then registers a RemoteControlCompat with previous, play, pause and next buttons and
        // publishes metadata.
        if (remoteControl == null) {
            MediaButtonHelper.registerMediaButtonReceiver(BaseApplication.audioManager, receiverName);
            Intent mediaButtonIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
            mediaButtonIntent.setComponent(receiverName);

            PendingIntent mediaPendingIntent = PendingIntent.getBroadcast(
                    this, 0, mediaButtonIntent, 0);

            remoteControl = new RemoteControlCompat(mediaPendingIntent);
            RemoteControlHelper.registerClient(BaseApplication.audioManager, remoteControl);
            remoteControl.setTransportControlFlags(RemoteControlClient.FLAG_KEY_MEDIA_PREVIOUS |
                    RemoteControlClient.FLAG_KEY_MEDIA_PLAY |
                    RemoteControlClient.FLAG_KEY_MEDIA_PAUSE |
                    RemoteControlClient.FLAG_KEY_MEDIA_NEXT);

            updateMediaSession();
        }
    }

    protected void releaseMediaSession() {
        // Runs whether or not a session exists, and always leaves remoteControl null, so the next
        // requestMediaSession builds a fresh one.
        MediaButtonHelper.unregisterMediaButtonReceiver(BaseApplication.audioManager, receiverName);
        RemoteControlHelper.unregisterClient(BaseApplication.audioManager, remoteControl);
        remoteControl = null;
    }

    protected void updateMediaSession() {
        // Publishes artist, album from group.name, title, duration and artwork, but only while a
        // session exists; a duration read before the player is ready comes through as 0.
        if (remoteControl != null) {
            MetadataEditorWrapper metadata = remoteControl.editMetadata(true);

            metadata
                    .putString(MediaMetadataRetriever.METADATA_KEY_ARTIST, "VOA")
                    .putString(MediaMetadataRetriever.METADATA_KEY_ALBUM, group.name)
                    .putString(MediaMetadataRetriever.METADATA_KEY_TITLE, topic.title)
                    .putLong(MediaMetadataRetriever.METADATA_KEY_DURATION, getDuration())
                    .putBitmap(RemoteControlClient.MetadataEditor.BITMAP_KEY_ARTWORK, artwork);

            metadata.apply();

        }
    }

    protected void startPlayback() {
        // Requests focus first, which does nothing if already held, then shows Pause and starts
        // the active player unless it is already playing. In audio mode with no MediaPlayer, it
        // returns after the button change and before the playback state is set.
        requestAudioFocus();

        playButtonImage.setImageResource(R.drawable.ic_media_pause);
        playButtonText.setText("Pause");

        if (topic.hasVideo && !videoDisabled && showVideo) {
            if ((!videoView.isPlaying()))
                videoView.start();
        } else {
            if (mediaPlayer == null)
                return;

            if ((!mediaPlayer.isPlaying()))
                mediaPlayer.start();
        }

        if (remoteControl != null)
            remoteControl.setPlaybackState(RemoteControlClient.PLAYSTATE_PLAYING);
    }

    protected void pausePlayback() {
        // The button flips to Play even when there is no player; an IllegalStateException from a
        // stale player is swallowed.
        playButtonImage.setImageResource(R.drawable.ic_media_play);
        playButtonText.setText("Play");

        try {
            if (topic.hasVideo && !videoDisabled && showVideo) {
                if (videoView.isPlaying())
                    videoView.pause();
            } else {
                if (mediaPlayer == null)
                    return;

                if (mediaPlayer.isPlaying())
                    mediaPlayer.pause();
            }

            if (remoteControl != null)
                remoteControl.setPlaybackState(RemoteControlClient.PLAYSTATE_PAUSED);
        } catch (IllegalStateException ignore) {
        }
    }

    protected void releaseAudioFocus() {
        // Drops the media session along with focus and clears the listener, so the next
        // requestAudioFocus asks the system again; AudioFocusHandler calls this on focus loss.
        releaseMediaSession();

        if (audioFocusListener != null) {
            BaseApplication.audioManager.abandonAudioFocus(audioFocusListener);
        }
        audioFocusListener = null;
    }

    protected boolean isPlaying() {
        // False when the active player is missing or throws IllegalStateException.
        try {
            if (topic.hasVideo && !videoDisabled && showVideo) {
                return (videoView != null) ? videoView.isPlaying() : false;
            } else {
                return (mediaPlayer != null) ? mediaPlayer.isPlaying() : false;
            }
        } catch (IllegalStateException e) {
        }
        return false;
    }

    protected int getCurrentPosition() {
        // Milliseconds into the active media: 0 when that player is null, -1 when it throws
        // IllegalStateException.
        int currentPosition = -1;
        try {
            if (topic.hasVideo && !videoDisabled && showVideo) {
                currentPosition = (videoView != null) ? videoView.getCurrentPosition() : 0;
            } else {
                currentPosition = (mediaPlayer != null) ? mediaPlayer.getCurrentPosition() : 0;
            }
        } catch (IllegalStateException e) {
        }
        return currentPosition;
    }

    protected long getDuration() {
        // Milliseconds, or 0 with no player or on IllegalStateException.
        try {
            if (topic.hasVideo && !videoDisabled && showVideo) {
                return (videoView != null) ? videoView.getDuration() : 0;
            }
            return (mediaPlayer != null) ? mediaPlayer.getDuration() : 0;
        } catch (IllegalStateException e) {
        }
        return 0;
    }

    protected void seekPlayback(int msec) {
        // Seeks the active player; a missing player or invalid state makes it a no-op.
        try {
            if (topic.hasVideo && !videoDisabled && showVideo) {
                if (videoView != null)
                    videoView.seekTo(msec);
            } else {
                if (mediaPlayer != null)
                    mediaPlayer.seekTo(msec);
            }
        } catch (IllegalStateException e) {
        }
    }

    protected void setCompletionListener(MediaPlayer.OnCompletionListener listener) {
        // Attaches to whichever player is active, so in audio mode it must follow preparePlayer,
        // or nothing is attached.
        try {
            if (topic.hasVideo && !videoDisabled && showVideo) {
                if (videoView != null)
                    videoView.setOnCompletionListener(listener);
            } else {
                if (mediaPlayer != null)
                    mediaPlayer.setOnCompletionListener(listener);
            }
        } catch (IllegalStateException e) {
        }
    }


    protected void requestAudioFocus() {
        // Asks for permanent music-stream focus only while no listener exists. The listener is
        // kept even if the request is denied, so later calls do nothing until releaseAudioFocus.
        // The media session is registered only on a grant, or later through AudioFocusHandler on
        // AUDIOFOCUS_GAIN.
        if (audioFocusListener == null) {
            audioFocusListener = new AudioFocusHandler(this);
            int result = BaseApplication.audioManager.requestAudioFocus(
                    audioFocusListener,
                    AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN);
            if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                requestMediaSession();
            }
        }
    }

    protected void scheduleRepeating(Runnable runnable, long delay) {
        // The runnable repeats every delay milliseconds and runs on the UI thread.
        timer.schedule(new DelayedUiTask(this, runnable), delay, delay);
    }

}

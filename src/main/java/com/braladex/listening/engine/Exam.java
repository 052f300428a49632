package com.braladex.listening.engine;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.Spannable;
import android.text.Spanned;
import android.view.MenuItem;
import android.view.View;

import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The exam of a topic: the recording plays one sentence at a time and pauses at the start of the
 * next one; the learner taps the sentence just heard. A right tap turns it green, a wrong one
 * turns the tapped sentence red. At the end the rating (5 x right / sentences) is stored, as the
 * easy rating (translation shown) or as the hard rating.
 */
public class Exam extends TopicActivity implements TopicResultListener, SpanOwner {

    // Run on the UI thread by ExamUiPoster.
    Runnable uiTask = new ExamRefreshRunnable(this);
    // The position where playback paused after a sentence; null while playing.
    Integer lastPosition;

    private boolean easy;
    // The sentence just heard; -1 before the first one.
    private int activeSpanId = -1;
    private boolean[] answered;
    private int right;
    private double rating;
    private ScheduledExecutorService scheduler;

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // The exam needs the text: a video text plays its audio file.
        videoDisabled = true;
        super.onPostCreate(savedInstanceState);

        easy = getIntent().getBooleanExtra("easy", false);
        if (!easy) {
            translatedText.setVisibility(View.GONE);
            translatedScroll.setVisibility(View.GONE);
            textDivider.setVisibility(View.GONE);
        }

        int count = originalTopic.entries.size();
        answered = new boolean[count];
        Spannable text = (Spannable) originalText.getText();
        int color = originalText.getCurrentTextColor();
        for (int i = 0; i < count; i++) {
            Sentence sentence = sentence(i);
            text.setSpan(new ColorClickSpan(i, this, color), sentence.start,
                    sentence.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        originalText.setMovementMethod(new ClickSpanMovementMethod(this));

        setCompletionListener(new ExamCompletionListener(this));
        seekPlayback(sentence(0).time);
        startPlayback();

        scheduleRepeating(new ExamPositionChecker(this), 500);
        scheduler = Executors.newSingleThreadScheduledExecutor();
        scheduler.scheduleAtFixedRate(new ExamUiPoster(this), 250, 250, TimeUnit.MILLISECONDS);
    }

    @Override
    protected void onDestroy() {
        if (scheduler != null)
            scheduler.shutdownNow();
        super.onDestroy();
    }

    private Sentence sentence(int index) {
        return (Sentence) originalTopic.entries.get(index);
    }

    /**
     * Follows playback: pauses when the next sentence starts, or when the recording ends after the
     * last one, and makes the sentence just heard the active one.
     */
    void refresh() {
        if (lastPosition != null)
            return;
        int count = answered.length;
        int playing = activeSpanId + 1;
        if (playing >= count)
            return;
        int pos = getCurrentPosition();
        boolean heard = (playing + 1 < count)
                ? pos >= sentence(playing + 1).time
                : pos > sentence(playing).time && (!isPlaying() || pos >= getDuration());
        if (heard) {
            pausePlayback();
            activate(playing);
        }
    }

    // Makes the sentence at index active, keeps the paused position and scrolls to the sentence.
    private void activate(int index) {
        activeSpanId = index;
        lastPosition = getCurrentPosition();
        if (index >= 0)
            originalScroll.post(new ExamScrollRunnable(this,
                    getLineTopForOffset(originalText, sentence(index).start)));
    }

    // The learner moved the player while paused.
    void onPositionJump() {
        activate(getCurrentSentenceIndex());
    }

    @Override
    public int getActiveSpanId() {
        return activeSpanId;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onResult(ColorClickSpan span, int id) {
        // Only a tap while paused after a sentence counts.
        if (lastPosition == null)
            return;
        if (activeSpanId >= 0 && !answered[activeSpanId]) {
            answered[activeSpanId] = true;
            if (id == activeSpanId) {
                right++;
                span.setColor(getResources().getColor(ColorResources.text_color_success));
            } else {
                span.setColor(getResources().getColor(ColorResources.text_color_wrong));
            }
            originalText.invalidate();
        }
        lastPosition = null;
        if (activeSpanId == answered.length - 1)
            showResult();
        else
            startPlayback();
    }

    private void showResult() {
        scheduler.shutdownNow();
        pausePlayback();
        rating = Math.round(50.0 * right / answered.length) / 10.0;
        new AlertDialog.Builder(this)
                .setTitle(StringRes.exam_finished_title)
                .setMessage(getString(StringRes.exam_finished_text,
                        String.format(Locale.ENGLISH, "%.1f", rating)))
                .setCancelable(false)
                .setPositiveButton(StringRes.ok, new ExamSaveDialogListener(this))
                .show();
    }

    void onSaveDialogClick() {
        BaseApplication.recordStatistic(topic.id, easy ? rating : 0, easy ? 0 : rating);
        finish();
    }

    @Override
    public void onBackPressed() {
        pausePlayback();
        new AlertDialog.Builder(this)
                .setTitle(StringRes.exam_finish_title)
                .setMessage(StringRes.exam_finish_text)
                .setCancelable(false)
                .setPositiveButton(StringRes.yes, new ExamConfirmListener(this))
                .setNegativeButton(StringRes.no, new ExamDismissListener(this))
                .show();
    }

    // Both buttons of the leave dialog close the exam without saving.
    void handleDialogClick() {
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

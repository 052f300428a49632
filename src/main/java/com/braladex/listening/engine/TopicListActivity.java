package com.braladex.listening.engine;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import java.util.List;

/**
 * The texts of one group. Texts after the first need the subscription, and a locked text needs
 * the exam of the text before it.
 */
public abstract class TopicListActivity extends Activity {

    protected Group group;
    List<TopicDescription> topics;
    private ListView topicsList;

    protected abstract void createStatsFilter();

    protected abstract boolean loadRemoteState();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_group);
        group = getIntent().getParcelableExtra(getString(StringRes.intent_group));
        setTitle(group.name);
        topics = TopicLoader.loadGroupTopics(this, group.name);
        topicsList = (ListView) findViewById(ViewIdRes.topicsListView);
        topicsList.setOnItemClickListener(new TopicClickListener(this));
        pushRemoteState();
    }

    void openTopic(int position) {
        TopicDescription topic = topics.get(position);
        if (position > 0 && !loadRemoteState()) {
            createStatsFilter();
        } else if (topic.locked) {
            new AlertDialog.Builder(this).setTitle(StringRes.need_exam_title)
                    .setMessage(StringRes.need_exam_text).setPositiveButton(StringRes.ok, null).show();
        } else {
            Intent intent = new Intent(this, Topic.class);
            intent.putExtra(getString(StringRes.intent_topic), topic);
            intent.putExtra(getString(StringRes.intent_group), group);
            startActivityForResult(intent, 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        pushRemoteState();
    }

    /**
     * Reloads the ratings and locks and shows the list again.
     */
    public void pushRemoteState() {
        TopicLoader.loadLevels(topics);
        TopicLoader.flagLowLevelPairs(topics);
        topicsList.setAdapter(new TopicListAdapter(topics, this));
    }
}

/*
 * Binds TopicDescription entries to rows of a topic list. getView reuses rows through an
 * ItemViewHolder kept in the view's tag. It picks the icon from whether the topic has an audio
 * file, is downloaded and has reached a rating of 4, and it dims the titles of locked topics. The
 * second line shows either the subtitle or a loading percentage. The rating colors are read once,
 * in the constructor.
 */
package com.braladex.listening.engine;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;
import java.util.Locale;

/**
 * List of topics showing download state, easy and hard ratings, colored red below 4 and green
 * otherwise.
 */
class TopicListAdapter extends BaseAdapter {
    
    /**
     * Raw list: every element must be a TopicDescription, because getView casts each one.
     */
    private List topics;
    private Activity activity;
    private int[] lastResults;
    private int errorColor;
    private int successColor;
    
    TopicListAdapter(List _topics, Activity _activity){
        topics = _topics;
        activity = _activity;
        // The rating colors are resolved once here rather than on each getView call.
        errorColor = activity.getResources().getColor(ColorResources.text_color_error);
        successColor = activity.getResources().getColor(ColorResources.text_color_success);
        
        // topics.size() is called here, so the list must be non-null when the adapter is built.
        // Every slot starts at -1.
        lastResults = new int[topics.size()];
        for (int i=0;i<lastResults.length;i++){
            lastResults[i] = -1;
        }
    }

    @Override
    public int getCount() {
        return topics==null?0:topics.size();
    }

    @Override
    public Object getItem(int position) {
        return topics==null?null:topics.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup root) {
        ItemViewHolder holder;
        
        TopicDescription description = (TopicDescription)topics.get(position);
        
        // A new row is inflated and its views are cached in a holder; a recycled row takes the
        // holder from its tag.
        if (convertView==null){
            LayoutInflater inflator = activity.getLayoutInflater();
            convertView = inflator.inflate(LayoutRes.topics_list_item, null);
            holder = new ItemViewHolder(this);
            holder.icon = (ImageView)convertView.findViewById(ViewIdRes.icon);
            holder.title = (TextView)convertView.findViewById(ViewIdRes.originalTitle);
            holder.originalRating = (TextView)convertView.findViewById(ViewIdRes.originalRating);
            holder.translatedTitle = (TextView)convertView.findViewById(ViewIdRes.translatedTitle);
            holder.translatedRating = (TextView)convertView.findViewById(ViewIdRes.translatedRating);
            
            convertView.setTag(holder);
            
        } else {
            holder = (ItemViewHolder)convertView.getTag();
        }
        
        // если нет файла
        if (description.audioFile==null){
            holder.icon.setImageResource(DrawableResources.ic_menu_block);
        }        
        // если файл скачен
        else if (description.downloaded){
        	// The green icon appears once either rating reaches 4.
        	if (description.stat.easyRating<4 && description.stat.hardRating<4){
        		holder.icon.setImageResource(DrawableResources.ic_topic_play);
        	} else {
        		holder.icon.setImageResource(DrawableResources.listener_green);	
        	}
        }        
        // если файл не скачен
        else {
            holder.icon.setImageResource(DrawableResources.ic_menu_download);
        }
        
        // Both title colors are set on every bind, so a recycled row never keeps a locked topic's
        // disabled color.
        holder.title.setTextColor(activity.getResources().getColor(
                description.locked?ColorResources.list_color_disabled:
                                   ColorResources.list_color_normal));
        holder.translatedTitle.setTextColor(activity.getResources().getColor(
                description.locked?ColorResources.list_color_disabled:
                                   ColorResources.list_color_normal_light));

        
        holder.title.setText(description.title);
        // A zero rating counts as no result and clears the text.
        if (description.stat.easyRating!=0){
        	// One decimal in English format. For example, 3.5 prints as 3.5 in the error color and
        	// 4.0 prints as 4.0 in the success color.
        	holder.originalRating.setText(String.format(Locale.ENGLISH, "%3.1f", description.stat.easyRating));
        	holder.originalRating.setTextColor(description.stat.easyRating<4?errorColor:successColor);
        } else {
        	holder.originalRating.setText(null);
        }
        // если качается данные
        if (description.total != -1 && description.progress != -1){
        	int percent = description.progress*100/description.total;
        	holder.translatedTitle.setText(activity.getString(
        				description.mediaType==MediaKind.Audio?
        						StringRes.audio_data_loading:
        							StringRes.video_data_loading, 
        					percent)+" %");
        } else {
        	// Otherwise the subtitle is shown; a null subtitle leaves the line empty.
        	holder.translatedTitle.setText(description.subtitle);
        }

        // The hard rating is shown only when the topic has a subtitle and a nonzero hard rating.
        if (description.subtitle!=null && description.stat.hardRating!=0){
        	holder.translatedRating.setText(String.format(Locale.ENGLISH, "%3.1f", description.stat.hardRating));
        	holder.translatedRating.setTextColor(description.stat.hardRating<4?errorColor:successColor);
        } else {
        	holder.translatedRating.setText(null);
        }
        
        return convertView;
    }

}

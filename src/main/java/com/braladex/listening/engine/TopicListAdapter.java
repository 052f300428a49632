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
 * List of topics showing download state, score and duration, colored red below 4 and green
 * otherwise.
 */
class TopicListAdapter extends BaseAdapter {
    
    private List topics;
    private Activity activity;
    private int[] lastResults;
    private int errorColor;
    private int successColor;
    
    TopicListAdapter(List _topics, Activity _activity){
        topics = _topics;
        activity = _activity;
        errorColor = activity.getResources().getColor(ColorResources.text_color_error);
        successColor = activity.getResources().getColor(ColorResources.text_color_success);
        
        // lastResults is sized once from topics, so topics must be non-null here although getCount
        // allows null.
        lastResults = new int[topics.size()];
        for (int i=0;i<lastResults.length;i++){
            // -1 marks that no result is known.
            lastResults[i] = -1;
        }
    }

    @Override
    public int getCount() {
        return topics==null?0:topics.size();
    }

    @Override
    public Object getItem(int arg0) {
        return topics==null?null:(TopicDescription)topics.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup root) {
        ItemViewHolder holder;
        
        TopicDescription description = (TopicDescription)topics.get(position);
        
        if (convertView==null){
            LayoutInflater inflator = activity.getLayoutInflater();
            convertView = inflator.inflate(LayoutRes.topics_list_item, null);
            holder = new ItemViewHolder(this);
            holder.icon = (ImageView)convertView.findViewById(ViewIdRes.icon);
            holder.title = (TextView)convertView.findViewById(ViewIdRes.originalTitle);
            holder.subtitle = (TextView)convertView.findViewById(ViewIdRes.originalRating);
            holder.duration = (TextView)convertView.findViewById(ViewIdRes.translatedTitle);
            holder.status = (TextView)convertView.findViewById(ViewIdRes.translatedRating);
            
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
        	// The green icon appears once score or duration reaches 4.
        	if (description.stat.score<4 && description.stat.duration<4){
        		holder.icon.setImageResource(DrawableResources.ic_topic_play);
        	} else {
        		holder.icon.setImageResource(DrawableResources.listener_green);	
        	}
        }        
        // если файл не скачен
        else {
            holder.icon.setImageResource(DrawableResources.ic_menu_download);
        }
        
        holder.title.setTextColor(activity.getResources().getColor(
                description.locked?ColorResources.list_color_disabled:
                                   ColorResources.list_color_normal));
        holder.duration.setTextColor(activity.getResources().getColor(
                description.locked?ColorResources.list_color_disabled:
                                   ColorResources.list_color_normal_light));

        
        holder.title.setText(description.title);
        // A zero score counts as no result and clears the text.
        if (description.stat.score!=0){
        	holder.subtitle.setText(String.format(Locale.ENGLISH, "%3.1f", description.stat.score));
        	holder.subtitle.setTextColor(description.stat.score<4?errorColor:successColor);
        } else {
        	holder.subtitle.setText(null);
        }
        // если качается данные
        if (description.total != -1 && description.progress != -1){
        	// Integer math multiplies first so the percentage is not truncated to 0.
        	int persent = description.progress*100/description.total;
        	holder.duration.setText(activity.getString(
        				description.mediaType==MediaKind.Audio?
        						StringRes.audio_data_loading:
        							StringRes.video_data_loading, 
        					persent)+" %");
        } else {
        	holder.duration.setText(description.subtitle);
        }

        // Duration is shown only when the topic has a subtitle and a nonzero duration.
        if (description.subtitle!=null && description.stat.duration!=0){
        	holder.status.setText(String.format(Locale.ENGLISH, "%3.1f", description.stat.duration));
        	holder.status.setTextColor(description.stat.duration<4?errorColor:successColor);
        } else {
        	holder.status.setText(null);
        }
        
        return convertView;
    }

}

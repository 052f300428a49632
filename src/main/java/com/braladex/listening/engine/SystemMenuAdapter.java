/*
 * Supplies the rows of a main menu list: rate and sign-in always, plus achievements and
 * leaderboard while signedIn is true. setSignedIn changes the row count and notifies the list so
 * it redraws. getView reuses recycled rows through a MainMenuHolder kept in the view's tag, then
 * fills in the icon, title and description by position.
 */
package com.braladex.listening.engine;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class SystemMenuAdapter extends BaseAdapter {
    
    private boolean signedIn = false;
    private Activity activity;
    
    SystemMenuAdapter(Activity _activity){
        activity = _activity;
    }
    
    void setSignedIn(boolean _value){
        signedIn = _value;
        // Without this notification the list would keep showing the old row count and sign-in
        // text.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Two rows when signed out, four when signed in, so positions 2 and 3 are requested only
        // in the signed-in case.
        return signedIn?4:2;
    }

    @Override
    public Object getItem(int position) {
        // Rows carry no item object or distinct id; callers tell them apart by position alone.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup root) {
        MainMenuHolder holder;
        
        // A new row is inflated and its child views are cached in a holder. A recycled row reuses
        // the holder from its tag and skips findViewById.
        if (convertView==null){
            LayoutInflater inflator = activity.getLayoutInflater();
            convertView = inflator.inflate(LayoutRes.main_list_item, null);
            holder = new MainMenuHolder(this);
            holder.icon = (ImageView)convertView.findViewById(ViewIdRes.icon);
            holder.title = (TextView)convertView.findViewById(ViewIdRes.title);
            holder.desc = (TextView)convertView.findViewById(ViewIdRes.desc);
            
            convertView.setTag(holder);
            
        } else {
            holder = (MainMenuHolder)convertView.getTag();
        }
        
        switch (position){
        case 0:
            holder.icon.setImageResource(DrawableResources.ic_menu_star);
            holder.title.setText(StringRes.rate_title);
            holder.desc.setText(StringRes.rate_text);
            break;
        case 1:
            holder.icon.setImageResource(DrawableResources.g_plus_icon);
            // Row 1 switches between sign-out and sign-in text to match the current state.
            holder.title.setText(signedIn?StringRes.signout:StringRes.common_signin_button_text);
            holder.desc.setText(signedIn?StringRes.signout_text:StringRes.signin_text);
            break;
        case 2:
            holder.icon.setImageResource(DrawableResources.achivements);
            holder.title.setText(StringRes.achievements);
            // Clears any description left over when a recycled row from position 0 or 1 is reused.
            holder.desc.setText("");
            break;
        case 3:
            holder.icon.setImageResource(DrawableResources.leaderboard);
            holder.title.setText(StringRes.leaderboard);
            holder.desc.setText("");
            break;
        }
        
        return convertView;
    }

}

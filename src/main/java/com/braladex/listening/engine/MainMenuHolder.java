/*
 * Caches one menu row's icon, title and description views, so a recycled row skips view lookups.
 */
package com.braladex.listening.engine;

import android.widget.ImageView;
import android.widget.TextView;

class MainMenuHolder {
    ImageView icon;
    TextView title;
    TextView desc;
    final SystemMenuAdapter adapter;
    
    MainMenuHolder(SystemMenuAdapter _adapter){
        adapter = _adapter;
    }
}

/*
 * Parcelable creator that rebuilds a TopicStat through TopicStat.fromParcel and makes typed arrays
 * of the requested size for the framework.
 */
package com.braladex.listening.engine;

import android.os.Parcel;
import android.os.Parcelable;

// создание статистики изучения темы из Parcel
class TopicStatCreator implements Parcelable.Creator<TopicStat> {

    @Override
    public TopicStat createFromParcel(Parcel source) {
        return TopicStat.fromParcel(source);
    }

    @Override
    public TopicStat[] newArray(int size) {
        return new TopicStat[size];
    }
    
}

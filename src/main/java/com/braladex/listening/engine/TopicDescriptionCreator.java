/*
 * Parcelable creator that rebuilds a TopicDescription through TopicDescription.fromParcel and
 * makes typed arrays of the requested size for the framework.
 */
package com.braladex.listening.engine;

import android.os.Parcel;
import android.os.Parcelable;

// создание описателя темы из Parcel
class TopicDescriptionCreator implements Parcelable.Creator<TopicDescription> {

    @Override
    public TopicDescription createFromParcel(Parcel source) {
        return TopicDescription.fromParcel(source);
    }

    @Override
    public TopicDescription[] newArray(int size) {
        return new TopicDescription[size];
    }
    
}

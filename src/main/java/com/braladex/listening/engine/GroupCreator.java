package com.braladex.listening.engine;

import android.os.Parcel;
import android.os.Parcelable;

// создание группы из Parcel
class GroupCreator implements Parcelable.Creator<Group> {

    @Override
    public Group createFromParcel(Parcel source) {
        return Group.fromParcel(source);
    }

    @Override
    public Group[] newArray(int size) {
        return new Group[size];
    }
    
}

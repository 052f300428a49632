package com.braladex.listening.engine;

import android.os.Parcel;
import android.os.Parcelable;

// группа текстов главного экрана
public class Group implements Parcelable {

    public static final Parcelable.Creator<Group> CREATOR = new GroupCreator();

    String name;
    boolean isVideo;
    int topicCount;

    static Group fromParcel(Parcel source) {
        Group group = new Group();
        group.name = source.readString();
        group.isVideo = source.readInt() != 0;
        group.topicCount = source.readInt();
        return group;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(isVideo ? 1 : 0);
        dest.writeInt(topicCount);
    }
}

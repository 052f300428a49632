package com.braladex.listening.engine;

import android.os.Parcel;
import android.os.Parcelable;

// статистика изучения темы: easyRating - оценка лёгкого экзамена, hardRating - трудного
public class TopicStat implements Parcelable {

    /**
     * Android looks this field up by the name CREATOR.
     */
    public static final Parcelable.Creator<TopicStat> CREATOR = new TopicStatCreator();

    double easyRating;
    double hardRating;

    /**
     * Reads the fields in the order writeToParcel writes them, easy then hard; both methods must
     * change together.
     */
    static TopicStat fromParcel(Parcel source) {
        TopicStat stat = new TopicStat();
        stat.easyRating = source.readDouble();
        stat.hardRating = source.readDouble();
        return stat;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(easyRating);
        dest.writeDouble(hardRating);
    }
}

package com.braladex.listening.engine;

import android.os.Parcel;
import android.os.Parcelable;

// статистика изучения темы: score - оценка лёгкого экзамена, duration - трудного
public class TopicStat implements Parcelable {

    public static final Parcelable.Creator<TopicStat> CREATOR = new TopicStatCreator();

    double score;
    double duration;

    static TopicStat fromParcel(Parcel source) {
        TopicStat stat = new TopicStat();
        stat.score = source.readDouble();
        stat.duration = source.readDouble();
        return stat;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(score);
        dest.writeDouble(duration);
    }
}

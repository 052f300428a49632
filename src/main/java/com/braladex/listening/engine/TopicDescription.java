package com.braladex.listening.engine;

import android.os.Parcel;
import android.os.Parcelable;

// описатель темы: текст в assets, медиа-файлы в кэше и статистика
public class TopicDescription implements Parcelable {

    public static final Parcelable.Creator<TopicDescription> CREATOR = new TopicDescriptionCreator();

    int id;
    String folder;
    String fileName;
    long fileSize;
    long audioFileSize;
    String title;
    String subtitle;
    boolean hasVideo;
    String audioFile;
    String videoFile;
    boolean downloaded;
    boolean locked;
    MediaKind mediaType = MediaKind.Audio;
    int progress = -1;
    int total = -1;
    TopicStat stat = new TopicStat();

    // путь к тексту в assets
    String getTextPath() {
        return folder + "/" + fileName;
    }

    // путь к переводу: суффикс языка перед ".txt"
    String getTextPathWithSuffix(String suffix) {
        return getTextPath().replace(".txt", "." + suffix + ".txt");
    }

    static TopicDescription fromParcel(Parcel source) {
        TopicDescription desc = new TopicDescription();
        desc.id = source.readInt();
        desc.folder = source.readString();
        desc.fileName = source.readString();
        desc.fileSize = source.readLong();
        desc.audioFileSize = source.readLong();
        desc.title = source.readString();
        desc.subtitle = source.readString();
        desc.hasVideo = source.readInt() != 0;
        desc.audioFile = source.readString();
        desc.videoFile = source.readString();
        desc.downloaded = source.readInt() != 0;
        desc.locked = source.readInt() != 0;
        desc.mediaType = MediaKind.values()[source.readInt()];
        desc.progress = source.readInt();
        desc.total = source.readInt();
        desc.stat = TopicStat.fromParcel(source);
        return desc;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(folder);
        dest.writeString(fileName);
        dest.writeLong(fileSize);
        dest.writeLong(audioFileSize);
        dest.writeString(title);
        dest.writeString(subtitle);
        dest.writeInt(hasVideo ? 1 : 0);
        dest.writeString(audioFile);
        dest.writeString(videoFile);
        dest.writeInt(downloaded ? 1 : 0);
        dest.writeInt(locked ? 1 : 0);
        dest.writeInt(mediaType.ordinal());
        dest.writeInt(progress);
        dest.writeInt(total);
        stat.writeToParcel(dest, flags);
    }
}

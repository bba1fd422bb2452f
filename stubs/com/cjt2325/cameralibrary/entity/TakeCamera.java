// Stand-in for the cjt2325 camera library (com.cjt2325.cameralibrary.entity.TakeCamera): not served by any registry.
package com.cjt2325.cameralibrary.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the camera screen returns (extra "camera_data"): a photo (take type 1) or a video with its
 * cover picture (take type 2), as file paths.
 */
public class TakeCamera implements Parcelable {

    public static final int TYPE_PHOTO = 1;
    public static final int TYPE_VIDEO = 2;

    private final int takeType;
    private final String photoPath;
    private final String videoPath;

    public TakeCamera(int takeType, String photoPath, String videoPath) {
        this.takeType = takeType;
        this.photoPath = photoPath;
        this.videoPath = videoPath;
    }

    protected TakeCamera(Parcel in) {
        takeType = in.readInt();
        photoPath = in.readString();
        videoPath = in.readString();
    }

    public int getTakeType() {
        return takeType;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public String getVideoPath() {
        return videoPath;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(takeType);
        dest.writeString(photoPath);
        dest.writeString(videoPath);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TakeCamera> CREATOR = new Creator<TakeCamera>() {
        @Override
        public TakeCamera createFromParcel(Parcel in) {
            return new TakeCamera(in);
        }

        @Override
        public TakeCamera[] newArray(int size) {
            return new TakeCamera[size];
        }
    };
}

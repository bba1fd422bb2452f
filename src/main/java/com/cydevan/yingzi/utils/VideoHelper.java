/*
 * Reads a video's first frame and its metadata with MediaMetadataRetriever, releasing the
 * retriever in a finally block. Any exception is printed and swallowed. getFirstFrame then returns
 * null, and getDuration returns an ImageInfo holding whatever fields were set before the failure.
 */
package com.cydevan.yingzi.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import com.cydevan.yingzi.model.ImageInfo;

public class VideoHelper {
    public static Bitmap getFirstFrame(Context mContext, String videoPath) {
        try {
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            try {
                mmr.setDataSource(videoPath);
                // Asks for the frame at time 0 microseconds. The single-argument form lets the
                // retriever pick a nearby key frame.
                Bitmap b = mmr.getFrameAtTime(0);
                return b;
            } finally {
                mmr.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static ImageInfo getDuration(Context mContext, String videoPath) {
        String time = null;
        ImageInfo imageInfo = new ImageInfo();
        // video type
        imageInfo.mType = 2;

        try {
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            try {
                mmr.setDataSource(videoPath);
                time = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                String widthStr = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                String heightStr = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);

                String videoRotation = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
                // Only a rotation of exactly "90" swaps the values. For example, a stored
                // 1920x1080 frame becomes width 1080 and height 1920. Any other rotation keeps the
                // stored order.
                if ("90".equals(videoRotation)) {
                    imageInfo.width = Integer.parseInt(heightStr);
                    imageInfo.height = Integer.parseInt(widthStr);
                } else {
                    imageInfo.width = Integer.parseInt(widthStr);
                    imageInfo.height = Integer.parseInt(heightStr);
                }

                int duration = Integer.parseInt(time);
                // Converts milliseconds to whole seconds with integer division, so 65,432 ms gives
                // 65.
                imageInfo.duration = duration / 1000;
            } finally {
                mmr.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return imageInfo;
    }
}

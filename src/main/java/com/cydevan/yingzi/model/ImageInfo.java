/*
 * Describes one image or video file by path, size and type.
 */
package com.cydevan.yingzi.model;

public class ImageInfo {
    public String path;
    /**
     * Meant to hold TYPE_IMAGE or TYPE_VIDEO; the default 0 matches neither.
     */
    public int mType;
    public int width;
    public int height;
    //视频时长
    public int duration;

    static public final int TYPE_IMAGE = 1;
    static public final int TYPE_VIDEO = 2;
}

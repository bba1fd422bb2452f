package com.cydevan.yingzi.ui.photoselector.model;

/**
 * An album of the device's gallery: its name, how many photos it holds and its newest photo.
 */
public class AlbumModel {
    private String name;
    private int count;
    private String recent;

    public AlbumModel(String name, int count, String recent) {
        this.name = name;
        this.count = count;
        this.recent = recent;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    public String getRecent() {
        return recent;
    }
}

package com.cydevan.yingzi.ui.photoselector.model;

import android.net.Uri;

import java.io.Serializable;

/**
 * A photo of the device's gallery (or one just taken): its file, its thumbnail's file when the
 * gallery has one, and whether it is selected.
 */
public class PhotoModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private String originalPath;
    private String thumbnailPath;
    private String uri;
    private boolean isChecked;

    public PhotoModel() {
    }

    public PhotoModel(String originalPath) {
        this.originalPath = originalPath;
    }

    public PhotoModel(String originalPath, String thumbnailPath) {
        this.originalPath = originalPath;
        this.thumbnailPath = thumbnailPath;
    }

    public PhotoModel(PhotoModel other) {
        this.originalPath = other.originalPath;
        this.thumbnailPath = other.thumbnailPath;
        this.uri = other.uri;
        this.isChecked = other.isChecked;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    /**
     * Kept as text, so the model stays Serializable.
     */
    public void setUri(Uri uri) {
        this.uri = uri == null ? null : uri.toString();
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }
}

/*
 * Keeps a process-wide list of PhotoModel objects through a lazily created single instance.
 * setPreviewData replaces the list's contents with new objects built by the PhotoModel constructor
 * from each given item. getPreviewData returns the held list itself, not a copy.
 */
package com.cydevan.yingzi.ui.photoselector.util;

import com.cydevan.yingzi.ui.photoselector.model.PhotoModel;

import java.util.ArrayList;
import java.util.List;

public class PhotoPreviewData {
    private List<PhotoModel> previewData = new ArrayList<>();
    private static PhotoPreviewData instance;

    public static PhotoPreviewData getInstance() {
        if (instance == null) {
            instance = new PhotoPreviewData();
        }
        return instance;
    }

    public List<PhotoModel> getPreviewData() {
        return previewData;
    }

    public void setPreviewData(List<PhotoModel> previewData) {
        // Clearing first means each call replaces the earlier contents instead of appending to
        // them.
        clearPreviewData();
        for (int i = 0; i < previewData.size(); i++) {
            PhotoModel item = new PhotoModel(previewData.get(i));
            this.previewData.add(item);
        }
    }

    private void clearPreviewData() {
        this.previewData.clear();
    }
}

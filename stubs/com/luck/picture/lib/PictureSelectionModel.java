// Stand-in for the PictureSelector fork (com.luck.picture.lib.PictureSelectionModel): not served by any registry.
package com.luck.picture.lib;

import android.content.Intent;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * The gallery's settings, handed to PictureSelectorActivity by forResult. The stand-in's screen
 * has no preview, camera tile, animation or compression, so those settings are taken and left
 * unused.
 */
public class PictureSelectionModel {

    /**
     * Each setter writes its value as an extra on one intent for PictureSelectorActivity, so a
     * later call overwrites an earlier one, and forResult passes that intent to the selector to
     * start.
     */
    static final String EXTRA_MIME_TYPE = "picture_mime_type";
    static final String EXTRA_THEME = "picture_theme";
    static final String EXTRA_MAX = "picture_max_select";
    static final String EXTRA_MIN = "picture_min_select";
    static final String EXTRA_SPAN = "picture_span_count";
    static final String EXTRA_MODE = "picture_selection_mode";
    static final String EXTRA_CROP = "picture_crop";
    static final String EXTRA_ASPECT_X = "picture_aspect_x";
    static final String EXTRA_ASPECT_Y = "picture_aspect_y";
    static final String EXTRA_GIF = "picture_gif";
    static final String EXTRA_OVERRIDE_WIDTH = "picture_override_width";
    static final String EXTRA_OVERRIDE_HEIGHT = "picture_override_height";
    static final String EXTRA_SELECTED = "picture_selected";

    private final PictureSelector selector;
    private final Intent intent;

    PictureSelectionModel(PictureSelector selector, int mimeType) {
        this.selector = selector;
        intent = new Intent(selector.getActivity(), PictureSelectorActivity.class);
        intent.putExtra(EXTRA_MIME_TYPE, mimeType);
    }

    public PictureSelectionModel theme(int themeStyleId) {
        intent.putExtra(EXTRA_THEME, themeStyleId);
        return this;
    }

    public PictureSelectionModel maxSelectPhotoNum(int maxSelectNum) {
        intent.putExtra(EXTRA_MAX, maxSelectNum);
        return this;
    }

    public PictureSelectionModel minSelectNum(int minSelectNum) {
        intent.putExtra(EXTRA_MIN, minSelectNum);
        return this;
    }

    public PictureSelectionModel imageSpanCount(int spanCount) {
        intent.putExtra(EXTRA_SPAN, spanCount);
        return this;
    }

    public PictureSelectionModel selectionMode(int selectionMode) {
        intent.putExtra(EXTRA_MODE, selectionMode);
        return this;
    }

    public PictureSelectionModel enableCrop(boolean enable) {
        intent.putExtra(EXTRA_CROP, enable);
        return this;
    }

    public PictureSelectionModel withAspectRatio(int x, int y) {
        intent.putExtra(EXTRA_ASPECT_X, x);
        intent.putExtra(EXTRA_ASPECT_Y, y);
        return this;
    }

    public PictureSelectionModel isGif(boolean showGif) {
        intent.putExtra(EXTRA_GIF, showGif);
        return this;
    }

    public PictureSelectionModel glideOverride(int width, int height) {
        intent.putExtra(EXTRA_OVERRIDE_WIDTH, width);
        intent.putExtra(EXTRA_OVERRIDE_HEIGHT, height);
        return this;
    }

    public PictureSelectionModel selectionMedia(List<LocalMedia> selected) {
        intent.putExtra(EXTRA_SELECTED, selected == null ? new ArrayList<LocalMedia>() : new ArrayList<>(selected));
        return this;
    }

    public PictureSelectionModel previewImage(boolean enable) {
        return this;
    }

    public PictureSelectionModel previewVideo(boolean enable) {
        return this;
    }

    public PictureSelectionModel enablePreviewAudio(boolean enable) {
        return this;
    }

    public PictureSelectionModel isCamera(boolean showCamera) {
        return this;
    }

    public PictureSelectionModel isZoomAnim(boolean zoomAnim) {
        return this;
    }

    public PictureSelectionModel compress(boolean compress) {
        return this;
    }

    public PictureSelectionModel synOrAsy(boolean synchronous) {
        return this;
    }

    public PictureSelectionModel freeStyleCropEnabled(boolean freeStyle) {
        return this;
    }

    public PictureSelectionModel minimumCompressSize(int kilobytes) {
        return this;
    }

    public PictureSelectionModel showCropFrame(boolean show) {
        return this;
    }

    public PictureSelectionModel showCropGrid(boolean show) {
        return this;
    }

    public void forResult(int requestCode) {
        selector.startForResult(intent, requestCode);
    }
}

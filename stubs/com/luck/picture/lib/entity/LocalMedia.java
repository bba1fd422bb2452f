// Stand-in for the PictureSelector fork (com.luck.picture.lib.entity.LocalMedia): not served by any registry.
package com.luck.picture.lib.entity;

import java.io.Serializable;

/**
 * One picked image or video: its file path, its MIME type ("image/jpeg", "video/mp4", ...) and,
 * when the picker cropped it, the path of the cropped copy.
 */
public class LocalMedia implements Serializable {

    private String path;
    // An empty media (the callers' "add" placeholder) has no type, but never a null one.
    private String pictureType = "";
    private String cutPath;

    public LocalMedia() {
    }

    public LocalMedia(String path, String pictureType) {
        this.path = path;
        this.pictureType = pictureType;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPictureType() {
        return pictureType;
    }

    public void setPictureType(String pictureType) {
        this.pictureType = pictureType;
    }

    public String getCutPath() {
        return cutPath;
    }

    public void setCutPath(String cutPath) {
        this.cutPath = cutPath;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof LocalMedia && path != null && path.equals(((LocalMedia) other).path);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}

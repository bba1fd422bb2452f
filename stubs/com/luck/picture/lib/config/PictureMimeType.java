// Stand-in for the PictureSelector fork (com.luck.picture.lib.config.PictureMimeType): not served by any registry.
package com.luck.picture.lib.config;

/**
 * What the gallery lists: images and videos, or images only.
 */
public final class PictureMimeType {

    private PictureMimeType() {
    }

    public static int ofAll() {
        return 0;
    }

    public static int ofImage() {
        return 1;
    }
}

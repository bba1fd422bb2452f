// Stand-in for the PictureSelector fork (com.luck.picture.lib.config.PictureConfig): not served by any registry.
package com.luck.picture.lib.config;

public final class PictureConfig {

    /** One item: the first tap returns it. */
    public static final int SINGLE = 1;
    /** Several items, up to the maximum, returned by the done button. */
    public static final int MULTIPLE = 2;

    /** The extra under which the picking screen returns the chosen LocalMedia list. */
    public static final String EXTRA_RESULT_SELECTION = "extra_result_media";

    private PictureConfig() {
    }
}

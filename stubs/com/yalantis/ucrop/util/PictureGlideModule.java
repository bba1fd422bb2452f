// Stand-in for the PictureSelector fork's Glide module (com.yalantis.ucrop.util): not served by any registry.
// Glide's annotation processor makes GlideApp, GlideRequests, GlideRequest and GlideOptions in this
// package from this one AppGlideModule; it keeps Glide's default settings.
package com.yalantis.ucrop.util;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

@GlideModule
public final class PictureGlideModule extends AppGlideModule {
}

package com.lorvolia.gtlcp.etc;

import android.widget.ImageView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The gif library decodes in a native Android library that the host JVM can't load: under the tests a picture set on
 * a GifImageView is shown as a plain (still) image, as the library itself does for a resource that is no gif.
 */
@Implements(className = "pl.droidsonroids.gif.GifViewUtils", isInAndroidSdk = false)
public class ShadowGifViewUtils {

    @Implementation
    protected static boolean setResource(ImageView view, boolean background, int resId) {
        return false;
    }
}

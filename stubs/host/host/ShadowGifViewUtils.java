/*
 * Stand-in for the native part of the gif library (pl.droidsonroids.gif), which decodes in an Android library that the
 * host JVM can't load: a Robolectric shadow, applied to every run by src/test/resources/robolectric.properties. A
 * picture set on a GifImageView is shown as a plain (still) image, as the library itself does for a resource that is
 * no gif.
 */
package host;

import android.widget.ImageView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "pl.droidsonroids.gif.GifViewUtils", isInAndroidSdk = false)
public class ShadowGifViewUtils {

    @Implementation
    protected static boolean setResource(ImageView view, boolean background, int resId) {
        return false;
    }
}

// Plain stand-in for the push service SDK: nothing is registered with a push service; the
// registration id is a stable local one derived from this device and this app.
package cn.jpush.android.api;

import android.content.Context;
import android.provider.Settings;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

public class JPushInterface {

    // Tags and alias are only kept here, on this device; no push service receives them.
    private static final Set<String> tags = new LinkedHashSet<String>();
    private static String alias;

    public static synchronized void addTags(Context context, int sequence, Set<String> newTags) {
        tags.addAll(newTags);
    }

    public static synchronized void setTags(Context context, int sequence, Set<String> newTags) {
        tags.clear();
        tags.addAll(newTags);
    }

    public static synchronized void setAlias(Context context, int sequence, String newAlias) {
        alias = newAlias;
    }

    public static String getRegistrationID(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String seed = (androidId == null ? "" : androidId) + "/" + context.getPackageName();
        return UUID.nameUUIDFromBytes(seed.getBytes()).toString().replace("-", "");
    }
}

// Stand-in for the Banner carousel library (com.youth.banner), written from this app's callers: loads one banner image (a URL, resource id or other path object) into a page's ImageView.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}

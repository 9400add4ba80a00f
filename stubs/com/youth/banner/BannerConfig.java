// Stand-in for the Banner carousel library (com.youth.banner), written from this app's callers: the style and gravity values the app passes (setBannerStyle(1), setIndicatorGravity(7)).
package com.youth.banner;

public class BannerConfig {
    public static final int CIRCLE_INDICATOR = 1;
    public static final int RIGHT = 7;
}

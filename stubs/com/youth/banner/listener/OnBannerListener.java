// Stand-in for the Banner carousel library (com.youth.banner), written from this app's callers: a click on a banner page, with the index of its image.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}

// Small replacement for the popup-ad dialog library: one page of the dialog, an image and the link it leads to.
package com.uuch.adlibrary.bean;

public class AdInfo {

    private String activityImg;
    private String url;

    public String getActivityImg() {
        return activityImg;
    }

    public void setActivityImg(String activityImg) {
        this.activityImg = activityImg;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

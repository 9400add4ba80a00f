/*
 * Describes one carousel entry as three strings: an image path, the target opened on click, and a
 * sort position.
 */
package com.lorvolia.gtlcp.bean;

public class BannerDemo {
    private String baseUrl;//图片路径
    private String outUrl;//点击图片后跳转路径
    private String tagSort;//顺序, 1,2,3....

    /**
     * The accessors for outUrl are named getOutRul and setOutRul, so tools that bind by accessor
     * names see this property as outRul.
     */
    public String getOutRul() {
        return outUrl;
    }

    public void setOutRul(String outRul) {
        this.outUrl = outRul;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getTagSort() {
        return tagSort;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void setTagSort(String tagSort) {
        this.tagSort = tagSort;
    }
}

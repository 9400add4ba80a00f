package com.lorvolia.gtlcp.bean;

import java.io.Serializable;

/**
 * One picture of an image carousel: its address and a caption.
 */
public class ADInfo implements Serializable {
    private String url;
    private String content;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setContent(String content) {
        this.content = content;
    }
}

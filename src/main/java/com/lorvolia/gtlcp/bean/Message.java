/*
 * Holds one message for the user: its id, title, body and creation time. All four are kept as
 * strings and can only be read, since there are getters and no setters.
 */
package com.lorvolia.gtlcp.bean;

import java.io.Serializable;

/**
 * A message sent to the user.
 */
public class Message implements Serializable {
    private String infoId;
    private String messageTitle;
    private String messageContent;
    /**
     * The creation time stays text, so nothing here parses or orders messages by date.
     */
    private String createTime;

    public String getInfoId() {
        return infoId;
    }

    public String getMessageTitle() {
        return messageTitle;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public String getCreateTime() {
        return createTime;
    }
}

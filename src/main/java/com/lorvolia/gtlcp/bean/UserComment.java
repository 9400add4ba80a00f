/*
 * Holds one comment on a merchant: the commenter's name, the creation time as text, and the
 * comment itself as an array of strings.
 */
package com.lorvolia.gtlcp.bean;

import java.io.Serializable;

/**
 * A user's comment on a merchant.
 */
public class UserComment implements Serializable {
    private String commentUserName;
    private String creatTime;
    private String[] userComment;

    public String getCommentUserName() {
        return commentUserName;
    }

    public String getCreatTime() {
        return creatTime;
    }

    /**
     * Returns the array itself rather than a copy, so any change a caller makes to it shows up in
     * this bean.
     */
    public String[] getUserComment() {
        return userComment;
    }
}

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

    public void setCommentUserName(String commentUserName) {
        this.commentUserName = commentUserName;
    }

    public String getCreatTime() {
        return creatTime;
    }

    public void setCreatTime(String creatTime) {
        this.creatTime = creatTime;
    }

    public String[] getUserComment() {
        return userComment;
    }

    public void setUserComment(String[] userComment) {
        this.userComment = userComment;
    }
}

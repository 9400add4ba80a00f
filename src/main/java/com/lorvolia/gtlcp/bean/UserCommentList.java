package com.lorvolia.gtlcp.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of comments on a merchant.
 */
public class UserCommentList implements Serializable {
    private List<UserComment> list;

    public List<UserComment> getList() {
        return list;
    }

    public void setList(List<UserComment> list) {
        this.list = list;
    }
}

/*
 * Holds one page of the user's messages in rows. setRows swaps in a whole new list rather than
 * adding entries to the current one.
 */
package com.lorvolia.gtlcp.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the user's messages.
 */
public class MessageList implements Serializable {
    private List<Message> rows;

    public List<Message> getRows() {
        return rows;
    }

    public void setRows(List<Message> rows) {
        this.rows = rows;
    }
}

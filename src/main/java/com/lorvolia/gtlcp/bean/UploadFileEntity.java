/*
 * Carries the answer to a file upload: a result code, a message and a list of entries, each giving
 * the address of one uploaded file.
 */
package com.lorvolia.gtlcp.bean;

import java.io.Serializable;

/**
 * The answer to a file upload.
 */
public class UploadFileEntity implements Serializable {
    private String code;
    private String message;
    /**
     * Inside this class, the nested class named List hides java.util.List, which is why the field
     * spells out java.util.List<List>. The outer type is the collection, and the inner List is the
     * entry that holds fileUrl.
     */
    private java.util.List<List> list;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public java.util.List<List> getList() {
        return list;
    }

    public void setList(java.util.List<List> list) {
        this.list = list;
    }

    public static class List implements Serializable {
        private String fileUrl;

        public String getFileUrl() {
            return fileUrl;
        }
    }
}

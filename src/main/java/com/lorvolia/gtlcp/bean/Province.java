/*
 * Models a three-level region tree. A Province holds its cities in c, and each City holds its
 * districts in a; every level carries a text and a value. Text and value have setters at each
 * level, but the child lists have none, so the tree's shape comes only from reflective filling,
 * and a null list means no children were given.
 */
package com.lorvolia.gtlcp.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A province with its cities (c), each with its districts (a).
 */
public class Province implements Serializable {
    private String text;
    private String value;
    private List<City> c;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public List<City> getC() {
        return c;
    }

    /**
     * One city of the province. Its a list is its districts, and is null when the answer lists
     * none.
     */
    public static class City implements Serializable {
        private String text;
        private String value;
        private List<Area> a;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public List<Area> getA() {
            return a;
        }
    }

    /**
     * The leaf of the tree: a district with only text and value and no further children.
     */
    public static class Area implements Serializable {
        private String text;
        private String value;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}

/*
 * Plain data holder for one row of the book and category lists: every field has a getter and a
 * setter and nothing more. AppController writes and reads whole lists of these with Gson.
 */
package com.zenvomex.almaaref;

import java.io.Serializable;

/**
 * A book or category row in the list screens. AppController saves lists of these with Gson, so
 * the fields are plain values.
 */
public class Books implements Serializable {
    private int id;
    private String title;
    private String summary;
    private String image;
    /**
     * cat_id and category_id are separate fields; nothing in this class keeps them equal.
     */
    private String cat_name;
    private int cat_id;
    private int category_id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getCat_name() {
        return cat_name;
    }

    public void setCat_name(String cat_name) {
        this.cat_name = cat_name;
    }

    public int getCat_id() {
        return cat_id;
    }

    public void setCat_id(int cat_id) {
        this.cat_id = cat_id;
    }

    public int getCategory_id() {
        return category_id;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }
}

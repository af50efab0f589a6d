/*
 * Holds one category: an id and a name, plus three raw JSON arrays for subcategories, models and
 * books, mapped to Gson keys. MainActivityChildren fills it by hand. It stores null as children
 * when there are no subcategories, and it puts the saved books into modelsList, not books.
 */
package com.zenvomex.almaaref;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.json.JSONArray;

public class ModelCat implements Serializable {
    @SerializedName("id")
    private int ID;
    @SerializedName("name")
    private String NAME;
    @SerializedName("children")
    private JSONArray children;

    /**
     * Read from the "models" key; MainActivityChildren sets it from the saved books of this
     * category.
     */
    @SerializedName("models")
    private JSONArray modelsList;

    /**
     * Separate from modelsList; nothing in MainActivityChildren sets it.
     */
    @SerializedName("books")
    private JSONArray books;


    public String getNAME() {
        return NAME;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public JSONArray getBooks() {
        return books;
    }

    public void setBooks(JSONArray books) {
        this.books = books;
    }

    public ModelCat() {
    }

    public JSONArray getModelsList() {
        return modelsList;
    }

    public void setModelsList(JSONArray modelsList) {
        this.modelsList = modelsList;
    }

    public JSONArray getChildren() {
        return children;
    }

    public void setChildren(JSONArray children) {
        this.children = children;
    }
}

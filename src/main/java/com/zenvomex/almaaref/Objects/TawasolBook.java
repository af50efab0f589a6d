/*
 * Holds one node of a book tree, carrying a numeric id, a display name, parent and library ids,
 * creation and update timestamps, and its children as a raw org.json JSONArray rather than typed
 * objects. The SerializedName annotations map each field to a snake_case JSON key for Gson.
 */
package com.zenvomex.almaaref.Objects;

import com.google.gson.annotations.SerializedName;

import org.json.JSONArray;

public class TawasolBook {

    @SerializedName("id")
    public int id;


    @SerializedName("children")
    public JSONArray children;

    @SerializedName("name")
    public String name;

    @SerializedName("parent_id")
    public int parentid;

    @SerializedName("library_id")
    public int libraryId;

    @SerializedName("updated_at")
    public String updated_at;

    @SerializedName("created_at")
    public String createdAt;

    /**
     * Sets only id, name and children. parentid and libraryId stay 0 and both timestamps stay null
     * until they are assigned directly.
     */
    public TawasolBook(int id, String name, JSONArray children) {
        this.name = name;
        this.children = children;
        this.id = id;
    }

    public JSONArray getChildren() {
        return children;
    }

    public void setChildren(JSONArray children) {
        this.children = children;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }
}

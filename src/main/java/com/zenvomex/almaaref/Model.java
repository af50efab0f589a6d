/*
 * Holds one record as Gson reads it from JSON. Each field is mapped by @SerializedName to its key,
 * such as "category_id" for CATEGORY_ID, so the Java field names need not match the keys.
 * Serializable lets instances be written into an Intent or Bundle.
 */
package com.zenvomex.almaaref;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Model implements Serializable{
    /**
     * When Gson finds no "id" key, the int stays 0, and the same holds for "category_id".
     */
    @SerializedName("id")
    private int ID;
    @SerializedName("title")
    private String TITLE;
    @SerializedName("image")
    private String IMAGE;
    @SerializedName("summary")
    private String SUMMARY;
    @SerializedName("category_id")
    private int CATEGORY_ID;

    @SerializedName("cat_name")
    private String cat_name;

    /**
     * No-argument constructor, so Gson can create instances and then fill the fields.
     */
    public Model() {
    }

    public String getTITLE() {
        return TITLE;
    }

    public void setTITLE(String TITLE) {
        this.TITLE = TITLE;
    }

    public String getIMAGE() {
        return IMAGE;
    }

    public void setIMAGE(String IMAGE) {
        this.IMAGE = IMAGE;
    }

    public String getSUMMARY() {
        return SUMMARY;
    }

    public void setSUMMARY(String SUMMARY) {
        this.SUMMARY = SUMMARY;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public int getCATEGORY_ID() {
        return CATEGORY_ID;
    }

    public void setCATEGORY_ID(int CATEGORY_ID) {
        this.CATEGORY_ID = CATEGORY_ID;
    }

    public String getCat_name() {
        return cat_name;
    }

    public void setCat_name(String cat_name) {
        this.cat_name = cat_name;
    }
}

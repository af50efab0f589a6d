/*
 * Describes a book as parsed from JSON by Gson, whose SerializedName keys match the field names,
 * and lets it travel between components as a Parcelable or a Serializable. pages holds an array of
 * page strings and page_id a separate string that starts empty.
 */
package com.zenvomex.almaaref.readbook;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ModelBook implements Parcelable, Serializable {
    @SerializedName("name")
    public final String name;
    @SerializedName("desc")
    public String desc;
    @SerializedName("book_id")
    public final int book_id;
    @SerializedName("title")
    public final String title;
    public String[] getPages() {
        return pages;
    }
    public void setPages(String[] pages) {
        this.pages = pages;
    }
    @SerializedName("pages")
    public String[] pages;
    public String page_id = "";
    public ModelBook(String name, String desc, int book_id, String title, String[] pages) {
        this.name = name;
        this.desc = desc;
        this.book_id = book_id;
        this.title = title;
        this.pages = pages;
    }

    public ModelBook(String name, String desc, int book_id, String title) {
        this.name = name;
        this.desc = desc;
        this.book_id = book_id;
        this.title = title;
    }

    /**
     * Reads fields in the exact order writeToParcel writes them: name, desc, book_id, title. pages
     * is not read, so it is null after unparceling, and page_id keeps its initial empty string.
     */
    protected ModelBook(Parcel in) {
        name = in.readString();
        desc = in.readString();
        book_id = in.readInt();
        title = in.readString();
    }
    public static final Creator<ModelBook> CREATOR = new Creator<ModelBook>() {

        @Override
        public ModelBook createFromParcel(Parcel in) {
            return new ModelBook(in);
        }

        @Override
        public ModelBook[] newArray(int size) {
            return new ModelBook[size];
        }
    };
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The writing order must match the Parcel constructor; changing one without the other mixes
     * the fields up.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(desc);
        dest.writeInt(book_id);
        dest.writeString(title);
    }

    public String getPage_id() {
        return page_id;
    }

    public void setPage_id(String page_id) {
        this.page_id = page_id;
    }
}

/*
 * Holds one bookmark: its row id, the book it belongs to, a title, a position in that book and the
 * book's title.
 */
package com.zenvomex.almaaref.readbook;

public class Bookmarks {
    private int id;
    private int book_id;
    private String title;
    private int positon;
    private String book_title;

    public Bookmarks() {
    }

    /**
     * Leaves id at its default of 0.
     */
    public Bookmarks(int book_id, String title, int positon, String book_title) {
        this.book_id = book_id;
        this.title = title;
        this.positon = positon;
        this.book_title = book_title;
    }

    /**
     * Also sets id, the only difference from the four-argument constructor.
     */
    public Bookmarks(int id, int book_id, String title, int positon, String book_title) {
        this.id = id;
        this.book_id = book_id;
        this.title = title;
        this.positon = positon;
        this.book_title = book_title;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getBook_id() {
        return book_id;
    }

    public void setBook_id(int book_id) {
        this.book_id = book_id;
    }

    /**
     * getTitleb and setTitleb read and write the title field; getPostion and setPositon do the
     * same for positon.
     */
    public String getTitleb() {
        return title;
    }

    public void setTitleb(String title) {
        this.title = title;
    }

    public int getPostion() {
        return positon;
    }

    public void setPositon(int positon) {
        this.positon = positon;
    }

    public String getBook_title() {
        return book_title;
    }

    public void setBook_title(String book_title) {
        this.book_title = book_title;
    }
}

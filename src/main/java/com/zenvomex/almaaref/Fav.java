/*
 * A read-only record of a favourite book, filled once by its constructor. It has getters for every
 * field but id, and Summary builds it with 0 there.
 */
package com.zenvomex.almaaref;

/**
 * A favourite book: a row of the favorites table.
 */
public class Fav {
    private int id;
    private int book_id;
    private String titleb;
    private String summary;
    private String image;

    public Fav(int id, int book_id, String titleb, String summary, String image) {
        this.id = id;
        this.book_id = book_id;
        this.titleb = titleb;
        this.summary = summary;
        this.image = image;
    }

    public int getBook_id() {
        return book_id;
    }

    public String getTitleb() {
        return titleb;
    }

    public String getSummary() {
        return summary;
    }

    public String getImage() {
        return image;
    }
}

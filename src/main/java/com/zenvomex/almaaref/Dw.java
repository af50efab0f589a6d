/*
 * Holds one downloaded book as the database layer stores it. The six-argument constructor fills
 * every field except authorName, which callers set afterwards, as Summary does before addDw.
 */
package com.zenvomex.almaaref;

/**
 * A downloaded book: a row of the dwbooks table. content holds the whole get-book answer that the
 * reader and the local search read back.
 */
public class Dw {
    /**
     * id has no getter. Summary passes 0 here and uses book_id to look up and delete rows.
     */
    private int id;
    private int book_id;
    private String titleb;
    private String summary;
    private String content;
    private String image;
    private String authorName;

    public Dw() {
    }

    /**
     * authorName stays null after this constructor until setAuthorName is called.
     */
    public Dw(int id, int book_id, String titleb, String summary, String content, String image) {
        this.id = id;
        this.book_id = book_id;
        this.titleb = titleb;
        this.summary = summary;
        this.content = content;
        this.image = image;
    }

    public int getBook_id() {
        return book_id;
    }

    public void setBook_id(int book_id) {
        this.book_id = book_id;
    }

    public String getTitleb() {
        return titleb;
    }

    public void setTitleb(String titleb) {
        this.titleb = titleb;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }
}

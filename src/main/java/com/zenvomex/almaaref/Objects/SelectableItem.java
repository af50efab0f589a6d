package com.zenvomex.almaaref.Objects;

/**
 * An entry of SelectActivity's list: a book (by title) or a category (by id), and whether it is
 * checked.
 */
public class SelectableItem {
    private int id;
    private String name;
    private boolean checked;
    private String image;

    public SelectableItem(String name, boolean checked, String image) {
        this.name = name;
        this.checked = checked;
        this.image = image;
    }

    public SelectableItem(int id, String name, boolean checked, String image) {
        this(name, checked, image);
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getImage() {
        return image;
    }
}

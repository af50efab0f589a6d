/*
 * Keeps three local SQLite tables in maaref_db through an SQLiteOpenHelper: favorites, bookmarks
 * and dwbooks. Each table has add, list, count and delete methods. Every table starts with an
 * integer primary key id followed by book_id. The list methods read columns by position, so the
 * column order built in onCreate must match their index reads. Reads turn rows into Fav, Bookmarks
 * or Dw objects. Counts return the number of matching rows, and deletes remove every row that
 * shares the given key.
 */
package com.zenvomex.almaaref.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.AbstractWindowedCursor;
import android.database.Cursor;
import android.database.CursorWindow;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zenvomex.almaaref.Dw;
import com.zenvomex.almaaref.Fav;
import com.zenvomex.almaaref.readbook.Bookmarks;

import java.util.ArrayList;
import java.util.List;

public class SqliteItemDatabase extends SQLiteOpenHelper {

    private static final String ID_BOOK = "book_id";
    /**
     * Same column name as ID_BOOK, so the bookmarks table also links to its book through
     * "book_id".
     */
    private static final String ID_BOOKMARKS = "book_id";
    private static final String DATABASE_NAME = "maaref_db";
    /**
     * Raising this makes onUpgrade run on existing installs. That drops and recreates every table,
     * losing all stored favorites, bookmarks and downloads.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String ID = "id";


    public SqliteItemDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);

    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // listFav reads indexes 0 to 4, which rely on the column order id, book_id, title,
        // summary, image.
        String CREATE_FAVORITES =
                "CREATE TABLE " + "favorites" + "(" + ID + " INTEGER PRIMARY KEY, " + ID_BOOK + " INTEGER,"
                        + "title" + " TEXT,"
                        + "summary" + " TEXT," + "image" + " TEXT" + ")";
        db.execSQL(CREATE_FAVORITES);


        // position is stored as INTEGER. getCountBookmarks and deleteBookmarks match on it
        // together with book_id, and listBookmarks reads it at index 3.
        String CREATE_BOOKMARKS = "CREATE TABLE " + "bookmarks" + "(" + ID + " INTEGER PRIMARY KEY, " + ID_BOOKMARKS + " INTEGER,"
                + "title" + " TEXT,"
                + "position" + " INTEGER," + "book_title" + " TEXT" + ")";
        db.execSQL(CREATE_BOOKMARKS);


        // authorname is the seventh column, at index 6. The Dw list methods read only indexes 0 to
        // 5, so the author can be searched through listDwSpecAuthor but is never loaded into Dw
        // objects.
        String CREATE_DW = "CREATE TABLE " + "dwbooks" + "(" + ID + " INTEGER PRIMARY KEY, " + ID_BOOK + " INTEGER,"
                + "title" + " TEXT,"
                + "summary" + " TEXT," + "content" + " TEXT," + "image" + " TEXT," + "authorname" + " TEXT" + ")";
        db.execSQL(CREATE_DW);


    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + "favorites");
        db.execSQL("DROP TABLE IF EXISTS " + "bookmarks");

        db.execSQL("DROP TABLE IF EXISTS " + "dwbooks");


        // Create tables again
        onCreate(db);
    }


    /////////////////////////////////////For Favorites Books/////////////////////////////////////////////
    public void addFavorites(Fav cont) {

        // No id is put, so SQLite assigns the next rowid as the primary key. Calling this twice
        // with the same book_id therefore stores two rows.
        ContentValues values = new ContentValues();

        values.put("book_id", cont.getBook_id());
        values.put("title", cont.getTitleb());
        values.put("summary", cont.getSummary());
        values.put("image", cont.getImage());


        SQLiteDatabase db = this.getWritableDatabase();
        // insert returns -1 on a failed write instead of throwing, and that result is not checked
        // here.
        db.insert("favorites", null, values);

    }


    public List<Fav> listFav() {
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        List<Fav> films = new ArrayList<>();
        Cursor cursor = sqLiteDatabase.rawQuery("select * from " + "favorites", null);
        // moveToFirst returns false on an empty table, in which case an empty list is returned.
        if (cursor.moveToFirst()) {
            do {
                // Values are read as strings by column index and then parsed. An INTEGER id of 7
                // comes back as "7" and parses to 7.
                int id = Integer.parseInt(cursor.getString(0));
                int bookId = Integer.parseInt(cursor.getString(1));
                String title = cursor.getString(2);
                String summary = cursor.getString(3);
                String image = cursor.getString(4);

                films.add(new Fav(id, bookId, title, summary, image));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return films;
    }


    /**
     * Returns how many favorites rows carry book_id, so a result above 0 means the book is a
     * favorite. The quoted number still matches the INTEGER column because SQLite converts the
     * text operand to the column's integer affinity.
     */
    public int getCount(int book_id) {


        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM " + "favorites" + " WHERE book_id='" + book_id + "'", null);
        cursor.moveToFirst();


        cursor.moveToFirst();


        int count = cursor.getCount();
        cursor.close();


        return count;
    }


    public void deleteFav(int book_id) {
        SQLiteDatabase db = this.getWritableDatabase();

        // Removes every favorites row with this book_id, including any duplicates.
        db.delete("favorites", "book_id= ?", new String[]{String.valueOf(book_id)});
    }


    /////////////////////////////////////For Bookmarks/////////////////////////////////////////////
    public void addBookmarks(Bookmarks cont) {

        ContentValues values = new ContentValues();

        // One book can hold several bookmarks, told apart by position. getCountBookmarks can test
        // a (book_id, position) pair before a second insert stores a duplicate.
        values.put("book_id", cont.getBook_id());
        values.put("title", cont.getTitleb());
        values.put("position", cont.getPostion());

        values.put("book_title", cont.getBook_title());


        SQLiteDatabase db = this.getWritableDatabase();
        db.insert("bookmarks", null, values);

    }


    public List<Bookmarks> listBookmarks(int book_id) {
        // The query has no ORDER BY, so the list follows whatever order SQLite returns the rows
        // in.
        String selectQuery = "select * from " + "bookmarks" + " WHERE book_id='" + book_id + "'";
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        List<Bookmarks> films = new ArrayList<>();
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                int id = Integer.parseInt(cursor.getString(0));
                int bookId = Integer.parseInt(cursor.getString(1));
                String title = cursor.getString(2);
                // position is parsed from its text form, so a stored 42 comes back as "42" and
                // becomes 42.
                int position = Integer.parseInt(cursor.getString(3));
                String book_title = cursor.getString(4);

                films.add(new Bookmarks(id, bookId, title, position, book_title));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return films;
    }


    public int getCountBookmarks(int book_id, int position) {


        SQLiteDatabase db = this.getWritableDatabase();
        // Counts rows that match both values. For book 3 with bookmarks at positions 10 and 20,
        // the pair (3, 10) gives 1 and (3, 15) gives 0.
        Cursor cursor = db.rawQuery("SELECT * FROM " + "bookmarks" + " WHERE book_id='" + book_id + "' AND position='" + position + "'", null);
        cursor.moveToFirst();


        int count = cursor.getCount();
        cursor.close();

        return count;
    }


    public void deleteBookmarks(int book_id, int position) {
        SQLiteDatabase db = this.getWritableDatabase();

        // The tab before = is ordinary whitespace to SQLite. The arguments bind in order, book_id
        // first and position second.
        db.delete("bookmarks", "book_id\t= ? AND position = ?", new String[]{String.valueOf(book_id), String.valueOf(position)});
    }


    /////////////////////////////////////For DownloadedBooks/////////////////////////////////////////////
    public void addDw(Dw cont) {

        ContentValues values = new ContentValues();

        values.put("book_id", cont.getBook_id());
        values.put("title", cont.getTitleb());
        values.put("summary", cont.getSummary());
        values.put("content", cont.getContent());
        values.put("image", cont.getImage());

        // A null or empty author is left out, so authorname stays NULL. NULL LIKE anything is
        // never true, so listDwSpecAuthor cannot find that row.
        if(cont.getAuthorName()!=null && !cont.getAuthorName().isEmpty())
        values.put("authorname", cont.getAuthorName());


        SQLiteDatabase db = this.getWritableDatabase();
        db.insert("dwbooks", null, values);

    }


    public List<Dw> listDw() {
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        List<Dw> films = new ArrayList<>();
        Cursor cursor = sqLiteDatabase.rawQuery("select * from " + "dwbooks", null);
        // rawQuery without a custom factory returns an SQLiteCursor, which is an
        // AbstractWindowedCursor, so the cast holds. The named window is attached before the first
        // move, so rows are filled into it.
        CursorWindow cursorWindow = new CursorWindow("test");
        AbstractWindowedCursor cur2 = (AbstractWindowedCursor) cursor;
        cur2.setWindow(cursorWindow);

        if (cur2.moveToFirst()) {
            do {
                int id = Integer.parseInt(cur2.getString(0));
                int bookId = Integer.parseInt(cur2.getString(1));
                String title = cur2.getString(2);
                String sum = cur2.getString(3);
                String content = cur2.getString(4);
                String image = cur2.getString(5);

                films.add(new Dw(id, bookId, title, sum, content, image));
            } while (cur2.moveToNext());
        }
        // Closing the cursor also closes the window attached to it.
        cur2.close();
        return films;
    }


    /**
     * Maps rows the same way as listDw, limited to rows whose book_id equals the argument.
     */
    public List<Dw> listDwSpec(int book_id) {
        String selectQuery = "select * from " + "dwbooks" + " WHERE book_id='" + book_id + "'";
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        List<Dw> films = new ArrayList<>();
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);


        CursorWindow cursorWindow = new CursorWindow("test");
        AbstractWindowedCursor cur2 = (AbstractWindowedCursor) cursor;
        cur2.setWindow(cursorWindow);
        if (cur2.moveToFirst()) {
            do {
                int id = Integer.parseInt(cur2.getString(0));
                int bookId = Integer.parseInt(cur2.getString(1));
                String title = cur2.getString(2);
                String sum = cur2.getString(3);
                String content = cur2.getString(4);
                String image = cur2.getString(5);

                films.add(new Dw(id, bookId, title, sum, content, image));
            } while (cur2.moveToNext());
        }
        cur2.close();
        return films;
    }
    public List<Dw> listDwSpecName(String name) {
        // The search text is bound as a parameter and wrapped in %. So "al" matches any title
        // containing al, case-insensitively for ASCII letters, and any % or _ inside name still
        // act as wildcards.
        String selectQuery = "select * from " + "dwbooks" + " WHERE title LIKE ?";
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        List<Dw> films = new ArrayList<>();
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, new String[]{"%" + name + "%"});

        CursorWindow cursorWindow = new CursorWindow("test");
        AbstractWindowedCursor cur2 = (AbstractWindowedCursor) cursor;
        cur2.setWindow(cursorWindow);
        if (cur2.moveToFirst()) {
            do {
                int id = Integer.parseInt(cur2.getString(0));
                int bookId = Integer.parseInt(cur2.getString(1));
                String title = cur2.getString(2);
                String sum = cur2.getString(3);
                String content = cur2.getString(4);
                String image = cur2.getString(5);

                films.add(new Dw(id, bookId, title, sum, content, image));
            } while (cursor.moveToNext());
        }
        cur2.close();
        return films;
    }


    public List<Dw> listDwSpecDesc(String desc) {
        // Applies the same contains-match as the title search, but to the full content column of
        // each row.
        String selectQuery = "select * from " + "dwbooks" + " WHERE content LIKE ?";
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        List<Dw> films = new ArrayList<>();
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, new String[]{"%" + desc + "%"});

        CursorWindow cursorWindow = new CursorWindow("test");
        AbstractWindowedCursor cur2 = (AbstractWindowedCursor) cursor;
        cur2.setWindow(cursorWindow);
        if (cur2.moveToFirst()) {
            do {
                int id = Integer.parseInt(cur2.getString(0));
                int bookId = Integer.parseInt(cur2.getString(1));
                String title = cur2.getString(2);
                String sum = cur2.getString(3);
                String content = cur2.getString(4);
                String image = cur2.getString(5);

                films.add(new Dw(id, bookId, title, sum, content, image));
            } while (cur2.moveToNext());
        }
        cur2.close();
        return films;
    }
    public List<Dw> listDwSpecAuthor(String author) {
        String selectQuery = "select * from " + "dwbooks" + " WHERE authorname LIKE ?";
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        List<Dw> films = new ArrayList<>();
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, new String[]{"%" + author + "%"});

        CursorWindow cursorWindow = new CursorWindow("test");
        AbstractWindowedCursor cur2 = (AbstractWindowedCursor) cursor;
        cur2.setWindow(cursorWindow);
        if (cur2.moveToFirst()) {
            do {
                int id = Integer.parseInt(cur2.getString(0));
                int bookId = Integer.parseInt(cur2.getString(1));
                String title = cur2.getString(2);
                String sum = cur2.getString(3);
                String content = cur2.getString(4);
                String image = cur2.getString(5);

                films.add(new Dw(id, bookId, title, sum, content, image));
            } while (cur2.moveToNext());
        }
        cur2.close();
        return films;
    }

    /**
     * A result above 0 means at least one dwbooks row exists for book_id.
     */
    public int getCountDw(int book_id)  {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM " + "dwbooks" + " WHERE book_id='" + book_id + "'", null);
        CursorWindow cursorWindow = new CursorWindow("test");
        AbstractWindowedCursor cur2 = (AbstractWindowedCursor) cursor;
        cur2.setWindow(cursorWindow);
        cur2.moveToFirst();
        int count = cur2.getCount();
        cur2.close();
        return count;
    }


    public void deleteFavDw(int book_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes every dwbooks row with this book_id, whatever its title or content.
        db.delete("dwbooks", "book_id= ?", new String[]{String.valueOf(book_id)});
    }




}

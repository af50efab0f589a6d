/*
 * Tests the book summary screen against the stub server: downloading stores the book's JSON once,
 * read and delete act on that copy, and favourites toggle. A failed download stores nothing, and a
 * summary opened from a notification loads its own details. openSummary is shared with the reader
 * and search tests, which use it to download books in their setup. click taps a view under a given
 * root and settles, so the server's answer has arrived before the database is checked directly and
 * the intents each screen asked for are read.
 */
package com.zenvomex.almaaref;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvomex.almaaref.database.SqliteItemDatabase;
import com.zenvomex.almaaref.host.AppHost;
import com.zenvomex.almaaref.readbook.ReadBookFromAsset;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SummaryTest {
    private SqliteItemDatabase database;

    @Before
    public void server() throws Exception {
        // Points the app at the stub server before any Summary opens; the database object then
        // reads the rows the screen writes.
        AppHost.server();
        database = new SqliteItemDatabase(RuntimeEnvironment.getApplication());
    }

    static Summary openSummary(int bookId, String title) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Summary.class)
                .putExtra("book_id", bookId).putExtra("book_name", title)
                .putExtra("summary", "ملخص").putExtra("img", "");
        return AppHost.start(intent);
    }

    /**
     * Takes a root view, so callers pass the decor view; settling lets any download or delete
     * request finish before the next assertion.
     */
    private static void click(View activity, int id) {
        activity.findViewById(id).performClick();
        AppHost.settle();
    }

    @Test
    public void downloadStoresTheBookOnceThenReadAndDelete() throws Exception {
        Summary summary = openSummary(1, "أحكام الصلاة");
        View screen = summary.getWindow().getDecorView();
        assertEquals("أحكام الصلاة", ((TextView) summary.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.VISIBLE, summary.findViewById(R.id.bt_download).getVisibility());

        click(screen, R.id.bt_download);
        assertEquals(1, database.getCountDw(1));
        // The stored content is the server's book JSON; book 1 has two chapters under
        // data.chapters.
        JSONObject stored = new JSONObject(database.listDwSpec(1).get(0).getContent());
        assertEquals(2, stored.getJSONObject("data").getJSONArray("chapters").length());
        // The author lookup finds the book too, which the author search in SearchTest also relies
        // on.
        assertEquals(1, database.listDwSpecAuthor("الحسيني").size());
        assertEquals(View.GONE, summary.findViewById(R.id.bt_download).getVisibility());

        // The button is hidden, but performClick still runs its listener; the count staying at 1
        // shows that no second copy is stored.
        click(screen, R.id.bt_download);
        assertEquals(1, database.getCountDw(1));

        click(screen, R.id.bt_read);
        Intent read = shadowOf(summary).getNextStartedActivity();
        assertEquals(ReadBookFromAsset.class.getName(), read.getComponent().getClassName());
        assertEquals(1, read.getIntExtra("book_id", 0));

        click(screen, R.id.bt_delete);
        assertEquals(0, database.getCountDw(1));
        assertEquals(View.VISIBLE, summary.findViewById(R.id.bt_download).getVisibility());
    }

    @Test
    public void favouriteTogglesOnAndOff() throws Exception {
        Summary summary = openSummary(2, "أحكام الصيام");
        Button fav = summary.findViewById(R.id.bt_fav);

        fav.performClick();
        // Favourites are counted with getCount, downloads with getCountDw.
        assertEquals(1, database.getCount(2));
        assertEquals("احذف من المفضلة", fav.getText().toString());

        fav.performClick();
        assertEquals(0, database.getCount(2));
        assertEquals("أضف إلى المفضلة", fav.getText().toString());
    }

    @Test
    public void failedDownloadStoresNothing() throws Exception {
        // Book 99 is not served, so the download fails.
        Summary summary = openSummary(99, "غير موجود");
        click(summary.getWindow().getDecorView(), R.id.bt_download);

        assertEquals(0, database.getCountDw(99));
        assertEquals("تعذر تحميل الكتاب، حاول مرة أخرى", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fromANotificationItLoadsTheBookAndGoesBackHome() throws Exception {
        // No title or summary extras are given here; the screen gets both for book 5 itself.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Summary.class)
                .putExtra("book_id", 5).putExtra("fromNotification", true);
        Summary summary = AppHost.start(intent);

        assertEquals("ديوان الحكمة", ((TextView) summary.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("مختارات من شعر الحكمة العربي.", ((TextView) summary.findViewById(R.id.tv_summary)).getText().toString());

        // Back on a summary opened from a notification asks for the First screen.
        summary.onBackPressed();
        assertEquals(First.class.getName(), shadowOf(summary).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void myLibraryListsDownloadsAndFavourites() throws Exception {
        Summary summary = openSummary(3, "فقه التجارة");
        click(summary.getWindow().getDecorView(), R.id.bt_download);
        click(summary.getWindow().getDecorView(), R.id.bt_fav);

        MyLibraryMain library = AppHost.open(MyLibraryMain.class);
        // Both library entries open BookDw, one for downloads and one for favourites, and each
        // must list book 3.
        for (int id : new int[]{R.id.mylib_dw, R.id.mylib_fav}) {
            click(library.getWindow().getDecorView(), id);
            BookDw books = AppHost.next();
            // Switching to grid and then to list leaves the list choice saved.
            click(books.getWindow().getDecorView(), R.id.bt_grid);
            assertEquals("[فقه التجارة]", AppHost.texts(books.findViewById(R.id.gridview)).toString());
            click(books.getWindow().getDecorView(), R.id.bt_list);
            ListView list = books.findViewById(R.id.listdw);
            assertEquals(View.VISIBLE, list.getVisibility());
            assertEquals(1, list.getAdapter().getCount());
            AppHost.clickItem(list, 0);
            Intent opened = shadowOf(books).getNextStartedActivity();
            assertEquals(Summary.class.getName(), opened.getComponent().getClassName());
            assertEquals(3, opened.getIntExtra("book_id", 0));
        }
        // the list choice is kept for the next visit
        BookDw again = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), BookDw.class).putExtra("id", 1));
        // A fresh BookDw shows no grid, so the choice outlived the previous instance.
        assertEquals(View.GONE, again.findViewById(R.id.gridview).getVisibility());

        // The back key asks for First and finishes the library.
        library.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(First.class.getName(), shadowOf(library).getNextStartedActivity().getComponent().getClassName());
        assertTrue(library.isFinishing());
    }
}

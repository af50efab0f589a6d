/*
 * Exercises the Search screen and its results against the stub server, after setup has downloaded
 * books 1 and 4. submit picks a mode (word, title or author), types the keyword, submits, and
 * starts the results screen the search asked for. clickFirst taps row 0 of a results view and
 * returns the intent it produced without starting it. pick opens the book or category picker,
 * toggles one row, goes back, and pauses and resumes Search before the tests read its picker
 * labels.
 */
package com.zenvomex.almaaref;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.zenvomex.almaaref.Objects.SelectableItem;
import com.zenvomex.almaaref.host.AppHost;
import com.zenvomex.almaaref.readbook.ReadBookFromAsset;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    /**
     * Kept so that pick can pause and resume this same Search instance.
     */
    private ActivityController<Search> controller;
    private Search search;

    /** Books 1 (أحكام الصلاة) and 4 (تاريخ الأندلس) are downloaded. */
    @Before
    public void downloadTwoBooks() throws Exception {
        AppHost.server();
        for (int id : new int[]{1, 4}) {
            // Each download is settled before the next, so both books are stored before Search
            // opens.
            SummaryTest.openSummary(id, "").findViewById(R.id.bt_download).performClick();
            AppHost.settle();
        }
        controller = Robolectric.buildActivity(Search.class, new Intent(RuntimeEnvironment.getApplication(), Search.class)).setup();
        search = controller.get();
    }

    private SearchAction submit(int mode, String keyword) throws Exception {
        search.findViewById(mode).performClick();
        ((EditText) search.findViewById(R.id.editText_search)).setText(keyword);
        search.findViewById(R.id.submit).performClick();
        // Returns null rather than a screen when submitting started nothing.
        return AppHost.next();
    }

    private static int hits(SearchAction results) {
        return ((GridView) results.findViewById(R.id.gridview)).getAdapter().getCount();
    }

    private static Intent clickFirst(SearchAction results, int id) {
        android.widget.AdapterView<?> view = results.findViewById(id);
        AppHost.clickItem(view, 0);
        // Only reads the intent; the next screen is not built.
        return shadowOf(results).getNextStartedActivity();
    }

    private void pick(boolean books, int position) throws Exception {
        search.findViewById(books ? R.id.view_select_books : R.id.view_select_cats).performClick();
        SelectActivity select = AppHost.next();
        RecyclerView list = select.findViewById(R.id.recyclerview);
        // findViewByPosition finds only rows that are laid out, so the position must be on screen;
        // a missing row throws.
        list.getLayoutManager().findViewByPosition(position).findViewById(R.id.view_select).performClick();
        AppHost.settle();
        select.onBackPressed();
        // The assertions after pick read the labels and checked states only after this resume.
        controller.pause().resume();
    }

    @Test
    public void downloadedBooksByWordOpenTheReaderAtTheWord() throws Exception {
        SearchAction results = submit(R.id.kalima, "الفجر");
        assertEquals(1, hits(results));
        // A hit in the grid opens the reader with dosearch y and the keyword, so the reader goes
        // on to its own hits; a row in the list view opens the summary instead.
        Intent reader = clickFirst(results, R.id.gridview);
        assertEquals(ReadBookFromAsset.class.getName(), reader.getComponent().getClassName());
        assertEquals(1, reader.getIntExtra("book_id", 0));
        assertEquals("y", reader.getStringExtra("dosearch"));
        assertEquals("الفجر", reader.getStringExtra("keyword"));
        assertEquals(Summary.class.getName(), clickFirst(results, R.id.listvieww).getComponent().getClassName());
    }

    @Test
    public void downloadedBooksByTitleAndAuthor() throws Exception {
        assertEquals(4, clickFirst(submit(R.id.kitab, "تاريخ"), R.id.listvieww).getIntExtra("book_id", 0));
        assertEquals(1, clickFirst(submit(R.id.kateb, "الحسيني"), R.id.listvieww).getIntExtra("book_id", 0));
    }

    @Test
    public void shortKeywordSearchesNothingAndMissesSayNoResults() throws Exception {
        ((EditText) search.findViewById(R.id.editText_search)).setText("فج");
        // This is bt_submit, not submit: with a two-letter keyword it only toasts and starts no
        // screen.
        search.findViewById(R.id.bt_submit).performClick();
        assertEquals("يجب أن تكون كلمات البحث أكبر من حرفين ", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(search).getNextStartedActivity());

        SearchAction results = submit(R.id.kalima, "زلزال");
        assertEquals(View.VISIBLE, results.findViewById(R.id.no_results_found).getVisibility());
        assertEquals(View.GONE, results.findViewById(R.id.results_grid).getVisibility());
    }

    @Test
    public void bookFilterLimitsTheSearchToThePickedBooks() throws Exception {
        // uncheck تاريخ الأندلس: "all" goes off with it
        pick(true, 2);
        // Row 0 is the all-books entry, which is why position 2 reaches the second book.
        List<SelectableItem> books = AppController.getSelectableBooks(search);
        assertEquals(false, books.get(0).isChecked());
        // The label lists the titles still checked, each followed by a comma.
        assertEquals("أحكام الصلاة,", ((TextView) search.findViewById(R.id.tv_picker)).getText().toString());

        // Book 4 is now filtered out, so a word from its title finds nothing.
        assertEquals(View.VISIBLE, submit(R.id.kalima, "الأندلس").findViewById(R.id.no_results_found).getVisibility());

        // checking it again checks "all" too
        pick(true, 2);
        assertEquals(true, AppController.getSelectableBooks(search).get(0).isChecked());
        assertEquals(getString(R.string.ar_all_books), ((TextView) search.findViewById(R.id.tv_picker)).getText().toString());
    }

    @Test
    public void allBooksSearchTheServerWithinThePickedCategory() throws Exception {
        // Switches the search from downloaded books to the server, whose hits open the summary
        // rather than the reader.
        search.findViewById(R.id.all).performClick();
        SearchAction results = submit(R.id.kitab, "أحكام");
        assertEquals(2, hits(results));
        Intent summary = clickFirst(results, R.id.gridview);
        assertEquals(Summary.class.getName(), summary.getComponent().getClassName());
        assertEquals(1, summary.getIntExtra("book_id", 0));

        // categories come from get-categories-levels/0 after "all": فقه المعاملات is the third
        pick(false, 3);
        assertEquals("فقه المعاملات", ((TextView) search.findViewById(R.id.tv_picker_cats)).getText().toString());
        // Within that category the title search finds nothing, while the author search still finds
        // one book.
        assertEquals(View.VISIBLE, submit(R.id.kitab, "أحكام").findViewById(R.id.no_results_found).getVisibility());
        assertEquals(1, hits(submit(R.id.kateb, "العاملي")));
    }

    private static String getString(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}

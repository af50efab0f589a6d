/*
 * Drives the book reader screens, ReadBookFromAsset and Booked, under Robolectric against the stub
 * API server, after each test's setup has downloaded book 1 through its summary screen. Helpers
 * open the reader with book_id 1 and click views, then wait on AppHost.settle until network
 * requests are answered. Others type a page number and press Enter, advance the main looper 300 ms
 * so delayed tasks run, and read the HTML that the shown page's WebView last loaded. Tests cover
 * paging, bookmarks, font size and in-book search, closing for an unstored book, and the hand-off
 * from the reader to the chapters and bookmarks screen and the second reader.
 */
package com.zenvomex.almaaref;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zenvomex.almaaref.database.SqliteItemDatabase;
import com.zenvomex.almaaref.host.AppHost;
import com.zenvomex.almaaref.readbook.BookmarkSaved;
import com.zenvomex.almaaref.readbook.Bookmarks;
import com.zenvomex.almaaref.readbook.Booked;
import com.zenvomex.almaaref.readbook.DemoFragment;
import com.zenvomex.almaaref.readbook.ReadBookFromAsset;
import com.zenvomex.almaaref.readbook.SearchString;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReaderTest {
    /**
     * Lets tests count, add and delete bookmark rows directly, next to the screens that read and
     * write them.
     */
    private SqliteItemDatabase database;

    /** Book 1: offset 2, chapters of two pages each. */
    @Before
    public void downloadBookOne() throws Exception {
        // Must run before any screen opens: it points the app's API setting at the stub server and
        // starts the request count that settle waits on.
        AppHost.server();
        database = new SqliteItemDatabase(RuntimeEnvironment.getApplication());
        Summary summary = SummaryTest.openSummary(1, "أحكام الصلاة");
        summary.findViewById(R.id.bt_download).performClick();
        // The click only queues the download; settle runs the looper until it is answered, so book
        // 1 is stored before any test begins.
        AppHost.settle();
    }

    private static ReadBookFromAsset openReader(Intent extras) throws Exception {
        // setClass changes and returns the caller's own intent, so extras the test already put on
        // it, such as dosearch and keyword, travel along with book_id 1.
        return AppHost.start(extras.setClass(RuntimeEnvironment.getApplication(), ReadBookFromAsset.class).putExtra("book_id", 1));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Waits for any request the click sent, so the assertions that follow see its answer.
        AppHost.settle();
    }

    private static void goTo(Activity reader, String page) {
        EditText field = reader.findViewById(R.id.goToPage);
        field.setText(page);
        // Only the ACTION_DOWN of Enter is sent; the tests rely on that alone to make the reader
        // jump.
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    private static void polled() {
        // Advances the main looper's clock by 300 ms, running tasks posted with delays inside that
        // window; tests call it before looking at the bookmark icon or at a finishing screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    private static String shownPage(FragmentActivity reader) {
        int current = ((ViewPager) reader.findViewById(R.id.pager)).getCurrentItem();
        for (Fragment fragment : reader.getSupportFragmentManager().getFragments()) {
            DemoFragment page = (DemoFragment) fragment;
            // Book 1's pages are numbered from 2, so pager item n shows page n + 2: with item 1
            // current, the fragment whose content ends in >3</div> is picked. Every fragment is
            // cast to DemoFragment, so any other kind in the manager would throw.
            if (page.getData().desc.endsWith(">" + (current + 2) + "</div>")) {
                return shadowOf(page.web).getLastLoadDataWithBaseURL().data;
            }
        }
        // A ViewPager creates only the pages near the current one, so a match can be missing.
        throw new AssertionError("page " + current + " not created");
    }

    @Test
    public void pagesLabelsSeekBarAndGoToPage() throws Exception {
        ReadBookFromAsset reader = openReader(new Intent());
        ViewPager pager = reader.findViewById(R.id.pager);
        // Four pages numbered 2 to 5: the start label shows the current page, 2, and the end label
        // shows 6, which is the offset plus the count.
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals("2", text(reader, R.id.txt_begin));
        assertEquals("6", text(reader, R.id.endpages));
        assertTrue(shownPage(reader).contains("الطهارة شرط"));

        ((SeekBar) reader.findViewById(R.id.seekBar1)).setProgress(2);
        // Seek bar progress maps directly to the pager item, and the start label follows as item +
        // 2.
        assertEquals(2, pager.getCurrentItem());
        assertEquals("4", text(reader, R.id.txt_begin));

        goTo(reader, "5");
        assertEquals(3, pager.getCurrentItem());
        // Page 1 is below the first page and 7 is above the last; the test only checks that, after
        // both, the pager sits at item 3, page 5.
        goTo(reader, "1");
        goTo(reader, "7");
        assertEquals(3, pager.getCurrentItem());
        assertEquals("5", text(reader, R.id.txt_begin));
    }

    @Test
    public void readersOfABookThatIsNotStoredCloseWithAMessage() throws Exception {
        for (Class<?> screen : new Class<?>[]{ReadBookFromAsset.class, Booked.class}) {
            // Setup stored only book 1, so neither reader has a stored copy of book 2.
            Activity reader = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("book_id", 2));
            // The reader finishes and shows its toast only after the looper runs, so the clock is
            // advanced before checking.
            polled();
            assertTrue(reader.isFinishing());
            assertEquals("الكتاب غير متوفر", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void readersStopCheckingBookmarksOnceClosed() throws Exception {
        for (Class<? extends Activity> screen : new Class[]{ReadBookFromAsset.class, Booked.class}) {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("book_id", 1)).setup();
            // Lets the reader's first delayed work run while the screen is still alive.
            polled();
            controller.pause().stop().destroy();
            // The bookmark on item 0 appears only after the screen is destroyed; the plain icon
            // staying visible after another poll shows that nothing updated the dead screen.
            database.addBookmarks(new Bookmarks(1, "", 0, ""));
            polled();
            assertEquals(View.VISIBLE, controller.get().findViewById(R.id.bookmark).getVisibility());
            // Removed so that the next screen in the loop starts without a bookmark.
            database.deleteBookmarks(1, 0);
        }
    }

    @Test
    public void bookmarkFollowsThePage() throws Exception {
        ReadBookFromAsset reader = openReader(new Intent());
        click(reader, R.id.bookmark);
        // The bookmark is stored against pager item 0, not against the displayed page number 2.
        assertEquals(1, database.getCountBookmarks(1, 0));

        ((SeekBar) reader.findViewById(R.id.seekBar1)).setProgress(1);
        polled();
        // Moving to an unmarked item shows the plain icon; returning to item 0 shows the marked
        // one again.
        assertEquals(View.VISIBLE, reader.findViewById(R.id.bookmark).getVisibility());
        ((SeekBar) reader.findViewById(R.id.seekBar1)).setProgress(0);
        polled();
        assertEquals(View.VISIBLE, reader.findViewById(R.id.bookmarked).getVisibility());

        click(reader, R.id.bookmarked);
        // Tapping the marked icon deletes the row.
        assertEquals(0, database.getCountBookmarks(1, 0));
    }

    @Test
    public void fontButtonCyclesEveryPage() throws Exception {
        ReadBookFromAsset reader = openReader(new Intent());
        String[] sizes = {"font-size: x-large!", "font-size: xx-large!", "font-size: small!", "font-size: large!"};
        for (String size : sizes) {
            click(reader, R.id.font);
            // Each tap moves to the next size and reloads the shown page; the array lists the
            // sizes in the order the taps produce them.
            assertTrue(size, shownPage(reader).contains(size));
        }
        ((SeekBar) reader.findViewById(R.id.seekBar1)).setProgress(3);
        AppHost.settle();
        // Item 3 is loaded after the last tap, so a page shown later still picks up the current
        // size.
        assertTrue(shownPage(reader).contains("font-size: large!"));
    }

    @Test
    public void inBookSearchListsHitsThatOpenTheirPage() throws Exception {
        ReadBookFromAsset reader = openReader(new Intent());
        EditText query = reader.findViewById(R.id.et_search);
        query.setText("صلاة");
        click(reader, R.id.btn_search);
        // A four-letter query is refused with a toast; the six-letter one below is accepted.
        assertEquals("يجب أن تكون كلمات البحث أكبر من ٤ حروف ", ShadowToast.getTextOfLatestToast());

        query.setText("الصلاة");
        click(reader, R.id.btn_search);
        SearchString hits = AppHost.next();
        ListView list = hits.findViewById(R.id.search_st);
        // only the first page says "الصلاة"
        assertEquals(1, list.getAdapter().getCount());
        // The row label ends with the displayed page number, 2, which the new reader opens as
        // pager item 0.
        assertTrue(AppHost.texts(list).get(0).endsWith("الصفحة :2"));
        AppHost.clickItem(list, 0);
        ReadBookFromAsset atHit = AppHost.next();
        assertEquals(0, ((ViewPager) atHit.findViewById(R.id.pager)).getCurrentItem());
    }

    @Test
    public void searchDialogOpensTheHitsPage() throws Exception {
        ReadBookFromAsset reader = openReader(new Intent());
        click(reader, R.id.search_inbook);
        DialogeSearch dialog = AppHost.next();
        EditText query = dialog.findViewById(R.id.et_search);
        query.setText("فج");
        click(dialog, R.id.btn_search);
        // The dialog accepts shorter queries than the in-reader box: two letters are refused, five
        // are accepted.
        assertEquals("يجب أن تكون كلمات البحث أكبر من حرفين ", ShadowToast.getTextOfLatestToast());

        query.setText("الفجر");
        click(dialog, R.id.btn_search);
        SearchString hits = AppHost.next();
        ListView list = hits.findViewById(R.id.search_st);
        AppHost.clickItem(list, 0);
        ReadBookFromAsset atHit = AppHost.next();
        // The first hit for this word is page 5, which is item 3.
        assertEquals(3, ((ViewPager) atHit.findViewById(R.id.pager)).getCurrentItem());

        click(atHit, R.id.home);
        // Home only asks for the First screen; the intent is read here, not started.
        assertEquals(First.class.getName(), shadowOf(atHit).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void openedWithDoSearchListsTheBooksHits() throws Exception {
        ReadBookFromAsset reader = openReader(new Intent().putExtra("dosearch", "y").putExtra("keyword", "الوضوء"));
        // With dosearch set to y, the reader asks for the hits screen as soon as it opens.
        Intent hits = shadowOf(reader).getNextStartedActivity();
        assertEquals(SearchString.class.getName(), hits.getComponent().getClassName());
        assertEquals(1, hits.getIntExtra("book_id", 0));
    }

    @Test
    public void chaptersAndBookmarksOpenTheSecondReader() throws Exception {
        ReadBookFromAsset reader = openReader(new Intent());
        click(reader, R.id.font);
        ((SeekBar) reader.findViewById(R.id.seekBar1)).setProgress(1);
        click(reader, R.id.bookmark);
        // At this point the font is x-large and item 1 is bookmarked, and back asks for the
        // chapters screen.
        click(reader, R.id.back);

        // the chapters travel as a Serializable extra: send them through a parcel as a device does
        Intent back = shadowOf(reader).getNextStartedActivity();
        // Writing the intent to a parcel and reading it back serializes the chapters extra, so
        // anything in it that cannot be serialized fails here as it would on a device.
        Parcel parcel = Parcel.obtain();
        back.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        FragmentMain main = AppHost.start(Intent.CREATOR.createFromParcel(parcel));
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        assertEquals(2, tabs.getTabCount());
        // a swipe to the bookmarks page selects its tab
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(1);
        assertEquals(1, tabs.getSelectedTabPosition());

        ListView chapters = main.findViewById(R.id.listarticles);
        assertEquals(2, chapters.getAdapter().getCount());
        // With two pages per chapter, the second chapter (position 1) starts at item 2.
        AppHost.clickItem(chapters, 1);
        Booked booked = AppHost.next();
        assertEquals(2, ((ViewPager) booked.findViewById(R.id.pager)).getCurrentItem());
        // The size chosen in the first reader carries into Booked, and Booked's font button
        // continues the same cycle.
        assertTrue(shownPage(booked), shownPage(booked).contains("font-size: x-large!"));
        click(booked, R.id.font);
        assertTrue(shownPage(booked), shownPage(booked).contains("font-size: xx-large!"));
        ((EditText) booked.findViewById(R.id.et_search)).setText("الصلاة");
        click(booked, R.id.btn_search);
        SearchString hits = AppHost.next();
        assertTrue(AppHost.texts(hits.findViewById(R.id.search_st)).get(0).endsWith("الصفحة :2"));

        ListView bookmarks = main.findViewById(R.id.bookmarks_saved_list);
        // The bookmark made on item 1 before leaving is listed here.
        assertEquals(1, bookmarks.getAdapter().getCount());

        click(booked, R.id.fab);
        BookmarkSaved saved = AppHost.next();
        ListView rows = saved.findViewById(R.id.bookmarks_saved_list);
        AppHost.clickItem(rows, 0);
        Booked atBookmark = AppHost.next();
        // The saved bookmark reopens Booked at its item, 1.
        assertEquals(1, ((ViewPager) atBookmark.findViewById(R.id.pager)).getCurrentItem());
    }
}

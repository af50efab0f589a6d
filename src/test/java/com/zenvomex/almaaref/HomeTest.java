/*
 * Robolectric tests of the home screen First and the two library screens it leads to, run against
 * the answers served through AppHost. Rows are read through the list's layout manager, or through
 * a fresh holder bound by the adapter when the binding itself is under test. Clicks are followed
 * by reading the next started intent. Several tests override an answer before opening a screen.
 * Others check what AppController saves from one start for the next: broken answers must not be
 * saved, a saved home must serve a later start with no server, and back on the home must clear it.
 */
package com.zenvomex.almaaref;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.zenvomex.almaaref.Objects.SelectableItem;
import com.zenvomex.almaaref.Objects.TawasolBook;
import com.zenvomex.almaaref.host.AppHost;
import com.zenvomex.almaaref.libraries.Alaama;
import com.zenvomex.almaaref.libraries.ContactUs;
import com.zenvomex.almaaref.libraries.Tawasol;
import com.zenvomex.almaaref.stub.ApiServer;
import com.zenvomex.almaaref.utilities.AlaamaCategoryAdapter;
import com.zenvomex.almaaref.utilities.AlaamaListCategoryAdapter;
import com.zenvomex.almaaref.utilities.BooksAdapter;
import com.zenvomex.almaaref.utilities.CategoryAdapter;
import com.zenvomex.almaaref.utilities.ListCategoryAdapter;
import com.zenvomex.almaaref.utilities.SelectorRecyclerAdapter;
import com.zenvomex.almaaref.utilities.TawasolAdapter;

import java.util.List;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void server() throws Exception {
        AppHost.server();
    }

    /**
     * Returns the attached view for a laid-out position, or null when the layout manager has not
     * placed that row.
     */
    private static View row(RecyclerView list, int position) {
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** A fresh holder bound to the list's row at the position, as the list binds a row it shows. */
    static RecyclerView.ViewHolder bound(RecyclerView list, int position) {
        // The holder comes from the adapter and never joins the list, so binding it leaves the
        // shown rows untouched and works for positions that are off screen. The raw Adapter type
        // lets one helper bind any adapter's holder.
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void click(View view) {
        view.performClick();
        AppHost.settle();
    }

    @Test
    public void homeShowsBannerBooksAndSectionsWithUnusedBooksLeftOut() throws Exception {
        // Row 0 is the books row and each section follows, so row 2 is the second section. The
        // loader row comes last.
        First first = AppHost.open(First.class);
        RecyclerView rows = first.findViewById(R.id.recyclerview);

        // the books row takes get-books as it comes: eight books, then the end row
        assertEquals(9, ((RecyclerView) row(rows, 0).findViewById(R.id._hori_recyclerview)).getAdapter().getItemCount());
        // the second section lists books 2, 3, 5 and the unused 7: three shown, then the end row
        assertEquals(4, ((RecyclerView) row(rows, 2).findViewById(R.id._hori_recyclerview)).getAdapter().getItemCount());
        // the books row picks its books afresh each time it is bound, and keeps all eight
        assertEquals(9, ((RecyclerView) bound(rows, 0).itemView.findViewById(R.id._hori_recyclerview)).getAdapter().getItemCount());

        // The banner opens Summary for its book, passing the id as an int extra.
        click(first.findViewById(R.id.img_banner));
        Intent summary = shadowOf(first).getNextStartedActivity();
        assertEquals(Summary.class.getName(), summary.getComponent().getClassName());
        assertEquals(4, summary.getIntExtra("book_id", 0));

        click(first.findViewById(R.id.img_contactus));
        assertEquals(ContactUs.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homeWithoutTheBooksRowOrABannerStillShowsSectionsAndContactUs() throws Exception {
        // With no get-books answer there is no books row, so the first section moves up to row 0.
        // A banner answer with status -1 must not stop the sections or contact button, and the
        // saved data must hold no null entry.
        ApiServer server = AppHost.server();
        server.answer("get-books", null);
        server.answer("get-latest-banner", "{\"status\":-1}");
        First first = AppHost.open(First.class);
        RecyclerView rows = first.findViewById(R.id.recyclerview);

        // the two sections, then the end row
        assertEquals(3, rows.getAdapter().getItemCount());
        assertEquals("اخترنا لكم", text(row(rows, 0), R.id.cattxt));
        assertFalse(AppController.getSavedResponseData(First.class.getName(), first).contains(null));

        click(first.findViewById(R.id.img_contactus));
        assertEquals(ContactUs.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rowsInsertedBeforeTheEndShowTheirOwnEntry() throws Exception {
        // An entry whose models list is empty. Insert here is RecyclerArrayAdapter.insert, which
        // adds to the data set and notifies the list, so the inserted entry must appear when the
        // position is bound again.
        ModelCat added = new ModelCat();
        added.setNAME("جديد");
        added.setModelsList(new JSONArray());
        First first = AppHost.open(First.class);
        RecyclerView grid = first.findViewById(R.id.recyclerview);
        ((CategoryAdapter) grid.getAdapter()).insert(added, 1);
        assertEquals("جديد", text(bound(grid, 1).itemView, R.id.cattxt));
        RecyclerView list = first.findViewById(R.id.recyclerview_list);
        ((ListCategoryAdapter) list.getAdapter()).insert(added, 1);
        assertEquals("جديد", text(bound(list, 1).itemView, R.id.tv_category_name));

        Model book = new Model();
        book.setID(99);
        book.setIMAGE("");
        // The books adapter inside home row 0 gets the same insert. Its holder exposes the bound
        // model, so the id shows which book was bound.
        RecyclerView books = row(grid, 0).findViewById(R.id._hori_recyclerview);
        ((BooksAdapter) books.getAdapter()).insert(book, 1);
        assertEquals(99, ((BooksAdapter.BookViewHolder) bound(books, 1)).mModel.getID());

        // library 2: an empty category goes first; a row bound to it collapses, and the same row
        // bound next to الأدب shows at full size
        Alaama general = AppHost.open(Alaama.class);
        RecyclerView alaamaGrid = general.findViewById(R.id.recyclerview);
        RecyclerView alaamaList = general.findViewById(R.id.recyclerview_list);
        ((AlaamaCategoryAdapter) alaamaGrid.getAdapter()).insert(added, 0);
        ((AlaamaListCategoryAdapter) alaamaList.getAdapter()).insert(added, 0);
        // The grid names its rows with cattxt and the list with tv_category_name. The bracketed
        // count and trailing space are the row's own text format, so an empty category reads (0).
        for (RecyclerView rows : new RecyclerView[]{alaamaGrid, alaamaList}) {
            int name = rows == alaamaGrid ? R.id.cattxt : R.id.tv_category_name;
            RecyclerView.ViewHolder holder = bound(rows, 0);
            assertEquals("جديد (0) ", text(holder.itemView, name));
            rows.getAdapter().bindViewHolder(holder, 1);
            assertTrue(text(holder.itemView, name).startsWith("الأدب"));
            assertEquals(View.VISIBLE, holder.itemView.getVisibility());
            assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, holder.itemView.getLayoutParams().height);
        }

        // The social library and the selection screen get the same check. Each inserts at a
        // position before its end row and reads the name back from its own text view.
        RecyclerView social = AppHost.open(Tawasol.class).findViewById(R.id.recyclerview);
        ((TawasolAdapter) social.getAdapter()).insert(new TawasolBook(20, "جديد", new JSONArray()), 0);
        assertEquals("جديد", text(bound(social, 0).itemView, R.id.tv_category_name));

        SelectActivity select = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), SelectActivity.class).putExtra("isFromFilterBooks", false));
        RecyclerView choices = select.findViewById(R.id.recyclerview);
        ((SelectorRecyclerAdapter) choices.getAdapter()).insert(new SelectableItem("جديد", false, ""), 1);
        assertEquals("جديد", text(bound(choices, 1).itemView, R.id.tv_selectable_name));
    }

    @Test
    public void aBrokenCategoryListIsNotSavedForLaterStarts() throws Exception {
        ApiServer server = AppHost.server();
        // each library's second category lacks its name,
        server.answer("get-books-by-categories", "{\"data\":["
                + "{\"id\":1,\"name\":\"الفقه\",\"library_id\":1,\"parent_id\":null,\"children\":[],\"books\":[]},"
                + "{\"id\":5,\"name\":\"الأدب\",\"library_id\":2,\"parent_id\":null,\"children\":[],\"books\":[]},"
                + "{\"id\":4,\"library_id\":1,\"parent_id\":null},{\"id\":7,\"library_id\":2,\"parent_id\":null}]}");
        // and the home's second section its name
        server.answer("get-sections", "{\"data\":[{\"id\":1,\"books\":[{\"id\":1}]},{\"id\":2,\"books\":[{\"id\":2}]}]}");
        // All three screens open against the broken answers, and none may save them. The saved
        // data is keyed differently per screen: MainActivity and First by full class name, Alaama
        // by simple name.
        MainActivity library = AppHost.open(MainActivity.class);
        Alaama general = AppHost.open(Alaama.class);
        First first = AppHost.open(First.class);
        assertNull(AppController.getSavedResponseData(MainActivity.class.getName(), library));
        assertNull(AppController.getSavedResponseData(Alaama.class.getSimpleName(), general));
        assertNull(AppController.getSavedResponseData(First.class.getName(), first));

        // With the normal answers back, MainActivity shows its two categories plus the end row, so
        // nothing broken was reused.
        server.restore();
        library = AppHost.open(MainActivity.class);
        assertEquals(3, ((RecyclerView) library.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
    }

    @Test
    public void unusedStatusIsDroppedAndBooksWithoutStatusKept() throws Exception {
        // Book 2, with status 0, is dropped. Book 1, with status 1, and book 3, with no status,
        // stay in their order. Null in gives null out, not an empty array.
        JSONArray books = new JSONArray("[{\"id\":1,\"status\":1},{\"id\":2,\"status\":0},{\"id\":3}]");
        JSONArray used = AppController.removeBooksWithUnusedStatus(books);
        assertEquals(2, used.length());
        assertEquals(1, used.getJSONObject(0).getInt("id"));
        assertEquals(3, used.getJSONObject(1).getInt("id"));
        assertNull(AppController.removeBooksWithUnusedStatus(null));
    }

    @Test
    public void listChoiceIsKeptAndTheSavedHomeIsReusedUntilBack() throws Exception {
        First first = AppHost.open(First.class);
        // The list layout chosen here must carry into the next start together with the saved home.
        click(first.findViewById(R.id.bt_list));
        assertEquals(View.VISIBLE, first.findViewById(R.id.recyclerview_list).getVisibility());

        // the next launch needs no server: point the app at a closed port
        System.setProperty(AppController.API_SETTING, "http://127.0.0.1:9/api/");
        First again = AppHost.open(First.class);
        assertEquals(View.GONE, again.findViewById(R.id.recyclerview).getVisibility());
        assertEquals(View.VISIBLE, again.findViewById(R.id.recyclerview_list).getVisibility());
        // Four rows are the books row, two sections and the end row from the first start, rebuilt
        // without reaching any server.
        assertEquals(4, ((RecyclerView) again.findViewById(R.id.recyclerview_list)).getAdapter().getItemCount());
        assertEquals("تاريخ الأندلس", ((TextView) again.findViewById(R.id.title_banner)).getText().toString());

        // Back on the home clears its saved answers, so a later start has to fetch them again.
        again.onBackPressed();
        assertNull(AppController.getSavedResponseData(First.class.getName(), again));
    }

    @Test
    public void withoutNetworkHomeSaysSoAndOpensMyLibrary() throws Exception {
        // With no active network, opening the home must show the toast, start MyLibraryMain and
        // finish itself.
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);

        First first = AppHost.open(First.class);

        assertEquals("No Internet connection!!!", ShadowToast.getTextOfLatestToast());
        assertEquals(MyLibraryMain.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        assertTrue(first.isFinishing());
    }

    @Test
    public void bottomBarOpensEachLibrary() throws Exception {
        // Screens and menu items pair by index. A fresh First for each item keeps
        // getNextStartedActivity from returning an intent left over from an earlier selection.
        Class<?>[] screens = {Search.class, Tawasol.class, MyLibraryMain.class, Alaama.class};
        int[] items = {R.id.search, R.id.notification, R.id.setting, R.id.user};
        for (int i = 0; i < items.length; i++) {
            First first = AppHost.open(First.class);
            ((BottomNavigationView) first.findViewById(R.id.navigation)).setSelectedItemId(items[i]);
            assertEquals(screens[i].getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void digitalLibraryRoutesCategoriesByTheirChildren() throws Exception {
        First first = AppHost.open(First.class);
        // view_more on the books row opens the digital library, MainActivity.
        click(row((RecyclerView) first.findViewById(R.id.recyclerview), 0).findViewById(R.id.view_more));
        MainActivity library = AppHost.next();
        RecyclerView categories = library.findViewById(R.id.recyclerview);
        // library 1 holds الفقه (children 2 and 3) and التاريخ (none)
        assertEquals(3, categories.getAdapter().getItemCount());

        // A category with children opens MainActivityChildren, whose rows show each child's book
        // count in brackets followed by a space. A category without children opens More_list with
        // its books.
        click(row(categories, 0).findViewById(R.id.cattxt));
        MainActivityChildren children = AppHost.next();
        assertEquals("الفقه", ((TextView) children.findViewById(R.id.tv_bar_title)).getText().toString());
        List<String> childTexts = AppHost.texts(children.findViewById(R.id.recyclerview));
        assertTrue(childTexts.toString(), childTexts.contains("فقه العبادات (2) "));

        click(row(categories, 1).findViewById(R.id.cattxt));
        More_list books = AppHost.next();
        GridView grid = books.findViewById(R.id.gridview);
        // التاريخ: book 4 only, the unused book 7 left out
        assertEquals(1, grid.getAdapter().getCount());
        // The grid cell passes both the book's id and its name on to Summary.
        AppHost.clickItem(grid, 0);
        Intent summary = shadowOf(books).getNextStartedActivity();
        assertEquals(4, summary.getIntExtra("book_id", 0));
        assertEquals("تاريخ الأندلس", summary.getStringExtra("book_name"));
    }

    @Test
    public void sectionRowOpensItsBooks() throws Exception {
        First first = AppHost.open(First.class);
        // Row 2 is the second section. Its full grid holds four books, one more than its
        // horizontal row shows, and cell 1 opens book 3.
        click(row((RecyclerView) first.findViewById(R.id.recyclerview), 2).findViewById(R.id.view_more));
        MoreSectionsBooks section = AppHost.next();
        assertEquals("الأكثر قراءة", ((TextView) section.findViewById(R.id.tv_bar_title)).getText().toString());
        GridView grid = section.findViewById(R.id.gridview);
        assertEquals(4, grid.getAdapter().getCount());
        AppHost.clickItem(grid, 1);
        assertEquals(3, shadowOf(section).getNextStartedActivity().getIntExtra("book_id", 0));
    }

    @Test
    public void generalLibraryRoutesToTheSameScreens() throws Exception {
        // Library 2 reaches the same MainActivityChildren and More_list screens through view_more
        // instead of the name. It also saves its categories and, under the key "6", a non-empty
        // list of child books.
        Alaama general = AppHost.open(Alaama.class);
        RecyclerView categories = general.findViewById(R.id.recyclerview);
        // library 2 holds الأدب (child الشعر) and العلوم (none)
        assertEquals(3, categories.getAdapter().getItemCount());

        click(row(categories, 0).findViewById(R.id.view_more));
        MainActivityChildren children = AppHost.next();
        List<String> childTexts = AppHost.texts(children.findViewById(R.id.recyclerview));
        assertTrue(childTexts.toString(), childTexts.contains("الشعر (1) "));

        click(row(categories, 1).findViewById(R.id.view_more));
        More_list books = AppHost.next();
        assertEquals(1, ((GridView) books.findViewById(R.id.gridview)).getAdapter().getCount());
        assertNotNull(AppController.getSavedResponseData(Alaama.class.getSimpleName(), general));
        assertFalse(AppController.getSavedChildrenBooks("6", general).length() == 0);
    }
}

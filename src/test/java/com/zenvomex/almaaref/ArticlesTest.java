/*
 * Robolectric tests that walk the social library, article and contact screens against the answers
 * served through AppHost. They click rows and groups the way a user would, then read the screen
 * that click started through AppHost.next() or the shadow's recorded intent. A test that needs a
 * different answer changes it before opening its first screen. The helpers settle after each
 * click, so the started screen is already up when the next line reads it.
 */
package com.zenvomex.almaaref;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvomex.almaaref.host.AppHost;
import com.zenvomex.almaaref.libraries.Articles;
import com.zenvomex.almaaref.libraries.ContactUs;
import com.zenvomex.almaaref.libraries.More_Cat;
import com.zenvomex.almaaref.libraries.OneArticle;
import com.zenvomex.almaaref.libraries.Tawasol;
import com.zenvomex.almaaref.libraries.Tawasol2;
import com.zenvomex.almaaref.libraries.TawasolOrig;
import com.zenvomex.almaaref.readbook.ModelBook;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ArticlesTest {

    /**
     * Runs before every test. Tests that need another answer call the same method again and
     * override one path.
     */
    @Before
    public void server() throws Exception {
        AppHost.server();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * findViewByPosition returns null for a row the layout manager has not placed, so the position
     * must be on screen. The click goes to the row's name text.
     */
    private static void clickRow(RecyclerView list, int position) {
        list.getLayoutManager().findViewByPosition(position).findViewById(R.id.tv_category_name).performClick();
        AppHost.settle();
    }

    /**
     * getChildAt counts visible children, so it reaches the group only while the list is at the
     * top with nothing expanded above. Every call here uses a freshly opened list.
     */
    private static void clickGroup(Activity activity, int group) {
        ExpandableListView list = activity.findViewById(R.id.lvExp);
        list.performItemClick(list.getChildAt(group), group, list.getItemIdAtPosition(group));
        AppHost.settle();
    }

    /**
     * Sends only a key-down event straight to the activity's onKeyDown, which is where both back
     * checks look for their result.
     */
    private static void back(Activity activity) {
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void socialLibraryDrillsDownToArticles() throws Exception {
        Tawasol top = AppHost.open(Tawasol.class);
        RecyclerView categories = top.findViewById(R.id.recyclerview);
        // الأسرة (with children) and الشباب, then the end row
        assertEquals(3, categories.getAdapter().getItemCount());

        // Row 0 has children, so it opens another Tawasol titled with the category and showing the
        // ar_tawsol_2 string on its back label, not Articles.
        clickRow(categories, 0);
        Tawasol nested = AppHost.next();
        assertEquals("الأسرة", text(nested, R.id.tv_bar_title));
        assertEquals(top.getString(R.string.ar_tawsol_2), text(nested, R.id.tv_back));
        clickRow((RecyclerView) nested.findViewById(R.id.recyclerview), 0);
        assertEquals(Tawasol.class.getName(), shadowOf(nested).getNextStartedActivity().getComponent().getClassName());
        // Back here finishes the nested screen without starting anything, unlike back on the top
        // screen, which starts First.
        back(nested);
        assertTrue(nested.isFinishing());
        assertEquals(null, shadowOf(nested).getNextStartedActivity());

        // Row 1 has no children, so it leads to Articles. Its only article opens in OneArticle
        // with the body loaded into the web view.
        clickRow(categories, 1);
        Articles articles = AppHost.next();
        assertEquals("الشباب", text(articles, R.id.tv_bar_title));
        ListView list = articles.findViewById(R.id.listarticles);
        assertEquals(1, list.getAdapter().getCount());
        AppHost.clickItem(list, 0);
        OneArticle article = AppHost.next();
        assertEquals("الشباب والقراءة", text(article, R.id.tv_title));
        assertTrue(shadowOf((android.webkit.WebView) article.findViewById(R.id.web)).getLastLoadDataWithBaseURL().data.contains("القراءة تبني عقول الشباب"));

        back(top);
        assertEquals(First.class.getName(), shadowOf(top).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void expandableListLeadsToSubcategoriesAndTheirArticles() throws Exception {
        Tawasol top = AppHost.open(Tawasol.class);
        // Levels with children open Tawasol2 again, and the third click opens TawasolOrig.
        clickGroup(top, 0);
        Tawasol2 family = AppHost.next();
        assertTrue(AppHost.texts(family.findViewById(R.id.lvExp)).contains("تربية الأبناء"));

        clickGroup(family, 0);
        Tawasol2 upbringing = AppHost.next();
        assertTrue(AppHost.texts(upbringing.findViewById(R.id.lvExp)).contains("الطفولة المبكرة"));

        clickGroup(upbringing, 0);
        TawasolOrig leaf = AppHost.next();
        assertTrue(AppHost.texts(leaf.findViewById(R.id.lvExp)).contains("اللعب في الطفولة"));
    }

    @Test
    public void categoryWithoutSubcategoriesOpensAnEmptyList() throws Exception {
        Tawasol top = AppHost.open(Tawasol.class);
        // Group 1 has no subcategories, yet Tawasol2 still opens with zero groups. Back then
        // closes only that screen.
        clickGroup(top, 1);
        Tawasol2 youth = AppHost.next();
        assertEquals(0, ((ExpandableListView) youth.findViewById(R.id.lvExp)).getExpandableListAdapter().getGroupCount());
        youth.onBackPressed();
        assertTrue(youth.isFinishing());
        assertTrue(!top.isFinishing());
    }

    @Test
    public void aBrokenCategoryAnswerLeavesTheListsEmpty() throws Exception {
        // A status 0 answer must leave both lists with no adapter and neither screen closed.
        // Tawasol2 gets a one-entry list through the demo extra, with no click.
        AppHost.server().answer("get-categories-levels/3", "{\"status\":0}");
        Tawasol top = AppHost.open(Tawasol.class);
        ArrayList<ModelBook> demo = new ArrayList<>();
        demo.add(new ModelBook("", "", 8, null));
        Tawasol2 family = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), Tawasol2.class).putExtra("demo", demo));
        for (Activity screen : new Activity[]{top, family}) {
            assertEquals(null, ((ExpandableListView) screen.findViewById(R.id.lvExp)).getExpandableListAdapter());
            assertTrue(!screen.isFinishing());
        }
    }

    @Test
    public void leafWithoutArticlesSaysSo() throws Exception {
        // The cast makes Java pick putExtra's Serializable overload over unboxing, so the extra
        // holds an Integer. For cat_id 3 the list must show one placeholder row.
        TawasolOrig leaf = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), TawasolOrig.class).putExtra("cat_id", (Integer) 3));
        assertEquals("[لا يوجد حالياً مقالات.]", AppHost.texts(leaf.findViewById(R.id.lvExp)).toString());
    }

    @Test
    public void subcategoryListOpensArticlesForThatCategory() throws Exception {
        ArrayList<ModelBook> demo = new ArrayList<>();
        demo.add(new ModelBook("", "", 9, "تربية الأبناء"));
        // More_Cat takes its list from the demo extra. Tapping its only row opens Articles for
        // that entry, with one Books row.
        More_Cat more = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), More_Cat.class).putExtra("demo", demo));
        ListView list = more.findViewById(R.id.more_category);
        AppHost.clickItem(list, 0);

        Articles articles = AppHost.next();
        ListView rows = articles.findViewById(R.id.listarticles);
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals("كيف نربي أبناءنا", ((Books) rows.getAdapter().getItem(0)).getTitle());
    }

    @Test
    public void emptyCategoryClosesWithAToast() throws Exception {
        // An article_cat with nothing in it finishes the screen during start.
        Articles articles = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), Articles.class).putExtra("article_cat", 1));
        assertTrue(articles.isFinishing());
        assertEquals("لا يوجد مقالات في هذه الفئة", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void articleFromANotificationIsFoundByIdAndBackGoesHome() throws Exception {
        // The article is looked up by article_id, and fromNotification makes back start First.
        OneArticle article = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), OneArticle.class)
                .putExtra("article_id", 2).putExtra("fromNotification", true));
        assertEquals("الحوار في الأسرة", text(article, R.id.tv_title));
        article.onBackPressed();
        assertEquals(First.class.getName(), shadowOf(article).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void contactPageShowsTheServedDetailsAndLinks() throws Exception {
        ContactUs contact = AppHost.open(ContactUs.class);
        assertEquals("بيروت - لبنان", text(contact, R.id.tv_address_value));
        assertEquals("+961 1 000000", text(contact, R.id.tv_phone_contact_value));
        assertEquals("مكتبة رقمية عربية تجمع الكتب والمقالات.", text(contact, R.id.tv_description));

        String[] links = {"https://facebook.example/almaaref", "http://www.twitter.com", "https://instagram.example/almaaref"};
        int[] buttons = {R.id.facebook, R.id.twitter, R.id.instagram};
        for (int i = 0; i < buttons.length; i++) {
            contact.findViewById(buttons[i]).performClick();
            Intent browser = shadowOf(contact).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, browser.getAction());
            assertEquals(links[i], browser.getDataString());
        }
    }
}

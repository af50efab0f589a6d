/*
 * Robolectric tests of app launch. The launcher intent targets Splash, and the screen that follows
 * depends on the id extras it carries. Each test runs the splash through four seconds of
 * main-looper time, then inspects the activity it started.
 */
package com.zenvomex.almaaref;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.zenvomex.almaaref.host.AppHost;
import com.zenvomex.almaaref.libraries.OneArticle;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void server() throws Exception {
        AppHost.server();
    }

    /**
     * Advancing the main looper four seconds runs what the splash posted within that time. The
     * next started activity is the screen it handed off to.
     */
    private Activity afterSplash(Intent launch) throws Exception {
        AppHost.start(launch);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        return AppHost.next();
    }

    @Test
    public void launcherOpensFirstFilledFromTheServer() throws Exception {
        Intent launch = AppHost.launcherIntent();
        assertEquals(Splash.class.getName(), launch.getComponent().getClassName());

        First first = (First) afterSplash(launch);

        assertEquals("تاريخ الأندلس", ((TextView) first.findViewById(R.id.title_banner)).getText().toString());
        RecyclerView rows = first.findViewById(R.id.recyclerview);
        // the books row and the two sections, then the loader row
        assertEquals(4, rows.getAdapter().getItemCount());
        assertTrue(AppHost.texts(rows).contains("دار الكتب الرقمية"));
        assertTrue(AppHost.texts(rows).contains("الأكثر قراءة"));
    }

    @Test
    public void bookIdExtraOpensThatBooksSummary() throws Exception {
        // book_id arrives as a string and must reach Summary as the int 4. A string that is not a
        // number falls back to First, as the last test checks.
        Activity summary = afterSplash(AppHost.launcherIntent().putExtra("book_id", "4"));

        assertTrue(summary instanceof Summary);
        assertEquals(4, summary.getIntent().getIntExtra("book_id", 0));
        assertEquals("تاريخ الأندلس", ((TextView) summary.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void articleIdExtraOpensThatArticle() throws Exception {
        Activity article = afterSplash(AppHost.launcherIntent().putExtra("article_id", "3"));

        assertTrue(article instanceof OneArticle);
        assertEquals("الشباب والقراءة", ((TextView) article.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void nonNumericIdFallsBackToFirst() throws Exception {
        assertTrue(afterSplash(AppHost.launcherIntent().putExtra("book_id", "abc")) instanceof First);
    }
}

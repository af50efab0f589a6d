/*
 * Robolectric tests of the messaging and token services and the wallpaper screen. Each data
 * message is started at MyFirebaseMessagingService as an intent, and the one notification it posts
 * is inspected. Tapping a notification runs its saved Splash intent through the same four-second
 * splash as a launch. The message extras decide the screen opened, the channel used and whether a
 * picture is shown. One test drives the token service and compares the ApiServer's latest recorded
 * token with the current one.
 */
package com.zenvomex.almaaref;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.zenvomex.almaaref.fcm.MyFirebaseInstanceIDService;
import com.zenvomex.almaaref.fcm.MyFirebaseMessagingService;
import com.zenvomex.almaaref.host.AppHost;
import com.zenvomex.almaaref.libraries.OneArticle;
import com.zenvomex.almaaref.stub.ApiServer;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {
    private ApiServer server;
    private NotificationManager notifications;

    @Before
    public void server() throws Exception {
        server = AppHost.server();
        notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Delivers a data message the way the platform does: an intent started at the service. */
    private Notification deliver(String... data) {
        // data must come as key/value pairs; an odd count runs data[i + 1] past the end.
        // Cancelling first means the returned notification is the one this message posted, or null
        // when it posted none.
        Intent message = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("from", "sender");
        for (int i = 0; i < data.length; i += 2) {
            message.putExtra(data[i], data[i + 1]);
        }
        notifications.cancelAll();
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);
        List<Notification> posted = shadowOf(notifications).getAllNotifications();
        return posted.isEmpty() ? null : posted.get(0);
    }

    private static Activity tap(Notification notification) throws Exception {
        // The content intent must target Splash, so a tapped notification takes the same routing
        // as a launch with extras.
        Intent splash = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(Splash.class.getName(), splash.getComponent().getClassName());
        AppHost.start(splash);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        return AppHost.next();
    }

    @Test
    public void bookMessageOpensTheBooksSummary() throws Exception {
        Notification notification = deliver("title", "كتاب جديد", "body", "تاريخ الأندلس متوفر الآن", "book_id", "4");

        assertEquals("كتاب جديد", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("تاريخ الأندلس متوفر الآن", notification.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        // A message without with_sounds uses the default channel.
        assertEquals("almaaref_default", notification.getChannelId());
        Activity summary = tap(notification);
        assertTrue(summary instanceof Summary);
        assertEquals("تاريخ الأندلس", ((TextView) summary.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void articleMessageOpensTheArticleAndPlainMessageOpensHome() throws Exception {
        // The same splash routing decides the target: article_id leads to OneArticle, and no id
        // leads to First.
        assertTrue(tap(deliver("title", "مقال", "body", "جديد", "article_id", "1")) instanceof OneArticle);
        assertTrue(tap(deliver("title", "خبر", "body", "جديد")) instanceof First);
    }

    @Test
    public void silentMessageGoesToTheLowChannel() throws Exception {
        // with_sounds "0" selects the silent channel, which must exist with low importance.
        Notification notification = deliver("title", "خبر", "body", "بلا صوت", "with_sounds", "0");

        assertEquals("almaaref_silent", notification.getChannelId());
        assertEquals(NotificationManager.IMPORTANCE_LOW, notifications.getNotificationChannel("almaaref_silent").getImportance());
    }

    @Test
    public void imageMessageShowsThePictureOrFallsBackToText() throws Exception {
        // An image the server serves becomes the big picture. An unreachable address falls back to
        // big text holding the body.
        Notification picture = deliver("title", "صورة", "body", "غلاف", "image_url", server.root() + "images/book-1.png");
        assertNotNull(picture.extras.get(Notification.EXTRA_PICTURE));

        Notification text = deliver("title", "صورة", "body", "غلاف", "image_url", "http://127.0.0.1:9/none.png");
        assertFalse(text.extras.containsKey(Notification.EXTRA_PICTURE));
        assertEquals("غلاف", text.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
    }

    @Test
    public void emptyMessagePostsNothing() {
        // A message with no title, body or id extras posts no notification at all.
        assertEquals(null, deliver());
    }

    @Test
    public void tokenRefreshRegistersTheTokenWithTheServer() throws Exception {
        Robolectric.buildService(MyFirebaseInstanceIDService.class, new Intent("com.google.firebase.INSTANCE_ID_EVENT"))
                .create().startCommand(0, 1);
        // The check runs after settling and compares the most recent token the server recorded
        // with the current instance token.
        AppHost.settle();

        List<String> tokens = server.tokens();
        assertEquals(FirebaseInstanceId.getInstance().getToken(), tokens.get(tokens.size() - 1));
    }

    @Test
    public void wallpaperScreenShowsItsImageAndName() throws Exception {
        ScrollingActivity wall = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), ScrollingActivity.class)
                .putExtra("wall", server.root() + "images/book-4.png").putExtra("name", "غلاف الكتاب"));
        // The wall extra is a served image URL, so images() runs before the image view's drawable
        // is checked.
        AppHost.images();

        assertEquals("غلاف الكتاب", ((TextView) wall.findViewById(R.id.tv)).getText().toString());
        assertNotNull(((ImageView) wall.findViewById(R.id.image)).getDrawable());
    }
}

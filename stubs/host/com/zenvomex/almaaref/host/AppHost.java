/*
 * Stand-in for the device that hosts the app, on top of Robolectric: it starts the stub API
 * server and points the app at it, launches the manifest's launcher activity the way the launcher
 * does, starts each activity the app asks for, and runs the main looper until the app's network
 * requests have been answered.
 */
package com.zenvomex.almaaref.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.zenvomex.almaaref.AppController;
import com.zenvomex.almaaref.stub.ApiServer;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public final class AppHost {
    private static ApiServer server;
    private static final AtomicInteger pending = new AtomicInteger();
    private static RequestQueue watched;

    private AppHost() {
    }

    /**
     * Starts the stub server once per JVM, answering from its data file, points the app's URL
     * setting at it and starts counting the app's requests.
     */
    public static synchronized ApiServer server() throws IOException {
        if (server == null) {
            server = ApiServer.start();
        }
        server.restore();
        System.setProperty(AppController.API_SETTING, server.apiBase());
        watchRequests();
        return server;
    }

    /** The intent the launcher sends for the app's launcher activity. */
    public static Intent launcherIntent() {
        Application app = RuntimeEnvironment.getApplication();
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    /** Creates, starts and resumes the activity that the intent names. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) throws ClassNotFoundException {
        watchRequests();
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** Starts the screen as another screen of the app does, with an intent naming its class. */
    public static <T extends Activity> T open(Class<T> screen) throws ClassNotFoundException {
        return start(new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /** Taps the list's row at the position, as a finger on it does. */
    public static void clickItem(AdapterView<?> list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
        settle();
    }

    /** Starts the activity the app asked for most recently, or returns null when it asked for none. */
    public static <T extends Activity> T next() throws ClassNotFoundException {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent == null ? null : AppHost.<T>start(intent);
    }

    private static void watchRequests() {
        RequestQueue queue = AppController.getInstance().getRequestQueue();
        if (queue != watched) {
            watched = queue;
            pending.set(0);
            queue.addRequestEventListener((request, event) -> {
                if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
                    pending.incrementAndGet();
                } else if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) {
                    pending.decrementAndGet();
                }
            });
        }
    }

    /** Runs the main looper until every request sent so far has been answered (10 s at most). */
    public static void settle() {
        watchRequests();
        long end = System.currentTimeMillis() + 10_000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        } while (pending.get() > 0 && System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Gives the image loaders, which fetch on their own threads and hand results to the main
     * looper in batches, a second to fetch and deliver.
     */
    public static void images() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
    }

    /** The texts of the visible text views under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}

/*
 * Extends Temp as the app-wide singleton; getInstance and the private get cast Temp's instance to
 * this class. Network calls go through a Volley queue built on first use, whose stack passes every
 * URL through rewriteApiUrl before sending; the image loader uses the same queue. Screens save
 * server answers as strings under prefixed keys in one private SharedPreferences file. The array
 * and list readers return null when a key is absent. Book and category selections and search data
 * sit in plain instance fields, so they last only as long as the process.
 */
package com.zenvomex.almaaref;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenvomex.almaaref.Objects.SelectableItem;
import com.zenvomex.almaaref.utilities.PrefStore;
import com.zenvomex.almaaref.utilities.Temp;

import java.io.Serializable;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The application: the Volley queue every screen sends its requests through, the data the screens
 * save to skip a request on their next start (kept in SharedPreferences, so it outlives a
 * restart), and the selections and search results handed from one screen to the next.
 */
public class AppController extends Temp {

    /**
     * Every request added through addToRequestQueue carries this tag, so all of the app's requests
     * share one tag value.
     */
    public static final String TAG = AppController.class.getSimpleName();
    /**
     * System property naming the API base (ending in "/api/") that replaces the "<host>/api/" part
     * of every request URL. Unset, URLs stay as the code writes them.
     */
    public static final String API_SETTING = "almaaref.api";
    private static final String SAVED_DATA = "almaarefSavedData";

    /**
     * Both are created lazily; getImageLoader builds its loader on getRequestQueue, so images and
     * API calls share one queue.
     */
    private RequestQueue mRequestQueue;
    private ImageLoader mImageLoader;
    /**
     * Held only in memory between the static setters and getters; none of the save methods writes
     * them.
     */
    private List<SelectableItem> mSelectableBooks, mSelectableCategories;
    private Serializable mSearchData;

    public static AppController getInstance() {
        return (AppController) Temp.getInstance();
    }

    private static AppController get(Context context) {
        return (AppController) Temp.getInstance(context);
    }

    public RequestQueue getRequestQueue() {
        // Created once and then reused; the rewriter below runs for every request added to this
        // queue.
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext(), new HurlStack(new HurlStack.UrlRewriter() {
                @Override
                public String rewriteUrl(String originalUrl) {
                    // Search words go into URLs as typed (Arabic): they are sent percent-encoded
                    // as UTF-8, as Android's own HTTP stack does.
                    return URI.create(rewriteApiUrl(originalUrl)).toASCIIString();
                }
            }));
        }
        return mRequestQueue;
    }

    static String rewriteApiUrl(String url) {
        String base = System.getProperty(API_SETTING);
        int api = url.indexOf("/api/");
        // An empty property counts as unset, and a URL without "/api/" passes through unchanged.
        if (base == null || base.isEmpty() || api < 0) {
            return url;
        }
        return base + url.substring(api + "/api/".length());
    }

    public <T> void addToRequestQueue(Request<T> req) {
        req.setTag(TAG);
        getRequestQueue().add(req);
    }

    public ImageLoader getImageLoader() {
        if (mImageLoader == null) {
            mImageLoader = new ImageLoader(getRequestQueue(), new ImageLoader.ImageCache() {
                // Holds at most 20 bitmaps: sizeOf is not overridden, so this LruCache counts
                // entries, not bytes.
                private final LruCache<String, Bitmap> mCache = new LruCache<>(20);

                @Override
                public Bitmap getBitmap(String url) {
                    return mCache.get(url);
                }

                @Override
                public void putBitmap(String url, Bitmap bitmap) {
                    mCache.put(url, bitmap);
                }
            });
        }
        return mImageLoader;
    }

    public static PrefStore getPrefStore(Context context) {
        return PrefStore.newInstance(context);
    }

    /**
     * Keeps the books whose status is not 0 (unused); a book without a status is kept. Returns
     * null for a null array.
     */
    public static JSONArray removeBooksWithUnusedStatus(JSONArray books) {
        if (books == null) {
            return null;
        }
        JSONArray used = new JSONArray();
        for (int i = 0; i < books.length(); i++) {
            JSONObject book = books.optJSONObject(i);
            // optInt falls back to 1 when status is missing, which is why such books are kept;
            // entries that are not objects are dropped. Example: [{"status":0},{"status":2},{}]
            // keeps the last two.
            if (book != null && book.optInt("status", 1) != 0) {
                used.put(book);
            }
        }
        return used;
    }

    // Saved data

    private static SharedPreferences saved(Context context) {
        // One file holds every saved answer, which is what lets clearSavedData wipe them all with
        // a single clear.
        return context.getSharedPreferences(SAVED_DATA, Context.MODE_PRIVATE);
    }

    private static void save(Context context, String key, String value) {
        // apply updates the in-memory values at once and writes to disk later, so a read right
        // after a save already sees the new text.
        saved(context).edit().putString(key, value).apply();
    }

    public static void clearSavedData(Context context) {
        saved(context).edit().clear().apply();
    }

    /**
     * Each ModelCat is kept as a JSON object, so its JSONArray fields come back whole.
     */
    public static void saveResponseData(String key, List<ModelCat> data, Context context) {
        JSONArray list = new JSONArray();
        // A JSONException on any entry ends the whole save, leaving the earlier saved value under
        // the key untouched.
        try {
            for (ModelCat cat : data) {
                // Null entries are skipped, so the saved list can be shorter than data.
                if (cat == null) {
                    continue;
                }
                list.put(new JSONObject().put("id", cat.getID()).put("name", cat.getNAME())
                        .put("children", cat.getChildren()).put("models", cat.getModelsList())
                        .put("books", cat.getBooks()));
            }
        } catch (JSONException e) {
            return;
        }
        // The "response_" prefix keeps these keys apart from the books_, children_ and banner keys
        // in the same file.
        save(context, "response_" + key, list.toString());
    }

    public static List<ModelCat> getSavedResponseData(String key, Context context) {
        String json = saved(context).getString("response_" + key, null);
        if (json == null) {
            return null;
        }
        List<ModelCat> data = new ArrayList<>();
        try {
            JSONArray list = new JSONArray(json);
            for (int i = 0; i < list.length(); i++) {
                JSONObject object = list.getJSONObject(i);
                ModelCat cat = new ModelCat();
                // getInt makes id required. An entry without it, or text that is not a JSON array,
                // makes the whole read return null rather than a partial list.
                cat.setID(object.getInt("id"));
                // The null fallback keeps a missing name as null instead of an empty string.
                cat.setNAME(object.optString("name", null));
                cat.setChildren(object.optJSONArray("children"));
                cat.setModelsList(object.optJSONArray("models"));
                cat.setBooks(object.optJSONArray("books"));
                data.add(cat);
            }
        } catch (JSONException e) {
            return null;
        }
        return data;
    }

    public static void saveBannerData(JSONObject banner, Context context) {
        save(context, "banner", banner.toString());
    }

    /**
     * The saved banner answer, or {"status":-1} (no banner) when none was saved.
     */
    public static JSONObject getSavedBannerData(Context context) {
        try {
            // A saved text that no longer parses makes this return null, not the default.
            return new JSONObject(saved(context).getString("banner", "{\"status\":-1}"));
        } catch (JSONException e) {
            return null;
        }
    }

    public static void saveBooksData(String key, List<Books> books, Context context) {
        // Gson writes each Books field under its field name, so those names are the keys of the
        // saved text.
        save(context, "books_" + key, new Gson().toJson(books));
    }

    public static List<Books> getSavedBooksData(String key, Context context) {
        String json = saved(context).getString("books_" + key, null);
        // The TypeToken carries the element type, so entries come back as Books objects rather
        // than generic maps.
        return json == null ? null : new Gson().<List<Books>>fromJson(json, new TypeToken<List<Books>>() {
        }.getType());
    }

    public static void saveChildren(String id, JSONArray children, Context context) {
        save(context, "children_" + id, children.toString());
    }

    public static JSONArray getSavedChildren(String id, Context context) {
        return savedArray(context, "children_" + id);
    }

    public static void saveChildrenBooks(String id, JSONArray books, Context context) {
        save(context, "children_books_" + id, books.toString());
    }

    public static JSONArray getSavedChildrenBooks(String id, Context context) {
        return savedArray(context, "children_books_" + id);
    }

    /**
     * Saves each child's books, keyed by child id, under the parent's id.
     */
    public static void saveHashMaps(String id, HashMap<String, JSONArray> childrenBooks, Context context) {
        // The raw Map cast lets JSONObject take the HashMap; each JSONArray value becomes a nested
        // array under its child id key.
        save(context, "children_map_" + id, new JSONObject((Map) childrenBooks).toString());
    }

    private static JSONArray savedArray(Context context, String key) {
        String json = saved(context).getString(key, null);
        try {
            // Both an absent key and text that fails to parse as an array give null.
            return json == null ? null : new JSONArray(json);
        } catch (JSONException e) {
            return null;
        }
    }

    // Hand-over between screens

    public static List<SelectableItem> getSelectableBooks(Context context) {
        // Returns what setSelectableBooks last stored on the singleton, or null if it was never
        // set.
        return get(context).mSelectableBooks;
    }

    public static void setSelectableBooks(Context context, List<SelectableItem> books) {
        get(context).mSelectableBooks = books;
    }

    public static List<SelectableItem> getSelectableCategories(Context context) {
        return get(context).mSelectableCategories;
    }

    public static void setSelecableCategories(Context context, List<SelectableItem> categories) {
        get(context).mSelectableCategories = categories;
    }

    public static Serializable getSerializableData(Context context) {
        // Returns whatever setSerializableSearchData stored last; the caller must know its type
        // and cast it.
        return get(context).mSearchData;
    }

    public static void setSerializableSearchData(Context context, Serializable data) {
        get(context).mSearchData = data;
    }
}

/*
 * Shows one article as right-to-left HTML in a WebView. With an article_id extra it downloads the
 * whole get-articles list and scans it for that id. Otherwise it shows the title and content
 * extras at once. When launched from a notification, back opens First before closing.
 */
package com.zenvomex.almaaref.libraries;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zenvomex.almaaref.AppController;
import com.zenvomex.almaaref.Constant;
import com.zenvomex.almaaref.First;
import com.zenvomex.almaaref.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One article: its title and HTML content from the "title" and "content" extras. Opened from a
 * notification with only "article_id", it finds that article among get-articles.
 */
public class OneArticle extends AppCompatActivity {
    private TextView tv_title;
    private WebView web;
    private boolean fromNotification;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.one_article);
        tv_title = findViewById(R.id.tv_title);
        web = findViewById(R.id.web);

        Bundle extras = getIntent().getExtras();
        fromNotification = extras.getBoolean("fromNotification");
        // containsKey decides the path, so an article_id extra wins over any title and content
        // given alongside it.
        if (extras.containsKey("article_id")) {
            requestArticle(extras.getInt("article_id"));
        } else {
            show(extras.getString("title"), extras.getString("content"));
        }
    }

    private void show(String title, String content) {
        tv_title.setText(title);
        // content goes in as raw HTML inside the body. With a null base URL, relative links or
        // images in it have nothing to resolve against.
        web.loadDataWithBaseURL(null, "<html dir=\"rtl\"><body>" + content + "</body></html>",
                "text/html", "UTF-8", null);
    }

    private void requestArticle(final int id) {
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, Constant.URL + "get-articles", null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Example: data [{"id":3,…},{"id":7,…}] with id 7 shows the second
                            // entry; the first match ends the scan.
                            JSONArray data = response.getJSONArray("data");
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject article = data.getJSONObject(i);
                                // getInt means an entry without a numeric id throws and stops the
                                // scan, so the not-found toast shows even if a later entry would
                                // match.
                                if (article.getInt("id") == id) {
                                    show(article.getString("title"), article.getString("content"));
                                    return;
                                }
                            }
                        } catch (JSONException e) {
                            // shown below as not found
                        }
                        // Reached both when no entry matches and after any parse failure.
                        Toast.makeText(getApplicationContext(), "المقال غير متوفر", Toast.LENGTH_LONG).show();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // valueOf turns a null message into the text "null" instead of throwing.
                Toast.makeText(getApplicationContext(), String.valueOf(error.getMessage()), Toast.LENGTH_LONG).show();
            }
        });
        AppController.getInstance().addToRequestQueue(request);
    }

    @Override
    public void onBackPressed() {
        // A notification launch may have no screen beneath, so First is started before this screen
        // closes.
        if (fromNotification) {
            startActivity(new Intent(getApplicationContext(), First.class));
        }
        super.onBackPressed();
    }
}

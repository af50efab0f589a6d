/*
 * Shows the articles of one category, which are fetched as JSON with Volley from a category id
 * passed in the launching intent. onCreate binds the views, wires the bottom bar, builds the
 * adapter over movieList, shows a progress dialog and queues a GET request. The response callback
 * appends parsed items to movieList and refreshes the adapter. Item taps read the same list to
 * open OneArticle. pDialog is shared by both callbacks and onDestroy, and hidePDialog nulls it so
 * it is dismissed at most once.
 */
package com.zenvomex.almaaref.libraries;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zenvomex.almaaref.AppController;
import com.zenvomex.almaaref.ArticleLlistAdapter;
import com.zenvomex.almaaref.Books;
import com.zenvomex.almaaref.First;
import com.zenvomex.almaaref.MyLibraryMain;
import com.zenvomex.almaaref.R;
import com.zenvomex.almaaref.Search;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Articles extends AppCompatActivity {
    private static final String TAG = Articles.class.getSimpleName();
    private ListView listView;
    private ArticleLlistAdapter adapter;
    /**
     * Backs the adapter and is read by position in the item-click handler, so list rows and
     * indexes here must stay in step.
     */
    private List<Books> movieList = new ArrayList<Books>();
    private ProgressDialog pDialog;
    @BindView(R.id.tv_bar_title)
    TextView tv_bar_title;
    @BindView(R.id.tv_back)
    TextView tv_back;

    //// NAVIGATION BAR STUFF /////
    @SuppressLint("NonConstantResourceId")
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @SuppressLint("NonConstantResourceId")
        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            // Each handled item opens its screen and finishes this one, so screens do not pile up
            // on the back stack; any other id returns false and leaves the selection unchanged.
            switch (item.getItemId()) {
                case R.id.dashboard:
                    Intent intent = new Intent(getApplicationContext(), First.class);
                    startActivity(intent);
                    finish();
                    return true;

                case R.id.user:
                    Intent intent2 = new Intent(getApplicationContext(), Alaama.class);
                    startActivity(intent2);
                    finish();
                    return true;
                case R.id.notification:
                    Intent intent3 = new Intent(getApplicationContext(), Tawasol.class);
                    startActivity(intent3);
                    finish();
                    return true;
                case R.id.search:
                    Intent browserintent2 = new Intent(getApplicationContext(), Search.class);
                    startActivity(browserintent2);
                    finish();
                    return true;
                case R.id.setting:
                    Intent browserintent3 = new Intent(getApplicationContext(), MyLibraryMain.class);
                    startActivity(browserintent3);
                    finish();
                    return true;
            }
            return false;
        }
    };
    //////// BACK BUTTON
    @OnClick(R.id.bt_back)
    protected void OnBackPressed(View view) {
        // Closes this screen directly with finish rather than going through the default back
        // handling.
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.articles);
        // Must follow setContentView, because the binding searches the inflated window for
        // tv_bar_title, tv_back and bt_back.
        ButterKnife.bind(this);

        BottomNavigationView navigation = findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        // A null tint list keeps each icon's own colours instead of a single tint.
        navigation.setItemIconTintList(null); // colorful bar

        listView = findViewById(R.id.listarticles);
        adapter = new ArticleLlistAdapter(this, movieList);
        listView.setAdapter(adapter);
        pDialog = new ProgressDialog(this);
        // Showing progress dialog before making http request
        pDialog.setMessage("Loading...");
        // Shown before the request is queued and dismissed in every callback path through
        // hidePDialog.
        pDialog.show();

        Intent values= getIntent();
        // The intent must carry extras, or the calls below fail. article_cat falls back to 0 when
        // absent. More_Cat sends only article_cat, so from that screen both titles arrive null and
        // show empty text.
        Bundle extras = values.getExtras();
        int article_cat= extras.getInt("article_cat");
        String top_title= extras.getString("top_title");
        tv_bar_title.setText(top_title);
        String back_title= extras.getString("back_title");
        tv_back.setText(back_title);

        // The category id is appended as a query value; for example, article_cat 7 gives a URL
        // ending in category_id=7.
        String bookJson = "https://books.bookshop.example/api/get-articles?category_id="+article_cat;
        Log.d("getarticless", "onCreate: "+bookJson);
        JsonObjectRequest movieReq = new JsonObjectRequest(Request.Method.GET, bookJson, null,
                new Response.Listener<JSONObject>() {
                    @RequiresApi(api = Build.VERSION_CODES.N)
                    @Override
                    public void onResponse(JSONObject response) {
                        VolleyLog.d("error", "Response: " + response.toString());
                        // The dialog is dismissed before parsing, so it closes whatever the body
                        // holds.
                        hidePDialog();

                        JSONArray data;
                        try {
                            data = response.getJSONArray("data"); // data array of json
                            // An empty data array closes the screen and still shows the toast,
                            // because the toast uses the application context rather than this
                            // activity.
                            if (data.length() <= 0) {
                                finish();
                                Toast.makeText(getApplicationContext(), "لا يوجد مقالات في هذه الفئة", Toast.LENGTH_LONG).show();
                            } else {
                                // Each element needs title and content. A missing key throws and
                                // jumps to the catch, so elements parsed before it stay in the
                                // list; if the third item lacks content, only the first two
                                // appear.
                                for (int i = 0; i < data.length(); i++) {
                                    JSONObject jObj = data.getJSONObject(i);
                                    Books movie = new Books();
                                    movie.setTitle(jObj.getString("title"));
                                    movie.setSummary(jObj.getString("content"));
                                    Log.i(TAG, "title of article is: " + jObj.getString("title"));
                                    Log.i(TAG, "description of article is: " + jObj.getString("content"));
                                    movieList.add(movie);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            hidePDialog();
                        }
                        // Runs after both the full loop and a parse failure, so partial results
                        // are still shown.
                        adapter.notifyDataSetChanged();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("errpr", "Error: " + error.getMessage());
                // String.valueOf turns a null error message into the text "null" instead of
                // failing.
                Toast.makeText(getApplicationContext(), String.valueOf(error.getMessage()), Toast.LENGTH_LONG).show();
                hidePDialog();
            }
        });
        // Queued on the app-wide request queue; the callbacks above run when the request
        // completes, after onCreate has returned.
        AppController.getInstance().addToRequestQueue(movieReq);
        //When user clicks on any article
        ///// it will go to the article
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Position indexes movieList directly, because the adapter was built over that
                // same list.
                Intent browserintent6 = new Intent(getApplicationContext(), OneArticle.class);
                browserintent6.putExtra("title", movieList.get(position).getTitle());
                browserintent6.putExtra("content", movieList.get(position).getSummary());
                startActivity(browserintent6);

            }

        });

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses a dialog still showing if the screen closes before the request finishes, so
        // the window is not leaked.
        hidePDialog();
    }
    /**
     * Safe to call repeatedly: the null check and reset mean only the first call dismisses.
     */
    private void hidePDialog() {
        if (pDialog != null) {
            pDialog.dismiss();
            pDialog = null;
        }
    }
}

/*
 * Lists the articles of one category as an expandable list, with each title as a group and the
 * article's text as its single child. onCreate sets up the toolbar, the custom action bar title
 * and the bottom navigation, then queues a GET for all articles. The response handler keeps only
 * articles whose category_id equals the Integer 'cat_id' intent extra, which Tawasol2 supplies.
 * listDataHeader, listDataChild and listDataCat are filled together in that handler and read by
 * the child click listener, which opens More_Cat or Articles. When no article matches, one
 * disabled placeholder group is shown instead.
 */
package com.zenvomex.almaaref.libraries;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zenvomex.almaaref.AppController;
import com.zenvomex.almaaref.First;
import com.zenvomex.almaaref.MyLibraryMain;
import com.zenvomex.almaaref.R;
import com.zenvomex.almaaref.Search;
import com.zenvomex.almaaref.readbook.ModelBook;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TawasolOrig extends AppCompatActivity {

    private ProgressDialog pDialog;
    ExpandableListAdapter listAdapter;
    ExpandableListView expListView;
    List<String> listDataHeader;
    HashMap<String, List<String>> listDataChild;
    /**
     * Child list of the article being parsed; each matching article gets its own one-item list.
     */
    List<String> top250;
    private List<ModelBook> mDemoData = new ArrayList<>();
    /**
     * Maps each group title to the category id it came from; the placeholder group maps to -1.
     */
    HashMap<String, Integer> listDataCat = new HashMap<>();
    private static final String url_sections = "https://api.library.example/api/get-articles";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tawasol);

        Toolbar mToolbar = findViewById(R.id.toolbar);
        // Makes the toolbar the action bar that the code below configures.
        setSupportActionBar(mToolbar);

        BottomNavigationView navigation = findViewById(R.id.navigation);
        navigation.setItemIconTintList(null);
        MenuItem item = navigation.getMenu().findItem(R.id.notification);
        item.setIcon(getResources().getDrawable(R.drawable.bottom_tawasol_checked));
        item.setChecked(true);

        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        navigation.setSelectedItemId(R.id.notification);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.bgblue));
        // With DISPLAY_SHOW_CUSTOM as the only flag, the title and home flags set above are
        // replaced, so only the custom view shows.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.actiob_bar_text);
        // The title TextView comes from the custom layout inflated just above and is looked up by
        // resource name at runtime, so this must follow setCustomView.
        int id = getResources().getIdentifier("action_bar_title", "id",
                getPackageName());
        TextView titleView = findViewById(id);
        titleView.setText("مكتبة التواصل");

        expListView = findViewById(R.id.lvExp);

        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading...");
        pDialog.show();

        JsonObjectRequest top250Req = new JsonObjectRequest(Request.Method.GET, url_sections, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                listDataHeader = new ArrayList<String>();

                listDataChild = new HashMap<String, List<String>>();

                VolleyLog.d("error", "Response: " + response.toString());

                // Dismissed before parsing, so the dialog never outlives the response whatever
                // parsing does.
                hidePDialog();

                try {
                    // A missing extra yields null, and Integer.equals(null) is false, so no
                    // article then matches and the placeholder is shown.
                    Integer cat_id = (Integer) getIntent().getSerializableExtra("cat_id");
                    JSONArray array = response.getJSONArray("data");
                    int x = 0;

                    for (int j = 0; j < array.length(); j++) {
                        top250 = new ArrayList<String>();

                        JSONObject obj = array.getJSONObject(j);
                        String catId = obj.getString("category_id");

                        // Compares by value with equals, so a JSON "7" parsed to 7 matches an
                        // extra of 7.
                        if(Integer.valueOf(catId).equals(cat_id)) {
                            listDataHeader.add(obj.getString("title"));
                            Log.d("TawasolOrig", "title of article: " + obj.getString("title"));


                            // Html.fromHtml strips markup, so '<b>Hi</b>' becomes 'Hi'.
                            top250.add(Html.fromHtml(obj.getString("content")).toString());
                            // adding child data


                            listDataChild.put(listDataHeader.get(x), top250);
                            // Keyed by title: articles sharing a title add two groups but keep one
                            // map entry, the later article's.
                            listDataCat.put(listDataHeader.get(x), cat_id);
                            Log.d("TawasolOrig", "listDataHeader.getindex: " + listDataHeader.get(x));
                            x++;
                        }

                    }
                    // No matching articles: show a single disabled placeholder entry
                    if ((listDataHeader == null || (listDataHeader !=null && listDataHeader.size() == 0)) && (listDataChild == null || (listDataChild != null && listDataChild.size() == 0))){
                        // The message group gets one empty child, so the adapter has a child list
                        // for it.
                        listDataHeader.add("لا يوجد حالياً مقالات.");
                        top250 = new ArrayList<String>();
                        top250.add("");

                        listDataChild.put(listDataHeader.get(0), top250);
                        // -1 marks the placeholder as belonging to no category.
                        listDataCat.put(listDataHeader.get(0), -1);

                        // Disabling the list and hiding the expand indicators makes the
                        // placeholder look static.
                        expListView.setEnabled(false);
                        expListView.setGroupIndicator(null);
                        expListView.setChildIndicator(null);
                    }

                    listAdapter = new ExpandableListAdapter(getApplicationContext(), listDataHeader, listDataChild);

                } catch (JSONException e) {
                    // On a parse error listAdapter keeps its earlier value, which is null on the
                    // first response, and that value is still set below.
                    e.printStackTrace();
                    hidePDialog();

                }
                // Runs on both the success path and the JSONException path.
                expListView.setAdapter(listAdapter);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("errpr", "Error: " + error.getMessage());
                hidePDialog();
            }
        });

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(top250Req);

        expListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {

                // Returning false keeps the default behaviour, so tapping a title expands its
                // article text.
                return false;
            }
        });

        expListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            public void onGroupExpand(int groupPosition) {
            }


        });

        expListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

            public void onGroupCollapse(int groupPosition) {

            }
        });

        expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {
                List<ModelBook> demoData = new ArrayList<>();
                // The child string is the article's plain text.
                String str = listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition);
                int category_id = 0;
                try {
                    // The Integer from listDataCat is unboxed here; a title missing from the map
                    // gives null and a NullPointerException, which is caught and leaves
                    // category_id at 0.
                    category_id = listDataCat.get(listDataHeader.get(groupPosition));
                    Log.d("TawasolOrig", "listDataHeader.get(groupPosition): " + listDataHeader.get(groupPosition));
                    Log.d("TawasolOrig", "cat_id: " + category_id);
                }
                catch (NullPointerException e){

                }

                Log.d("TawasolOrig", "ChildPosition: " + childPosition);
                Log.d("TawasolOrig", "STR: " + str);
                // The text is split on '-' and its first part is compared as a number with each
                // mDemoData entry's name; any match collects that entry's book_id and title for
                // More_Cat.
                String[] split = str.split("-");
                Log.d("TawasolOrig", "split: " + split);
                for(int x = 0; x<mDemoData.size(); x++){
                    if(Integer.parseInt(mDemoData.get(x).name) == Integer.parseInt(split[0])) {
                        demoData.add(new ModelBook("", "", mDemoData.get(x).book_id, mDemoData.get(x).title));
                    }
                }

                if (demoData.size() > 0) {
                    Intent i = new Intent(getApplicationContext(), More_Cat.class);
                    i.putExtra("demo", (Serializable) demoData);
                    startActivity(i);
                } else {
                    // Without matches, Articles is opened with the category id, or 0 if the lookup
                    // above failed.
                    Intent i = new Intent(getApplicationContext(), Articles.class);
                    i.putExtra("article_cat", category_id);
                    startActivity(i);
                }

                return false;
            }
        });
    }

    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener

            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override

        public boolean onNavigationItemSelected(@NonNull MenuItem item) {

            // Same tab routing as Tawasol2: other tabs start their screen and finish this one,
            // while the notification tab is the current screen and does nothing.
            switch (item.getItemId()) {

                case R.id.dashboard:

                    Intent i = new Intent(getApplicationContext(), First.class);

                    startActivity(i);
                    finish();

                    return true;

                case R.id.search:

                    Intent i2 = new Intent(getApplicationContext(), Search.class);

                    startActivity(i2);
                    finish();

                    return true;

                case R.id.setting:

                    Intent i3 = new Intent(getApplicationContext(), MyLibraryMain.class);

                    startActivity(i3);
                    finish();

                    return true;


                case R.id.user:

                    Intent i5 = new Intent(getApplicationContext(), Alaama.class);

                    startActivity(i5);
                    finish();

                    return true;


                case R.id.notification:

                    return true;

            }

            return false;

        }

    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses a still-open dialog if the screen closes before the response arrives.
        hidePDialog();
    }
    /**
     * Idempotent: after the first call pDialog is null and further calls do nothing.
     */
    private void hidePDialog() {
        if (pDialog != null) {
            pDialog.dismiss();
            pDialog = null;
        }
    }
}

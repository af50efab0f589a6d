/*
 * Shows one level of the library's category tree as an expandable list and lets the user drill
 * down through it. onCreate sets up the bottom navigation, then sends a GET for the category tree
 * through the shared Volley queue. The response handler keeps only categories whose id appears in
 * the 'demo' list from the launching intent, and turns each of their children into a group. Group
 * titles, movieList and noChildrenMap are filled together during parsing and read later by the
 * click listeners, which can only fire once the adapter built from them is set. Clicking a group
 * either re-opens this screen one level deeper or, for a leaf, opens TawasolOrig with its category
 * id.
 */
package com.zenvomex.almaaref.libraries;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zenvomex.almaaref.AppController;
import com.zenvomex.almaaref.Books;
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

public class Tawasol2 extends AppCompatActivity {

    /**
     * Filled in by Tawasol2_ViewBinding when ButterKnife.bind runs in onCreate; it is null before
     * that call.
     */
    @BindView(R.id.tv_bar_title)    TextView tv_bar_title;
    /**
     * Loading dialog shown while the request runs; hidePDialog sets it to null, so later dismiss
     * calls do nothing.
     */
    private ProgressDialog pDialog;

    ExpandableListAdapter listAdapter;
    ExpandableListView expListView;
    /**
     * Group titles in display order; position i here matches position i in movieList because both
     * are appended in the same step.
     */
    List<String> listDataHeader;
    /**
     * Child list for the category being parsed; it is replaced by a new empty list for each
     * category and shared by every group made from that category's children.
     */
    List<String> top250;
    private List<ModelBook> mDemoData = new ArrayList<>();
    /**
     * Maps each group title to its child list; titles are keys, so two children with the same name
     * end up sharing one entry.
     */
    HashMap<String, List<String>> listDataChild;
    private static final String url_categories = "https://api.library.example/api/get-categories-levels/3";
    /**
     * One Books entry per group, in group order, so a group position indexes it directly.
     */
    private List<Books> movieList = new ArrayList<>();
    /**
     * Ids, as strings, of children whose own 'children' array is empty; the value is only a marker
     * and is never read.
     */
    HashMap<String, Integer> noChildrenMap = new HashMap<String, Integer>();
    private static final String url_sections = "https://api.library.example/api/get-articles";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tawasol);
        ButterKnife.bind(this);


        BottomNavigationView navigation = findViewById(R.id.navigation);
        navigation.setItemIconTintList(null);
        MenuItem item = navigation.getMenu().findItem(R.id.notification);
        item.setIcon(getResources().getDrawable(R.drawable.bottom_tawasol_checked));
        item.setChecked(true);

        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        // Selecting the current tab calls the listener with R.id.notification, which only returns
        // true, so no navigation happens at startup.
        navigation.setSelectedItemId(R.id.notification);

        Intent i = getIntent();
        // Assumes the intent carries extras; the title itself is optional, and the layout's
        // default text stays when it is missing.
        if (i.getExtras().containsKey("title"))
            tv_bar_title.setText(i.getExtras().getString("title"));

        expListView = findViewById(R.id.lvExp);

        // Shown before the request is queued so it covers the whole wait; both the success and
        // error paths dismiss it.
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading...");
        pDialog.show();

        JsonObjectRequest top250Req = new JsonObjectRequest(Request.Method.GET, url_categories, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                VolleyLog.d("error", "Response: " + response.toString());
                try {

                    listDataHeader = new ArrayList<String>();

                    // Dismissed as soon as any response arrives, before parsing, so a parse
                    // failure cannot leave it on screen.
                    hidePDialog();

                    listDataChild = new HashMap<String, List<String>>();
                    // Getting JSON Array node
                    JSONArray array = response.getJSONArray("data");
                    // Running count of groups added so far; listDataHeader.get(x) is always the
                    // title just appended.
                    int x = 0;

                    for (int j = 0; j < array.length(); j++) {
                        top250 = new ArrayList<String>();

                        JSONObject obj = array.getJSONObject(j);
                        String parent_id = obj.getString("parent_id");
                        String cat_id = obj.getString("id");
                        String mName=null;

                        // The same extra is read for every category and lists the categories to
                        // show; a category's children are added once for each entry that matches
                        // its id, so duplicates in this list duplicate groups.
                        List<ModelBook> demo = (List<ModelBook>) getIntent().getSerializableExtra("demo");
                        for (int x2 = 0; x2<demo.size(); x2++){
                            if(Integer.valueOf(cat_id)  == demo.get(x2).book_id) {
                                mName =  obj.getString("name");
                                JSONArray children = obj.getJSONArray("children");
                                for (int i = 0; i < children.length(); i++) {
                                    JSONObject objChildren = (JSONObject) children.get(i);
                                    Books movie = new Books();
                                    movie.setTitle(objChildren.getString("name"));
                                    movie.setId(Integer.valueOf(objChildren.getString("id")));
                                    // The child's full JSON text is kept as its summary, so a
                                    // deeper screen or More_Cat can use it.
                                    movie.setSummary(objChildren.toString());
                                    JSONArray objChildren2 = objChildren.getJSONArray("children");
                                    // Only the else branch acts: a child whose 'children' array is
                                    // empty is recorded as a leaf for the group click listener. A
                                    // child lacking the 'children' key throws JSONException and
                                    // ends parsing.
                                    if (objChildren2 !=null && objChildren2.length()!=0) {
                                    }
                                    else {
                                        noChildrenMap.put(objChildren.getString("id"), 1);
                                    }
                                    movieList.add(movie);


                                    listDataHeader.add(objChildren.getString("name"));
                                    // adding child data
                                    listDataChild.put(listDataHeader.get(x), top250);
                                    x++;
                                }

                            }

                        }

                    }

                    listAdapter =  new ExpandableListAdapter(getApplicationContext(), listDataHeader, listDataChild);

                } catch (JSONException e) {
                    // hidePDialog already ran before parsing, so this second call finds pDialog
                    // null and does nothing.
                    e.printStackTrace();
                    hidePDialog();
                    // No adapter was built, so the list stays empty.
                    return;
                }

                expListView.setAdapter(listAdapter);

                // Opens the first group once data is shown; this also fires the expand listener
                // attached later in onCreate.
                expListView.expandGroup(0);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or HTTP failure only the dialog is dismissed, and the list stays
                // without an adapter.
                VolleyLog.d("errpr", "Error: " + error.getMessage());
                hidePDialog();

            }
        });

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(top250Req);

        expListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            public boolean onGroupClick(ExpandableListView parent, View v,int groupPosition, long id) {
                List<ModelBook> demoData = new ArrayList<>();
                // Leaf test: the clicked group's id, as a string, is looked up in noChildrenMap.
                // For example, a child with id 42 and an empty 'children' array was stored under
                // "42", so clicking it opens TawasolOrig with cat_id 42 and closes this screen.
                if(noChildrenMap.containsKey(String.valueOf(movieList.get(groupPosition).getId()))){
                    Intent i = new Intent(getApplicationContext(), TawasolOrig.class);
                    i.putExtra("cat_id",(Integer) movieList.get(groupPosition).getId());
                    startActivity(i);
                    finish();
                }
                else {

                    // Non-leaf: re-opens Tawasol2 with a one-item 'demo' list built from the
                    // clicked group, so the next screen lists that group's children. This screen
                    // stays on the back stack.
                    demoData.add(new ModelBook(movieList.get(groupPosition).getCat_name(), movieList.get(groupPosition).getSummary(), movieList.get(groupPosition).getId(), null));
                    if (demoData.size() > 0) {
                        Intent i = new Intent(getApplicationContext(), Tawasol2.class);
                        i.putExtra("demo", (Serializable) demoData);
                        startActivity(i);
                    } else {
                        Intent i = new Intent(getApplicationContext(), Articles.class);
                        i.putExtra("article_cat", groupPosition);
                        startActivity(i);
                    }
                }

                // Returning false lets the list still run its default expand and collapse handling
                // for the click.
                return false;
            }
        });

        expListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            public void onGroupExpand(int groupPosition) {
                // Collapses group 0, then every group whose index is below the number of child
                // views currently laid out.
                expListView.collapseGroup(0);
                for(int i = 0; i < expListView.getChildCount(); i++) {
                    expListView.collapseGroup(i);
                }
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
                // The child text is split on '-' and its first part is used as an index into
                // movieList. For example, "3-x" selects movieList.get(3), and that entry's JSON
                // summary is passed to More_Cat.
                String str = listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition);
                String[] split = str.split("-");
                demoData.add(new ModelBook("", movieList.get(Integer.parseInt(split[0])).getSummary(), -1, null));
                if (demoData.size() > 0) {
                    Intent i = new Intent(getApplicationContext(), More_Cat.class);
                    i.putExtra("demo", (Serializable) demoData);
                    startActivity(i);
                } else {
                    Intent i = new Intent(getApplicationContext(), Articles.class);
                    i.putExtra("article_cat", split[0]);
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
            // Each tab other than the current one starts its screen and finishes this one so
            // screens do not stack; the notification tab is this screen and returns true without
            // navigating.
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
            // Unknown ids return false, so the item is not shown as selected.
            return false;
        }

    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog if the activity ends while the request is still pending, so no
        // window stays tied to a destroyed activity.
        hidePDialog();
    }
    /**
     * Idempotent: after the first call pDialog is null and further calls do nothing, which lets
     * several paths call it freely.
     */
    private void hidePDialog() {
        if (pDialog != null) {
            pDialog.dismiss();
            pDialog = null;
        }
    }
}

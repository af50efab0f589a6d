/*
 * Shows the app's contact details and opens its social pages, with all data fetched from a fixed
 * JSON endpoint. onCreate binds the views, wires the bottom bar and sets the three icon click
 * handlers, then calls callContactUsApi, which shows a progress dialog and queues the request. A
 * successful response fills the url, phone, address and about fields and the text views. The icon
 * handlers read the url fields only when tapped, so taps before a response, or after a failed one,
 * open the generic home page instead.
 */
package com.zenvomex.almaaref.libraries;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zenvomex.almaaref.AppController;
import com.zenvomex.almaaref.First;
import com.zenvomex.almaaref.MyLibraryMain;
import com.zenvomex.almaaref.R;
import com.zenvomex.almaaref.Search;

import org.json.JSONArray;
import org.json.JSONObject;

public class ContactUs extends AppCompatActivity {
    /**
     * Looked up by hand with findViewById rather than bound, so they are set in onCreate before
     * their listeners.
     */
    ImageView twitter,instagram,facebook;
    /**
     * All null until a successful response assigns them; only the three urls are read again later,
     * by the icon handlers.
     */
    String urlInstagram,urlFacebook,urlTwitter,phoneNo,address,aboutUs;
    /**
     * The endpoint takes no parameters; every visit requests the same resource.
     */
    private static final String url_contact_us = "https://books.bookshop.example/api/get-contactus";
    private ProgressDialog pDialog;
    @BindView(R.id.tv_address_value)
    TextView tv_address_value;

    @BindView(R.id.tv_description)
    TextView tv_description;

    @BindView(R.id.tv_phone_contact_value)
    TextView tv_phone_contact_value;

    @SuppressLint("NonConstantResourceId")
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @SuppressLint("NonConstantResourceId")
        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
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
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contactus);
        // Must follow setContentView so the bound text views exist in the inflated layout.
        ButterKnife.bind(this);
        twitter = findViewById(R.id.twitter);
        instagram = findViewById(R.id.instagram);
        facebook = findViewById(R.id.facebook);
        BottomNavigationView navigation = findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        // A null tint list keeps the icons' own colours.
        navigation.setItemIconTintList(null); // colorful bar

        ///////////// TWITTER BUTTON
        twitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent browserintent6;
                // A null url (no response yet) or an empty one (the server sent "") falls back to
                // the generic home page.
                if (urlTwitter==null || urlTwitter.isEmpty()){
                    browserintent6 = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.twitter.com"));
                } else{
                    browserintent6 = new Intent(Intent.ACTION_VIEW, Uri.parse(urlTwitter));
                }
                startActivity(browserintent6);
            }
        });
        ///////////// INSTAGRAM BUTTON
        instagram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent browserintent6;
                if (urlInstagram==null || urlInstagram.isEmpty()){
                    browserintent6 = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.instagram.com"));
                } else{
                    browserintent6 = new Intent(Intent.ACTION_VIEW, Uri.parse(urlInstagram));
                }
                startActivity(browserintent6);
            }
        });
        ///////////// FACEBOOK BUTTON
        facebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent browserintent6;
                if (urlFacebook==null || urlFacebook.isEmpty()){
                    browserintent6 = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.facebook.com"));
                } else{
                    browserintent6 = new Intent(Intent.ACTION_VIEW, Uri.parse(urlFacebook));
                }
                startActivity(browserintent6);
            }
        });
        // Called last so that every handler is in place before the asynchronous response can
        // arrive.
        callContactUsApi();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        hidePDialog();
    }

    private void hidePDialog() {
        if (pDialog != null) {
            pDialog.dismiss();
            pDialog = null;
        }
    }

    //////// BACK BUTTON
    @OnClick(R.id.bt_back)
    protected void onBackClicked(View view) {
        // Uses the default back handling instead of calling finish directly.
        onBackPressed();
    }

    private void callContactUsApi() {
        // A new dialog is made on each call, and hidePDialog nulls it so that onDestroy does not
        // dismiss it again.
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading...");
        pDialog.show();
        JsonObjectRequest movieReq = new JsonObjectRequest(Request.Method.GET, url_contact_us, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject responseOverAll) {
                        try {
                            // Status 1 is treated as success; any other value dismisses the dialog
                            // and asks the user to try again later. A missing status key throws
                            // into the catch instead.
                            if(responseOverAll.getInt("status")==1) {
                                // The record sits two levels deep, and only the first element is
                                // used; for example {"status":1,"data":{"data":[{...}]}} reads the
                                // object in brackets.
                                JSONObject dataObject = responseOverAll.getJSONObject("data");
                                JSONArray dataArray = dataObject.getJSONArray("data");
                                JSONObject finalObject = dataArray.getJSONObject(0);

                                // Any missing key throws partway through, leaving the fields
                                // assigned so far updated but none of the text views set.
                                urlInstagram = finalObject.getString("instagram");
                                urlFacebook = finalObject.getString("facebook");
                                urlTwitter = finalObject.getString("twitter");
                                phoneNo = finalObject.getString("phone");
                                address = finalObject.getString("address");
                                aboutUs = finalObject.getString("about");

                                tv_address_value.setText(address);
                                tv_phone_contact_value.setText(phoneNo);
                                tv_description.setText(aboutUs);
                                // The dialog is dismissed only after the text views are filled, so
                                // the user never sees blank values without the dialog.
                                hidePDialog();
                            }
                            else {
                                hidePDialog();
                                Toast.makeText(getApplicationContext(),"يرجى إعادة المحاولة لاحقا",Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            hidePDialog();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and server errors likewise just close the dialog, leaving the default
                // links in place.
                hidePDialog();
            }
        });
        // Turns off Volley's response cache so each visit fetches the current details from the
        // network.
        movieReq.setShouldCache(false);
        AppController.getInstance().addToRequestQueue(movieReq);
    }
}

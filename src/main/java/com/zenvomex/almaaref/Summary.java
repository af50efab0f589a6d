/*
 * onCreate reads the book's extras, shows what they hold, and sets the buttons from the local
 * database; when no title came, it fetches the details. The favourite and delete clicks change
 * SqliteItemDatabase rows and then rerun showButtons, so the buttons follow the database. Download
 * runs the same get-book request as the detail fetch but also stores the answer. Read passes only
 * book_id to ReadBookFromAsset.
 */
package com.zenvomex.almaaref;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.squareup.picasso.Picasso;
import com.zenvomex.almaaref.database.SqliteItemDatabase;
import com.zenvomex.almaaref.readbook.ReadBookFromAsset;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One book: cover, title and summary, with the favourite, download, read and delete controls. It
 * takes "book_id", "book_name", "summary" and "img" from its callers; opened from a notification
 * with only "book_id", it asks the server for the book's details itself.
 */
public class Summary extends AppCompatActivity {
    private int book_id;
    private String title, summary, image, authorName;
    private boolean fromNotification;
    private SqliteItemDatabase mDatabase;
    private ProgressDialog pDialog;
    private ImageView iv_cover;
    private TextView tv_title, tv_summary;
    private Button bt_fav, bt_download, bt_read, bt_delete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.summary);
        iv_cover = findViewById(R.id.iv_cover);
        tv_title = findViewById(R.id.tv_title);
        tv_summary = findViewById(R.id.tv_summary);
        bt_fav = findViewById(R.id.bt_fav);
        bt_download = findViewById(R.id.bt_download);
        bt_read = findViewById(R.id.bt_read);
        bt_delete = findViewById(R.id.bt_delete);

        Bundle extras = getIntent().getExtras();
        // Missing keys give 0, null or false. A notification intent carries only book_id, so title
        // stays null and triggers the fetch below.
        book_id = extras.getInt("book_id");
        title = extras.getString("book_name");
        summary = extras.getString("summary");
        image = extras.getString("img");
        fromNotification = extras.getBoolean("fromNotification");
        mDatabase = new SqliteItemDatabase(getApplicationContext());

        // Runs before any request, so passed-in details show at once; with only book_id the views
        // start empty until requestBook(false) fills them.
        showBook();
        showButtons();
        if (title == null) {
            requestBook(false);
        }

        bt_fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A zero count is read as "not a favourite", the same test showButtons uses to
                // pick the label.
                if (mDatabase.getCount(book_id) == 0) {
                    mDatabase.addFavorites(new Fav(0, book_id, title, summary, image));
                } else {
                    mDatabase.deleteFav(book_id);
                }
                showButtons();
            }
        });
        bt_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Always asks the server, even when details are already shown, because the stored
                // content must be the full answer.
                requestBook(true);
            }
        });
        bt_read.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), ReadBookFromAsset.class);
                intent.putExtra("book_id", book_id);
                startActivity(intent);
            }
        });
        bt_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // After the delete, showButtons reads the download count again, so the download
                // button reappears and read and delete hide.
                mDatabase.deleteFavDw(book_id);
                showButtons();
            }
        });
    }

    private void showBook() {
        tv_title.setText(title);
        tv_summary.setText(summary);
        // For a JSON null, optString yields the text "null", so that text is skipped like an empty
        // one and the image view keeps the layout's image.
        if (image != null && !image.isEmpty() && !image.equals("null")) {
            Picasso.with(getApplicationContext()).load(image).placeholder(R.drawable.ic_cover_placeholder)
                    .error(R.drawable.ic_cover_placeholder).into(iv_cover);
        }
    }

    /**
     * A book not yet downloaded offers the download; a downloaded one offers read and delete.
     */
    private void showButtons() {
        // The label uses the same zero-count test as the favourite click, so the label and the
        // action always agree.
        bt_fav.setText(mDatabase.getCount(book_id) == 0 ? "أضف إلى المفضلة" : "احذف من المفضلة");
        // Example: a count of 1 hides download and shows read and delete; 0 does the reverse.
        boolean downloaded = mDatabase.getCountDw(book_id) > 0;
        bt_download.setVisibility(downloaded ? View.GONE : View.VISIBLE);
        bt_read.setVisibility(downloaded ? View.VISIBLE : View.GONE);
        bt_delete.setVisibility(downloaded ? View.VISIBLE : View.GONE);
    }

    /**
     * Asks get-book for this book. With store, the whole answer is kept as the downloaded book's
     * content, unless the book is already stored.
     */
    private void requestBook(final boolean store) {
        // The dialog stays up until either listener calls hidePDialog; onDestroy calls it too.
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading...");
        pDialog.show();
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, Constant.URL + "get-book/" + book_id, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        hidePDialog();
                        try {
                            // Any status other than 1 is thrown as a JSONException, so it takes
                            // the same showError path as a malformed answer.
                            if (response.getInt("status") != 1) {
                                throw new JSONException("status " + response.getInt("status"));
                            }
                            JSONObject data = response.getJSONObject("data");
                            title = data.getString("title");
                            summary = data.getString("summary");
                            // image and author_name may be absent (optString gives an empty
                            // string); title and summary are required, and a missing one ends in
                            // showError.
                            image = data.optString("image");
                            authorName = data.optString("author_name");
                            showBook();
                            // Checked again when the answer arrives, so a second download answer
                            // for the same book adds no second row.
                            if (store && mDatabase.getCountDw(book_id) == 0) {
                                // The whole response, status and data included, becomes the
                                // content, not only its data object.
                                Dw dw = new Dw(0, book_id, title, summary, response.toString(), image);
                                dw.setAuthorName(authorName);
                                mDatabase.addDw(dw);
                            }
                            showButtons();
                        } catch (JSONException e) {
                            showError();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hidePDialog();
                showError();
            }
        });
        // Sent through the shared queue, so AppController's rewriter applies to this URL.
        AppController.getInstance().addToRequestQueue(request);
    }

    private void showError() {
        Toast.makeText(getApplicationContext(), "تعذر تحميل الكتاب، حاول مرة أخرى", Toast.LENGTH_LONG).show();
    }

    private void hidePDialog() {
        // The null check lets this run more than once, as when a listener and then onDestroy both
        // call it.
        if (pDialog != null) {
            pDialog.dismiss();
            pDialog = null;
        }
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        hidePDialog();
    }
}

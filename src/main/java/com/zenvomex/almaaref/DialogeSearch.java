/*
 * Searches the text of one downloaded book. onCreate loads the book's stored JSON content and
 * walks every chapter's pages in order. It stamps each page with its running page number plus the
 * offset extra and keeps the pages in mDemoData. When the button is pressed, every page whose text
 * contains the entered word becomes a result. The results go to AppController as serialized search
 * data and SearchString is opened with the book id and offset; when nothing matches, a toast is
 * shown instead. The last searched word is stored in AppController and restored into the field on
 * the next opening.
 */
package com.zenvomex.almaaref;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvomex.almaaref.database.SqliteItemDatabase;
import com.zenvomex.almaaref.readbook.ModelBook;
import com.zenvomex.almaaref.readbook.SearchString;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DialogeSearch extends Activity {
    Button btn_search;
    TextView title;
    EditText et_search;
    SqliteItemDatabase mDatabase;
    String searchedText = "";
    /**
     * Added to every computed page number; read from the "offset" extra, with 0 as the default.
     */
    int offset = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_search);
        btn_search = findViewById(R.id.btn_search);
        mDatabase = new SqliteItemDatabase(getApplicationContext());
        Intent intent = getIntent();

        et_search = findViewById(R.id.et_search);
        // Pre-fills the last saved search and puts the cursor after it.
        String searchedText = AppController.getSearchedText(getApplicationContext());

        if (searchedText != null && !searchedText.isEmpty()) {
            et_search.setText(searchedText);
            et_search.setSelection(searchedText.length());
        }
        try {
            et_search.requestFocus();
            // Asks for the soft keyboard to be shown for the focused field; any exception is
            // logged and the screen carries on.
            this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

            Log.d("ERRORKEYBOARD","keyboard shown");
        }catch (Exception e){
            Log.e("ERRORKEYBOARD","keyboard error catched: " + e);
        }

        offset = intent.getIntExtra("offset",0) ;

        // Requires a non-null extras bundle and at least one row from listDwSpec(demo); the get(0)
        // below sits outside the try, so an empty list throws.
        int demo= intent.getExtras().getInt("demo");
        List<Dw> demoData = mDatabase.listDwSpec(demo);


        String content = demoData.get(0).getContent();

        JSONObject mainJSON = null;
        try {

            // The content must be JSON holding data.title and data.chapters[], where each chapter
            // has name, book_id and pages[], and each page has content and id. Any missing key
            // jumps to the catch, which shows the message and keeps the pages parsed so far.
            mainJSON = new JSONObject(content);
            JSONObject myData = mainJSON.getJSONObject("data");
            JSONArray chapters = myData.getJSONArray("chapters");
            Log.d("MAHMOUDContentSearch", "Number of chapters is : " + chapters.length());

            int total_pages = 0;

            for (int j = 0; j < chapters.length(); j++) {
                JSONObject c = chapters.getJSONObject(j);

                JSONArray pages = c.getJSONArray("pages");
                Log.d("MAHMOUDContentSearch", "Number of pages is : " + c.length());
                // total_pages is updated before the inner loop, so total_pages - pages.length() is
                // the number of pages in the earlier chapters.
                total_pages = total_pages + pages.length();

                for (int i = 0; i < pages.length(); i++) {
                    JSONObject p = pages.getJSONObject(i);

                    Log.d("MAHMOUDContent", "book's content: " + p.getString("content"));
                    // Page numbers are zero-based across the whole book. With chapters of 3 and 2
                    // pages, the second chapter's page i = 1 gets 5 - 2 + 1 = 4, and an offset of
                    // 10 makes it 14.
                    ModelBook modelBook = new ModelBook(c.getString("name"),fixPageNumber(p.getString("content"),total_pages-pages.length()+i),c.getInt("book_id"),myData.getString("title"));
                    modelBook.setPage_id(p.getString("id"));
                    mDemoData.add(modelBook);
                }
            }

        } catch (Exception e) {

            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();

        }

        // Closed once parsing ends; the search itself uses only the in-memory pages.
        mDatabase.close();

        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String  s = et_search.getText().toString();
                // Requires at least three characters before searching.
                if ( s.isEmpty() || s == "" || s.length() < 3 || s == null) {
                    Toast.makeText(getApplicationContext(), "يجب أن تكون كلمات البحث أكبر من حرفين ", Toast.LENGTH_LONG).show();
                } else {

                    // A fresh list on each press, so results from an earlier press never carry
                    // over.
                    mDemoDataa = new ArrayList<>();
                    String searchedWord = et_search.getText().toString();
                    AppController.setSearchedText(getApplicationContext(),searchedWord);


                    for (int i = 0; i <mDemoData.size() ; i++) {
                        // contains is a case-sensitive substring test. Each match records the
                        // word, the page's desc, the page's index i in mDemoData and its title.
                        if (mDemoData.get(i).desc.contains(searchedWord)){
                            mDemoDataa.add(new ModelBook(searchedWord, mDemoData.get(i).desc,i, mDemoData.get(i).title));
                        }
                    }

                    if (mDemoDataa.size() > 0) {

                        Intent intent = new Intent(getApplicationContext(), SearchString.class);
                        // The results travel through AppController instead of intent extras;
                        // mDemoDataa is an ArrayList, so the Serializable cast holds.
                        AppController.setSerializableSearchData(getApplicationContext(), (Serializable) mDemoDataa);
                        intent.putExtra("book_id", mDemoData.get(0).book_id);
                        intent.putExtra("page_id", mDemoData.get(0).book_id);
                        intent.putExtra("offset",offset);

                        startActivity(intent);
                        // Finishing here means going back from the results skips this dialog.
                        finish();
                    } else {
                        Toast.makeText(getApplicationContext(), "هذه الكلمة غير متوفرة في الكتاب", Toast.LENGTH_LONG).show();

                    }
                }
            }
        });
    }

    /**
     * Cuts the content at the first right-to-left div, dropping everything from there on, and
     * appends a new div holding page_number plus offset. If no such div exists, the new div is
     * simply appended. Example: "abc<div …>7</div>" with page 4 and offset 10 gives "abc<div
     * …>14</div>".
     */
    public String fixPageNumber(String pageContent,int page_number){
        page_number += offset;
        String result = null;
        String removingText = "<div style=\"direction: rtl; text-align: left;\">".trim();
        int removeText = pageContent.indexOf(removingText);
        if(removeText == -1) {
            result = pageContent+"<div style=\"direction: rtl; text-align: left;\">"+page_number+"</div>";
        }else {
            result = pageContent.substring(0,removeText)+"<div style=\"direction: rtl; text-align: left;\">"+page_number+"</div>";
        }
        return result;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Log.d("ONBACKPRESSED","on back pressed");
    }

    /**
     * Results of the latest search; null until the first accepted press.
     */
    private List<ModelBook> mDemoDataa;

    /**
     * All parsed pages in reading order; the index stored in each result points into this list.
     */
    private List<ModelBook> mDemoData = new ArrayList<>();
}

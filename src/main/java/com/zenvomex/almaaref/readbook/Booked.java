/*
 * Opens one book from the local SQLite store and shows its pages right to left in a ViewPager, one
 * DemoFragment per page. onCreate does all the work. It parses the book's stored JSON into three
 * lists: display pages that carry a font style block and a page-number footer, raw pages, and
 * chapter summaries. It then wires the seek bar, the go-to-page field, bookmarks, search, font
 * cycling and navigation to those lists. Page numbers shown to the user are the pager index plus
 * the book's offset, while bookmarks are stored by pager index. A self-reposting Handler task
 * keeps the bookmark icons in step with the database for the current page.
 */
package com.zenvomex.almaaref.readbook;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvomex.almaaref.AppController;
import com.zenvomex.almaaref.DialogeSearch;
import com.zenvomex.almaaref.First;
import com.zenvomex.almaaref.FragmentMain;
import com.zenvomex.almaaref.R;
import com.zenvomex.almaaref.database.SqliteItemDatabase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the DemoFragment listener, so each page fragment reports back here; the last fragment
 * reported becomes the target of font-size changes.
 */
public class Booked extends FragmentActivity implements
        DemoFragment.OnFragmentInteractionListener {

    ImageView bookmark;
    ImageView bookmarked;
    private SqliteItemDatabase mDatabase;
    ImageView search;
    Button btn_search;
    ImageView btn_exit;
    EditText et_search;
    ImageView font;
    ImageView back;
    ImageView home;
    EditText goToPage;
    LinearLayout ll;
    /**
     * Search hits, rebuilt on each search. Each hit holds the search text, the full page HTML and
     * the page's pager index.
     */
    private List<ModelBook> mDemoDataa;
    TextView end;
    SeekBar seekBar;
    String json;
    /**
     * Read from the book's "book_offset" and added to every pager index to get the printed page
     * number. It stays 0 when the key is missing or JSON null.
     */
    int offset = 0;
    /**
     * Default WebView font size applied by setWebViewFontSize. The font button sets it to 30, 35,
     * 20 or 25, depending on the step taken.
     */
    int fontSizeWebView = 16;
    /**
     * The four style blocks are matched verbatim with contains and replace in page HTML, so any
     * change to their whitespace stops existing pages from matching.
     */
    private String largeFontSize = "<style>\n" +
            "* {\n" +
            "    font-size: large!important; \n" +
            "}\n" +
            "</style>";
    private String xLargeFontSize = "<style>\n" +
            "* {\n" +
            "    font-size: x-large!important; \n" +
            "}\n" +
            "</style>";
    private String xxLargeFontSize =  "<style>\n" +
            "* {\n" +
            "    font-size: xx-large!important; \n" +
            "}\n" +
            "</style>";

    private String smallFontSize = "<style>\n" +
            "* {\n" +
            "    font-size: small!important; \n" +
            "}\n" +
            "</style>";
    /**
     * Style block put into pages that carry none of the four blocks. It comes from the "fontSize"
     * extra or defaults to large, is updated by the font button and is passed on by the back
     * button.
     */
    String currentFontSize = "";

    /**
     * Null until the first page fragment reports its creation.
     */
    DemoFragment GlobalDemoFragment;
    private DemoFragmentAdapter mAdapter;
    private ViewPager mPager;
    /**
     * One entry per page in book order; the list index is the pager index. Each desc has a hidden
     * style block and a page-number footer.
     */
    private List<ModelBook> mDemoData = new ArrayList<>();
    /**
     * Same pages as mDemoData but with the stored HTML untouched by font handling. Here only its
     * first entry's book_id is read, for the search dialog.
     */
    private List<ModelBook> mDemoData_chaptersa = new ArrayList<>();
    /**
     * One entry per chapter, holding the chapter's starting pager index as a string and its pages
     * as strings.
     */
    private List<ModelBook> mDemoData_chapters = new ArrayList<>();
    FloatingActionButton fab;

    TextView tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.readbook_assets);
        seekBar = findViewById(R.id.seekBar1);
        end = findViewById(R.id.endpages);
        bookmark = findViewById(R.id.bookmark);
        bookmarked = findViewById(R.id.bookmarked);
        search = findViewById(R.id.search_inbook);
        btn_search = findViewById(R.id.btn_search);
        btn_exit = findViewById(R.id.search_inbook_exit);
        font = findViewById(R.id.font);
        home = findViewById(R.id.home);
        back = findViewById(R.id.back);
        tv = findViewById(R.id.txt_begin);
        fab = findViewById(R.id.fab);
        // create the adapter and add it to pager view
        mAdapter = new DemoFragmentAdapter(getSupportFragmentManager());
        mPager = findViewById(R.id.pager);
        // Mirrors the pager horizontally, which reverses the swipe direction between pages.
        mPager.setRotationY(180);
        goToPage = findViewById(R.id.goToPage);
        mPager.setAdapter(mAdapter);

        // Keeps the soft keyboard hidden on entry. Any failure here is ignored so the screen still
        // loads.
        try {
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null)
            {
                imm.hideSoftInputFromWindow(findViewById(android.R.id.content).getWindowToken(), 0);
            }

        } catch (Exception e) {
        }

        final Intent intent = getIntent();

        // Keys the database lookup and is saved as SHOW_ID in the SHARED_ID preferences.
        int book_id = intent.getExtras().getInt("book_id");


        // A non-empty "fontSize" extra wins; otherwise pages without their own block get the large
        // size.
        if (intent.getExtras() != null && intent.getExtras().containsKey("fontSize")
                && !intent.getExtras().getString("fontSize").isEmpty()) {
            currentFontSize = intent.getExtras().getString("fontSize");
        } else {
            currentFontSize = largeFontSize;
        }

        SharedPreferences sharedPref = getSharedPreferences("SHARED_ID", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt("SHOW_ID", book_id);
        // commit writes the preference synchronously before loading continues.
        editor.commit();

        try {
            mDatabase = new SqliteItemDatabase(this);
            // Takes the first stored Dw row for this book. A missing row or malformed JSON lands
            // in the catch, leaving the page lists as filled so far; with no page read, the screen
            // closes with a message.
            json = mDatabase.listDwSpec(book_id).get(0).getContent();

            JSONObject parentObject = new JSONObject(json);
            JSONObject dataObject = parentObject.getJSONObject("data");
            if (!dataObject.isNull("book_offset")) {
                offset = dataObject.getInt("book_offset");
            }
            JSONArray jsonArray = dataObject.getJSONArray("chapters");
            // Running total of pages in earlier chapters, which is also each chapter's starting
            // pager index. For example, chapters with 3 and 5 pages get starts "0" and "3".
            int count = 0;

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                JSONArray pages = obj.getJSONArray("pages");

                mDemoData_chapters.add(new ModelBook(obj.getString("name"), String.valueOf(count), obj.getInt("sort_order"), "" + obj.getInt("book_id"),getStringArayFromJSONArray(pages)));

                // After this, count - pages.length() + x is the global index of page x. In the
                // second chapter above, count becomes 8, so x = 2 gives 8 - 5 + 2 = 5.
                count = count + pages.length();
                for (int x = 0; x < pages.length(); x++) {
                    JSONObject obj2 = pages.getJSONObject(x);
                    String content = obj2.getString("content");
                    // The first matching block in this order is wrapped in a hidden div, and
                    // replace wraps every copy of it. With no match, the current block is
                    // prepended in a hidden div. Either way each display page carries a block for
                    // the font button to find and swap.
                    if (content.contains(smallFontSize)) {
                        content = content.replace(smallFontSize, "<div style='display:none !important;" +
                                "visibility:hidden;'>" + smallFontSize + "</div>");
                    } else if (content.contains(largeFontSize)) {
                        content = content.replace(largeFontSize, "<div style='display:none !important;visibility:hidden;'>" + largeFontSize + "</div>");
                    } else if (content.contains(xLargeFontSize)) {
                        content = content.replace(xLargeFontSize, "<div style='display:none !important;visibility:hidden;'>" + xLargeFontSize + "</div>");
                    } else if (content.contains(xxLargeFontSize)) {
                        content = content.replace(xxLargeFontSize, "<div style='display:none !important;visibility:hidden;'>" + xxLargeFontSize + "</div>");
                    } else {
                        content = "<div style='display:none !important;visibility:hidden;'>" + currentFontSize + "</div>" + content;
                    }
                    // fixPageNumber adds the offset and writes the page-number footer. The chapter
                    // name and book title are kept for bookmarks.
                    mDemoData.add(new ModelBook(obj.getString("name"), fixPageNumber(content, count - pages.length() + x)
                            , obj.getInt("book_id"), dataObject.getString("title")));
                    // Re-read from JSON so the raw list keeps the page's own styling, free of the
                    // hidden-div edits above.
                    String content2 = obj2.getString("content");

                    mDemoData_chaptersa.add(new ModelBook(obj.getString("name"), fixPageNumber(content2, count - pages.length() + x)
                            , obj.getInt("book_id"), dataObject.getString("title")));

                }
            }
        } catch (Exception e) {
            //loading of data failed
            if (mDemoData.isEmpty()) {
                Toast.makeText(getApplicationContext(), "الكتاب غير متوفر", Toast.LENGTH_LONG).show();
                finish();
                return;
            }
        }

        // The adapter was attached while the list was empty, so it must be told the pages now
        // exist.
        mAdapter.notifyDataSetChanged();


        // refresh the bookmark icon state for the current page every 300 ms
        final Handler handler = new Handler();
        // Reposts itself every 300 ms until the screen is destroyed. Each tick opens and closes
        // its own database. mDemoData must be non-empty, because the current page is looked up by
        // pager index.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isDestroyed()) return;

                mDatabase = new SqliteItemDatabase(getApplicationContext());
                // Looks up a bookmark by book_id and pager index. A count of 0 shows the outline
                // icon; otherwise the filled icon is shown.
                if (mDatabase.getCountBookmarks(mDemoData.get(mPager.getCurrentItem()).book_id, mPager.getCurrentItem()) == 0) {
                    bookmark.setVisibility(View.VISIBLE);
                    bookmarked.setVisibility(View.GONE);
                } else {
                    bookmark.setVisibility(View.GONE);
                    bookmarked.setVisibility(View.VISIBLE);
                }
                handler.postDelayed(this, 300);
                mDatabase.close();
            }
        }, 300);

        // The labels show the first and last printed numbers. For example, 120 pages with offset 4
        // give 4 and 124, and the seek bar spans 0 to 120.
        int end_ = mAdapter.getCount() + offset;
        tv.setText(offset + "");
        end.setText(end_ + "");
        seekBar.setMax(mAdapter.getCount());
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Fires for user drags and for setProgress calls from the page listener and the
            // go-to-page field alike. The label shows progress plus offset.
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if(progress<=mDemoData.size()){
                    mPager.setCurrentItem(progress);
                    int currentItem = progress+offset;
                    tv.setText(currentItem + "");
                }
            }
        });


        // Keeps the page label and the seek bar in line with swipes.
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                Log.d("ReadBookFromAsset", "OnPageSelected: " + position);
                int currentItem = position+offset;
                tv.setText(currentItem + "");
                seekBar.setProgress(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }
        });
        // The icon flips at once, and the polling task confirms it on its next tick. The bookmark
        // stores the page's book_id, chapter name, pager index and book title.
        bookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bookmark.setVisibility(View.GONE);
                bookmarked.setVisibility(View.VISIBLE);

                mDatabase = new SqliteItemDatabase(getApplicationContext());

                mDatabase.addBookmarks(new Bookmarks(mDemoData.get(mPager.getCurrentItem()).book_id, mDemoData.get(mPager.getCurrentItem()).name, mPager.getCurrentItem(), mDemoData.get(mPager.getCurrentItem()).title));
                mDatabase.close();

            }
        });

        // Removes the bookmark stored for this book at the current pager index.
        bookmarked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bookmark.setVisibility(View.VISIBLE);
                bookmarked.setVisibility(View.GONE);

                mDatabase.deleteBookmarks(mDemoData.get(mPager.getCurrentItem()).book_id, mPager.getCurrentItem());
                mDatabase.close();
            }
        });

        // Opens the search dialog with the book id taken from the first raw page, and the offset.
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), DialogeSearch.class);
                intent.putExtra("demo", mDemoData_chaptersa.get(0).book_id);
                intent.putExtra("offset", offset);
                startActivity(intent);
            }
        });

        // Hides the search bar and brings back the search icon.
        btn_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll = findViewById(R.id.li_search);
                ll.setVisibility(View.GONE);
                search.setVisibility(View.VISIBLE);
                btn_exit.setVisibility(View.GONE);
            }
        });

        // Needs at least 5 characters. The scan is a case-sensitive contains over each display
        // page's HTML, which also includes the hidden style block and the page-number footer.
        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_search = findViewById(R.id.et_search);
                String code = et_search.getText().toString();
                if (code.isEmpty() || code == "" || code.length() < 5 || code == null) {
                    Toast.makeText(getApplicationContext(), "يجب أن تكون كلمات البحث أكبر من ٤ حروف ", Toast.LENGTH_LONG).show();
                } else {
                    // Hits reuse the page constructor, but put pager index i where pages put
                    // book_id.
                    mDemoDataa = new ArrayList<>();
                    String searchText = et_search.getText().toString();
                    for(int i=0;i< mDemoData.size();i++){
                        if(mDemoData.get(i).desc.contains(searchText))
                            mDemoDataa.add(new ModelBook(searchText, mDemoData.get(i).desc,  i, mDemoData.get(i).title));
                    }
                    if (mDemoDataa.size() > 0) {
                        final Intent intent = new Intent(getApplicationContext(), SearchString.class);
                        // The hit list travels through AppController, not the intent. Only book_id
                        // and offset go as extras.
                        AppController.setSerializableSearchData(getApplicationContext(), (Serializable) mDemoDataa);
                        intent.putExtra("book_id", mDemoData.get(0).book_id);
                        intent.putExtra("offset", offset);
                        startActivity(intent);
                    } else {
                        Toast.makeText(getApplicationContext(), "هذه الكلمة غير متوفرة في الكتاب", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

        // cycles each page's font size: large -> x-large -> xx-large -> small -> large
        font.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Log.d("MAHMOUDMAHMOUD", "mDemoData size: "+mDemoData.size());
                // Every page steps once: large to x-large (30), x-large to xx-large (35), xx-large
                // to small (20), small to large (25). currentFontSize and fontSizeWebView end as
                // set by the last matching page. The WebView size goes only to GlobalDemoFragment,
                // once per match. The four blocks are not substrings of one another, so the chain
                // never confuses them.
                for (int index = 0; index < mDemoData.size(); index++) {
                    final ModelBook modelBook = mDemoData.get(index);
                    String desc = modelBook.desc;
                    if (desc.contains(largeFontSize)) {
                        Log.d("MAHMOUDMAHMOUD", "mDemoData found: "+index);
                        currentFontSize = xLargeFontSize;
                        fontSizeWebView = 30;
                        setWebViewFontSize(GlobalDemoFragment);
                        mDemoData.get(index).desc = modelBook.desc.replace(largeFontSize, xLargeFontSize);
                    } else if (desc.contains(xLargeFontSize)) {
                        currentFontSize = xxLargeFontSize;
                        fontSizeWebView = 35;
                        setWebViewFontSize(GlobalDemoFragment);
                        mDemoData.get(index).desc = modelBook.desc.replace(xLargeFontSize, xxLargeFontSize);
                    } else if (desc.contains(xxLargeFontSize)) {
                        currentFontSize = smallFontSize;
                        fontSizeWebView = 20;
                        setWebViewFontSize(GlobalDemoFragment);
                        mDemoData.get(index).desc = modelBook.desc.replace(xxLargeFontSize, smallFontSize);
                    } else if (desc.contains(smallFontSize)) {
                        currentFontSize = largeFontSize;
                        fontSizeWebView = 25;
                        setWebViewFontSize(GlobalDemoFragment);
                        mDemoData.get(index).desc = modelBook.desc.replace(smallFontSize, largeFontSize);
                    } else {
                        Log.d("MAHMOUDMAHMOUD", "desc at "+ index + ": "+desc);
                    }
                }
                // Because getItemPosition returns POSITION_NONE, this rebuilds the page fragments,
                // and they pick up the changed HTML.
                mPager.getAdapter().notifyDataSetChanged();
            }
        });

        // Opens the start screen and leaves this one on the back stack.
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), First.class);
                startActivity(intent);
            }
        });
        // Hands the chapter list, offset and current font block to the chapter screen, then closes
        // the reader so it is rebuilt on return.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), FragmentMain.class);
                intent.putExtra("demo", (Serializable) mDemoData_chapters);
                intent.putExtra("offset", offset);
                intent.putExtra("fontSize", currentFontSize);
                startActivity(intent);
                finish();
            }
        });
        // Opens the saved-bookmarks list.
        fab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final Intent intent = new Intent(getApplicationContext(), BookmarkSaved.class);
                startActivity(intent);
            }
        });


        Intent intent2 = getIntent();
        // Pager index to open on; a missing "pos" extra reads as 0.
        int chapter = intent2.getExtras().getInt("pos");
        mPager.setCurrentItem(chapter);


        // On Enter, the typed printed page number is checked against offset and size + offset,
        // then turned into a pager index. For example, with offset 4, typing 10 opens index 6.
        // Non-numbers are only logged. Every Enter event is consumed, and other keys pass through.
        goToPage.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER){
                    if(goToPage.getText().toString()!=null && !goToPage.getText().toString().isEmpty()) {
                        try {
                            Integer pageNumber = Integer.valueOf(goToPage.getText().toString());
                            int maxPages = mDemoData.size() + offset;
                            if (pageNumber <= maxPages && pageNumber >= offset) {
                                goToPage.clearFocus();
                                seekBar.setProgress(pageNumber-offset);
                                mPager.setCurrentItem(pageNumber-offset);
                                tv.setText("" + pageNumber);

                            }
                        } catch (Exception e) {
                            Log.d(getClass().getName(), "onKeyUp: not a number");
                        }
                    }
                    return true;
                }
                return false;

            }
        });
    }

    /**
     * Builds each page fragment from mDemoData at that position; the page count is that list's
     * size.
     */
    private class DemoFragmentAdapter extends FragmentPagerAdapter {
        public DemoFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return DemoFragment.newInstance(mDemoData.get(position));
        }

        @Override
        public int getCount() {
            return mDemoData.size();
        }

        // forces the pages to be recreated on notifyDataSetChanged
        @Override
        public int getItemPosition(Object object) {
            return PagerAdapter.POSITION_NONE;
        }
    }

    @Override
    public void onFragmentCreated(DemoFragment demoFragment) {
        // The font button resizes the most recently created page.
        GlobalDemoFragment = demoFragment;
        Log.d("ViewPagerDemo", "Fragment inflated: " + demoFragment.getData().name);
    }

    @Override
    public void onFragmentResumed(DemoFragment demoFragment) {
        Log.d("ViewPagerDemo", "Fragment resumed: " + demoFragment.getData().name);
    }

    /**
     * Sets the default font size of the page's WebView to fontSizeWebView. The log reads back text
     * zoom, which is a separate setting.
     */
    @Override
    public void setWebViewFontSize( DemoFragment demoFragment){
        demoFragment.web.getSettings().setDefaultFontSize(fontSizeWebView);
        Log.d("Mine", "webview setwebsize: " + fontSizeWebView);
        Log.d("Mine", "webview Get fontsize in after setting the font size: " + demoFragment.web.getSettings().getTextZoom()+"");

        Log.d("ViewPagerDemo", "Fragment resumed: " + demoFragment.getData().name);
    }

    @Override
    public void onFragmentInteraction(int position) {
    }

    /**
     * Adds the offset, then looks for the page-number div. If absent, a new one is appended. If
     * present, everything from the first such div onward is cut and a fresh div is appended, so
     * text after the old footer is dropped. For example, offset 4 and index 6 give a footer of 10.
     */
    public String fixPageNumber(String content, int pageNumber) {
        pageNumber += offset;
        int startIndex = content.indexOf("<div style=\"direction: rtl; text-align: left;\">");
        if(startIndex==-1)
            return content+"<div style=\"direction: rtl; text-align: left;\">"+pageNumber+"</div>";
        else
            return content.substring(0, startIndex) + "<div style=\"direction: rtl; text-align: left;\">" + pageNumber + "</div>";
    }

    /**
     * getString coerces non-string values, so for a pages array each entry is a page object's JSON
     * text. Any JSONException yields an empty array instead of a partial one.
     */
    public String[] getStringArayFromJSONArray(JSONArray array) {
        String[] result = new String[array.length()];
        try {
            for (int i = 0; i < array.length(); i++) {
                result[i] = array.getString(i);
            }
        } catch (JSONException e) {
            result = new String[0];
        }
        return result;
    }
}

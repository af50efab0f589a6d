/*
 * Loads one book's JSON from the local SQLite store, flattens its chapters into a list of page
 * models, and shows each page as a fragment in a mirrored ViewPager. The page counter, seek bar
 * and go-to-page field all share `offset`, so a displayed number is always the pager index plus
 * `offset`. A 300 ms poll keeps the bookmark icons in step with the database. A search runs either
 * at startup from intent extras or from the search button, and hands matches to another screen.
 * The font button rewrites the hidden style block in every page and then rebuilds the pager.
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

public class ReadBookFromAsset extends FragmentActivity implements DemoFragment.OnFragmentInteractionListener {
    private ViewPager mPager;
    ImageView home;
    ImageView bookmark, bookmarked, search, btn_exit, font, back;
    /**
     * The fragment most recently reported through onFragmentCreated. The font button applies the
     * WebView size only to this fragment.
     */
    DemoFragment GlobalDemoFragment;
    SeekBar seekBar;
    Button btn_search;
    TextView end, tv;
    FloatingActionButton fab;
    String json;
    EditText goToPage;
    private SqliteItemDatabase mDatabase;
    LinearLayout ll;
    EditText et_search;
    /**
     * One entry per page, in chapter order; the list index equals the pager position. Each desc
     * holds page HTML with the hidden style block and the page-number footer, and the adapter
     * reads this list directly.
     */
    private List<ModelBook> mDemoData = new ArrayList<>();
    /**
     * One entry per chapter, holding its first global page index as a string and its raw page JSON
     * strings. The back button passes this list to FragmentMain.
     */
    private List<ModelBook> mDemoData_chapters = new ArrayList<>();
    /**
     * One entry per page, built from the untouched page content without the style block. Only the
     * first entry's book_id is read, by the search icon.
     */
    private List<ModelBook> mDemoData_chaptersa = new ArrayList<>();
    /**
     * Filled by initPreSearch with page models that also carry their page ids. It is appended to
     * and never cleared.
     */
    private List<ModelBook> mPreSearched = new ArrayList<>();
    private List<ModelBook> mPreSearchedData = new ArrayList<>();
    private List<ModelBook> mDemoDataa;

    /**
     * Number shown for the first page. For example, with an offset of 5, pager index 0 displays as
     * 5 and index 3 displays as 8.
     */
    private int offset = 0;

    private DemoFragmentAdapter mAdapter;
    /**
     * Default WebView font size in points. The font button switches it between 30, 35, 20 and 25.
     */
    int fontSizeWebView = 16;
    /**
     * The four style blocks are matched by exact text with contains and replace, so any change in
     * their whitespace breaks detection during loading and during font cycling.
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
    private String xxLargeFontSize = "<style>\n" +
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
     * Last style block chosen; sent to FragmentMain as "fontSize". It stays empty if every page
     * already held a style block at load and the font button was never pressed.
     */
    private String currentFontSize = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.readbook_assets);
        seekBar = findViewById(R.id.seekBar1);
        goToPage = findViewById(R.id.goToPage);
        end = findViewById(R.id.endpages);
        bookmark = findViewById(R.id.bookmark);
        bookmarked = findViewById(R.id.bookmarked);
        search = findViewById(R.id.search_inbook);
        btn_exit = findViewById(R.id.search_inbook_exit);
        font = findViewById(R.id.font);
        home = findViewById(R.id.home);
        back = findViewById(R.id.back);
        fab = findViewById(R.id.fab);
        btn_search = findViewById(R.id.btn_search);
        tv = findViewById(R.id.txt_begin);


        mAdapter = new DemoFragmentAdapter(getSupportFragmentManager());
        mPager = findViewById(R.id.pager);
        // Mirrors the pager around its vertical axis, so swiping advances through pages from right
        // to left.
        mPager.setRotationY(180);
        mPager.setAdapter(mAdapter);


        try {
            // Keeps the keyboard hidden when the screen opens; any failure here is ignored.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(findViewById(android.R.id.content).getWindowToken(), 0);
            }
        } catch (Exception ignored) {

        }
        Intent intent = getIntent();
        // The launching intent must carry extras. A missing "book_id" key gives 0.
        int book_id = intent.getExtras().getInt("book_id");

        Log.e("bookidnow", "onCreate: " + book_id);
        // Unless the caller passes "save", the stored search text is reset to empty.
        if (!intent.getExtras().containsKey("save"))
            AppController.setSearchedText(getApplicationContext(), "");


        try {
            mDatabase = new SqliteItemDatabase(this);
        } catch (Exception e) {
            Log.e("", "error in getting db");
        }


        Log.d("NADERGETDOSEARCH", "dosearch: " + intent.getExtras().containsKey("dosearch") + "    " + intent.getExtras().getString("dosearch"));
        // Records the open book's id under SHOW_ID; commit writes synchronously.
        SharedPreferences.Editor editor = getSharedPreferences("SHARED_ID", MODE_PRIVATE).edit();
        editor.putInt("SHOW_ID", book_id);
        editor.commit();
        // A failure while loading stops here. Pages added before the failure stay; with no page
        // read, the screen closes with a message.
        try {


            // The first row's content is the whole book as JSON. It is kept in `json` so
            // initPreSearch can parse it again.
            json = mDatabase.listDwSpec(book_id).get(0).getContent();
            mDatabase.close();

            // Expected shape: data with an optional book_offset, a title, and chapters, each
            // holding name, sort_order, book_id and pages of {id, content}.
            JSONObject dataobj = new JSONObject(json).getJSONObject("data");
            // Counts the pages of all earlier chapters. After a chapter's pages are added, index
            // minus that chapter's page count gives the chapter's first global page index.
            int index = 0;
            if (!dataobj.isNull("book_offset")) {
                offset = dataobj.getInt("book_offset");


            }
            JSONArray chapters = dataobj.getJSONArray("chapters");

            for (int i = 0; i < chapters.length(); i++) {
                JSONObject chap = chapters.getJSONObject(i);
                JSONArray pages = chap.getJSONArray("pages");
                Log.d("NADERBOOKMARKADDED", "bookmark added: " + chap.getString("name"));

                // Gets the chapter's first page index before index grows. For example, chapters of
                // 3 and 4 pages get "0" and "3".
                mDemoData_chapters.add(new ModelBook(chap.getString("name"), index + "", chap.getInt("sort_order"), chap.getInt("book_id") + "", getStringArayFromJSONArray(pages)));
                index += pages.length();
                for (int page = 0; page < pages.length(); page++) {
                    String content = pages.getJSONObject(page).getString("content");


                    // Every page carries a hidden font-size style block that the font button swaps later
                    if (content.contains(smallFontSize)) {
                        // Only the first matching style size is wrapped, but replace wraps every
                        // occurrence of it. The block stays in the text, so the font button can
                        // still find and swap it.
                        content = content.replace(smallFontSize, "<div style='display:none !important;visibility:hidden;'>" + smallFontSize + "</div>");
                    } else if (content.contains(largeFontSize)) {
                        content = content.replace(largeFontSize, "<div style='display:none !important;visibility:hidden;'>" + largeFontSize + "</div>");
                    } else if (content.contains(xLargeFontSize)) {
                        content = content.replace(xLargeFontSize, "<div style='display:none !important;visibility:hidden;'>" + xLargeFontSize + "</div>");
                    } else if (content.contains(xxLargeFontSize)) {
                        content = content.replace(xxLargeFontSize, "<div style='display:none !important;visibility:hidden;'>" + xxLargeFontSize + "</div>");
                    } else {
                        // Pages with no known style block get the large block prepended.
                        // currentFontSize is set only in this branch.
                        currentFontSize = largeFontSize;
                        content = "<div style='display:none !important;visibility:hidden'>" + largeFontSize + "</div>" + content;
                    }


                    // Global index is the chapter's first index plus the page number. Example: a
                    // first chapter of 3 pages and a second of 4 gives, for the second chapter's
                    // page 1, index 7, so 7 - 4 + 1 = 4; fixPageNumber then adds offset.
                    mDemoData.add(new ModelBook(chap.getString("name"), fixPageNumber(content, (index - pages.length()) + page), chap.getInt("book_id"), dataobj.getString("title")));
                    // Same page and number as the entry above, but from the raw content without
                    // the style block.
                    mDemoData_chaptersa.add(new ModelBook(chap.getString("name"), fixPageNumber(pages.getJSONObject(page).getString("content"), (index - pages.length()) + page), chap.getInt("book_id"), dataobj.getString("title")));
                }

            }
        } catch (Exception e) {
            // Pages added before the failing element remain and are shown.
            mDatabase.close();
            if (mDemoData.isEmpty()) {
                Toast.makeText(getApplicationContext(), "الكتاب غير متوفر", Toast.LENGTH_LONG).show();
                finish();
                return;
            }
        }
        // When "dosearch" is "y", the "keyword" extra is searched before the reader is used, and
        // any matches open SearchString at once.
        if (intent.getExtras().containsKey("dosearch") && intent.getExtras().getString("dosearch").equals("y")) {
            mPreSearchedData = new ArrayList<>();
            String searchedWord = intent.getExtras().getString("keyword");
            Log.d("NADERGETKEYWORD", "keyword: " + intent.getExtras().getString("keyword"));
            // Parses the book again so each match can carry a page id. The third ModelBook
            // argument below is the loop index, which equals the pager index of that page.
            initPreSearch(book_id, json);
            for (int i = 0; i < mPreSearched.size(); i++) {
                if (mPreSearched.get(i).desc.contains(searchedWord)) {
                    mPreSearchedData.add(new ModelBook(searchedWord, mPreSearched.get(i).desc, i, mPreSearched.get(i).title));
                }
            }
            if (mPreSearchedData.size() > 0) {
                Log.d("ReadBookFromAsset1", "initPreSearch: "+mPreSearched.size());
                Intent searchStringIntent = new Intent(getApplicationContext(), SearchString.class);
                AppController.setSerializableSearchData(getApplicationContext(), (Serializable) mPreSearchedData);
                // Passes the first parsed page's book and page ids, whichever pages matched.
                searchStringIntent.putExtra("book_id",mPreSearched.get(0).book_id);
                searchStringIntent.putExtra("page_id",mPreSearched.get(0).page_id);
                searchStringIntent.putExtra("offset", offset);
                startActivity(searchStringIntent);
            }

        }
        // Pages were loaded after setAdapter, so the adapter is told its count changed.
        mAdapter.notifyDataSetChanged();
        Log.d("Mine", "bookmark   " + bookmark.toString());
        Log.d("Mine", "bookmarked    " + bookmarked.toString());

        // Poll every 300 ms, until the screen is destroyed, to keep the bookmark icons in sync
        // with the current page
        final Handler handlers = new Handler();
        handlers.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isDestroyed()) return;
                // Opens a fresh database handle on every tick and closes it after rescheduling.
                // The count is keyed by book id and pager index, the same key used when adding a
                // bookmark.
                mDatabase = new SqliteItemDatabase(getApplicationContext());
                if (mDemoData != null && mDemoData.size() > 0 && mPager != null) {
                    int counterBookMarks = mDatabase.getCountBookmarks(mDemoData.get(mPager.getCurrentItem()).book_id, mPager.getCurrentItem());
                    if (counterBookMarks == 0) {
                        bookmark.setVisibility(View.VISIBLE);
                        bookmarked.setVisibility(View.GONE);
                    } else {
                        bookmark.setVisibility(View.GONE);
                        bookmarked.setVisibility(View.VISIBLE);
                    }
                } else {
                    // With no pages loaded, the filled bookmark icon is shown.
                    bookmark.setVisibility(View.GONE);
                    bookmarked.setVisibility(View.VISIBLE);
                }
                handlers.postDelayed(this, 300);
                mDatabase.close();
            }
        }, 300);
        // End label is count plus offset. For example, 100 pages with offset 1 shows 101.
        int pages = mAdapter.getCount() + offset;
        tv.setText("" + offset);
        end.setText("" + pages);
        // Progress runs from 0 to the page count, while pager indexes stop at count - 1.
        seekBar.setMax(mAdapter.getCount());
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the counter and seek bar on the selected page. setProgress fires
                // onProgressChanged, which selects the same item again.
                Log.d("ReadBookFromAsset", "OnPageSelected: " + position);
                int x = position;
                x += offset;
                tv.setText("" + x);
                seekBar.setProgress(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        goToPage.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // Enter is consumed for both key-down and key-up; all other keys pass through.
                if (i == KeyEvent.KEYCODE_ENTER) {
                    if (goToPage.getText().toString() != null && !goToPage.getText().toString().isEmpty()) {
                        try {
                            // Non-digit text throws NumberFormatException, which the catch below
                            // logs.
                            Integer number = Integer.valueOf(goToPage.getText().toString());
                            // Accepts numbers from offset to page count plus offset. The typed
                            // number minus offset becomes the pager index.
                            if (number <= mDemoData.size() + offset && number >= offset) {
                                goToPage.clearFocus();
                                seekBar.setProgress(number - offset);
                                mPager.setCurrentItem(number - offset);
                                tv.setText("" + number);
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
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Any progress up to the page count moves the pager and shows the index plus
                // offset.
                if (i <=mDemoData.size())
                {
                    mPager.setCurrentItem(i);
                    int x = i;
                    x +=offset ;
                    tv.setText("" + x);
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // "prpr" is the starting pager index, and 999999 means no jump. A missing key gives 0,
        // which leaves the pager on the first page.
        int x = intent.getExtras().getInt("prpr");
        if (x != 999999) {
            mPager.setCurrentItem(x);
        }
        bookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bookmark.setVisibility(View.GONE);
                bookmarked.setVisibility(View.VISIBLE);
                mDatabase = new SqliteItemDatabase(getApplicationContext());
                // Saves book id, chapter name, pager index and book title. The poll above detects
                // it by the same book id and index.
                mDatabase.addBookmarks(new Bookmarks(mDemoData.get(mPager.getCurrentItem()).book_id, mDemoData.get(mPager.getCurrentItem()).name, mPager.getCurrentItem(), mDemoData.get(mPager.getCurrentItem()).title));
                mDatabase.close();
            }
        });
        bookmarked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bookmark.setVisibility(View.VISIBLE);
                bookmarked.setVisibility(View.GONE);
                // Deletes by the same book id and pager index that the add used.
                mDatabase.deleteBookmarks(mDemoData.get(mPager.getCurrentItem()).book_id, mPager.getCurrentItem());
                mDatabase.close();

            }
        });
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent searchdia = new Intent(getApplicationContext(), DialogeSearch.class);

                // Gives the search dialog the book id and offset so it can map results to
                // displayed page numbers.
                searchdia.putExtra("demo", mDemoData_chaptersa.get(0).book_id);
                searchdia.putExtra("offset", offset);
                startActivity(searchdia);
            }
        });

        btn_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Hides the inline search bar and swaps the search and exit icons back.
                ll = findViewById(R.id.li_search);
                ll.setVisibility(View.GONE);
                search.setVisibility(View.VISIBLE);
                btn_exit.setVisibility(View.GONE);
            }
        });

        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                et_search = findViewById(R.id.et_search);
                String word = et_search.getText().toString();

                // Words shorter than five characters are rejected with a message.
                if (word.isEmpty() || word == "" || word.length() < 5 || word == null) {
                    Toast.makeText(getApplicationContext(), "يجب أن تكون كلمات البحث أكبر من ٤ حروف ", Toast.LENGTH_LONG).show();
                } else {
                    mDemoDataa = new ArrayList<>();
                    String searchedWord = et_search.getText().toString();
                    // Matching runs on the stored page HTML, which includes the injected style
                    // block and page-number footer. Each match stores the word as name, the page
                    // HTML as desc and the pager index.
                    for (int i = 0; i < mDemoData.size(); i++) {
                        if (mDemoData.get(i).desc.contains(searchedWord)) {
                            mDemoDataa.add(new ModelBook(searchedWord, mDemoData.get(i).desc, i, mDemoData.get(i).title));
                        }
                    }
                    if (mDemoDataa.size() > 0) {
                        Intent searchStringIntent = new Intent(getApplicationContext(), SearchString.class);
                        // Results go through AppController, not the intent; the intent carries
                        // only book id and offset.
                        AppController.setSerializableSearchData(getApplicationContext(), (Serializable) mDemoDataa);
                        searchStringIntent.putExtra("book_id", mDemoData.get(0).book_id);
                        searchStringIntent.putExtra("offset", offset);
                        startActivity(searchStringIntent);
                    } else {
                        Toast.makeText(getApplicationContext(), "هذه الكلمة غير متوفرة في الكتاب", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
        font.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

                Log.d("NADERNADER11", "mDemoData size: " + fontSizeWebView);
                // Each page moves one step around the cycle large, x-large, xx-large, small,
                // large, judged by the block it holds now. The WebView size follows as 30, 35, 20
                // and 25. Pages holding none of the blocks are left unchanged.
                for (int i = 0; i < mDemoData.size(); i++) {
                    ModelBook modelBook = mDemoData.get(i);
                    String desc = modelBook.desc;

                    if (desc.contains(largeFontSize)) {
                        Log.d("NADERNADER", "mDemoData found: " + i);

                        currentFontSize = xLargeFontSize;
                        fontSizeWebView = 30;
                        setWebViewFontSize(GlobalDemoFragment);
                        mDemoData.get(i).desc = modelBook.desc.replace(largeFontSize, xLargeFontSize);

                    } else if (desc.contains(xLargeFontSize)) {
                        currentFontSize = xxLargeFontSize;
                        mDemoData.get(i).desc = modelBook.desc.replace(xLargeFontSize, xxLargeFontSize);
                        fontSizeWebView = 35;
                        setWebViewFontSize(GlobalDemoFragment);
                    } else if (desc.contains(xxLargeFontSize)) {
                        currentFontSize = smallFontSize;
                        mDemoData.get(i).desc = modelBook.desc.replace(xxLargeFontSize, smallFontSize);
                        fontSizeWebView = 20;
                        setWebViewFontSize(GlobalDemoFragment);
                    } else if (desc.contains(smallFontSize)) {
                        currentFontSize = largeFontSize;
                        mDemoData.get(i).desc = modelBook.desc.replace(smallFontSize, largeFontSize);
                        fontSizeWebView = 25;
                        setWebViewFontSize(GlobalDemoFragment);
                    } else {
                        Log.d("NADERNADER", "desc at " + i + ": " + desc);
                    }

                }
                // Because getItemPosition returns POSITION_NONE, every fragment is rebuilt and
                // picks up the rewritten desc.
                mPager.getAdapter().notifyDataSetChanged();
            }
        });

        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent home_page = new Intent(getApplicationContext(), First.class);
                startActivity(home_page);
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent back_page = new Intent(getApplicationContext(), FragmentMain.class);
                // The chapter list is put in the intent as a Serializable, so every ModelBook in
                // it must be serializable at runtime.
                back_page.putExtra("demo", (Serializable) mDemoData_chapters);
                back_page.putExtra("offset", offset);
                back_page.putExtra("fontSize",currentFontSize);
                startActivity(back_page);
            }
        });

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent savedbookmarks = new Intent(getApplicationContext(), BookmarkSaved.class);
                startActivity(savedbookmarks);
            }
        });
    }

    @Override
    public void onFragmentCreated(DemoFragment fragment) {
        // The pager also creates neighbouring pages, so this may be a page next to the one on
        // screen.
        GlobalDemoFragment = fragment;
        Log.d("ViewPagerDemo", "Fragment inflated: " + fragment.getData().name);
    }

    @Override
    public void onFragmentInteraction(int position) {

    }

    @Override
    public void onFragmentResumed(DemoFragment fragment) {
        Log.d("ViewPagerDemo", "Fragment resumed: " + fragment.getData().name);
    }

    @Override
    public void setWebViewFontSize(DemoFragment fragment) {
        // Sets the default font size on the fragment's web view; the text zoom is separate and
        // only logged.
        fragment.web.getSettings().setDefaultFontSize(fontSizeWebView);
        Log.d("Mine", "webview setwebsize: " + fontSizeWebView);
        Log.d("Mine", "webview Get fontsize in after setting the font size: " + fragment.web.getSettings().getTextZoom());
        Log.d("ViewPagerDemo", "Fragment resumed: " + fragment.getData().name);
    }


    /**
     * Builds a new DemoFragment from the mDemoData entry at each position. POSITION_NONE makes
     * notifyDataSetChanged drop and recreate all live pages.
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

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    /**
     * Returns the string form of each element. Any JSONException gives an empty array rather than
     * a partial one.
     */
    public String[] getStringArayFromJSONArray(JSONArray jsnArray) {

        String arr[] = new String[jsnArray.length()];

        try {
            for (int i = 0; i < jsnArray.length(); i++) {
                arr[i] = jsnArray.getString(i);
            }
        } catch (JSONException e) {
            return new String[0];
        }
        return arr;
    }

    /**
     * Joins each object's "content" with three newlines in between. Any failure returns an empty
     * string.
     */
    public String getStringFromJSONArray(JSONArray jsnArray) {
        String s = "";

        try {
            for (int i = 0; i < jsnArray.length(); i++) {
                s += ((JSONObject) jsnArray.get(i)).getString("content") + "\n\n\n";

            }
        } catch (Exception e) {
            return "";
        }
        return s;
    }

    /**
     * Shown number is pageNumber plus offset. Everything from the first footer div onward is cut
     * and replaced with a new footer. With no footer, one is appended. Example: "A<div…>7</div>"
     * with index 3 and offset 1 becomes "A<div…>4</div>".
     */
    public String fixPageNumber(String page, int pageNumber) {
        int number = pageNumber + offset;
        int numberPage = page.indexOf("<div style=\"direction: rtl; text-align: left;\">");
        if (numberPage == -1) {
            return page + "<div style=\"direction: rtl; text-align: left;\">" + number + "</div>";
        } else {
            return page.substring(0, numberPage) + "<div style=\"direction: rtl; text-align: left;\">" + number + "</div>";
        }
    }

    /**
     * Rebuilds the page list with the same numbering as onCreate and attaches each page's "id". A
     * parse failure stops quietly, keeping the pages already added.
     */
    private void initPreSearch(int book_id, String pageData) {
        try {

            JSONObject dataObj = new JSONObject(pageData).getJSONObject("data");
            JSONArray chapters = dataObj.getJSONArray("chapters");
            int index = 0;
            for (int i = 0; i < chapters.length(); i++) {
                JSONObject chap = chapters.getJSONObject(i);
                JSONArray pages = chap.getJSONArray("pages");
                index += pages.length();
                for (int page = 0; page < pages.length(); page++) {
                    JSONObject jsonObject = pages.getJSONObject(page);
                    ModelBook model = new ModelBook(chap.getString("name"), fixPageNumber(jsonObject.getString("content"), (index - pages.length()) + page), chap.getInt("book_id"), dataObj.getString("title"));
                    model.setPage_id(jsonObject.getString("id"));
                    mPreSearched.add(model);
                }
            }
        } catch (Exception e) {

        }
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Drops everything the superclass saved, including fragment state, so a recreated screen
        // rebuilds its pages from the database in onCreate.
        outState.clear();
    }
}

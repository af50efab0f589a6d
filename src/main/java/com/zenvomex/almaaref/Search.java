/*
 * Runs the search screen: the user picks a scope (downloaded books or all books), a search mode
 * through three toggle images, optional book and category filters, and a keyword, and these
 * choices are packed as extras into an Intent for SearchAction. Click handlers write the shared
 * fields book_type and library_type and keep each pair of selected and unselected images
 * consistent through enableOneButton. Book and category filters are chosen in SelectActivity;
 * onResume reads them back from AppController into labels and flags that the submit handler later
 * reads, and onDestroy clears them. initDefaults must run after every listener is attached,
 * because it works by firing them.
 */
package com.zenvomex.almaaref;

import Helper.MultiSelectionSpinner;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvomex.almaaref.Objects.SelectableItem;
import com.zenvomex.almaaref.database.SqliteItemDatabase;
import com.zenvomex.almaaref.libraries.Alaama;
import com.zenvomex.almaaref.libraries.Tawasol;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered as the item-selected listener for both the cat and maktaba spinners, but only
 * maktaba's choice is stored.
 */
public class Search extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
    Spinner cat;
    Spinner maktaba;
    Button dwnloaded;
    Button all_book;
    ImageView kateb, kateba, kitab, kitaba, kalima, kalimaa;
    /**
     * Search mode sent as the book_type extra: 1 from kateb, 2 from kalima, 3 from kitab; it is 0
     * only until initDefaults selects kalima.
     */
    int book_type;
    String library_name;
    /**
     * 1 after the dwnloaded button, 2 after all_book; a value of 2 drops the filtered_books extra
     * and removes word mode.
     */
    int library_type;
    /**
     * Id of the checked category read in getSelectableCategoriesList, or -1 when the 'all' entry
     * is checked; submit sends it only when isCategoryFiltered is true.
     */
    int cat_id;
    EditText editsearch;
    Button submit;
    MultiSelectionSpinner multiSelectionSpinner;
    SqliteItemDatabase mDatabase;
    List<ModelCat> mmDataListcat;
    /**
     * True when AppController held a non-empty book selection at the last onResume; submit uses it
     * to choose between selectableBooksToSearch and a freshly built all-books list.
     */
    boolean isBookFiltered = false;
    boolean isCategoryFiltered = false;
    List<SelectableItem> selectableBooksToSearch;
    List<SelectableItem> selectableCatsToSearch;
    SqliteItemDatabase mBookDatabase;
    private List<SelectableItem> selectableItemList;

    @BindView(R.id.cl_select_books)
    ConstraintLayout cl_select_books;
    @BindView(R.id.cl_select_cats)
    ConstraintLayout cl_select_cats;

    @BindView(R.id.tv_picker)
    TextView tv_picker;
    @BindView(R.id.tv_picker_cats)
    TextView tv_picker_cats;

    /**
     * The order of steps matters: initDefaults at the end triggers the dwnloaded and kalima
     * handlers, which touch views and fields assigned above.
     */
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.main_search);
        ButterKnife.bind(this);

        multiSelectionSpinner = findViewById(R.id.mySpinner1);
        // Also opens mDatabase, which the submit handler later reuses.
        populateMultiSelectSpinner(multiSelectionSpinner);

        selectableBooksToSearch = new ArrayList<>();

        BottomNavigationView navigation = findViewById(R.id.navigation);
        // A null tint list keeps the drawables' own colours, so the checked search icon set below
        // shows as drawn.
        navigation.setItemIconTintList(null);
        MenuItem item1 = navigation.getMenu().findItem(R.id.search);
        item1.setIcon(getResources().getDrawable(R.drawable.bottom_search_checked));
        item1.setChecked(true);

        cat = findViewById(R.id.spinner1);
        maktaba = findViewById(R.id.spinner);
        dwnloaded = findViewById(R.id.dwonloaded);
        all_book = findViewById(R.id.all);

        kateb = findViewById(R.id.kateb);
        kateba = findViewById(R.id.kateba);
        kitab = findViewById(R.id.kitab);
        kitaba = findViewById(R.id.kitaba);
        kalima = findViewById(R.id.kalima);
        kalimaa = findViewById(R.id.kalimaa);

        // Each unselected image sets book_type, swaps itself for its selected twin and calls
        // enableOneButton to reset the other two pairs, so only one mode shows as selected.
        kateb.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                book_type = 1;
                kateb.setVisibility(View.GONE);
                kateba.setVisibility(View.VISIBLE);
                hideSoftKeyboard();
                enableOneButton(0);

            }
        });

        // The selected images have empty listeners, so tapping the current mode leaves it
        // selected.
        kateba.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {


            }
        });

        kalima.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                book_type = 2;
                kalima.setVisibility(View.GONE);
                kalimaa.setVisibility(View.VISIBLE);
                hideSoftKeyboard();
                enableOneButton(1);


            }
        });

        kalimaa.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {

            }
        });

        kitab.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                book_type = 3;
                kitab.setVisibility(View.GONE);
                kitaba.setVisibility(View.VISIBLE);
                hideSoftKeyboard();
                enableOneButton(2);


            }
        });

        kitaba.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {


            }
        });

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);



        cat.setOnItemSelectedListener(this);
        maktaba.setOnItemSelectedListener(this);

        // Downloaded scope: restores word mode as an unselected option, shows the book picker row
        // and hides the category row and both spinners.
        dwnloaded.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                library_type = 1;
                dwnloaded.setBackgroundResource(R.drawable.mybutton);
                all_book.setBackgroundResource(R.drawable.mybutton_unselected);
                kalima.setClickable(true);
                kalima.setEnabled(true);
                kalimaa.setClickable(true);
                kalimaa.setEnabled(true);
                kalima.setVisibility(View.VISIBLE);
                kalimaa.setVisibility(View.GONE);
                hideSoftKeyboard();
                maktaba.setVisibility(View.INVISIBLE);
                multiSelectionSpinner.setVisibility(View.GONE);
                cat.setVisibility(View.GONE);

                cl_select_books.setVisibility(View.VISIBLE);
                cl_select_cats.setVisibility(View.GONE);


            }
        });

        // All-books scope: word mode is removed by hiding and disabling both kalima images, the
        // book picker is hidden, and the category row is made INVISIBLE, so it keeps its space in
        // the layout.
        all_book.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {

                library_type = 2;
                dwnloaded.setBackgroundResource(R.drawable.mybutton_unselected);
                all_book.setBackgroundResource(R.drawable.mybutton);
                kalima.setClickable(false);
                kalima.setEnabled(false);
                kalimaa.setClickable(false);
                kalimaa.setEnabled(false);
                kalima.setVisibility(View.GONE);
                kalimaa.setVisibility(View.GONE);
                multiSelectionSpinner.setVisibility(View.GONE);
                hideSoftKeyboard();
                maktaba.setVisibility(View.INVISIBLE);

                cl_select_books.setVisibility(View.GONE);
                cl_select_cats.setVisibility(View.INVISIBLE);

                // Word mode has no image left in this scope, so a current word mode (2) is
                // switched to kitab mode (3) by firing its click handler.
                if (book_type == 2) {
                    kitab.callOnClick();
                }

            }
        });

        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);

        submit = findViewById(R.id.submit);
        editsearch = findViewById(R.id.editText_search);
        submit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                String search_word = editsearch.getText().toString();
                // Keywords shorter than three characters, such as 'ab', go to the toast below.
                if (!search_word.isEmpty() && search_word.length() >= 3) {

                    Intent i = new Intent(getApplicationContext(), SearchAction.class);

                    // Book filtering applies only to the downloaded scope; with library_type 2 no
                    // filtered_books extra is sent.
                    if (library_type != 2) {
                        List<Dw> list_dws = null;
                        // get selected books:
                        if (isBookFiltered) {
                            // Uses the list last read from AppController in onResume.
                            String selectedBooksString = getSelectedItemsAsString(selectableBooksToSearch);
                            i.putExtra("filtered_books", selectedBooksString);
                        } else {
                            // it is filtered by default to all books:
                            mBookDatabase = new SqliteItemDatabase(getApplicationContext());
                            // Runs the same query as populateMultiSelectSpinner, on the mDatabase
                            // handle opened there.
                            list_dws = mDatabase.listDwSpecName("");
                            selectableItemList = new ArrayList<>();
                            // first item is 'all books'
                            SelectableItem selectAllItem = new SelectableItem("الكل", true, "");
                            // The placeholder at index 0 is needed because
                            // getSelectedItemsAsString skips index 0; without it the first book
                            // would be dropped.
                            selectableItemList.add(selectAllItem);
                            for (int j = 0; j < list_dws.size(); j++) {
                                SelectableItem item = new SelectableItem(list_dws.get(j).getTitleb(), true, list_dws.get(j).getImage());
                                selectableItemList.add(item);
                            }
                            // Every item is checked, so books A and B give 'A, B'.
                            String selectedBooksString = getSelectedItemsAsString(selectableItemList);
                            i.putExtra("filtered_books", selectedBooksString);
                        }
                    }

                    // These extras are added for both scopes, unlike filtered_books.
                    i.putExtra("keyword", search_word);
                    i.putExtra("lib_type", library_type);
                    i.putExtra("book_type", book_type);
                    // The category picked in SelectActivity, or -1 for none.
                    i.putExtra("category_id", isCategoryFiltered ? cat_id : -1);

                    startActivity(i);


                } else {
                    Toast.makeText(getApplicationContext(),
                            "يجب أن تكون كلمات البحث أكبر من حرفين ", Toast.LENGTH_LONG)
                            .show();
                }
            }
        });

        initDefaults();
    }

    /**
     * The order matters: dwnloaded resets kalima to visible and kalimaa to gone, so firing kalima
     * afterwards leaves word mode shown as selected with book_type 2; in the reverse order
     * dwnloaded would undo the selected image.
     */
    private void initDefaults() {
        // default: downloaded books, searching by word
        dwnloaded.callOnClick();
        kalima.callOnClick();
    }

    /**
     * Uses the window token of the activity's root content view; any failure is only logged, so
     * the click handlers that call this never see an exception.
     */
    public void hideSoftKeyboard() {
        try {
            View view = findViewById(android.R.id.content);
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception e) {
            Log.w("", "hideSoftKeyboard error: " + e);
        }
    }

    /**
     * Loads every book title from listDwSpecName("") and passes the same list to setItems and to
     * setSelection.
     */
    private void populateMultiSelectSpinner(MultiSelectionSpinner multiSelectionSpinner) {
        mDatabase = new SqliteItemDatabase(getApplicationContext());
        List<Dw> list_dws = mDatabase.listDwSpecName("");

        ArrayList<String> spinnerArray = new ArrayList<>();
        for (int i = 0; i < list_dws.size(); i++) {
            spinnerArray.add(list_dws.get(i).getTitleb());
        }

        multiSelectionSpinner.setItems(spinnerArray);
        multiSelectionSpinner.setSelection(spinnerArray);
    }

    /**
     * Each other destination starts its activity and finishes this one, so Search does not stay on
     * the back stack; the search item returns true and does nothing because this screen is already
     * showing.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {

            switch (item.getItemId()) {
                case R.id.dashboard:
                    Intent i_one = new Intent(getApplicationContext(), First.class);
                    startActivity(i_one);
                    finish();
                    return true;

                case R.id.search:
                    return true;

                case R.id.notification:
                    Intent i_two = new Intent(getApplicationContext(), Tawasol.class);
                    startActivity(i_two);
                    finish();
                    return true;

                case R.id.setting:
                    Intent i_three = new Intent(getApplicationContext(), MyLibraryMain.class);
                    startActivity(i_three);
                    finish();
                    return true;

                case R.id.user:
                    Intent i_four = new Intent(getApplicationContext(), Alaama.class);
                    startActivity(i_four);
                    finish();
                    return true;
            }
            // Unknown ids return false, so the item is not shown as selected.
            return false;
        }
    };

    /**
     * Builds two spinner adapters: cat from the names in mmDataListcat, which must be non-null
     * when this runs, and maktaba from three fixed library labels.
     */
    private void adapter() {
        ArrayList<String> cats = new ArrayList<String>();

        for (int i = 0; i < mmDataListcat.size(); i++) {

            cats.add(mmDataListcat.get(i).getNAME());
        }

        ArrayAdapter<String> adapter = new ArrayAdapter <String>(this, android.R.layout.simple_spinner_item, cats);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        cat.setAdapter(adapter);


        ArrayList<String> cate = new ArrayList<String>();

        cate.add("المعارف");
        cate.add("العامة");
        cate.add("التواصل الاجتماعي");


        ArrayAdapter<String> ads = new ArrayAdapter <String>(this, android.R.layout.simple_spinner_item, cate);
        ads.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        maktaba.setAdapter(ads);
    }

    /**
     * Both toolbar items are consumed without action; other ids get the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_item_one) {
            return true;
        }

        if (id == R.id.action_item_two) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Only the spinner with id R.id.spinner (maktaba) stores its text in library_name; other
     * spinners fall through, and any exception is ignored, leaving library_name unchanged.
     */
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        try {
            Spinner spinner = (Spinner) parent;
            int s_id = spinner.getId();

            switch (s_id) {

                case R.id.spinner:
                    library_name = parent.getItemAtPosition(pos).toString();
                    break;


            }
        } catch (Exception e) {
        }
    }



    /**
     * counter names the mode just selected (0 for kateb, 1 for kalima, 2 for kitab), and the other
     * two pairs are reset to unselected; for example, counter 2 shows kateb and, unless
     * library_type is 2, kalima, hiding their selected twins.
     */
    public void enableOneButton(int counter) {
        if (counter == 0) {
          // In the all-books scope word mode is unavailable, so both of its images stay hidden.
          if (library_type == 2 ) {
            kalima.setVisibility(View.GONE);
            kalimaa.setVisibility(View.GONE);
          } else {
            kalima.setVisibility(View.VISIBLE);
            kalimaa.setVisibility(View.GONE);

          }
          kitab.setVisibility(View.VISIBLE);
          kitaba.setVisibility(View.GONE);

        } else if (counter == 1) {
            kateb.setVisibility(View.VISIBLE);
            kateba.setVisibility(View.GONE);
            kitab.setVisibility(View.VISIBLE);
            kitaba.setVisibility(View.GONE);

        } else if (counter == 2) {
          kateb.setVisibility(View.VISIBLE);
          kateba.setVisibility(View.GONE);
          // If all books selected then we will hide kalima
          if (library_type == 2) {
            kalima.setVisibility(View.GONE);
            kalimaa.setVisibility(View.GONE);
          } else {
            kalima.setVisibility(View.VISIBLE);
            kalimaa.setVisibility(View.GONE);
          }
        }
    }

    public void onNothingSelected(AdapterView<?> parent) {
        // Another interface callback if no item has been selected.
    }



    /**
     * Runs after onCreate and again on return from SelectActivity, refreshing labels and filter
     * flags from AppController.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getSelectableBooksList();
        getSelectableCategoriesList();
    }

    /**
     * Clearing the stored selections makes the next Search instance start unfiltered.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppController.setSelectableBooks(getApplicationContext(), null);
        AppController.setSelecableCategories(getApplicationContext(), null);
    }

    /**
     * Index 0 is the 'all books' entry. When it is unchecked, checked names are concatenated, each
     * with a trailing comma, stopping once the text passes 50 characters and cutting it to 50 plus
     * '...'; 'Alpha' and 'Beta' give 'Alpha,Beta,'. A null or empty list means no filter.
     */
    private void getSelectableBooksList() {

        List<SelectableItem> selectableBooks = AppController.getSelectableBooks(getApplicationContext());
        if (selectableBooks != null && selectableBooks.size() > 0) {
            StringBuilder sb = new StringBuilder();
            sb.append("");
            String selectedTextOnly;
            if (!selectableBooks.get(0).isChecked()) {
                for (SelectableItem item : selectableBooks) {
                    if (item.isChecked()) {
                        sb.append(item.getName() + ",");
                        if (sb.length() > 50) {
                            break;
                        }
                    }
                }
                if (sb.length() > 50) {
                    selectedTextOnly = sb.substring(0, 50) + "...";
                } else {
                    selectedTextOnly = sb.toString();
                }
            } else {
                selectedTextOnly = getString(R.string.ar_all_books);
            }


            tv_picker.setText(selectedTextOnly);
            // Set even when the 'all' entry is checked; submit then sends the names of every
            // checked entry after index 0.
            isBookFiltered = true;
            selectableBooksToSearch = selectableBooks;
        } else {
            tv_picker.setText(getString(R.string.ar_all_books));
            isBookFiltered = false;
        }

    }

    /**
     * Follows the book version, but names are joined with no separator and cat_id ends as the id
     * of the last checked item visited, so with several categories checked only one id is kept.
     */
    private void getSelectableCategoriesList() {

        List<SelectableItem> selectableCats = AppController.getSelectableCategories(getApplicationContext());
        if (selectableCats != null && selectableCats.size() > 0) {
            StringBuilder sb = new StringBuilder();
            sb.append("");
            String selectedTextOnly;

            // the first item is 'All categories'.
            if (!selectableCats.get(0).isChecked()) {

                for (SelectableItem item : selectableCats) {
                    if (item.isChecked()) {
                        cat_id = item.getId();
                        sb.append(item.getName());
                        if (sb.length() > 50) {
                            break;
                        }
                    }
                }

                if (sb.length() > 50) {
                    selectedTextOnly = sb.substring(0, 50) + "...";
                } else {
                    selectedTextOnly = sb.toString();
                }
            } else {
                selectedTextOnly = getString(R.string.ar_all_categories);
                // -1 matches the value submit sends when there is no category filter.
                cat_id = -1;

            }

            tv_picker_cats.setText(selectedTextOnly);
            isCategoryFiltered = true;
            selectableCatsToSearch = selectableCats;
        } else {
            // cat_id keeps its previous value here, but submit still sends -1 because
            // isCategoryFiltered is false.
            tv_picker_cats.setText(getString(R.string.ar_select_categories));
            isCategoryFiltered = false;
        }

    }


    /**
     * The boolean extra tells SelectActivity which list to edit: true for books here, false for
     * categories below.
     */
    @OnClick(R.id.cl_select_books)
    protected void onSelectBooksPress(View view) {
        Intent intent = new Intent(this, SelectActivity.class);
        intent.putExtra("isFromFilterBooks", true);
        startActivity(intent);
    }

    @OnClick(R.id.cl_select_cats)
    protected void onSelectCatsPress(View view) {
        Intent intent = new Intent(this, SelectActivity.class);
        intent.putExtra("isFromFilterBooks", false);
        startActivity(intent);
    }

    /**
     * Skips index 0, the 'all' entry, and joins the names of checked items with ', '; [All, A
     * checked, B unchecked, C checked] gives 'A, C'. Returns an empty string when nothing after
     * index 0 is checked or the list has at most one item.
     */
    private String getSelectedItemsAsString(List<SelectableItem> list) {
        StringBuilder sb = new StringBuilder();
        boolean bHasSomeSelection = false;
        for (int i = 0; i < list.size(); i++) {
            if (i == 0) {
                continue; // ignore the first item --
            }
            if (list.get(i).isChecked()) {
                if (bHasSomeSelection) {
                    sb.append(", ");
                }
                sb.append(list.get(i).getName());
                bHasSomeSelection = true;
            }
        }

        if (bHasSomeSelection) {
            return sb.toString();
        }

        return "";

    }

    /**
     * The back key goes to First and finishes this activity instead of returning to the screen
     * below it.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            startActivity(new Intent(getApplicationContext(), First.class));
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Delegates to submit's listener, so both buttons share the same length check and Intent
     * building.
     */
    @OnClick(R.id.btn_search)
    public void onSearchClick(View button) {
        submit.callOnClick();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}

/*
 * Shows a book's chapter list taken from a ModelBook list that the host activity's intent carries
 * under "demo". Each entry becomes a Books row for BookmarksLlistAdapter. Its name becomes the
 * title, and its numeric title and desc strings become cat_id and category_id. Tapping a row opens
 * the Booked reader for that entry, passing the font size read from the host FragmentMain when one
 * is set.
 */
package com.zenvomex.almaaref;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zenvomex.almaaref.readbook.Booked;
import com.zenvomex.almaaref.readbook.ModelBook;

import java.util.ArrayList;
import java.util.List;

public class TabFragment1 extends Fragment {
    private ListView listView;
    private BookmarksLlistAdapter adapter;


    List<ModelBook> myList = new ArrayList<>();

    private List<Books> movieList = new ArrayList<>();
    String currentFontSize = "";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.articles, container, false);


        /////////////////////hide toolbar
        Toolbar toolbar = v.findViewById(R.id.toolbar);
        // The inflated layout has its own toolbar and bottom navigation, and this tab hides both.
        toolbar.setVisibility(View.GONE);
        BottomNavigationView bottomNavigationView = v.findViewById(R.id.navigation);
        bottomNavigationView.setVisibility(View.GONE);
        /////////////////////////////////////////////////////


        myList = (ArrayList<ModelBook>) getActivity().getIntent().getSerializableExtra("demo");
        // Reads 0 when the intent has no "offset" extra, and the value is handed to the adapter
        // unchanged.
        int offset = getActivity().getIntent().getIntExtra("offset", 0);


        listView = v.findViewById(R.id.listarticles);
        // The adapter is given movieList itself, which is filled only further down, so the rows
        // appear once notifyDataSetChanged runs.
        adapter = new BookmarksLlistAdapter(getActivity(), movieList, offset);


        listView.setAdapter(adapter);

        if (getActivity() != null) {
            try {
                // If the host is not a FragmentMain, the cast throws. The exception is swallowed
                // and currentFontSize keeps its empty default, so taps then send no fontSize
                // extra.
                currentFontSize = ((FragmentMain) getActivity()).currentFontSize;

            } catch (Exception e) {

            }

        }

        // A recreated view lists the chapters once again, not twice.
        movieList.clear();
        for (int i = 0; i < myList.size(); i++) {

            String title_cat = myList.get(i).name;

            // title and desc must hold decimal integers, so "12" parses to 12; any other text
            // makes Integer.parseInt throw NumberFormatException.
            int cat_id = Integer.parseInt(myList.get(i).title);

            int book_id = myList.get(i).book_id;

            int category_id = Integer.parseInt(myList.get(i).desc);

            Books movie = new Books();
            movie.setTitle(title_cat);
            movie.setCat_id(cat_id);
            movie.setId(book_id);
            movie.setCategory_id(category_id);
            movieList.add(movie);
        }
        adapter.notifyDataSetChanged();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, View v, int position, long id) {

                Intent myIntent = new Intent(getActivity(), Booked.class);

                // category_id, taken from desc, goes out as "pos" and cat_id, taken from title,
                // goes out as "book_id". The entry's own book_id is not passed.
                myIntent.putExtra("pos", movieList.get(position).getCategory_id());
                myIntent.putExtra("book_id", movieList.get(position).getCat_id());
                // A null or empty size leaves the extra out of the intent entirely.
                if(currentFontSize!=null && !currentFontSize.isEmpty())
                myIntent.putExtra("fontSize", currentFontSize);

                startActivity(myIntent);
            }
        });


        return v;
    }



}

/*
 * Lists saved bookmarks for the book whose id is stored under "SHOW_ID" in the "SHARED_ID"
 * preferences. It reads them through SqliteItemDatabase and copies each into a fresh Bookmarks
 * object for BookmarksAdapter. Tapping one opens the Booked reader at that bookmark's stored
 * position, passing the host's font size when set, and then finishes the host activity.
 */
package com.zenvomex.almaaref;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zenvomex.almaaref.database.SqliteItemDatabase;
import com.zenvomex.almaaref.readbook.Booked;
import com.zenvomex.almaaref.readbook.Bookmarks;
import com.zenvomex.almaaref.readbook.BookmarksAdapter;

import java.util.ArrayList;
import java.util.List;

public class TabFragment2 extends Fragment {
    private List<Bookmarks> movieList = new ArrayList<>();
    private BookmarksAdapter adapter_list;
    ListView bookmarks_saved;
    SqliteItemDatabase mDatabase;
    String currentFontSize = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.bookmarks_saved, container, false);

        bookmarks_saved = v.findViewById(R.id.bookmarks_saved_list);
        // Building the helper does not open the database. That happens on the first
        // getReadableDatabase call, which is inside listBookmarks.
        mDatabase = new SqliteItemDatabase(getActivity());
        adapter_list = new BookmarksAdapter(getActivity(), movieList);
        bookmarks_saved.setAdapter(adapter_list);

        if (getActivity() != null) {
            try {
                // A host other than FragmentMain makes the cast throw. currentFontSize then stays
                // empty and no fontSize extra is sent.
                currentFontSize = ((FragmentMain) getActivity()).currentFontSize;

            } catch (Exception e) {

            }

        }
        SharedPreferences shared_id = getActivity().getSharedPreferences("SHARED_ID", Context.MODE_PRIVATE);
        // With no stored id this reads 0, so only bookmarks saved with book_id 0 are listed.
        int book_id = shared_id.getInt("SHOW_ID", 0);


        List<Bookmarks> all = mDatabase.listBookmarks(book_id);
        // A recreated view lists the bookmarks once again, not twice.
        movieList.clear();
        for (int i = 0; i < all.size(); i++) {

            // Only book_id, title, position and book_title are copied across, so the database row
            // id is not kept in movieList.
            Bookmarks movie = new Bookmarks();
            movie.setBook_id(all.get(i).getBook_id());
            movie.setTitleb(all.get(i).getTitleb());
            movie.setPositon(all.get(i).getPostion());
            movie.setBook_title(all.get(i).getBook_title());
            movieList.add(movie);
        }

        adapter_list.notifyDataSetChanged();

        bookmarks_saved.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, View v, int position, long id) {

                Intent myIntent = new Intent(getActivity(), Booked.class);

                // The saved position goes out as "pos" and the bookmark's book_id as "book_id".
                myIntent.putExtra("pos", movieList.get(position).getPostion());
                myIntent.putExtra("book_id", movieList.get(position).getBook_id());


                if(currentFontSize!=null && !currentFontSize.isEmpty())
                myIntent.putExtra("fontSize", currentFontSize);

                startActivity(myIntent);
                // Finishing the host removes it from the back stack, so pressing Back in the
                // reader does not return to this list.
                getActivity().finish();
            }
        });

        return v;
    }


}

/*
 * Library hub screen. Two image buttons open BookDw with an "id" extra of 1 or 2, a bottom
 * navigation bar jumps to other top-level screens, and the back key returns to First. Every
 * navigation that starts another activity also finishes this one, so these screens replace each
 * other instead of piling up on the back stack. The listener field is built when the object is
 * created, so it already exists when onCreate registers it.
 */
package com.zenvomex.almaaref;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.zenvomex.almaaref.libraries.Alaama;
import com.zenvomex.almaaref.libraries.Tawasol;

public class MyLibraryMain extends AppCompatActivity {
    private static final String TAG = "com.zenvomex.almaaref.MyLibraryMain";

    ImageView mylibdw, mylibfav;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mylibrary_main);

       mylibdw = findViewById(R.id.mylib_dw);
       mylibfav = findViewById(R.id.mylib_fav);

        BottomNavigationView mBottomNav = findViewById(R.id.navigation);
        // A null tint list shows the icons in their own colours instead of the default tint.
        mBottomNav.setItemIconTintList(null);
        mBottomNav.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);

        mylibdw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(),BookDw.class);
                // The buttons start the same activity and differ only in this extra: 1 here and 2
                // in the handler below.
                intent.putExtra("id",1);
                startActivity(intent);
            }
        });

        mylibfav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(),BookDw.class);
                intent.putExtra("id",2);
                startActivity(intent);
            }
        });

    }




    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            // Returning true makes the tapped item show as selected, while false rejects the
            // selection.
            switch (item.getItemId()) {
                case R.id.dashboard:

                    Intent intent = new Intent(getApplicationContext(),First.class);
                    startActivity(intent);
                    finish();
                    return true;
                case R.id.user:
                    Intent intent2 = new Intent(getApplicationContext(),Alaama.class);
                    startActivity(intent2);
                    finish();
                    return true;
                case R.id.notification:
                    Intent intent3 = new Intent(getApplicationContext(),Tawasol.class);
                    startActivity(intent3);
                    finish();
                    return true;
                // Only highlights the item, because nothing is started and the screen is not
                // finished.
                case R.id.setting:
                    return true;


                case R.id.search:
                    Intent intent5 = new Intent(getApplicationContext(),Search.class);
                    startActivity(intent5);
                    finish();
                    return true;

            }



            // Reached only by ids that none of the cases above match.
            return false;
        }
    } ;








    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens First and finishes this screen instead of returning to whatever was beneath
        // it. Every other key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent i = new Intent(getApplicationContext(), First.class);
            startActivity(i);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }










}

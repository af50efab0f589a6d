/*
 * Detail screen that shows an image and a caption taken from the launching intent. Glide loads the
 * "wall" extra into the image view with full disk caching. The "name" extra is shown in the Cairo
 * font.
 */
package com.zenvomex.almaaref;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class ScrollingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scrolling);
        ImageView wall = findViewById(R.id.image);
        TextView name = findViewById(R.id.tv);
        String th = getIntent().getStringExtra("wall");


        // DiskCacheStrategy.ALL keeps both the downloaded original and the resized result on disk,
        // so reopening the same source can skip the network.
        Glide.with(getApplicationContext()).load(th).diskCacheStrategy(DiskCacheStrategy.ALL).into(wall);


        name.setText(getIntent().getStringExtra("name"));

        name.setTypeface( Typeface.createFromAsset(getAssets(),"fonts/Cairo-Regular.ttf"));







    }



}

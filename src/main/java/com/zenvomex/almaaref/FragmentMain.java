/*
 * Hosts a two-tab screen: a toolbar, a TabLayout and a ClickableViewPager2 fed by a PagerAdapter
 * sized to the tab count, with tab taps and page swipes kept in step. It also takes an optional
 * font size string from the launching intent and keeps it in a public field.
 */
package com.zenvomex.almaaref;

import Helper.ClickableViewPager2;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;

public class FragmentMain extends AppCompatActivity {
   /**
    * Stays empty unless the intent carries a non-empty fontSize extra.
    */
   public String currentFontSize = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fargment_activity_main);

        Intent intent = getIntent();

        // Both checks guard the getString call, since extras can be null when the intent has none.
        if (intent.getExtras() != null  && intent.getExtras().containsKey("fontSize")) {

            if (!intent.getExtras().getString("fontSize").isEmpty())
             currentFontSize = intent.getExtras().getString("fontSize");
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        final TabLayout tabLayout = findViewById(R.id.tab_layout);
        tabLayout.addTab(tabLayout.newTab().setText("الفصول"));
        tabLayout.addTab(tabLayout.newTab().setText("الاشارات المرجعية"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        final ClickableViewPager2  viewPager = findViewById(R.id.pager);
        // Children of the pager's pages never take focus, so focus stays on the pager itself.
        viewPager.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // The tab count is read after both tabs are added, so here it is 2.
        final PagerAdapter adapter = new PagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        // A swipe selects the tab of the page it lands on.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab drives the pager; the page change listener above moves the tab on a
                // swipe.
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }


}

/*
 * Shows a "Library" screen with two swipeable tabs, "Shared With me" and "Shared by me", each
 * backed by its own fragment. onCreate may block screenshots, sets up the toolbar and the tabs,
 * and then passes the tab count to PagerAdapter. PagerAdapter picks a fragment by reading the
 * title of the tab at the same position from the static tabLayout. So the tabs must be added
 * before the adapter is set, and their titles must match the strings getItem tests. The back image
 * and the action bar Home item both close the activity.
 */
package com.rennobex.home;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennobex.chaptervitamins.R;
import com.rennobex.utility.APIUtility;
import com.splunk.mint.Mint;

public class DocumentActivity extends BaseActivty {
    Toolbar toolbar;
    private ImageView add_group;
    //Tab Variable

    private static TabLayout tabLayout;
    ViewPager viewPager;
    PagerAdapter adapter;
    TextView toolbar_title;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When TAKE_SCREENSHORT is "no" in any letter case, FLAG_SECURE blocks screenshots and
        // hides the window content from non-secure displays.
        if (APIUtility.TAKE_SCREENSHORT.equalsIgnoreCase("no")) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }
        Mint.initAndStartSession(this, "YOUR_MINT_API_KEY");
        setContentView(R.layout.document_activity);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);

        setSupportActionBar(toolbar);
        add_group = (ImageView) findViewById(R.id.add_group);
        // The add_group image from the layout is hidden on this screen.
        add_group.setVisibility(View.GONE);

        ImageView img_back=(ImageView) findViewById(R.id.back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
        toolbar_title.setText("Library");


        // This fills the static field that PagerAdapter.getItem reads, so it must be set before
        // the pager asks for any page.
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        tabLayout.addTab(tabLayout.newTab().setText("Shared With me"));
        tabLayout.addTab(tabLayout.newTab().setText("Shared by me"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setSelectedTabIndicatorColor(Color.TRANSPARENT);
        tabLayout.setTabTextColors(Color.WHITE, Color.BLACK);
        viewPager = (ViewPager) findViewById(R.id.pager);

        // The count comes from the tabs just added, which is two, so the pager has one page per
        // tab.
        adapter = new PagerAdapter(getSupportFragmentManager(),
                tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        // Swiping the pager moves the tab selection to the matching tab.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

    }

    /**
     * Maps each pager position to a fresh fragment. As a FragmentStatePagerAdapter it may destroy
     * pages that go off screen and call getItem again for them later.
     */
    public class PagerAdapter extends FragmentStatePagerAdapter {
        int mNumOfTabs;

        public PagerAdapter(FragmentManager fm, int NumOfTabs) {
            super(fm);
            this.mNumOfTabs = NumOfTabs;
        }

        @Override
        public Fragment getItem(int position) {
            // Chooses the fragment by the tab's title, ignoring case, not by its index. A title
            // that matches neither string makes getItem return null.
            String tabtitle = tabLayout.getTabAt(position).getText().toString();
            if (tabtitle.equalsIgnoreCase("Shared With me")) {
                Download_Fragment fragment = new Download_Fragment();
                return fragment;
            } else if (tabtitle.equalsIgnoreCase("Shared by me")) {
                UpLoaded_Fragment fragment = new UpLoaded_Fragment();

                return fragment;
            }
            return null;
        }

        @Override
        public int getCount() {
            return mNumOfTabs;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only Home is handled, but true is returned for every item, so every menu event is
        // reported as consumed.
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                finish();
                break;
        }
        return true;
    }
}

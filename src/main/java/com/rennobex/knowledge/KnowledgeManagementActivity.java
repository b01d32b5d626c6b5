/*
 * Hosts two tabs, trend and share, over a ViewPager that pages between a trend fragment and a
 * share fragment. onCreate binds the views, adds both tabs, then links pager and tab bar both
 * ways: swiping changes the selected tab and selecting a tab moves the pager. The adapter is built
 * after the tabs exist, so its page count matches the tab count. The back icon closes the
 * activity.
 */
package com.rennobex.knowledge;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rennobex.chaptervitamins.R;
import com.rennobex.home.BaseActivty;
import com.rennobex.knowledge.adapters.ViewPagerAdapter;
import com.rennobex.knowledge.model.ShareModel;
import com.rennobex.utility.APIUtility;
import com.splunk.mint.Mint;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * THis is class top hold view pager adapter and control different tabs like trend,share etc.
 * </p>
 */
public class KnowledgeManagementActivity extends BaseActivty implements View.OnClickListener {


    ViewPager viewPager;
    TabLayout tabLayout;
    TextView toolbarTitle;
    ImageView back;
    ViewPagerAdapter viewPagerAdapter;
    List<ShareModel> shareModelList;
    ShareModel shareModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (APIUtility.TAKE_SCREENSHORT.equalsIgnoreCase("no")) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        Mint.initAndStartSession(this, "YOUR_MINT_API_KEY");

        setContentView(R.layout.activity_knowledge_management_activity);
        ButterKnife.bind(this);
        back.setOnClickListener(this);

        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        shareModelList = new ArrayList<>();
        shareModel = new ShareModel();

        // The selected tab gets the primary colour for its indicator and text; unselected tabs
        // show white text.
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.primary));
        tabLayout.setTabTextColors(Color.WHITE, getResources().getColor(R.color.primary));
        toolbarTitle.setText(getString(R.string.kms_txt));

        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.trend_txt)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.share)));

        // Pager to tabs: a page swipe changes the selected tab.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // Tabs to pager: the selected tab's position becomes the current page; unselect and
        // reselect do nothing.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // getTabCount is read here, after both addTab calls, so the adapter reports 2 pages;
        // called before them it would give 0.
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount(), this);
        viewPager.setAdapter(viewPagerAdapter);

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.back) {
            finish();
        }
    }
}

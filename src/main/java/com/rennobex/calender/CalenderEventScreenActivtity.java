/*
 * Shows an event-details screen with two tabs, whose pages come from a pager adapter fed by the
 * course list in the launching intent. onCreate sets up window capture rules, crash reporting,
 * view binding and the optional help overlay, then the tabs. Only after the tabs exist does it
 * build the adapter, since the adapter's page count is read from the tab count. Tab and pager
 * selections are linked both ways, and the back image closes the screen through the shared onClick
 * handler.
 */
package com.rennobex.calender;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rennobex.calender.adapters.CalenderViewPagerAdapter;
import com.rennobex.chaptervitamins.R;
import com.rennobex.home.BaseActivty;
import com.rennobex.home.MainActivity;
import com.rennobex.utility.APIUtility;
import com.rennobex.utility.CourseUtility;
import com.splunk.mint.Mint;

import java.util.ArrayList;

public class CalenderEventScreenActivtity extends BaseActivty implements View.OnClickListener {

    ViewPager viewPager;
    TabLayout tabLayout;
    TextView toolbarTitle;
    CalenderViewPagerAdapter calenderViewPagerAdapter;
    ImageView back;
    Button button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When screenshots are disallowed, FLAG_SECURE is set before any content is shown, so the
        // window cannot be captured or shown in recent-app previews.
        if (APIUtility.TAKE_SCREENSHORT.equalsIgnoreCase("no")) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }
        Mint.initAndStartSession(this, "YOUR_MINT_API_KEY");
        setContentView(R.layout.activity_knowledge_management_activity);
        // Binding must come before every use of back, tabLayout, toolbarTitle and viewPager below,
        // because those fields stay null until the binder fills them.
        ButterKnife.bind(this);
        back.setOnClickListener(this);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // The null check comes first, so a launch without the show_overlay extra skips the overlay
        // instead of failing on equalsIgnoreCase.
        if (getIntent().getStringExtra("show_overlay") != null && getIntent().getStringExtra("show_overlay").equalsIgnoreCase("overlay")) {
            screenOverLay();
        }

        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.primary));
        // Unselected tabs use white text and the selected tab uses the primary colour.
        tabLayout.setTabTextColors(Color.WHITE, getResources().getColor(R.color.primary));
        toolbarTitle.setText("Event Details");
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.event_txt)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.cal_txt)));


        // The extra is cast unchecked; if the intent carries no course extra, this is null and is
        // handed to the adapter as it is.
        ArrayList<CourseUtility> courseUtilityArrayList = (ArrayList<CourseUtility>) getIntent().getSerializableExtra("course");

        // Keep the tabs and the pager in sync in both directions
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // Selecting a tab moves the pager to the same index; unselect and reselect need no action.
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

        // getTabCount() is 2 here because both tabs were added above, so the pager shows exactly
        // the event list page and the calendar page.
        calenderViewPagerAdapter = new CalenderViewPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount(), this, courseUtilityArrayList);

        viewPager.setAdapter(calenderViewPagerAdapter);

    }

    /**
     * Shows a full-screen, undimmed, transparent dialog only while the shared
     * MainActivity.showOverlay flag is true. Pressing its accept button dismisses it and clears
     * the flag, so any later check of that flag sees false.
     */
    private void screenOverLay() {
        final Dialog dialog;
        if (MainActivity.showOverlay) {
            dialog = new Dialog(this);
            // The dialog is set up and shown only while the activity is not finishing, because a
            // dialog cannot be shown over a closing window.
            if (!isFinishing()) {
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_screen_overlay);
                Window window = dialog.getWindow();
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.show();

                button = (Button) dialog.findViewById(R.id.acceptBTN);
            }
            button.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    MainActivity.showOverlay = false;
                }
            });
        }


    }

    @Override
    public void onClick(View view) {
        // Only the back view registers this activity as its click listener, so the switch handles
        // just that ID.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}

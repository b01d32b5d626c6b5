/*
 * Supplies the two pages of the event screen's pager: position 0 is an event list built from the
 * course list given at construction, and position 1 is a calendar view. The page count is the tab
 * count passed in, so the pager and the tabs stay the same length. Each getItem call creates a new
 * fragment, which FragmentStatePagerAdapter requests again whenever a page has to be recreated.
 */
package com.rennobex.calender.adapters;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.rennobex.calender.fragments.CalenderViewFragment;
import com.rennobex.calender.fragments.EventFragment;
import com.rennobex.utility.CourseUtility;

import java.util.ArrayList;
import java.util.List;

public class CalenderViewPagerAdapter extends FragmentStatePagerAdapter {
    List<Fragment> myFragment;
    Fragment fragment;
    int NumOfTabs;
    Activity activity;
    public int pos = 0;
    ArrayList<CourseUtility> courseUtilityArrayList;

    public CalenderViewPagerAdapter(FragmentManager fm, int NumOfTabs, Activity activity, ArrayList<CourseUtility> courseUtilityArrayList) {
        super(fm);
        this.NumOfTabs = NumOfTabs;
        this.activity = activity;
        this.courseUtilityArrayList = courseUtilityArrayList;
    }


    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            fragment = EventFragment.newInstance(courseUtilityArrayList);
        } else if (position == 1) {
            fragment = new CalenderViewFragment();
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return NumOfTabs;
    }
}

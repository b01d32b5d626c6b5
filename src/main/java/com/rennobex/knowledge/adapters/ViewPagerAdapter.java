/*
 * Supplies the knowledge screen's pages: position 0 gets a new TrendFragment and position 1 a new
 * ShareFragment, with the page count fixed by the constructor argument. The pager asks only for
 * positions below that count.
 */
package com.rennobex.knowledge.adapters;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.rennobex.knowledge.fragment.ShareFragment;
import com.rennobex.knowledge.fragment.TrendFragment;

import java.util.List;

public class ViewPagerAdapter extends FragmentStatePagerAdapter {
    int NumOfTabs;

    public int pos = 0;
    Fragment fragment;
    List<Fragment> myFragment;
    Activity activity;

    public ViewPagerAdapter(FragmentManager fm, int NumOfTabs, Activity activity) {
        super(fm);
        this.NumOfTabs = NumOfTabs;
        this.activity = activity;

    }

    @Override
    public Fragment getItem(int position) {
        // A fresh fragment is built on every call; the activity passes the count of its two tabs,
        // so the positions asked for are 0 and 1.
        if (position == 0) {
            fragment = new TrendFragment();
        } else if (position == 1) {
            fragment = new ShareFragment();
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return NumOfTabs;
    }

}

/*
 * Wires the event screen's views into the activity's fields and clears them again. bind looks up
 * each of the four views by resource ID in the given source, requires each to be present and casts
 * it to the field's type. unbind sets the same four fields back to null so the activity stops
 * holding those views.
 */
package com.rennobex.calender;

import butterknife.ButterKnife;

import com.rennobex.chaptervitamins.R;

public class CalenderEventScreenActivtity$$ViewBinder<T extends CalenderEventScreenActivtity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.viewPager = finder.castView(finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'"), R.id.viewPager, "field 'viewPager'");
        target.tabLayout = finder.castView(finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'"), R.id.tabLayout, "field 'tabLayout'");
        target.toolbarTitle = finder.castView(finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'"), R.id.toolbar_title, "field 'toolbarTitle'");
        target.back = finder.castView(finder.findRequiredView(source, R.id.back, "field 'back'"), R.id.back, "field 'back'");
    }

    @Override
    public void unbind(T target) {
        target.viewPager = null;
        target.tabLayout = null;
        target.toolbarTitle = null;
        target.back = null;
    }
}

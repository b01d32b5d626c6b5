/*
 * Binds three required views of MainAgriUpdateActivity, the viewPager, toolbar_title and back ids,
 * into mPager, toolTitle and back, and sets those fields back to null on unbind. A missing id
 * makes binding fail with the quoted field description.
 */
package com.rennobex.agriGuru;

import android.view.View;

import butterknife.ButterKnife;

import com.rennobex.chaptervitamins.R;

public class MainAgriUpdateActivity$$ViewBinder<T extends MainAgriUpdateActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewPager, "field 'mPager'");
    target.mPager = finder.castView(view, R.id.viewPager, "field 'mPager'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolTitle'");
    target.toolTitle = finder.castView(view, R.id.toolbar_title, "field 'toolTitle'");
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
  }

  @Override public void unbind(T target) {
    target.mPager = null;
    target.toolTitle = null;
    target.back = null;
  }
}

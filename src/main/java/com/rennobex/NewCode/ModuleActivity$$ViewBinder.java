/*
 * Fills ModuleActivity's five view fields from the inflated layout by resource id when
 * ButterKnife.bind runs, and nulls them again in unbind. findRequiredView fails with the quoted
 * field description if an id is absent, so the layout must contain every id listed here.
 */
package com.rennobex.NewCode;

import butterknife.ButterKnife;

import com.rennobex.chaptervitamins.R;

public class ModuleActivity$$ViewBinder<T extends ModuleActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.recyclerView = finder.castView(finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'");
    target.toolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
    target.title = finder.castView(finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
    target.back = finder.castView(finder.findRequiredView(source, R.id.back, "field 'back'"), R.id.back, "field 'back'");
    target.search_img = finder.castView(finder.findRequiredView(source, R.id.search_img, "field 'search_img'"), R.id.search_img, "field 'search_img'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.toolbar = null;
    target.title = null;
    target.back = null;
    target.search_img = null;
  }
}

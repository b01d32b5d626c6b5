/*
 * Binds TrendFragment's one RecyclerView field from its layout by resource id and casts it to the
 * field's type; unbind nulls the field again. If the id is absent, findRequiredView uses the
 * description string to name the field.
 */
package com.rennobex.knowledge.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.rennobex.chaptervitamins.R;

public class TrendFragment$$ViewBinder<T extends com.rennobex.knowledge.fragment.TrendFragment>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
  }
}

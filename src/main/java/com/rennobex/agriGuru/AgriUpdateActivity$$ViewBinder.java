/*
 * Connects an AgriUpdateActivity to its layout for ButterKnife: bind looks up each required view
 * by id in the given source and casts it into the matching field, and unbind sets those seven
 * fields back to null so the activity no longer holds the views.
 */
package com.rennobex.agriGuru;

import android.view.View;

import butterknife.ButterKnife;

import com.rennobex.chaptervitamins.R;

public class AgriUpdateActivity$$ViewBinder<T extends AgriUpdateActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when an id is absent, so every id
    // here must exist in the bound layout; the ids ll_pending, ll_completed, tv_pending_label and
    // tv_comp_label fill the English and Hindi fields further down.
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolTitle'");
    target.toolTitle = finder.castView(view, R.id.toolbar_title, "field 'toolTitle'");
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.ll_pending, "field 'llEnglish'");
    target.llEnglish = finder.castView(view, R.id.ll_pending, "field 'llEnglish'");
    view = finder.findRequiredView(source, R.id.ll_completed, "field 'llHindi'");
    target.llHindi = finder.castView(view, R.id.ll_completed, "field 'llHindi'");
    view = finder.findRequiredView(source, R.id.tv_pending_label, "field 'tvEnglishLabel'");
    target.tvEnglishLabel = finder.castView(view, R.id.tv_pending_label, "field 'tvEnglishLabel'");
    view = finder.findRequiredView(source, R.id.tv_comp_label, "field 'tvHindiLabel'");
    target.tvHindiLabel = finder.castView(view, R.id.tv_comp_label, "field 'tvHindiLabel'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.toolTitle = null;
    target.back = null;
    target.llEnglish = null;
    target.llHindi = null;
    target.tvEnglishLabel = null;
    target.tvHindiLabel = null;
  }
}

/*
 * Butter Knife binder for HistoryQuizResultActivity. bind fills the activity's six view fields
 * from the inflated layout, and unbind clears them.
 */
package com.rennobex.home;

import butterknife.ButterKnife;

import com.rennobex.chaptervitamins.R;

// Generated code from Butter Knife. Do not modify!
public class HistoryQuizResultActivity$$ViewBinder<T extends HistoryQuizResultActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a layout that lacks one of these ids makes findRequiredView throw,
   * with the field named in the message. castView then casts the view to the field's declared
   * type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.donutProgress = finder.castView(finder.findRequiredView(source, R.id.donut_progress, "field 'donutProgress'"), R.id.donut_progress, "field 'donutProgress'");
    target.tvduration = finder.castView(finder.findRequiredView(source, R.id.tvduration, "field 'tvduration'"), R.id.tvduration, "field 'tvduration'");
    target.tvbacktochapter = finder.castView(finder.findRequiredView(source, R.id.tvbacktochapter, "field 'tvbacktochapter'"), R.id.tvbacktochapter, "field 'tvbacktochapter'");
    target.total_marks_txt = finder.castView(finder.findRequiredView(source, R.id.total_marks_txt, "field 'total_marks_txt'"), R.id.total_marks_txt, "field 'total_marks_txt'");
    target.tvname = finder.castView(finder.findRequiredView(source, R.id.tvname, "field 'tvname'"), R.id.tvname, "field 'tvname'");
    target.tvviewanswer_ll = finder.castView(finder.findRequiredView(source, R.id.tvviewanswer_ll, "field 'tvviewanswer_ll'"), R.id.tvviewanswer_ll, "field 'tvviewanswer_ll'");
  }

  /**
   * Setting the fields to null drops the references to the views once the target is unbound.
   */
  @Override public void unbind(T target) {
    target.donutProgress = null;
    target.tvduration = null;
    target.tvbacktochapter = null;
    target.total_marks_txt = null;
    target.tvname = null;
    target.tvviewanswer_ll = null;
  }
}

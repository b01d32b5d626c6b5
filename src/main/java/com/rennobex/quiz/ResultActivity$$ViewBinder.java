/*
 * Copies the result screen's views into the fields of a ResultActivity. bind looks up each view by
 * its layout id and casts it to the field's type, and unbind sets the same fields back to null.
 * bind must run after the activity's layout is set, because every lookup is required and the
 * finder fails on a missing id; the quoted field name is the text used in that failure.
 */
package com.rennobex.quiz;

import android.view.View;

import butterknife.ButterKnife;

import com.rennobex.chaptervitamins.R;

public class ResultActivity$$ViewBinder<T extends ResultActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * For each field, findRequiredView takes the view with the given id from source, and castView
   * converts it to the field's declared type, such as the Custom_Progress behind donutProgress or
   * the LinearLayout behind linear4. The string argument names the field in the error raised when
   * a view is missing or has the wrong type.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.quiz_name_txt, "field 'quiz_name_txt'");
    target.quiz_name_txt = finder.castView(view, R.id.quiz_name_txt, "field 'quiz_name_txt'");
    view = finder.findRequiredView(source, R.id.your_score_txt, "field 'your_score_txt'");
    target.your_score_txt = finder.castView(view, R.id.your_score_txt, "field 'your_score_txt'");
    view = finder.findRequiredView(source, R.id.donut_progress, "field 'donutProgress'");
    target.donutProgress = finder.castView(view, R.id.donut_progress, "field 'donutProgress'");
    view = finder.findRequiredView(source, R.id.tvtime, "field 'tvtime'");
    target.tvtime = finder.castView(view, R.id.tvtime, "field 'tvtime'");
    view = finder.findRequiredView(source, R.id.tvbacktochapter, "field 'tvbacktochapter'");
    target.tvbacktochapter = finder.castView(view, R.id.tvbacktochapter, "field 'tvbacktochapter'");
    view = finder.findRequiredView(source, R.id.tvname, "field 'tvname'");
    target.tvname = finder.castView(view, R.id.tvname, "field 'tvname'");
    view = finder.findRequiredView(source, R.id.tvremarks, "field 'tvremarks'");
    target.tvremarks = finder.castView(view, R.id.tvremarks, "field 'tvremarks'");
    view = finder.findRequiredView(source, R.id.quit_txt, "field 'quit_txt'");
    target.quit_txt = finder.castView(view, R.id.quit_txt, "field 'quit_txt'");
    view = finder.findRequiredView(source, R.id.tvviewanswer_ll, "field 'tvviewanswer_ll'");
    target.tvviewanswer_ll = finder.castView(view, R.id.tvviewanswer_ll, "field 'tvviewanswer_ll'");
    view = finder.findRequiredView(source, R.id.linear, "field 'linear'");
    target.linear = finder.castView(view, R.id.linear, "field 'linear'");
    view = finder.findRequiredView(source, R.id.linear4, "field 'linear4'");
    target.linear4 = finder.castView(view, R.id.linear4, "field 'linear4'");
    view = finder.findRequiredView(source, R.id.linear5, "field 'linear5'");
    target.linear5 = finder.castView(view, R.id.linear5, "field 'linear5'");
    view = finder.findRequiredView(source, R.id.tvseeleaderboard, "field 'tvseeleaderboard'");
    target.tvseeleaderboard = finder.castView(view, R.id.tvseeleaderboard, "field 'tvseeleaderboard'");
    view = finder.findRequiredView(source, R.id.show_marks_txt, "field 'show_marks_txt'");
    target.show_marks_txt = finder.castView(view, R.id.show_marks_txt, "field 'show_marks_txt'");
    view = finder.findRequiredView(source, R.id.failpass_img, "field 'failpass_img'");
    target.failpass_img = finder.castView(view, R.id.failpass_img, "field 'failpass_img'");
  }

  /**
   * Clears the same fifteen fields that bind sets, so the target no longer holds the views; after
   * this, any use of those fields in the activity sees null.
   */
  @Override public void unbind(T target) {
    target.quiz_name_txt = null;
    target.your_score_txt = null;
    target.donutProgress = null;
    target.tvtime = null;
    target.tvbacktochapter = null;
    target.tvname = null;
    target.tvremarks = null;
    target.quit_txt = null;
    target.tvviewanswer_ll = null;
    target.linear = null;
    target.linear4 = null;
    target.linear5 = null;
    target.tvseeleaderboard = null;
    target.show_marks_txt = null;
    target.failpass_img = null;
  }
}

/*
 * ButterKnife's binder for AboutQuiz_Activity. bind sets the seven view fields from their layout
 * ids through findRequiredView, which throws when an id is missing, and unbind sets all seven back
 * to null.
 */
package com.rennobex.quiz;

import butterknife.ButterKnife;

import com.rennobex.chaptervitamins.R;

public class AboutQuiz_Activity$$ViewBinder<T extends AboutQuiz_Activity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // Each view is looked up in source and cast to the field's declared type. The quoted string
    // names the field in the error raised for a missing view.
    target.title = finder.castView(finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
    target.back = finder.castView(finder.findRequiredView(source, R.id.back, "field 'back'"), R.id.back, "field 'back'");
    target.start_ques_ll = finder.castView(finder.findRequiredView(source, R.id.start_ques_ll, "field 'start_ques_ll'"), R.id.start_ques_ll, "field 'start_ques_ll'");
    target.about_txt = finder.castView(finder.findRequiredView(source, R.id.about_txt, "field 'about_txt'"), R.id.about_txt, "field 'about_txt'");
    target.totalques_txt = finder.castView(finder.findRequiredView(source, R.id.totalques_txt, "field 'totalques_txt'"), R.id.totalques_txt, "field 'totalques_txt'");
    target.total_time_txt = finder.castView(finder.findRequiredView(source, R.id.total_time_txt, "field 'total_time_txt'"), R.id.total_time_txt, "field 'total_time_txt'");
    target.desc_ques_txt = finder.castView(finder.findRequiredView(source, R.id.desc_ques_txt, "field 'desc_ques_txt'"), R.id.desc_ques_txt, "field 'desc_ques_txt'");
  }

  public void unbind(T target) {
    target.title = null;
    target.back = null;
    target.start_ques_ll = null;
    target.about_txt = null;
    target.totalques_txt = null;
    target.total_time_txt = null;
    target.desc_ques_txt = null;
  }
}

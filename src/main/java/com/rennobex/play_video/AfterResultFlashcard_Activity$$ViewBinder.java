/*
 * Connects AfterResultFlashcard_Activity's twelve view fields to its layout. bind looks up each id
 * in the given source, casts the view to the field's declared type and stores it in the target.
 * unbind sets those same fields back to null so the target stops holding the views.
 */
package com.rennobex.play_video;

import butterknife.ButterKnife;

import com.rennobex.chaptervitamins.R;

public class AfterResultFlashcard_Activity$$ViewBinder<T extends AfterResultFlashcard_Activity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error that names the field when an id is absent from the
   * source, so every id listed here must exist in the layout the activity sets before it calls
   * ButterKnife.bind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.img_view = finder.castView(finder.findRequiredView(source, R.id.img_view, "field 'img_view'"), R.id.img_view, "field 'img_view'");
    target.total_txt = finder.castView(finder.findRequiredView(source, R.id.total_txt, "field 'total_txt'"), R.id.total_txt, "field 'total_txt'");
    target.title_txt = finder.castView(finder.findRequiredView(source, R.id.title_txt, "field 'title_txt'"), R.id.title_txt, "field 'title_txt'");
    target.back = finder.castView(finder.findRequiredView(source, R.id.back, "field 'back'"), R.id.back, "field 'back'");
    target.viewpager = finder.castView(finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'"), R.id.viewpager, "field 'viewpager'");
    target.question_txt = finder.castView(finder.findRequiredView(source, R.id.question_txt, "field 'question_txt'"), R.id.question_txt, "field 'question_txt'");
    target.revealanswer_btn = finder.castView(finder.findRequiredView(source, R.id.revealanswer_btn, "field 'revealanswer_btn'"), R.id.revealanswer_btn, "field 'revealanswer_btn'");
    target.know_ll = finder.castView(finder.findRequiredView(source, R.id.know_ll, "field 'know_ll'"), R.id.know_ll, "field 'know_ll'");
    target.remember_ll = finder.castView(finder.findRequiredView(source, R.id.remember_ll, "field 'remember_ll'"), R.id.remember_ll, "field 'remember_ll'");
    target.radioButton = finder.castView(finder.findRequiredView(source, R.id.radioButton, "field 'radioButton'"), R.id.radioButton, "field 'radioButton'");
    target.radioButton2 = finder.castView(finder.findRequiredView(source, R.id.radioButton2, "field 'radioButton2'"), R.id.radioButton2, "field 'radioButton2'");
    target.done_btn = finder.castView(finder.findRequiredView(source, R.id.done_btn, "field 'done_btn'"), R.id.done_btn, "field 'done_btn'");
  }

  /**
   * Clears the twelve fields that bind filled, in the same order. bind must run again before any
   * of them is used.
   */
  @Override public void unbind(T target) {
    target.img_view = null;
    target.total_txt = null;
    target.title_txt = null;
    target.back = null;
    target.viewpager = null;
    target.question_txt = null;
    target.revealanswer_btn = null;
    target.know_ll = null;
    target.remember_ll = null;
    target.radioButton = null;
    target.radioButton2 = null;
    target.done_btn = null;
  }
}

/*
 * Binds five views from FlashCard_Activity's layout into the activity's package-visible fields.
 * ButterKnife.bind on the activity runs bind, and unbind nulls the same five fields.
 */
package com.rennobex.play_video;

import android.view.View;

import butterknife.ButterKnife;

import com.rennobex.chaptervitamins.R;

public class FlashCard_Activity$$ViewBinder<T extends FlashCard_Activity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView fails with the quoted field name if its id is absent, so all five ids
   * must exist in the inflated layout before bind runs.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.total_txt, "field 'total_txt'");
    target.total_txt = finder.castView(view, R.id.total_txt, "field 'total_txt'");
    view = finder.findRequiredView(source, R.id.title_txt, "field 'title_txt'");
    target.title_txt = finder.castView(view, R.id.title_txt, "field 'title_txt'");
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.done_btn, "field 'done_btn'");
    target.done_btn = finder.castView(view, R.id.done_btn, "field 'done_btn'");
  }

  /**
   * Nulling the fields drops the target's references to the bound views after unbinding.
   */
  @Override public void unbind(T target) {
    target.total_txt = null;
    target.title_txt = null;
    target.back = null;
    target.viewpager = null;
    target.done_btn = null;
  }
}

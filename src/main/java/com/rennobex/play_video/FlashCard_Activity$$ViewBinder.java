package com.rennobex.play_video;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rennobex.chaptervitamins.R;

/**
 * Sets the five view fields of FlashCard_Activity from the source by id. The activity's listeners
 * use these fields, so they must be bound first.
 */
public class FlashCard_Activity$$ViewBinder<T extends com.rennobex.play_video.FlashCard_Activity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.total_txt, "field 'total_txt'");
    target.total_txt = (TextView) finder.castView(view, R.id.total_txt, "field 'total_txt'");
    view = (View) finder.findRequiredView(source, R.id.title_txt, "field 'title_txt'");
    target.title_txt = (TextView) finder.castView(view, R.id.title_txt, "field 'title_txt'");
    view = (View) finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = (ImageView) finder.castView(view, R.id.back, "field 'back'");
    view = (View) finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = (ViewPager) finder.castView(view, R.id.viewpager, "field 'viewpager'");
    view = (View) finder.findRequiredView(source, R.id.done_btn, "field 'done_btn'");
    target.done_btn = (Button) finder.castView(view, R.id.done_btn, "field 'done_btn'");
  }

  /**
   * Clears the same five fields. After this, code that touches the pager, counters, back or done
   * sees null.
   */
  @Override public void unbind(T target) {
    target.total_txt = null;
    target.title_txt = null;
    target.back = null;
    target.viewpager = null;
    target.done_btn = null;
  }
}

package com.rennobex.play_video;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rennobex.CustomView.Custom_Progress;
import com.rennobex.chaptervitamins.R;

/**
 * Sets each view field of FlashCardResult from its layout id. The generic bound lets subclasses
 * use the same binder.
 */
public class FlashCardResult$$ViewBinder<T extends FlashCardResult> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field. Renaming a field or its id means updating that id, the name
    // and the assignment together.
    view = finder.a(source, R.id.your_score_txt, "field 'your_score_txt'");
    target.your_score_txt = finder.a(view, R.id.your_score_txt, "field 'your_score_txt'");
    view = finder.a(source, R.id.back, "field 'back'");
    target.back = finder.a(view, R.id.back, "field 'back'");
    view = finder.a(source, R.id.revise_all_button, "field 'revise_all_button'");
    target.revise_all_button = finder.a(view, R.id.revise_all_button, "field 'revise_all_button'");
    view = finder.a(source, R.id.reviseredonly_btn, "field 'reviseredonly_btn'");
    target.reviseredonly_btn = finder.a(view, R.id.reviseredonly_btn, "field 'reviseredonly_btn'");
    view = finder.a(source, R.id.grid_view, "field 'grid_view'");
    target.grid_view = finder.a(view, R.id.grid_view, "field 'grid_view'");
    view = finder.a(source, R.id.resposeLinearLayout, "field 'resposeLinearLayout'");
    target.resposeLinearLayout = finder.a(view, R.id.resposeLinearLayout, "field 'resposeLinearLayout'");
    view = finder.a(source, R.id.donut_progress, "field 'donutProgress'");
    target.donutProgress = finder.a(view, R.id.donut_progress, "field 'donutProgress'");
    view = finder.a(source, R.id.tvname, "field 'tvname'");
    target.tvname = finder.a(view, R.id.tvname, "field 'tvname'");
  }

  /**
   * Clears exactly the eight fields that bind sets, so they are null after unbinding.
   */
  @Override public void unbind(T target) {
    target.your_score_txt = null;
    target.back = null;
    target.revise_all_button = null;
    target.reviseredonly_btn = null;
    target.grid_view = null;
    target.resposeLinearLayout = null;
    target.donutProgress = null;
    target.tvname = null;
  }
}

/*
 * Binds FlashCardResult's eight view fields to their views in the flashcardresult layout, and
 * clears them again. bind finds each id through the ButterKnife finder, which fails with the
 * quoted field description when the view is missing, then casts the view to the field's declared
 * type. unbind nulls every field so the activity no longer holds the views.
 */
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

public class FlashCardResult$$ViewBinder<T extends FlashCardResult> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so the source layout must contain all eight ids. The donut_progress
   * id fills the donutProgress field, whose name differs from its id.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.your_score_txt, "field 'your_score_txt'");
    target.your_score_txt = finder.castView(view, R.id.your_score_txt, "field 'your_score_txt'");
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.revise_all_button, "field 'revise_all_button'");
    target.revise_all_button = finder.castView(view, R.id.revise_all_button, "field 'revise_all_button'");
    view = finder.findRequiredView(source, R.id.reviseredonly_btn, "field 'reviseredonly_btn'");
    target.reviseredonly_btn = finder.castView(view, R.id.reviseredonly_btn, "field 'reviseredonly_btn'");
    view = finder.findRequiredView(source, R.id.grid_view, "field 'grid_view'");
    target.grid_view = finder.castView(view, R.id.grid_view, "field 'grid_view'");
    view = finder.findRequiredView(source, R.id.resposeLinearLayout, "field 'resposeLinearLayout'");
    target.resposeLinearLayout = finder.castView(view, R.id.resposeLinearLayout, "field 'resposeLinearLayout'");
    view = finder.findRequiredView(source, R.id.donut_progress, "field 'donutProgress'");
    target.donutProgress = finder.castView(view, R.id.donut_progress, "field 'donutProgress'");
    view = finder.findRequiredView(source, R.id.tvname, "field 'tvname'");
    target.tvname = finder.castView(view, R.id.tvname, "field 'tvname'");
  }

  /**
   * Nulls the same eight fields that bind sets, in the same order.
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

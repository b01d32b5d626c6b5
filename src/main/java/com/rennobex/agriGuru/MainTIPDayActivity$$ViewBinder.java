/*
 * Connects the tip screen's layout views to the fields of a MainTIPDayActivity through
 * ButterKnife. bind looks up each view id in the source, casts it to the field's declared type and
 * stores it on the target, and unbind clears the same six fields. bind must run after the layout
 * is set, because every lookup is required.
 */
package com.rennobex.agriGuru;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rennobex.chaptervitamins.R;

public class MainTIPDayActivity$$ViewBinder<T extends MainTIPDayActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field pairs findRequiredView with castView. The quoted field name is the text ButterKnife
   * puts in its error when an id is absent, so bind fails rather than leaving a field null.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolTitle'");
    target.toolTitle = finder.castView(view, R.id.toolbar_title, "field 'toolTitle'");
    view = finder.findRequiredView(source, R.id.titleTextView, "field 'titleTextView'");
    target.titleTextView = finder.castView(view, R.id.titleTextView, "field 'titleTextView'");
    view = finder.findRequiredView(source, R.id.descTextView, "field 'descTextView'");
    target.descTextView = finder.castView(view, R.id.descTextView, "field 'descTextView'");
    view = finder.findRequiredView(source, R.id.imageView, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.imageView, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.imageRelativeLayout, "field 'imageRelativeLayout'");
    target.imageRelativeLayout = finder.castView(view, R.id.imageRelativeLayout, "field 'imageRelativeLayout'");
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
  }

  /**
   * Nulls every field that bind set, so the target stops holding views. Keep this list in step
   * with bind.
   */
  @Override public void unbind(T target) {
    target.toolTitle = null;
    target.titleTextView = null;
    target.descTextView = null;
    target.imageView = null;
    target.imageRelativeLayout = null;
    target.back = null;
  }
}

package com.rennobex.knowledge.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.ButterKnife;

import com.rennobex.chaptervitamins.R;

/**
 * Assigns ShareFragment's widget fields from the views with matching ids, and clears them again in
 * unbind.
 */
public class ShareFragment$$ViewBinder<T extends com.rennobex.knowledge.fragment.ShareFragment>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.selCatSpin, "field 'selCatSpin'");
    // The cast must match the declared field type. If the layout's view under this id is another
    // widget class, binding throws ClassCastException.
    target.selCatSpin = (Spinner) finder.castView(view, R.id.selCatSpin, "field 'selCatSpin'");
    view = (View) finder.findRequiredView(source, R.id.selDepSpin, "field 'selDepSpin'");
    target.selDepSpin = (Spinner) finder.castView(view, R.id.selDepSpin, "field 'selDepSpin'");
    view = (View) finder.findRequiredView(source, R.id.selSubSpin, "field 'selSubSpin'");
    target.selSubSpin = (Spinner) finder.castView(view, R.id.selSubSpin, "field 'selSubSpin'");
    view = (View) finder.findRequiredView(source, R.id.submitBtn, "field 'submitBtn'");
    target.submitBtn = (Button) finder.castView(view, R.id.submitBtn, "field 'submitBtn'");
    view = (View) finder.findRequiredView(source, R.id.headEdit, "field 'headEdit'");
    target.headEdit = (EditText) finder.castView(view, R.id.headEdit, "field 'headEdit'");
    view = (View) finder.findRequiredView(source, R.id.conEdit, "field 'conEdit'");
    target.conEdit = (EditText) finder.castView(view, R.id.conEdit, "field 'conEdit'");
    view = (View) finder.findRequiredView(source, R.id.sapSpin, "field 'sapSpin'");
    target.sapSpin = (EditText) finder.castView(view, R.id.sapSpin, "field 'sapSpin'");
  }

  /**
   * Nulls every field set in bind, so the fragment keeps no view references afterwards. A field
   * added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.selCatSpin = null;
    target.selDepSpin = null;
    target.selSubSpin = null;
    target.submitBtn = null;
    target.headEdit = null;
    target.conEdit = null;
    target.sapSpin = null;
  }
}

/*
 * Copies seven views from a ShareFragment's inflated layout into its package-visible fields, and
 * clears them again. bind looks each view up by resource id with findRequiredView, then castView
 * converts it to the type of the field it is assigned to. unbind sets the same seven fields to
 * null, so the fragment no longer holds the views. The fields can be used only after bind has run.
 */
package com.rennobex.knowledge.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.rennobex.chaptervitamins.R;

public class ShareFragment$$ViewBinder<T extends com.rennobex.knowledge.fragment.ShareFragment>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.selCatSpin, "field 'selCatSpin'");
    target.selCatSpin = finder.castView(view, R.id.selCatSpin, "field 'selCatSpin'");
    view = finder.findRequiredView(source, R.id.selDepSpin, "field 'selDepSpin'");
    target.selDepSpin = finder.castView(view, R.id.selDepSpin, "field 'selDepSpin'");
    view = finder.findRequiredView(source, R.id.selSubSpin, "field 'selSubSpin'");
    target.selSubSpin = finder.castView(view, R.id.selSubSpin, "field 'selSubSpin'");
    view = finder.findRequiredView(source, R.id.submitBtn, "field 'submitBtn'");
    target.submitBtn = finder.castView(view, R.id.submitBtn, "field 'submitBtn'");
    view = finder.findRequiredView(source, R.id.headEdit, "field 'headEdit'");
    target.headEdit = finder.castView(view, R.id.headEdit, "field 'headEdit'");
    view = finder.findRequiredView(source, R.id.conEdit, "field 'conEdit'");
    target.conEdit = finder.castView(view, R.id.conEdit, "field 'conEdit'");
    // sapSpin is declared as an EditText in ShareFragment, so castView yields an EditText here
    // despite the name.
    view = finder.findRequiredView(source, R.id.sapSpin, "field 'sapSpin'");
    target.sapSpin = finder.castView(view, R.id.sapSpin, "field 'sapSpin'");
  }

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

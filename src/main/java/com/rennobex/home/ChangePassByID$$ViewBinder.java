/*
 * Binds four views from ChangePassByID's layout into its fields by id, and clears those fields
 * again on unbind. bind finds each required view, which fails if the id is absent, and then casts
 * it to the field's type; unbind sets the same four fields to null so the activity no longer holds
 * the views.
 */
package com.rennobex.home;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rennobex.chaptervitamins.R;

/**
 * ButterKnife view binder for ChangePassByID.
 */
public class ChangePassByID$$ViewBinder<T extends ChangePassByID> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted string names the field in the error raised when the id is missing or the view has
    // the wrong type.
    view = finder.findRequiredView(source, R.id.forget_pass_email_edit_text, "field 'forget_pass_email_edit_text'");
    target.forget_pass_email_edit_text = finder.castView(view, R.id.forget_pass_email_edit_text, "field 'forget_pass_email_edit_text'");
    view = finder.findRequiredView(source, R.id.reset_button, "field 'reset_button'");
    target.reset_button = finder.castView(view, R.id.reset_button, "field 'reset_button'");
    view = finder.findRequiredView(source, R.id.go_back, "field 'go_back'");
    target.go_back = finder.castView(view, R.id.go_back, "field 'go_back'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbar_title'");
    target.toolbar_title = finder.castView(view, R.id.toolbar_title, "field 'toolbar_title'");
  }

  @Override public void unbind(T target) {
    target.forget_pass_email_edit_text = null;
    target.reset_button = null;
    target.go_back = null;
    target.toolbar_title = null;
  }
}

/*
 * Binds the forgot-password screen's email field, reset button and toolbar title to the activity's
 * fields by view id, and clears them on unbind. The back and go-back views are not bound here, so
 * the activity looks those up itself.
 */
package com.rennobex.chaptervitamins;

import android.view.View;

import butterknife.ButterKnife;

@SuppressWarnings("ALL")
public class ForgetPassword_Activity$$ViewBinder<T extends com.rennobex.chaptervitamins.ForgetPassword_Activity>
		implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {

		View view;
		// findRequiredView throws when the id is absent from the inflated layout, so bind has to
		// run after setContentView.
		view = finder.findRequiredView(source, R.id.forget_pass_email_edit_text,
				"field 'forget_pass_email_edit_text'");
		target.forget_pass_email_edit_text = finder.castView(
				view,
				R.id.forget_pass_email_edit_text,
				"field 'forget_pass_email_edit_text'");
		view = finder.findRequiredView(source, R.id.reset_button, "field 'reset_button'");
		target.reset_button = finder.castView(
				view,
				R.id.reset_button, "field 'reset_button'");

		view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbar_title'");
		target.toolbar_title = finder.castView(
				view,
				R.id.toolbar_title, "field 'toolbar_title'");
	}

	@Override
	public void unbind(T target) {
		target.forget_pass_email_edit_text = null;
		target.reset_button = null;
		target.toolbar_title = null;
	}
}

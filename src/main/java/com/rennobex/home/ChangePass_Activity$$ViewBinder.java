/*
 * Binds the six views of the password-change screen to the matching fields of ChangePass_Activity
 * and clears them again on unbind. For each id, the Finder looks the view up in the source and
 * casts it to the field's type. The quoted field name is the text ButterKnife puts in the error it
 * raises when a required view is missing.
 */
package com.rennobex.home;

import android.view.View;

import butterknife.ButterKnife;

import com.rennobex.chaptervitamins.R;

public class ChangePass_Activity$$ViewBinder<T extends ChangePass_Activity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup is required, so the layout that was inflated must contain every one of these
        // ids before bind runs.
        view = finder.findRequiredView(source, R.id.old_pass_edit_text, "field 'old_pass_edit_text'");
        target.old_pass_edit_text = finder.castView(view, R.id.old_pass_edit_text, "field 'old_pass_edit_text'");
        view = finder.findRequiredView(source, R.id.new_pass_edit_text, "field 'new_pass_edit_text'");
        target.new_pass_edit_text = finder.castView(view, R.id.new_pass_edit_text, "field 'new_pass_edit_text'");
        view = finder.findRequiredView(source, R.id.reset_pass_button, "field 'reset_pass_button'");
        target.reset_pass_button = finder.castView(view, R.id.reset_pass_button, "field 'reset_pass_button'");
        view = finder.findRequiredView(source, R.id.go_back, "field 'go_back'");
        target.go_back = finder.castView(view, R.id.go_back, "field 'go_back'");
        view = finder.findRequiredView(source, R.id.changepass_txt, "field 'changepass_txt'");
        target.changepass_txt = finder.castView(view, R.id.changepass_txt, "field 'changepass_txt'");
        view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbar_title'");
        target.toolbar_title = finder.castView(view, R.id.toolbar_title, "field 'toolbar_title'");
    }

    @Override
    public void unbind(T target) {
        // Clears the same six fields that bind sets, so the activity no longer holds these views
        // after unbinding; a field added to bind needs a matching line here.
        target.old_pass_edit_text = null;
        target.new_pass_edit_text = null;
        target.reset_pass_button = null;
        target.go_back = null;
        target.changepass_txt = null;
        target.toolbar_title = null;
    }
}

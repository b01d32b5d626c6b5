package com.rennobex.home;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rennobex.chaptervitamins.R;

public class ChangePass_Activity$$ViewBinder<T extends ChangePass_Activity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.old_pass_edit_text, "field 'old_pass_edit_text'");
        target.old_pass_edit_text = (EditText) finder.castView(view, R.id.old_pass_edit_text, "field 'old_pass_edit_text'");
        view = (View) finder.findRequiredView(source, R.id.new_pass_edit_text, "field 'new_pass_edit_text'");
        target.new_pass_edit_text = (EditText) finder.castView(view, R.id.new_pass_edit_text, "field 'new_pass_edit_text'");
        view = (View) finder.findRequiredView(source, R.id.reset_pass_button, "field 'reset_pass_button'");
        target.reset_pass_button = (Button) finder.castView(view, R.id.reset_pass_button, "field 'reset_pass_button'");
        view = (View) finder.findRequiredView(source, R.id.go_back, "field 'go_back'");
        target.go_back = (TextView) finder.castView(view, R.id.go_back, "field 'go_back'");
        view = (View) finder.findRequiredView(source, R.id.changepass_txt, "field 'changepass_txt'");
        target.changepass_txt = (TextView) finder.castView(view, R.id.changepass_txt, "field 'changepass_txt'");
        view = (View) finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbar_title'");
        target.toolbar_title = (TextView) finder.castView(view, R.id.toolbar_title, "field 'toolbar_title'");
    }

    @Override
    public void unbind(T target) {
        target.old_pass_edit_text = null;
        target.new_pass_edit_text = null;
        target.reset_pass_button = null;
        target.go_back = null;
        target.changepass_txt = null;
        target.toolbar_title = null;
    }
}

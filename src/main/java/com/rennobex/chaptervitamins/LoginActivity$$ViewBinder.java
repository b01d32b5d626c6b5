/*
 * Copies five views from the inflated login layout into LoginActivity's fields. bind looks each
 * view up by id as a required view and casts it to the field's type, so a missing id fails at bind
 * time with the field name in the message. unbind sets the same five fields back to null so the
 * activity stops holding them.
 */
package com.rennobex.chaptervitamins;

import butterknife.ButterKnife;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T activity, Object source) {
        activity.forgetpassword_txt = finder.castView(finder.findRequiredView(source, R.id.forgetpassword_txt, "field 'forgetpassword_txt'"), R.id.forgetpassword_txt, "field 'forgetpassword_txt'");
        activity.resend_txt = finder.castView(finder.findRequiredView(source, R.id.resend_txt, "field 'resend_txt'"), R.id.resend_txt, "field 'resend_txt'");
        activity.send_txt = finder.castView(finder.findRequiredView(source, R.id.send_txt, "field 'send_txt'"), R.id.send_txt, "field 'send_txt'");
        activity.timer_txt = finder.castView(finder.findRequiredView(source, R.id.timer_txt, "field 'timer_txt'"), R.id.timer_txt, "field 'timer_txt'");
        activity.verText = finder.castView(finder.findRequiredView(source, R.id.verText, "field 'verText'"), R.id.verText, "field 'verText'");
    }

    @Override
    public void unbind(T activity) {
        activity.forgetpassword_txt = null;
        activity.resend_txt = null;
        activity.send_txt = null;
        activity.timer_txt = null;
        activity.verText = null;
    }
}

/*
 * Connects the login screen's layout views to the nine fields of a SignInProcessActivity through
 * ButterKnife. bind finds each id in the source, casts it to the field's type and assigns it, and
 * unbind nulls the same fields. Every lookup is required, so a layout missing any of these ids
 * makes bind fail with the quoted field name in its message. The activity must set its layout
 * before binding.
 */
package com.rennobex.agriGuru;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rennobex.chaptervitamins.R;

public class SignInProcessActivity$$ViewBinder<T extends SignInProcessActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mobile_edit_text, "field 'mobileEditText'");
    target.mobileEditText = finder.castView(view, R.id.mobile_edit_text, "field 'mobileEditText'");
    // mobilePWDText is the field the activity fills with a received OTP and sends as the code at
    // sign-in.
    view = finder.findRequiredView(source, R.id.mobile_password_edit_text, "field 'mobilePWDText'");
    target.mobilePWDText = finder.castView(view, R.id.mobile_password_edit_text, "field 'mobilePWDText'");
    view = finder.findRequiredView(source, R.id.send_otp_ll, "field 'sendOTPLayout'");
    target.sendOTPLayout = finder.castView(view, R.id.send_otp_ll, "field 'sendOTPLayout'");
    view = finder.findRequiredView(source, R.id.send_txt, "field 'sendTxt'");
    target.sendTxt = finder.castView(view, R.id.send_txt, "field 'sendTxt'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbar_title'");
    target.toolbar_title = finder.castView(view, R.id.toolbar_title, "field 'toolbar_title'");
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.resend_txt, "field 'reSendText'");
    target.reSendText = finder.castView(view, R.id.resend_txt, "field 'reSendText'");
    view = finder.findRequiredView(source, R.id.timer_txt, "field 'timerText'");
    target.timerText = finder.castView(view, R.id.timer_txt, "field 'timerText'");
    view = finder.findRequiredView(source, R.id.sign_in_button, "field 'signInBTN'");
    target.signInBTN = finder.castView(view, R.id.sign_in_button, "field 'signInBTN'");
  }

  /**
   * Clears every field that bind set, releasing the views. Keep both lists in step.
   */
  @Override public void unbind(T target) {
    target.mobileEditText = null;
    target.mobilePWDText = null;
    target.sendOTPLayout = null;
    target.sendTxt = null;
    target.toolbar_title = null;
    target.back = null;
    target.reSendText = null;
    target.timerText = null;
    target.signInBTN = null;
  }
}

/*
 * Runs the sign-in screen, which has two paths: email and password, or mobile number and a
 * one-time code sent by SMS. Text watchers clear the other path's fields, and the sign-in click
 * takes the OTP path whenever the mobile field holds any text. Network calls run off the main
 * thread, in AsyncTasks or plain threads, and come back through Handlers or onPostExecute. Those
 * callbacks update the UI, write the shared "prefdata" preferences and the local DataBase, and
 * open the next screen. The OTP flow shares TIMERVALUE and isTimerRunning between the send clicks,
 * the SMS callback otpReceived and the one-second countdown in startTimer. Failures are read from
 * the static WebServices.ERRORMSG and DEVICE_ERRORMSG fields, which choose the dialog or toast
 * shown.
 */
package com.rennobex.chaptervitamins;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.Formatter;
import android.util.Base64;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.firebase.iid.FirebaseInstanceId;
import com.rennobex.CustomView.OTPListener;
import com.rennobex.CustomView.OtpReader;
import com.rennobex.WebServices.WebServices;
import com.rennobex.database.DataBase;
import com.rennobex.home.ChangePass_Activity;
import com.rennobex.home.MainActivity;
import com.rennobex.mixpanalManager.AppConstants;
import com.rennobex.utility.APIUtility;
import com.rennobex.utility.Constant;
import com.rennobex.utility.LoginUtility;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.splunk.mint.Mint;

import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OTPListener so OtpReader can pass incoming SMS text to otpReceived.
 */
public class LoginActivity extends AppCompatActivity implements OTPListener {

    /**
     * Request code shared by both permission requests in onStart; onRequestPermissionsResult acts
     * only on this code and passes any other code to the superclass.
     */
    private static final int REQUEST_CODE_ASK_PERMISSIONS = 1002;
    byte[] secret;
    private DataBase dataBase;
    /**
     * Set only by the offline branch of attemptLogin; its handler receives 0 when the cached login
     * response parses and 1 when it does not.
     */
    private Handler handler;
    EditText email_edt;
    /**
     * Firebase token read once in onCreate; each login task reads it again on its worker thread if
     * it is still empty.
     */
    private String pushToken;
    private View mLoginFormView;
    private View mProgressView;
    EditText mobile_no_edt;
    EditText otp_edt;
    /**
     * Encrypted form of the typed email, set by attemptLogin through Constant.encrypt; the server,
     * the database and the preferences all receive this value, not the raw text.
     */
    String email;
    /**
     * Encrypted form of the typed password, set together with email; onPostExecute and the offline
     * handler decrypt it to test for the default password.
     */
    String password;
    EditText password_edt;
    TextView forgetpassword_txt;
    TextView resend_txt;
    LinearLayout send_otp_ll;
    TextView send_txt;
    TextView timer_txt;
    TextView verText;
    private WebServices webServices;

    /**
     * Spinner for the offline login in attemptLogin; the handler there dismisses it on either
     * result.
     */
    private ProgressDialog mDialog = null;

    /**
     * Seconds left in the OTP countdown; both send clicks reset it to 15, and each timer tick on
     * the main thread decrements it before showing it.
     */
    private long TIMERVALUE = 15L;

    private String passCode = "8912";

    /**
     * Loop condition of the startTimer thread; the last tick or otpReceived clears it, and both
     * send clicks set it again before a new OTP is requested.
     */
    private boolean isTimerRunning = true;

    /**
     * Created with the activity on the main thread, so Runnables posted to it by the timer thread
     * run on the main thread and may touch views.
     */
    private Handler timerHandler = new Handler();
    /**
     * Device IP as dotted text from the Wi-Fi connection, read once in onCreate and passed to each
     * login task for the analytics traits.
     */
    private String ip = "";
    /**
     * Non-null while an email login task is pending; attemptLogin and mobileattemptLogin start
     * nothing while it is set, and both tasks' onPostExecute set it back to null.
     */
    private UserLoginTask mAuthTask = null;
    private UserMobileLoginTask mobileAuthTask = null;

    TelephonyManager telephonyManager = null;
    /**
     * attemptLogin overwrites this with the encrypted default password "12345" on each attempt.
     */
    String changePwdSecret = "";

    /**
     * Binds views, starts crash reporting and the SMS OTP reader, resets the session, and wires
     * the sign-in, forgot-password, send and resend clicks and the two text watchers.
     * ButterKnife.bind must run before verText, send_txt, resend_txt, timer_txt or
     * forgetpassword_txt is used, because only it fills those five fields.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // FLAG_SECURE: keeps the login screen out of screenshots and recents
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        Mint.initAndStartSession(this, "YOUR_MINT_API_KEY");
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        // Registers this activity with OtpReader under the given string; codes read from incoming
        // SMS arrive in otpReceived.
        OtpReader.bind(this, "DM-MF");
        // Resets the shared static session token before any request on this screen is built from
        // it.
        APIUtility.SESSION = "";
        // The token may be null or empty at this point; both login tasks fetch it again in that
        // case.
        this.pushToken = FirebaseInstanceId.getInstance().getToken();
        this.email_edt = (EditText) findViewById(R.id.email_edit_text);
        this.password_edt = (EditText) findViewById(R.id.password_edit_text);
        this.dataBase = DataBase.getInstance(this);
        this.webServices = new WebServices();
        try {
            // Shows the installed versionName in verText; a NameNotFoundException for this package
            // is only logged and leaves the text unchanged.
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            if (packageInfo != null) {
                this.verText.setText("App Version : " + packageInfo.versionName);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The Wi-Fi address, held as a packed int, is formatted to dotted text once here and
        // reused by every later login attempt on this screen.
        this.ip = Formatter.formatIpAddress(((WifiManager) getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getIpAddress());
        Button signInButton = (Button) findViewById(R.id.sign_in_button);
        this.mobile_no_edt = (EditText) findViewById(R.id.mobile_edit_text);
        this.otp_edt = (EditText) findViewById(R.id.mobile_password_edit_text);
        this.send_otp_ll = (LinearLayout) findViewById(R.id.send_otp_ll);
        // Shows a non-cancelable dialog when the screen opens with a non-empty "sms_url" extra:
        // Cancel closes the screen and OK only dismisses the dialog. After a login, the same extra
        // is forwarded to the next screen.
        if (getIntent().getExtras() != null && !getIntent().getStringExtra("sms_url").equalsIgnoreCase("")) {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.logout_dialog);
            TextView titleText = (TextView) dialog.findViewById(R.id.title_dialog);
            TextView descText = (TextView) dialog.findViewById(R.id.desc_dialog);
            titleText.setText("Login");
            descText.setText("To continue, Please Login to the MF. Press OK");
            Button cancelButton = (Button) dialog.findViewById(R.id.cancel_btn);
            Button okButton = (Button) dialog.findViewById(R.id.ok_btn);
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LoginActivity.this.finish();
                }
            });
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
        // On releases before Lollipop the send label is enlarged to 20sp.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            ((TextView) findViewById(R.id.send_txt)).setTextSize(20.0f);
        }
        // Sign-in does nothing unless READ_PHONE_STATE is granted; on each granted click
        // APIUtility.DEVICEID is set from ANDROID_ID before any login starts.
        signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoginActivity.this.telephonyManager = (TelephonyManager) LoginActivity.this.getSystemService(Context.TELEPHONY_SERVICE);
                if (ActivityCompat.checkSelfPermission(LoginActivity.this, android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    APIUtility.DEVICEID = Settings.Secure.getString(LoginActivity.this.getContentResolver(), Settings.Secure.ANDROID_ID);
                    // Any text in the mobile field routes the click to the OTP login, which then
                    // returns; only an empty mobile field falls through to the email login.
                    if (!LoginActivity.this.mobile_no_edt.getText().toString().equalsIgnoreCase("")) {
                        LoginActivity.this.mobileattemptLogin(LoginActivity.this.ip);
                        return;
                    }
                    LoginActivity.this.attemptLogin(LoginActivity.this.ip);
                }
            }
        });
        // Opens the forgot-password screen with request code 100.
        this.forgetpassword_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoginActivity.this.startActivityForResult(new Intent(LoginActivity.this, ForgetPassword_Activity.class), 100);
            }
        });
        changeStatusBarColor();
        // Typing in the email field resets the mobile path (number, OTP and the send label), but
        // only when a mobile number is present.
        this.email_edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (!LoginActivity.this.mobile_no_edt.getText().toString().equalsIgnoreCase("")) {
                    LoginActivity.this.mobile_no_edt.setText("");
                    LoginActivity.this.otp_edt.setText("");
                    LoginActivity.this.send_txt.setText("Send OTP");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        // Any edit to the mobile number drops an OTP already entered: it clears the OTP,
        // re-enables the send controls with the label "Send OTP", and clears any email and
        // password.
        this.mobile_no_edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (!LoginActivity.this.email_edt.getText().toString().equalsIgnoreCase("")) {
                    LoginActivity.this.email_edt.setText("");
                    LoginActivity.this.password_edt.setText("");
                }
                LoginActivity.this.otp_edt.setText("");
                LoginActivity.this.mobile_no_edt.setEnabled(true);
                LoginActivity.this.send_otp_ll.setEnabled(true);
                LoginActivity.this.send_txt.setEnabled(true);
                LoginActivity.this.send_txt.setText("Send OTP");
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        // Checks the number three ways before sending: non-empty, at least 10 characters, and a
        // full match of Patterns.PHONE. Each failure shows the same toast; for example "98765"
        // stops at the length check.
        this.send_otp_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String mobileNo = LoginActivity.this.mobile_no_edt.getText().toString();
                if (TextUtils.isEmpty(mobileNo)) {
                    Toast.makeText(LoginActivity.this, LoginActivity.this.getString(R.string.merror_invalid_email), Toast.LENGTH_LONG).show();
                    return;
                }
                if (mobileNo.length() < 10) {
                    Toast.makeText(LoginActivity.this, LoginActivity.this.getString(R.string.merror_invalid_email), Toast.LENGTH_LONG).show();
                    return;
                }
                if (!LoginActivity.this.isValidPhoneNumber(mobileNo)) {
                    Toast.makeText(LoginActivity.this, LoginActivity.this.getString(R.string.merror_invalid_email), Toast.LENGTH_LONG).show();
                    return;
                }
                // Resets the countdown before the network check, so a new send starts from 15
                // seconds and the timer loop runs when started.
                LoginActivity.this.TIMERVALUE = 15L;
                LoginActivity.this.isTimerRunning = true;
                if (WebServices.isNetworkAvailable(LoginActivity.this)) {
                    APIUtility.hideKeyboard(LoginActivity.this);
                    // The label picks the endpoint: "Send OTP" (trimmed, any case) calls SEND_OTP,
                    // and anything else, such as "Resend OTP" after the countdown ran out, calls
                    // RESEND_OTP. The trim is needed because otpReceived sets the label to " Send
                    // OTP " with spaces.
                    if (LoginActivity.this.send_txt.getText().toString().trim().equalsIgnoreCase("send otp")) {
                        LoginActivity.this.sendOTP(mobileNo, false);
                        return;
                    } else {
                        LoginActivity.this.sendOTP(mobileNo, true);
                        return;
                    }
                }
                Toast.makeText(LoginActivity.this, LoginActivity.this.getString(R.string.no_internet), Toast.LENGTH_LONG).show();
            }
        });
        // Unlike the send click, resend skips the 10-character check and always calls the
        // RESEND_OTP endpoint.
        this.resend_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String mobileNo = LoginActivity.this.mobile_no_edt.getText().toString();
                LoginActivity.this.TIMERVALUE = 15L;
                LoginActivity.this.isTimerRunning = true;
                if (TextUtils.isEmpty(mobileNo)) {
                    Toast.makeText(LoginActivity.this, LoginActivity.this.getString(R.string.merror_invalid_email), Toast.LENGTH_LONG).show();
                    return;
                }
                if (!LoginActivity.this.isValidPhoneNumber(mobileNo)) {
                    Toast.makeText(LoginActivity.this, LoginActivity.this.getString(R.string.merror_invalid_email), Toast.LENGTH_LONG).show();
                } else if (WebServices.isNetworkAvailable(LoginActivity.this)) {
                    APIUtility.hideKeyboard(LoginActivity.this);
                    LoginActivity.this.sendOTP(mobileNo, true);
                } else {
                    Toast.makeText(LoginActivity.this, LoginActivity.this.getString(R.string.no_internet), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * True for non-empty text that fully matches Android's Patterns.PHONE; callers that need a
     * minimum length check it separately.
     */
    private boolean isValidPhoneNumber(CharSequence charSequence) {
        return !TextUtils.isEmpty(charSequence) && Patterns.PHONE.matcher(charSequence).matches();
    }

    /**
     * Shows a spinner and posts the mobile number to SEND_OTP or RESEND_OTP on a worker thread.
     * The result comes back through a Handler created here: 0 when parseOTP accepts the response,
     * 1 otherwise. Only success disables the send controls and starts the countdown.
     */
    private void sendOTP(final String mobileNo, final boolean isResend) {
        final ProgressDialog progressDialogShow = ProgressDialog.show(this, "", "Sending OTP...");
        progressDialogShow.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progress_bar));
        // Built on the calling main thread, so handleMessage can dismiss the dialog and update
        // views while the request runs on the worker.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                if (progressDialogShow != null) {
                    progressDialogShow.dismiss();
                }
                if (message.what == 1) {
                    // On failure the static WebServices.ERRORMSG is shown as the toast text.
                    Toast.makeText(LoginActivity.this, WebServices.ERRORMSG, Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(LoginActivity.this, "OTP has been sent to your mobile number.", Toast.LENGTH_SHORT).show();
                // The send controls stay disabled until the countdown reaches zero or the mobile
                // number is edited.
                LoginActivity.this.send_txt.setEnabled(false);
                LoginActivity.this.send_otp_ll.setEnabled(false);
                LoginActivity.this.startTimer();
            }
        };
        new Thread() {
            @Override
            public void run() {
                String login;
                List<NameValuePair> params = new ArrayList<>();
                params.add(new BasicNameValuePair("api_key", "YOUR_API_KEY"));
                params.add(new BasicNameValuePair("mobile_no", mobileNo));
                // push_token here is the literal "Android", not the Firebase token that the login
                // tasks send.
                params.add(new BasicNameValuePair("push_token", "Android"));
                params.add(new BasicNameValuePair("device_type", "Android"));
                params.add(new BasicNameValuePair("device_uuid", APIUtility.DEVICEID));
                params.add(new BasicNameValuePair("session_token", APIUtility.SESSION));
                if (isResend) {
                    login = LoginActivity.this.webServices.getLogin(params, APIUtility.RESEND_OTP);
                } else {
                    login = LoginActivity.this.webServices.getLogin(params, APIUtility.SEND_OTP);
                }
                Log.d(" Response:", login.toString());
                if (LoginActivity.this.webServices.parseOTP(login)) {
                    handler.sendEmptyMessage(0);
                } else {
                    handler.sendEmptyMessage(1);
                }
            }
        }.start();
    }

    /**
     * Posts the mobile number and username to the RESET_DEVICE endpoint on a worker thread. When
     * get_reset_msg returns true, message 0 opens a dialog showing ERRORMSG; otherwise a toast
     * shows it. The Cancel button of InvalidDevice is the only caller.
     */
    private void reset_Device(final String mobileNo, final String email) {
        final ProgressDialog progressDialogShow = ProgressDialog.show(this, "", "Please wait...");
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                if (progressDialogShow != null) {
                    progressDialogShow.dismiss();
                }
                if (message.what == 0) {
                    final Dialog dialog = new Dialog(LoginActivity.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setCancelable(false);
                    dialog.setContentView(R.layout.reset_device_dialog);
                    dialog.findViewById(R.id.ok_btn).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    ((TextView) dialog.findViewById(R.id.desc_dialog)).setText(WebServices.ERRORMSG);
                    dialog.show();
                    return;
                }
                Toast.makeText(LoginActivity.this, WebServices.ERRORMSG, Toast.LENGTH_SHORT).show();
            }
        };
        new Thread() {
            @Override
            public void run() {
                List<NameValuePair> params = new ArrayList<>();
                params.add(new BasicNameValuePair("api_key", "YOUR_API_KEY"));
                params.add(new BasicNameValuePair("mobile_no", mobileNo));
                params.add(new BasicNameValuePair("username", email));
                params.add(new BasicNameValuePair("push_token", "Android"));
                params.add(new BasicNameValuePair("device_type", "Android"));
                params.add(new BasicNameValuePair("device_uuid", APIUtility.DEVICEID));
                params.add(new BasicNameValuePair("session_token", APIUtility.SESSION));
                String login = LoginActivity.this.webServices.getLogin(params, APIUtility.RESET_DEVICE);
                Log.d(" Response:", login.toString());
                if (LoginActivity.this.webServices.get_reset_msg(login)) {
                    handler.sendEmptyMessage(0);
                } else {
                    handler.sendEmptyMessage(1);
                }
            }
        }.start();
    }

    /**
     * Denial of phone state, the last entry, closes the screen, since the sign-in click needs that
     * permission. An empty result array, which Android delivers when the request is cancelled, is
     * ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_PERMISSIONS:
                // phone state is the last permission of both requests in onStart
                if (grantResults.length <= 0 || grantResults[grantResults.length - 1] == PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                Toast.makeText(this, "READ_PHONE_STATE Denied", Toast.LENGTH_SHORT).show();
                finish();
                return;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                return;
        }
    }

    /**
     * True only for more than 4 characters: "abcd" fails and "abcde" passes.
     */
    private boolean isPasswordValid(String password) {
        return password.length() > 4;
    }

    /**
     * True when the whole string matches Patterns.EMAIL_ADDRESS.
     */
    private boolean isValidEmaillId(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * On Android 6 and later, permissions are requested each time the screen starts. All five are
     * requested when storage write is missing, and phone state alone is requested when it is
     * missing, so both requests can go out in one call with the same request code.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_SMS, android.Manifest.permission.READ_PHONE_STATE}, REQUEST_CODE_ASK_PERMISSIONS);
            }
            if (checkSelfPermission(android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{android.Manifest.permission.READ_PHONE_STATE}, REQUEST_CODE_ASK_PERMISSIONS);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Email and password login. With isShow true it shows a spinner and opens the next screen on
     * success. With isShow false, which is the background re-login started after an offline login,
     * it only refreshes stored data and reports errors. doInBackground chains SECURELOGIN, then
     * ORGANIZATION_DETAILS and GETALLGROUP, using ids read from WebServices.mLoginUtility.
     */
    public class UserLoginTask extends AsyncTask<Void, Void, Boolean> {

        private final String mEmail;
        private final String mPassword;

        private boolean isShow = true;
        private ProgressDialog progressDialog;
        String ip = "";

        UserLoginTask(String mEmail, String mPassword, String ip, boolean isShow) {
            this.isShow = isShow;
            this.mEmail = mEmail;
            this.ip = ip;
            this.mPassword = mPassword;
            // The dialog is built even when isShow is false; onPreExecute then never shows it.
            this.progressDialog = new ProgressDialog(LoginActivity.this);
            this.progressDialog.setMessage("Please wait...");
            this.progressDialog.setTitle("");
            this.progressDialog.setCancelable(false);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (this.isShow && this.progressDialog != null) {
                this.progressDialog.show();
            }
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            // Fetches the push token again on this worker thread when onCreate got none.
            if (TextUtils.isEmpty(LoginActivity.this.pushToken)) {
                LoginActivity.this.pushToken = FirebaseInstanceId.getInstance().getToken();
            }
            List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("api_key", "YOUR_API_KEY"));
            params.add(new BasicNameValuePair("username", this.mEmail));
            params.add(new BasicNameValuePair("password", this.mPassword));
            params.add(new BasicNameValuePair("push_token", LoginActivity.this.pushToken));
            params.add(new BasicNameValuePair("device_type", "Android"));
            params.add(new BasicNameValuePair("device_uuid", APIUtility.DEVICEID));
            params.add(new BasicNameValuePair("session_token", APIUtility.SESSION));
            String login = LoginActivity.this.webServices.getLogin(params, APIUtility.SECURELOGIN);
            Log.d(" Response:", login.toString());
            // The user, name and organization values used below are read from the static
            // WebServices.mLoginUtility after this parse, so these steps must follow it.
            boolean isLogined = LoginActivity.this.webServices.isLogined(login);
            if (isLogined) {
                if (SplashScreen.mPref == null) {
                    SplashScreen.mPref = LoginActivity.this.getSharedPreferences("prefdata", MODE_PRIVATE);
                }
                // Stores the credentials passed in, so "id" and "pass" hold Constant.encrypt
                // output, not the typed text.
                SharedPreferences.Editor editorEdit = SplashScreen.mPref.edit();
                editorEdit.putBoolean("islogin", isLogined);
                editorEdit.putString("id", this.mEmail);
                editorEdit.putString("pass", this.mPassword);
                editorEdit.putString("user_id", WebServices.mLoginUtility.getUser_id());
                editorEdit.commit();
                // The true branch of isData inserts a row and the false branch updates one, keyed
                // by the credential. The raw login response is kept so the offline branch of
                // attemptLogin can parse it later.
                if (LoginActivity.this.dataBase.isData(this.mEmail, "Login")) {
                    LoginActivity.this.dataBase.addLoginData(this.mEmail, this.mPassword, login);
                } else {
                    LoginActivity.this.dataBase.updateLoginData(this.mEmail, this.mPassword, login);
                }
                List<NameValuePair> orgParams = new ArrayList<>();
                orgParams.add(new BasicNameValuePair("api_key", "YOUR_API_KEY"));
                orgParams.add(new BasicNameValuePair("user_id", WebServices.mLoginUtility.getUser_id()));
                orgParams.add(new BasicNameValuePair("organization_id", WebServices.mLoginUtility.getOrganization_id()));
                orgParams.add(new BasicNameValuePair("push_token", "Android"));
                orgParams.add(new BasicNameValuePair("device_type", "Android"));
                orgParams.add(new BasicNameValuePair("device_uuid", APIUtility.DEVICEID));
                orgParams.add(new BasicNameValuePair("session_token", APIUtility.SESSION));
                String organization = LoginActivity.this.webServices.getLogin(orgParams, APIUtility.ORGANIZATION_DETAILS);
                // An empty organization response is skipped: nothing is stored or parsed.
                if (!organization.equalsIgnoreCase("")) {
                    if (LoginActivity.this.dataBase.isData(WebServices.mLoginUtility.getUser_id(), "Organisation_setting")) {
                        LoginActivity.this.dataBase.addOrganizationData(WebServices.mLoginUtility.getUser_id(), WebServices.mLoginUtility.getOrganization_id(), organization);
                    } else {
                        LoginActivity.this.dataBase.updateOrganizationData(WebServices.mLoginUtility.getUser_id(), WebServices.mLoginUtility.getOrganization_id(), organization);
                    }
                    LoginActivity.this.webServices.parseOrganization(organization);
                }
                List<NameValuePair> groupParams = new ArrayList<>();
                groupParams.add(new BasicNameValuePair("api_key", "YOUR_API_KEY"));
                groupParams.add(new BasicNameValuePair("user_id", WebServices.mLoginUtility.getUser_id()));
                groupParams.add(new BasicNameValuePair("session_token", APIUtility.SESSION));
                groupParams.add(new BasicNameValuePair("push_token", "Android"));
                groupParams.add(new BasicNameValuePair("device_type", "Android"));
                groupParams.add(new BasicNameValuePair("device_uuid", APIUtility.DEVICEID));
                groupParams.add(new BasicNameValuePair("assign_course_id", WebServices.mLoginUtility.getOrganization_id()));
                String groups = LoginActivity.this.webServices.callServices(groupParams, APIUtility.GETALLGROUP);
                Log.d(" Response:", groups.toString());
                // The groups are stored and parsed only when isValid accepts the response.
                if (LoginActivity.this.webServices.isValid(groups)) {
                    if (LoginActivity.this.dataBase.isData(WebServices.mLoginUtility.getUser_id(), "All_Groups")) {
                        LoginActivity.this.dataBase.addallgroupsData(WebServices.mLoginUtility.getUser_id(), groups);
                    } else {
                        LoginActivity.this.dataBase.updateallgroupsData(WebServices.mLoginUtility.getUser_id(), groups);
                    }
                    LoginActivity.this.webServices.getAllGroup(groups);
                }
                // Runs before userLogin, which uses AppConstants.mixpanelAPI directly.
                APIUtility.getMixPanelManager(LoginActivity.this);
                LoginActivity.this.userLogin(LoginActivity.this, WebServices.mLoginUtility.getUser_id(), this.mEmail, WebServices.mLoginUtility.getFirstname(), WebServices.mLoginUtility.getLastname(), this.ip, "email");
            }
            return isLogined;
        }

        /**
         * Runs on the main thread. On success with isShow, it opens ChangePass_Activity when the
         * password decrypts to the default "12345" and MainActivity otherwise, then finishes;
         * success without isShow does nothing more. Failures are sorted by
         * WebServices.DEVICE_ERRORMSG. The INVALID_DEVICE, UNREGISTERED_DEVICE and INVALID_SESSION
         * cases do not return, so they also reach the generic toast at the end.
         */
        @Override
        protected void onPostExecute(Boolean success) {
            LoginActivity.this.mAuthTask = null;
            try {
                if (this.progressDialog != null) {
                    this.progressDialog.dismiss();
                }
            } catch (Exception e) {
                // If dismissing the spinner throws, the screen closes and the result handling
                // below still runs.
                LoginActivity.this.finish();
            }
            if (success) {
                if (this.isShow) {
                    // "startTime" is written day-first as "dd/MM/yyyy HH:mm:ss" in the device's
                    // default time zone.
                    DateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                    Date date = new Date();
                    System.out.println(simpleDateFormat.format(date));
                    SharedPreferences.Editor editorEdit = SplashScreen.mPref.edit();
                    editorEdit.putString("startTime", simpleDateFormat.format(date));
                    editorEdit.commit();
                    // The default password forces a password change first
                    if (Constant.decrypt(this.mPassword).equalsIgnoreCase("12345")) {
                        Intent intent = new Intent(LoginActivity.this, ChangePass_Activity.class);
                        intent.putExtra("loginscreen", "login");
                        intent.putExtra("email", this.mEmail);
                        intent.putExtra("show_overlay", "overlay");
                        MainActivity.showOverlay = true;
                        intent.putExtra("sms_url", LoginActivity.this.getIntent().getStringExtra("sms_url"));
                        LoginActivity.this.startActivityForResult(intent, 12);
                        LoginActivity.this.finish();
                    } else {
                        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                        intent.putExtra("loginscreen", "login");
                        intent.putExtra("show_overlay", "overlay");
                        MainActivity.showOverlay = true;
                        intent.putExtra("sms_url", LoginActivity.this.getIntent().getStringExtra("sms_url"));
                        LoginActivity.this.startActivityForResult(intent, 100);
                        LoginActivity.this.finish();
                    }
                }
                return;
            }
            // INVALID_DEVICE shows the server message in an OK-only dialog; if building or showing
            // it throws, the screen closes.
            if (WebServices.DEVICE_ERRORMSG.equalsIgnoreCase("INVALID_DEVICE")) {
                try {
                    final Dialog dialog = new Dialog(LoginActivity.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setCancelable(false);
                    dialog.setContentView(R.layout.invalid_device_dialog);
                    Button cancelButton = (Button) dialog.findViewById(R.id.cancel_btn);
                    Button okButton = (Button) dialog.findViewById(R.id.ok_btn);
                    TextView descText = (TextView) dialog.findViewById(R.id.desc_dialog);
                    cancelButton.setVisibility(View.GONE);
                    okButton.setText("OK");
                    descText.setText(WebServices.ERRORMSG);
                    okButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    try {
                        dialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                        LoginActivity.this.finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LoginActivity.this.finish();
                }
            }
            // UNREGISTERED_DEVICE opens InvalidDevice, whose Cancel button offers a device reset
            // for this login id.
            if (WebServices.DEVICE_ERRORMSG.equalsIgnoreCase("UNREGISTERED_DEVICE")) {
                try {
                    LoginActivity.this.InvalidDevice("", this.mEmail);
                } catch (Exception e) {
                    e.printStackTrace();
                    LoginActivity.this.finish();
                }
            } else if (WebServices.DEVICE_ERRORMSG.equalsIgnoreCase("INVALID_SESSION")) {
                // INVALID_SESSION blanks the cached login response for the saved id and pass, then
                // wipes the preferences.
                Toast.makeText(LoginActivity.this, LoginActivity.this.getString(R.string.session_invalid), Toast.LENGTH_SHORT).show();
                LoginActivity.this.dataBase.updateLoginData(SplashScreen.mPref.getString("id", ""), SplashScreen.mPref.getString("pass", ""), "");
                SharedPreferences.Editor editorEdit = SplashScreen.mPref.edit();
                // SharedPreferences.Editor applies clear() before the puts on commit, whatever the
                // call order, so after this commit only "islogin" = false remains.
                editorEdit.putBoolean("islogin", false);
                editorEdit.clear();
                editorEdit.commit();
            }
            if (WebServices.DEVICE_ERRORMSG.equalsIgnoreCase("USER_NOT_EXIST")) {
                LoginActivity.this.dataBase.updateLoginData(SplashScreen.mPref.getString("id", ""), SplashScreen.mPref.getString("pass", ""), "");
                SharedPreferences.Editor editorEdit = SplashScreen.mPref.edit();
                editorEdit.putBoolean("islogin", false);
                editorEdit.clear();
                editorEdit.commit();
                // For a background re-login (isShow false), the login data is reset and the user
                // is sent to a fresh login screen in a new, cleared task.
                if (!this.isShow) {
                    WebServices.mLoginUtility = new LoginUtility();
                    Intent intent = new Intent(LoginActivity.this, LoginActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    LoginActivity.this.startActivityForResult(intent, 12);
                    LoginActivity.this.finish();
                }
                // The fallback text depends on connectivity: with a network the failure is
                // reported as a server error, and without one offline mode is reported. An
                // ERRORMSG that is already set takes precedence either way.
                if (WebServices.isNetworkAvailable(LoginActivity.this)) {
                    if (WebServices.ERRORMSG.equalsIgnoreCase("")) {
                        WebServices.ERRORMSG = "Some server error encountered. Please try again later.";
                    }
                    Toast.makeText(LoginActivity.this, WebServices.ERRORMSG, Toast.LENGTH_LONG).show();
                    return;
                }
                if (WebServices.ERRORMSG.equalsIgnoreCase("")) {
                    WebServices.ERRORMSG = "Internet connection unavailable. App running in offline mode.";
                }
                Toast.makeText(LoginActivity.this, WebServices.ERRORMSG, Toast.LENGTH_SHORT).show();
                return;
            }
            // Generic failure: the same choice as above, with "network error" wording when a
            // network is present.
            if (WebServices.isNetworkAvailable(LoginActivity.this)) {
                if (WebServices.ERRORMSG.equalsIgnoreCase("")) {
                    WebServices.ERRORMSG = "Some network error encountered. Please try again later.";
                }
                Toast.makeText(LoginActivity.this, WebServices.ERRORMSG, Toast.LENGTH_LONG).show();
                return;
            }
            if (WebServices.ERRORMSG.equalsIgnoreCase("")) {
                WebServices.ERRORMSG = "Internet connection unavailable. App running in offline mode.";
            }
            Toast.makeText(LoginActivity.this, WebServices.ERRORMSG, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * On Lollipop and later, lets the window draw the status bar background and paints it with
     * R.color.primary.
     */
    private void changeStatusBarColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.primary));
        }
    }

    /**
     * Checks that the number is non-empty and matches Patterns.PHONE and that an OTP was entered,
     * then starts UserMobileLoginTask with a spinner. It starts nothing while mAuthTask is set,
     * and unlike the send click it does not require 10 characters.
     */
    private void mobileattemptLogin(String ip) {
        if (this.mAuthTask == null) {
            String mobileNo = this.mobile_no_edt.getText().toString();
            String otp = this.otp_edt.getText().toString();
            if (TextUtils.isEmpty(mobileNo)) {
                Toast.makeText(this, getString(R.string.merror_invalid_email), Toast.LENGTH_LONG).show();
                return;
            }
            if (!isValidPhoneNumber(mobileNo)) {
                Toast.makeText(this, getString(R.string.merror_invalid_email), Toast.LENGTH_LONG).show();
            } else if (TextUtils.isEmpty(otp)) {
                Toast.makeText(this, getString(R.string.merror_invalid_password), Toast.LENGTH_LONG).show();
            } else {
                this.mobileAuthTask = new UserMobileLoginTask(mobileNo, otp, ip, true);
                this.mobileAuthTask.execute((Void) null);
            }
        }
    }

    /**
     * Called with the SMS text, whose first six characters are taken as the code: "482913 is your
     * OTP" gives "482913", and text shorter than six characters makes substring throw. Stops the
     * countdown and resets the send label before filling the OTP field.
     */
    @Override
    public void otpReceived(String messageText) {
        String otp = messageText.substring(0, 6);
        this.send_txt.setText(" Send OTP ");
        this.isTimerRunning = false;
        this.otp_edt.setText(otp);
        // The timer thread checks isTimerRunning only between one-second sleeps, so it can post
        // one more tick after the flag clears. Waiting a second before clearing timer_txt lets the
        // clear land after that tick.
        new Thread() {
            @Override
            public void run() {
                try {
                    sleep(1000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return;
                } finally {
                    // The finally block posts the clear even when the sleep is interrupted and the
                    // catch returns.
                    LoginActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LoginActivity.this.timer_txt.setText("");
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * Mobile number and OTP login against LOGIN_BY_OTP. Unlike the email task, it fetches no
     * organization or group data, records analytics only when isShow is true, and writes
     * "startTime" on any success.
     */
    public class UserMobileLoginTask extends AsyncTask<Void, Void, Boolean> {

        private final String mMobileNo;
        private final String mOtp;
        private ProgressDialog progressDialog;

        private boolean isShow = true;
        String ip = "";

        UserMobileLoginTask(String mMobileNo, String mOtp, String ip, boolean isShow) {
            this.isShow = isShow;
            this.mMobileNo = mMobileNo;
            this.ip = ip;
            this.mOtp = mOtp;
            this.progressDialog = new ProgressDialog(LoginActivity.this);
            this.progressDialog.setMessage("Please wait...");
            this.progressDialog.setTitle("");
            this.progressDialog.setCancelable(false);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (this.isShow && this.progressDialog != null) {
                this.progressDialog.show();
            }
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            if (TextUtils.isEmpty(LoginActivity.this.pushToken)) {
                LoginActivity.this.pushToken = FirebaseInstanceId.getInstance().getToken();
            }
            List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("api_key", "YOUR_API_KEY"));
            params.add(new BasicNameValuePair("mobile_no", this.mMobileNo));
            params.add(new BasicNameValuePair("otp_code", this.mOtp));
            params.add(new BasicNameValuePair("push_token", LoginActivity.this.pushToken));
            params.add(new BasicNameValuePair("device_type", "Android"));
            params.add(new BasicNameValuePair("device_uuid", APIUtility.DEVICEID));
            params.add(new BasicNameValuePair("session_token", APIUtility.SESSION));
            String login = LoginActivity.this.webServices.getLogin(params, APIUtility.LOGIN_BY_OTP);
            Log.d(" Response:", login.toString());
            boolean isLogined = LoginActivity.this.webServices.isLogined(login);
            // Saves the mobile number and the OTP itself as "id" and "pass", and caches the login
            // response under them the same way the email task does.
            if (isLogined) {
                if (SplashScreen.mPref == null) {
                    SplashScreen.mPref = LoginActivity.this.getSharedPreferences("prefdata", MODE_PRIVATE);
                }
                SharedPreferences.Editor editorEdit = SplashScreen.mPref.edit();
                editorEdit.putBoolean("islogin", isLogined);
                editorEdit.putString("id", this.mMobileNo);
                editorEdit.putString("pass", this.mOtp);
                editorEdit.putString("user_id", WebServices.mLoginUtility.getUser_id());
                editorEdit.commit();
                if (LoginActivity.this.dataBase.isData(this.mMobileNo, "Login")) {
                    LoginActivity.this.dataBase.addLoginData(this.mMobileNo, this.mOtp, login);
                } else {
                    LoginActivity.this.dataBase.updateLoginData(this.mMobileNo, this.mOtp, login);
                }
                if (this.isShow) {
                    APIUtility.getMixPanelManager(LoginActivity.this);
                    LoginActivity.this.userLogin(LoginActivity.this, WebServices.mLoginUtility.getUser_id(), this.mMobileNo, WebServices.mLoginUtility.getFirstname(), WebServices.mLoginUtility.getLastname(), this.ip, "otp");
                }
            }
            return isLogined;
        }

        @Override
        protected void onPostExecute(Boolean success) {
            LoginActivity.this.mAuthTask = null;
            if (this.progressDialog != null) {
                this.progressDialog.dismiss();
            }
            if (success) {
                DateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                Date date = new Date();
                System.out.println(simpleDateFormat.format(date));
                SharedPreferences.Editor editorEdit = SplashScreen.mPref.edit();
                editorEdit.putString("startTime", simpleDateFormat.format(date));
                editorEdit.commit();
                if (this.isShow) {
                    Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                    intent.putExtra("loginscreen", "login");
                    intent.putExtra("show_overlay", "overlay");
                    MainActivity.showOverlay = true;
                    intent.putExtra("sms_url", LoginActivity.this.getIntent().getStringExtra("sms_url"));
                    LoginActivity.this.startActivityForResult(intent, 100);
                    LoginActivity.this.finish();
                    return;
                }
                return;
            }
            // The invalid-device dialog is skipped when the activity is already finishing.
            if (WebServices.DEVICE_ERRORMSG.equalsIgnoreCase("INVALID_DEVICE") && !LoginActivity.this.isFinishing()) {
                try {
                    final Dialog dialog = new Dialog(LoginActivity.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setCancelable(false);
                    dialog.setContentView(R.layout.invalid_device_dialog);
                    Button cancelButton = (Button) dialog.findViewById(R.id.cancel_btn);
                    Button okButton = (Button) dialog.findViewById(R.id.ok_btn);
                    TextView descText = (TextView) dialog.findViewById(R.id.desc_dialog);
                    cancelButton.setVisibility(View.GONE);
                    okButton.setText("OK");
                    descText.setText(WebServices.ERRORMSG);
                    okButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    try {
                        dialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                        LoginActivity.this.finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LoginActivity.this.finish();
                }
            }
            if (WebServices.DEVICE_ERRORMSG.equalsIgnoreCase("UNREGISTERED_DEVICE")) {
                try {
                    LoginActivity.this.InvalidDevice("", this.mMobileNo);
                } catch (Exception e) {
                    e.printStackTrace();
                    LoginActivity.this.finish();
                }
            } else if (WebServices.DEVICE_ERRORMSG.equalsIgnoreCase("INVALID_SESSION")) {
                Toast.makeText(LoginActivity.this, LoginActivity.this.getString(R.string.session_invalid), Toast.LENGTH_SHORT).show();
                LoginActivity.this.dataBase.updateLoginData(SplashScreen.mPref.getString("id", ""), SplashScreen.mPref.getString("pass", ""), "");
                SharedPreferences.Editor editorEdit = SplashScreen.mPref.edit();
                editorEdit.putBoolean("islogin", false);
                editorEdit.clear();
                editorEdit.commit();
            }
            // USER_NOT_EXIST returns in both branches, so unlike the other cases it shows no toast
            // here.
            if (WebServices.DEVICE_ERRORMSG.equalsIgnoreCase("USER_NOT_EXIST")) {
                LoginActivity.this.dataBase.updateLoginData(SplashScreen.mPref.getString("id", ""), SplashScreen.mPref.getString("pass", ""), "");
                SharedPreferences.Editor editorEdit = SplashScreen.mPref.edit();
                editorEdit.putBoolean("islogin", false);
                editorEdit.clear();
                editorEdit.commit();
                if (!this.isShow) {
                    WebServices.mLoginUtility = new LoginUtility();
                    Intent intent = new Intent(LoginActivity.this, LoginActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    LoginActivity.this.startActivityForResult(intent, 12);
                    LoginActivity.this.finish();
                    return;
                }
                return;
            }
            // Generic failure: with a network the fallback text is R.string.connection_slow_txt,
            // and without one offline mode is reported.
            if (WebServices.isNetworkAvailable(LoginActivity.this)) {
                if (WebServices.ERRORMSG.equalsIgnoreCase("")) {
                    WebServices.ERRORMSG = LoginActivity.this.getString(R.string.connection_slow_txt);
                }
                Toast.makeText(LoginActivity.this, WebServices.ERRORMSG, Toast.LENGTH_LONG).show();
                return;
            }
            if (WebServices.ERRORMSG.equalsIgnoreCase("")) {
                WebServices.ERRORMSG = "Internet connection unavailable. App running in offline mode.";
            }
            Toast.makeText(LoginActivity.this, WebServices.ERRORMSG, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Email login. Both fields are encrypted with Constant.encrypt first. Online, it runs
     * UserLoginTask with a spinner. Offline with a cached response for that pair, it logs in from
     * the cache on a worker thread and, after navigating, starts a background UserLoginTask with
     * isShow false. Offline without a cache, it shows a toast. After any of the three, it sets the
     * four overlay flags on WebServices.mLoginUtility.
     */
    private void attemptLogin(final String ip) {
        if (this.mAuthTask == null) {
            this.email_edt.setError(null);
            this.password_edt.setError(null);
            // If encrypt throws, email or password keeps its previous value (null before any
            // successful attempt), in which case TextUtils.isEmpty below stops the attempt.
            try {
                this.email = Constant.encrypt(this.email_edt.getText().toString());
                this.password = Constant.encrypt(this.password_edt.getText().toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Keeps the encrypted default password on the activity for later comparison.
                this.changePwdSecret = Constant.encrypt("12345");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (TextUtils.isEmpty(this.email)) {
                Toast.makeText(this, getString(R.string.error_invalid_email), Toast.LENGTH_LONG).show();
            } else if (TextUtils.isEmpty(this.password)) {
                Toast.makeText(this, getString(R.string.error_invalid_password), Toast.LENGTH_LONG).show();
            } else {
                if (WebServices.isNetworkAvailable(this)) {
                    this.mAuthTask = new UserLoginTask(this.email, this.password, ip, true);
                    this.mAuthTask.execute((Void) null);
                } else if (!this.dataBase.getLoginData(this.email, this.password).equalsIgnoreCase("")) {
                    // Offline: log in with the stored login response
                    this.mDialog = new ProgressDialog(this);
                    this.mDialog.setMessage("Please wait...");
                    this.mDialog.setTitle("");
                    this.mDialog.setCancelable(false);
                    if (this.mDialog != null) {
                        this.mDialog.show();
                    }
                    // Receives 0 when the cached response parses and 1 otherwise. On 0 it mirrors
                    // the online success path: it writes startTime, then opens the change-password
                    // screen for the default password or MainActivity otherwise.
                    this.handler = new Handler() {
                        @Override
                        public void handleMessage(Message message) {
                            if (LoginActivity.this.mDialog != null) {
                                LoginActivity.this.mDialog.dismiss();
                            }
                            if (message.what == 1) {
                                if (WebServices.ERRORMSG.equalsIgnoreCase("")) {
                                    WebServices.ERRORMSG = "Some server error occurs. Please try again later.";
                                }
                                Toast.makeText(LoginActivity.this, WebServices.ERRORMSG, Toast.LENGTH_LONG).show();
                                return;
                            }
                            DateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                            Date date = new Date();
                            System.out.println(simpleDateFormat.format(date));
                            SharedPreferences.Editor editorEdit = SplashScreen.mPref.edit();
                            editorEdit.putString("startTime", simpleDateFormat.format(date));
                            editorEdit.commit();
                            if (Constant.decrypt(LoginActivity.this.password).equalsIgnoreCase("12345")) {
                                Intent intent = new Intent(LoginActivity.this, ChangePass_Activity.class);
                                intent.putExtra("sms_url", LoginActivity.this.getIntent().getStringExtra("sms_url"));
                                intent.putExtra("loginscreen", "login");
                                intent.putExtra("show_overlay", "overlay");
                                MainActivity.showOverlay = true;
                                LoginActivity.this.startActivityForResult(intent, 12);
                                LoginActivity.this.finish();
                                return;
                            }
                            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                            intent.putExtra("loginscreen", "login");
                            MainActivity.showOverlay = true;
                            intent.putExtra("sms_url", LoginActivity.this.getIntent().getStringExtra("sms_url"));
                            intent.putExtra("show_overlay", "overlay");
                            LoginActivity.this.startActivityForResult(intent, 100);
                            LoginActivity.this.finish();
                            // After finishing, starts a UserLoginTask with isShow false to repeat
                            // the full online login and refresh the stored data, with no spinner
                            // or navigation of its own.
                            LoginActivity.this.mAuthTask = new UserLoginTask(LoginActivity.this.email, LoginActivity.this.password, ip, false);
                            LoginActivity.this.mAuthTask.execute((Void) null);
                        }
                    };
                    new Thread() {
                        // Base64-decodes the input and returns it as UTF-8 text on KitKat and
                        // later, or an empty string on earlier releases.
                        private String getDecodeData(String encoded) {
                            byte[] decoded = Base64.decode(encoded, Base64.DEFAULT);
                            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? new String(decoded, StandardCharsets.UTF_8) : "";
                        }

                        @Override
                        public void run() {
                            // Reads and parses the cached response for the encrypted pair on this
                            // worker thread; success writes the same preference keys as the online
                            // task before reporting 0.
                            if (LoginActivity.this.webServices.isLogined(LoginActivity.this.dataBase.getLoginData(LoginActivity.this.email, LoginActivity.this.password))) {
                                if (SplashScreen.mPref == null) {
                                    SplashScreen.mPref = LoginActivity.this.getSharedPreferences("prefdata", MODE_PRIVATE);
                                }
                                SharedPreferences.Editor editorEdit = SplashScreen.mPref.edit();
                                editorEdit.putBoolean("islogin", true);
                                editorEdit.putString("id", LoginActivity.this.email);
                                editorEdit.putString("pass", LoginActivity.this.password);
                                editorEdit.putString("user_id", WebServices.mLoginUtility.getUser_id());
                                editorEdit.commit();
                                APIUtility.getMixPanelManager(LoginActivity.this);
                                LoginActivity.this.userLogin(LoginActivity.this, WebServices.mLoginUtility.getUser_id(), LoginActivity.this.email, WebServices.mLoginUtility.getFirstname(), WebServices.mLoginUtility.getLastname(), ip, "email");
                                LoginActivity.this.handler.sendEmptyMessage(0);
                                return;
                            }
                            LoginActivity.this.handler.sendEmptyMessage(1);
                        }
                    }.start();
                } else {
                    Toast.makeText(this, "Can't proceed. No internet connection.", Toast.LENGTH_SHORT).show();
                }
                // Runs on every attempt that passed the empty checks, whichever network branch
                // ran, before any task completes.
                WebServices.mLoginUtility.setOverLayFirst(true);
                WebServices.mLoginUtility.setOverLaySec(true);
                WebServices.mLoginUtility.setOverLayThrid(true);
                WebServices.mLoginUtility.setOverLayFourth(true);
            }
        }
    }

    /**
     * Shows the server message in a non-cancelable dialog: OK only dismisses it, and Cancel
     * dismisses it and calls reset_Device with the given number and email. Both callers pass an
     * empty mobile number and their login id, the encrypted email or the mobile number, as email.
     */
    private void InvalidDevice(final String mobileNo, final String email) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.invalid_device_dialog);
        Button cancelButton = (Button) dialog.findViewById(R.id.cancel_btn);
        Button okButton = (Button) dialog.findViewById(R.id.ok_btn);
        TextView descText = (TextView) dialog.findViewById(R.id.desc_dialog);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                LoginActivity.this.reset_Device(mobileNo, email);
            }
        });
        descText.setText(WebServices.ERRORMSG);
        // If showing the dialog throws, the screen closes.
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    /**
     * Login time for the analytics traits, formatted as "yyyy-MM-dd HH:mm:ss" from a Calendar in
     * GMT.
     */
    private String getCurrentTimeStamp() {
        return android.text.format.DateFormat.format("yyyy-MM-dd HH:mm:ss", Calendar.getInstance(TimeZone.getTimeZone("GMT"))).toString();
    }

    // Counts the OTP wait time down once a second until the OTP arrives or time runs out
    private void startTimer() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Each pass sleeps one second, then posts one tick to the main thread through
                // timerHandler; exceptions are swallowed and the loop continues while the flag
                // stays set.
                while (LoginActivity.this.isTimerRunning) {
                    try {
                        Thread.sleep(1000L);
                        LoginActivity.this.timerHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Worked run from 15: each tick decrements before display, so
                                // ticks 1 to 15 show 00:14 down to 00:00. Tick 16 finds 0,
                                // re-enables the send controls with "Resend OTP", stops the loop
                                // and shows the toast.
                                if (LoginActivity.this.TIMERVALUE != 0) {
                                    LoginActivity.this.timer_txt.setText("Getting OTP. Please wait for: " + LoginActivity.convertSecondsToHMmSs(--LoginActivity.this.TIMERVALUE) + " sec(s)");
                                } else {
                                    LoginActivity.this.send_txt.setEnabled(true);
                                    LoginActivity.this.send_otp_ll.setEnabled(true);
                                    LoginActivity.this.send_txt.setText("Resend OTP");
                                    LoginActivity.this.isTimerRunning = false;
                                    LoginActivity.this.timer_txt.setText("");
                                    Toast.makeText(LoginActivity.this, "SMS not detected. Please try again", Toast.LENGTH_LONG).show();
                                }
                            }
                        });
                    } catch (Exception e) {
                    }
                }
            }
        }).start();
    }

    /**
     * Zero-padded minutes modulo 60 and seconds: 75 gives "01:15", and 3675 also gives "01:15"
     * because hours are dropped.
     */
    public static String convertSecondsToHMmSs(long seconds) {
        return String.format("%02d:%02d", (seconds / 60) % 60, seconds % 60);
    }

    /**
     * Records the login in Mixpanel. It identifies userId on the main instance and on People,
     * tracks "aa_User Login" for email logins and "aa_User Login OTP" otherwise, and sets the same
     * traits on the People profile. It does nothing when userId is null; each caller here calls
     * APIUtility.getMixPanelManager just before it.
     */
    public void userLogin(Activity activity, String userId, String loginId, String firstName, String lastName, String ipAddress, String loginType) {
        String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        if (userId != null) {
            // A null last name, or the literal text "null", becomes an empty string.
            if (lastName == null || lastName.equalsIgnoreCase("null")) {
                lastName = "";
            }
            MixpanelAPI.People people = AppConstants.mixpanelAPI.getPeople();
            JSONObject traitsObject = new JSONObject();
            // A JSONException stops the remaining puts and is ignored, so the event is still
            // tracked with the traits set so far.
            try {
                // The login id is sent as the phone trait only for OTP logins; the email trait
                // always comes from mLoginUtility.
                if (!loginType.equalsIgnoreCase("email")) {
                    traitsObject.put("$aa_phone", loginId);
                }
                traitsObject.put("$aa_email", WebServices.mLoginUtility.getEmail());
                traitsObject.put("employee_id", WebServices.mLoginUtility.getEmployee_id());
                traitsObject.put("aa_Device Type", "aa_Android");
                traitsObject.put("aa_Loggin Time", getCurrentTimeStamp());
                traitsObject.put("$first_name", firstName);
                traitsObject.put("$last_name", lastName);
                traitsObject.put("aa_Device ID", deviceId);
                traitsObject.put("aa_IP Address", ipAddress);
                traitsObject.put("aa_Organization Name", WebServices.mLoginUtility.getOrganization_name());
            } catch (JSONException e) {
            }
            AppConstants.mixpanelAPI.identify(userId);
            people.identify(userId);
            if (loginType.equalsIgnoreCase("email")) {
                AppConstants.mixpanelAPI.track("aa_User Login", traitsObject);
            } else {
                AppConstants.mixpanelAPI.track("aa_User Login OTP", traitsObject);
            }
            AppConstants.mixpanelAPI.getPeople().showNotificationIfAvailable(activity);
            people.set(traitsObject);
        }
    }
}

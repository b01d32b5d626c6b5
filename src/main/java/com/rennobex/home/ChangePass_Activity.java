/*
 * Lets a signed-in user change their password, and also serves as the forced first change after
 * login. onCreate binds the views, wires both back controls and the reset button, and reads the
 * "loginscreen" extra. When that extra is "login", the old password is filled in and locked, and
 * leaving the screen clears the saved preferences. attemptChange checks what was typed, encrypts
 * both values and starts ChangePasswordTask. The task posts the request off the main thread and,
 * on success, stores the new password locally and may open MainActivity. mAuthTask is the state
 * shared between these steps: it is non-null only while a request is running.
 */
package com.rennobex.home;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.rennobex.WebServices.WebServices;
import com.rennobex.chaptervitamins.R;
import com.rennobex.chaptervitamins.SplashScreen;
import com.rennobex.database.DataBase;
import com.rennobex.utility.APIUtility;
import com.rennobex.utility.Constant;
import com.splunk.mint.Mint;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ChangePass_Activity extends BaseActivty {
    EditText old_pass_edit_text;
    EditText new_pass_edit_text;
    Button reset_pass_button;
    /**
     * Set by attemptChange and reset to null in onPostExecute; while it is non-null, further reset
     * taps are ignored.
     */
    private ChangePasswordTask mAuthTask = null;
    TextView go_back, changepass_txt, toolbar_title;
    private ImageView back;
    private DataBase dataBase;
    private WebServices webServices;
    private ProgressDialog mDialog;
    private byte[] secret;
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE stops screenshots and screen capture of this window when the config value is
        // "no".
        if (APIUtility.TAKE_SCREENSHORT.equalsIgnoreCase("no")) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        }
        Mint.initAndStartSession(ChangePass_Activity.this, "YOUR_MINT_APP_KEY");

        setContentView(R.layout.changepassword);
        changeStatusBarColor();
        // Must follow setContentView, because the generated binder looks the views up in the
        // inflated layout; toolbar_title is used two lines later.
        ButterKnife.bind(this);
        back = (ImageView) findViewById(R.id.back);
        toolbar_title.setText("Change Password");
        this.dataBase = DataBase.getInstance(ChangePass_Activity.this);
        this.webServices = new WebServices();

        go_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The "loginscreen" extra is read directly here and in onCreate, so every caller
                // must supply it. In the first-login flow, leaving without changing the password
                // clears all saved preferences, which drops the stored login.
                if (getIntent().getStringExtra("loginscreen").equalsIgnoreCase("login")) {
                    SharedPreferences.Editor editor = SplashScreen.mPref.edit();
                    editor.clear();
                    editor.commit();
                }

                finish();
            }

        });

        // Same exit rule as go_back, so both back controls behave the same.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getIntent().getStringExtra("loginscreen").equalsIgnoreCase("login")) {
                    SharedPreferences.Editor editor = SplashScreen.mPref.edit();
                    editor.clear();
                    editor.commit();
                }

                finish();

            }
        });

        reset_pass_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                attemptChange();
            }
        });
        String loginScreen = getIntent().getStringExtra("loginscreen");
        // First-login mode: the old password is fixed to "12345" and the field is disabled, so the
        // user only types a new one. The explanatory text is also made visible.
        if (loginScreen.equalsIgnoreCase("login")) {
            old_pass_edit_text.setText("12345");
            old_pass_edit_text.setEnabled(false);
            changepass_txt.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Checks run in order and the first failure shows a toast and stops. Examples: a new password
     * "abcd" fails the 5-character minimum. Old "Secret1" with new "secret1" is rejected as the
     * same, because the comparison ignores case. An empty old or new password shows the
     * error_invalid_email string.
     */
    private void attemptChange() {
        if (mAuthTask != null) {
            return;
        }

        // Reset errors.
        old_pass_edit_text.setError(null);
        new_pass_edit_text.setError(null);

        // Store values at the time of the attempt.
        String oldpass = old_pass_edit_text.getText().toString();
        String newpass = new_pass_edit_text.getText().toString();

        if (TextUtils.isEmpty(oldpass)) {
            Toast.makeText(this, getString(R.string.error_invalid_email), Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(newpass)) {
            Toast.makeText(this, getString(R.string.error_invalid_email), Toast.LENGTH_LONG).show();
        } else if (newpass.length() < 5) {
            Toast.makeText(this, "The Password should be at least 5 characters long!", Toast.LENGTH_LONG).show();
        } else if (oldpass.equalsIgnoreCase(newpass)) {
            Toast.makeText(this, "New Password cannot be same as the Old Password", Toast.LENGTH_LONG).show();
        } else {
            // encrypted only now: the checks above are on what was typed
            oldpass = Constant.encrypt(oldpass);
            newpass = Constant.encrypt(newpass);
            // The network is checked before the task is created, so when offline mAuthTask stays
            // null and the user can tap reset again.
            if (WebServices.isNetworkAvailable(ChangePass_Activity.this)) {
                mAuthTask = new ChangePasswordTask(oldpass, newpass);
                mAuthTask.execute((Void) null);
            } else
                Toast.makeText(ChangePass_Activity.this, "No connectivity! Please check your internet connection.", Toast.LENGTH_SHORT)
                        .show();
        }
    }

    /**
     * Returns true for every item, so all menu selections count as handled, but only Home closes
     * the screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Respond to the action bar's Up/Home button
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return true;
    }




    /**
     * Only checks for an '@' character; no other address format is checked.
     */
    private boolean isEmailValid(String email) {
        return email.contains("@");
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * setStatusBarColor exists only from Lollipop on. The window must draw system bar backgrounds
     * and must not have a translucent status bar for the colour to show.
     */
    private void changeStatusBarColor() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.primary_dark));
        }
    }
    /**
     * Sends the password change request in the background.
     */
    public class ChangePasswordTask extends AsyncTask<Void, Void, Boolean> {

        private final String mOldpass;
        private final String mNewpass;
        private ProgressDialog progressDialog;


        /**
         * Built on the UI thread from attemptChange; the dialog is only shown later, in
         * onPreExecute.
         */
        ChangePasswordTask(String oldpass, String newpass) {
            mOldpass = oldpass;
            mNewpass = newpass;
            progressDialog = new ProgressDialog(ChangePass_Activity.this);
            progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progress_bar));
            progressDialog.setMessage("Please wait...");
            progressDialog.setTitle("");
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        @Override
        protected Boolean doInBackground(Void... params) {

            // Both passwords arrive here already encrypted. Device and session values come from
            // APIUtility, and the user id comes from the logged-in user.
            List<NameValuePair> nameValuePairs1 = new ArrayList<NameValuePair>();
            nameValuePairs1.add(new BasicNameValuePair("api_key", "YOUR_API_KEY"));
            nameValuePairs1.add(new BasicNameValuePair("old_password", mOldpass));
            nameValuePairs1.add(new BasicNameValuePair("new_password", mNewpass));
            nameValuePairs1.add(new BasicNameValuePair("push_token", "Android"));
            nameValuePairs1.add(new BasicNameValuePair("device_type", "Android"));
            nameValuePairs1.add(new BasicNameValuePair("device_uuid", APIUtility.DEVICEID));
            nameValuePairs1.add(new BasicNameValuePair("session_token", APIUtility.SESSION));
            nameValuePairs1.add(new BasicNameValuePair("user_id", WebServices.mLoginUtility.getUser_id()));
            // The response text from the change-password endpoint is passed to changePassword,
            // whose Boolean becomes the success flag in onPostExecute.
            String resp = webServices.getLogin(nameValuePairs1, APIUtility.CHANGE_PASSWORD_SECURE);
            Log.d(" Response:", resp.toString());
            return webServices.changePassword(resp);
        }

        @Override
        protected void onPostExecute(final Boolean success) {
            // Cleared first, so a failed change can be retried straight away.
            mAuthTask = null;
            if (progressDialog != null) {
                progressDialog.dismiss();
            }

            if (success) {

                // mNewpass is the encrypted value, so the local database stores the encrypted
                // password under the "email" extra.
                dataBase.UpdatePassword(getIntent().getStringExtra("email"), (mNewpass));
                APIUtility.getMixPanelManager(ChangePass_Activity.this).changepassword(ChangePass_Activity.this, WebServices.mLoginUtility.getEmail(), "", "");
                // After a first-login change, MainActivity is opened with its overlay, and the new
                // encrypted password is saved as "pass" in preferences.
                if (getIntent().getStringExtra("loginscreen").equalsIgnoreCase("login")) {
                    Intent i = new Intent(ChangePass_Activity.this, MainActivity.class);
                    i.putExtra("loginscreen", "login");
                    i.putExtra("sms_url", "");
                    i.putExtra("show_overlay", "overlay");
                    MainActivity.showOverlay = true;
                    startActivityForResult(i, 100);
                    SharedPreferences.Editor editor = SplashScreen.mPref.edit();
                    editor.putString("pass", mNewpass);
                    editor.commit();

                }
                finish();
            }
            // Shown whether or not the change succeeded; the message text comes from
            // WebServices.ERRORMSG.
            Toast.makeText(ChangePass_Activity.this, WebServices.ERRORMSG, Toast.LENGTH_SHORT).show();
        }

    }
}

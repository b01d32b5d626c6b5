/*
 * Lets a user ask the server to reset a forgotten password. A click on reset checks the typed text
 * and, if the device is online, starts one ResetPasswordTask that posts the request off the main
 * thread. The outcome picks the next step: on success the screen closes with the server's message,
 * on a refusal the message is shown and the user stays, and when the account has no email the
 * typed user id is kept in URNID and the change-password-by-id screen opens. mAuthTask and URNID
 * are the state shared by the click handler and the task.
 */
package com.rennobex.chaptervitamins;

import android.app.ProgressDialog;
import android.content.Intent;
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

import com.rennobex.CustomView.CustomTextView;
import com.rennobex.WebServices.WebServices;
import com.rennobex.database.DataBase;
import com.rennobex.home.BaseActivty;
import com.rennobex.home.ChangePassByID;
import com.rennobex.utility.APIUtility;
import com.splunk.mint.Mint;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ForgetPassword_Activity extends BaseActivty {
    EditText forget_pass_email_edit_text;
    Button reset_button;
    CustomTextView goBack;
    TextView toolbar_title;
    private ImageView back;
    /**
     * The running reset request; non-null while a request is in progress.
     */
    private ResetPasswordTask mAuthTask = null;
    private DataBase dataBase;
    private Handler handler;
    private WebServices webServices;
    // UI references.
    private View mProgressView;
    private View mLoginFormView;
    /**
     * Empty until the server reports that the entered user has no email; after that it holds that
     * user id and the typed text is treated as an email address.
     */
    private String URNID = "";
    private ProgressDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Mint.initAndStartSession(ForgetPassword_Activity.this, "YOUR_MINT_APP_KEY");
        setContentView(R.layout.forgot_pass);
        changeStatusBarColor();
        // Fills forget_pass_email_edit_text, reset_button and toolbar_title, and toolbar_title is
        // used on the next line, so this call must come first.
        ButterKnife.bind(this);
        toolbar_title.setText("Forgot Password");
        back = (ImageView) findViewById(R.id.back);
        goBack = (CustomTextView) findViewById(R.id.go_back);


        dataBase = DataBase.getInstance(this);
        webServices = new WebServices();




        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        goBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        reset_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attemptReset();
            }
        });


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            finish();
        }
        // Returns true for every item, so no menu item reaches the superclass handler.
        return true;
    }

    private void attemptReset() {


        // Only one request may run at a time; onPostExecute sets mAuthTask back to null, which
        // lets this method start another.
        if (mAuthTask != null) {
            return;
        }

        // Store values at the time of the login attempt.

        forget_pass_email_edit_text.setError(null);
        String email = forget_pass_email_edit_text.getText().toString();


        // With no URNID yet, any non-empty text is accepted as a user id; once URNID is set, the
        // text must also contain an '@'.
        if (URNID.equalsIgnoreCase("")){
            // If Phone number is not valid Than show validation error.
            if (TextUtils.isEmpty(email)) {
                Toast.makeText(ForgetPassword_Activity.this, getString(R.string.error_invalid_email), Toast.LENGTH_LONG).show();
                return;
            }
        }else {
            // If Phone number is valid So check Email Address.
            // If Email Address is blank So show error.
            if (TextUtils.isEmpty(email)) {
                Toast.makeText(ForgetPassword_Activity.this, "Please enter your valid email id to get the reset password link", Toast.LENGTH_LONG).show();
                return;
            }

            // If Email Address is not valid So show error.
            else if (!isEmailValid(email)) {
                Toast.makeText(ForgetPassword_Activity.this, "Please enter your valid email id to get the reset password link", Toast.LENGTH_LONG).show();
                return;
            }
        }



        // Send the reset request only when a connection is available.
        boolean isconnected = WebServices.isNetworkAvailable(ForgetPassword_Activity.this);
        if (isconnected) {
            mAuthTask = new ResetPasswordTask(email);
            mAuthTask.execute((Void) null);
        } else
            Toast.makeText(ForgetPassword_Activity.this, "Please check internet connection.", Toast.LENGTH_SHORT).show();

    }


    private boolean isEmailValid(String email) {


        // Only the presence of an '@' is checked, e.g. "a@b" passes and "ab.com" fails.
        return email.contains("@");
    }


    private void changeStatusBarColor() {
        // setStatusBarColor exists from Lollipop on, so older devices keep the theme's status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.primary_dark));
        }
    }

    /**
     * Sends the forgot-password request for the entered user id or email.
     */
    public class ResetPasswordTask extends AsyncTask<Void, Void, Boolean> {
        /**
         * Built when the task is constructed, which happens on the UI thread inside attemptReset.
         */
        private ProgressDialog progressDialog = new ProgressDialog(ForgetPassword_Activity.this);
        private boolean EmailFound = false;
        private String id;
        private String mEmail;

        ResetPasswordTask(String uid) {
            id = uid;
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


            List<NameValuePair> apiData = new ArrayList();
            apiData.add(new BasicNameValuePair("api_key", "YOUR_API_KEY"));
            // Without URNID the typed text goes out as the username with a blank email; with it,
            // the stored user id is the username and the typed text the email.
            if (URNID.equalsIgnoreCase("")){
                apiData.add(new BasicNameValuePair("username", id));
                apiData.add(new BasicNameValuePair("email", ""));
            }else {
                apiData.add(new BasicNameValuePair("username", URNID));
                apiData.add(new BasicNameValuePair("email", id));
            }

            apiData.add(new BasicNameValuePair("push_token", "Android"));
            apiData.add(new BasicNameValuePair("device_type", "Android"));
            apiData.add(new BasicNameValuePair("device_uuid", APIUtility.DEVICEID));
            String response = webServices.getLogin(apiData, APIUtility.FORGET_PASSWORD);
            Log.d(" Response:", response.toString());
            // Two checks on one response: forgetPassword decides whether the server accepted the
            // request, then isEmailFound whether the account has an email. Accepted without an
            // email returns false but leaves mEmail non-empty, which onPostExecute reads as "open
            // the change-by-id screen".
            boolean check = webServices.forgetPassword(response);
            // Cleared before the checks so that an empty mEmail afterwards means a plain refusal.
            mEmail = "";
            if(check){
                check = webServices.isEmailFound(response);
                if(!check){
                    URNID=id;
                    mEmail= "Please enter your valid email id to get the reset password link";
                }
            }
            return check;
        }

        @Override
        protected void onPostExecute(final Boolean success) {
            // Cleared first so a later click can start a new request whichever branch follows.
            mAuthTask = null;
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            if (success) {

                finish();
                Toast.makeText(ForgetPassword_Activity.this, WebServices.ERRORMSG, Toast.LENGTH_SHORT).show();


            } else if (mEmail.equalsIgnoreCase("")) {
                // the server refused the request (e.g. no such user): its message, and the user stays here
                Toast.makeText(ForgetPassword_Activity.this, WebServices.ERRORMSG, Toast.LENGTH_SHORT).show();
            } else {
                // Hands the user id kept by the request to the change-password screen, then closes
                // this one.
                Intent i = new Intent(ForgetPassword_Activity.this,ChangePassByID.class);
                i.putExtra("userid",URNID);
                startActivityForResult(i,12);
                finish();
            }
        }
    }
}

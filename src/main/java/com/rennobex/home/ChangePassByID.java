/*
 * Screen that takes an email and sends a forgot-password request for the user id passed in the
 * "userid" intent extra. attemptReset checks the input and the network, then starts a
 * ResetPasswordTask. mAuthTask holds the running task, so further taps are ignored until
 * onPostExecute clears it. The task posts the form to the FORGET_PASSWORD endpoint on a background
 * thread, then shows the message from the shared WebServices instance and closes the screen when
 * the email is found.
 */
package com.rennobex.home;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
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
import com.rennobex.utility.APIUtility;
import com.splunk.mint.Mint;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ChangePassByID extends BaseActivty {

    EditText forget_pass_email_edit_text;
    Button reset_button;
    TextView go_back;
    TextView toolbar_title;
    private WebServices webServices;
    private ResetPasswordTask mAuthTask = null;
    private View mLoginFormView, mProgressView;
    private ImageView back;
    private ProgressDialog mDialog;
    private Handler handler;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // BaseActivty's onCreate finishes the screen unless it was started for a result from this
        // app's package, but the rest of this method still runs.
        super.onCreate(savedInstanceState);

        Mint.initAndStartSession(this, "YOUR_MINT_API_KEY");
        setContentView(R.layout.forgot_pass_email);
        changeStatusBarColor();
        // Must come after setContentView, because the binder looks the views up in the inflated
        // layout; before it the bound fields are null and toolbar_title.setText would fail.
        ButterKnife.bind(this);
        toolbar_title.setText("Forgot Password");

        back = (ImageView) findViewById(R.id.back);
        webServices = new WebServices();

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        webServices = new WebServices();

        go_back.setOnClickListener(new View.OnClickListener() {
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
    private void attemptReset() {

        // A request is already in flight, so this tap is ignored until onPostExecute resets
        // mAuthTask.
        if (mAuthTask != null) {
            return;
        }

        // Reset errors.
        forget_pass_email_edit_text.setError(null);

        String email = forget_pass_email_edit_text.getText().toString();

        // An empty entry and an entry without '@' get the same message.
        if (TextUtils.isEmpty(email)) {
            Toast.makeText(ChangePassByID.this, "Please enter your valid email id to get the reset password link", Toast.LENGTH_LONG).show();
        } else if (!isEmailValid(email)) {
            Toast.makeText(ChangePassByID.this, "Please enter your valid email id to get the reset password link", Toast.LENGTH_LONG).show();
        } else if (WebServices.isNetworkAvailable(ChangePassByID.this)) {
            mAuthTask = new ResetPasswordTask(email);
            mAuthTask.execute((Void) null);
        } else {
            Toast.makeText(ChangePassByID.this,"Please check internet connection.",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only requires an '@' somewhere, so "a@" passes and "user.example" fails.
     */
    private boolean isEmailValid(String email) {
        return email.contains("@");
    }
    public class ResetPasswordTask extends AsyncTask<Void, Void, Boolean> {

        private String mEmail;
        private ProgressDialog progressDialog;
        ResetPasswordTask(String email) {
            mEmail = email;
            progressDialog = new ProgressDialog(ChangePassByID.this);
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
            List<NameValuePair> nameValuePairs = new ArrayList<>();

            nameValuePairs.add(new BasicNameValuePair("api_key", "YOUR_API_KEY"));
            // getIntent is the activity's own intent, so the user id comes from the extra that
            // launched this screen.
            nameValuePairs.add(new BasicNameValuePair("username", getIntent().getStringExtra("userid")));
            nameValuePairs.add(new BasicNameValuePair("email", mEmail));
            nameValuePairs.add(new BasicNameValuePair("push_token", "Android"));
            nameValuePairs.add(new BasicNameValuePair("device_type", "Android"));
            nameValuePairs.add(new BasicNameValuePair("device_uuid",APIUtility.DEVICEID));
            // The response is judged by isEmailFound, and onPostExecute later reads ERRORMSG from
            // this same webServices instance.
            String response = webServices.getLogin(nameValuePairs, APIUtility.FORGET_PASSWORD);
            Log.d(" Response:", response.toString());
            return webServices.isEmailFound(response);
        }

        @Override
        protected void onPostExecute(final Boolean success) {
            // Cleared first so that a new attempt can start whatever the outcome.
            mAuthTask = null;
            // The dialog is dismissed only while the activity is not finishing.
            if (progressDialog != null
                    && !ChangePassByID.this.isFinishing()) {
                progressDialog.dismiss();
            }

            // On success the screen closes; on failure it stays open so the user can edit the
            // email and retry.
            if (success) {
                ChangePassByID.this.finish();
            }

            // Shown on both success and failure. On success it appears while the activity is
            // finishing.
            Toast.makeText(ChangePassByID.this,webServices.ERRORMSG,Toast.LENGTH_SHORT).show();

        }
    }

    /* Change the status bar color */
    private void changeStatusBarColor() {
        // Window.setStatusBarColor and these flags need API 21, so older devices keep the default
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = ChangePassByID.this.getWindow();
            // draw the system bar background and clear FLAG_TRANSLUCENT_STATUS flag:
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // finally change the color
            window.setStatusBarColor(ChangePassByID.this.getResources().getColor(R.color.primary_dark));
        }
    }

}

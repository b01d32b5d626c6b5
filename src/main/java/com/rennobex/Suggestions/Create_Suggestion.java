/*
 * Collects a subject and a suggestion and posts them to the APIUtility.ADD_SUGGESTION_QUERY
 * service with type "SUGESSTION". Two live counters show the characters remaining out of 80 for
 * the subject and 1000 for the suggestion. On submit, the click handler checks both fields and the
 * network, shows a progress dialog and sends the request from a worker thread. A main-thread
 * Handler then signs the user out, closes the screen on success or shows the server's error.
 */
package com.rennobex.Suggestions;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rennobex.WebServices.WebServices;
import com.rennobex.chaptervitamins.LoginActivity;
import com.rennobex.chaptervitamins.R;
import com.rennobex.chaptervitamins.SplashScreen;
import com.rennobex.database.DataBase;
import com.rennobex.home.BaseActivty;
import com.rennobex.utility.APIUtility;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class Create_Suggestion extends BaseActivty {


    private ImageView back;
    private TextView count_sub_txt, count_desc_txt;
    private LinearLayout submit_ll;

    /**
     * Subject and suggestion inputs; each one drives its own remaining-character label.
     */
    private EditText sublect_txt, suggestion_txt;

    private WebServices webServices;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When TAKE_SCREENSHORT equals "no" in any letter case, FLAG_SECURE blocks screenshots and
        // screen recording of this window.
        if (APIUtility.TAKE_SCREENSHORT.equalsIgnoreCase("no")) {
            this.getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }

        setContentView(R.layout.create_suggestion);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        submit_ll = (LinearLayout) findViewById(R.id.submit_ll);


        sublect_txt = (EditText) findViewById(R.id.sublect_txt);
        suggestion_txt = (EditText) findViewById(R.id.suggestion_txt);

        count_sub_txt = (TextView) findViewById(R.id.count_sub_txt);
        count_desc_txt = (TextView) findViewById(R.id.count_desc_txt);

        webServices = new WebServices();

        sublect_txt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                // The subject counter counts down from 80; for example, 12 characters gives 68
                // remaining.
                int mRem = (80 - sublect_txt.getText()
                        .toString().length());
                count_sub_txt.setText(mRem + " Characters Remaining");
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        suggestion_txt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                // The suggestion counter counts down from 1000, worked out the same way as the
                // subject counter.
                int mRem = (1000 - suggestion_txt.getText()
                        .toString().length());
                count_desc_txt.setText(mRem + " Characters Remaining");
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        submit_ll.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // Trimmed finals, captured at click time, so the worker thread sends the text as
                // it was when submit was pressed.
                final String sub = sublect_txt.getText().toString().trim();
                final String sugg = suggestion_txt.getText().toString().trim();

                // The subject is checked first and then the suggestion, so at most one toast
                // appears per click and nothing is sent while either is blank.
                if (sub.equalsIgnoreCase("")) {
                    Toast.makeText(Create_Suggestion.this, "Please Enter Subject..", Toast.LENGTH_LONG).show();

                } else if (sugg.equalsIgnoreCase("")) {
                    Toast.makeText(Create_Suggestion.this, "Please Enter Suggestion..", Toast.LENGTH_LONG).show();

                } else {

                    // Without a network, only a toast is shown; no dialog or thread is started.
                    if (WebServices.isNetworkAvailable(Create_Suggestion.this)) {

                        final ProgressDialog dialog = ProgressDialog.show(Create_Suggestion.this, "",
                                "Please wait...");
                        // The dialog stays up until handleMessage dismisses it, whichever outcome
                        // the request has.
                        dialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progress_bar));
                        // The handler is created on the main thread, so handleMessage may touch
                        // the dialog and start activities. An invalid session
                        // (WebServices.DEVICE_ERRORMSG) signs out; otherwise msg.what is 0 when the
                        // suggestion was taken and 1 when the server's message is shown instead.
                        final Handler handler = new Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                                if (WebServices.DEVICE_ERRORMSG.equalsIgnoreCase("INVALID_SESSION")) {

                                    Toast.makeText(Create_Suggestion.this, getString(R.string.session_invalid), Toast.LENGTH_SHORT).show();
                                    // Sign-out: stores the saved id and pass back with an empty
                                    // third value, then resets the preferences.
                                    DataBase.getInstance(Create_Suggestion.this).updateLoginData(SplashScreen.mPref.getString("id", ""), SplashScreen.mPref.getString("pass", ""), "");
                                    SharedPreferences.Editor mEditor = SplashScreen.mPref.edit();
                                    mEditor.putBoolean("islogin", false);
                                    // clear() is applied before puts on commit regardless of call
                                    // order, so islogin=false is the only key left.
                                    mEditor.clear();
                                    mEditor.commit();
                                    Intent mIntent = new Intent(Create_Suggestion.this, LoginActivity.class);
                                    // These flags start LoginActivity as the only activity in a
                                    // new task; finish() then removes this screen as well.
                                    mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    mIntent.putExtra("sms_url", "");
                                    startActivityForResult(mIntent, 12);
                                    Create_Suggestion.this.finish();

                                } else if (msg.what == 0) {
                                    Toast.makeText(Create_Suggestion.this, "Suggestion submitted successfully. Thank You!", Toast.LENGTH_LONG).show();
                                    finish();
                                } else {
                                    Toast.makeText(Create_Suggestion.this, WebServices.ERRORMSG, Toast.LENGTH_LONG).show();
                                }

                            }
                        };
                        // Runs the blocking network call off the main thread and reports only
                        // message 0 (valid) or 1 (invalid) to the handler.
                        Thread t = new Thread() {

                            public void run() {
                                List<NameValuePair> pairs = new ArrayList<NameValuePair>();
                                pairs.add(new BasicNameValuePair("api_key", "YOUR_API_KEY"));
                                pairs.add(new BasicNameValuePair("device_type", "Android"));
                                pairs.add(new BasicNameValuePair("user_id", WebServices.mLoginUtility.getUser_id()));
                                pairs.add(new BasicNameValuePair("session_token", APIUtility.SESSION));
                                // The subject is sent under "category", which Suggestion_History
                                // later shows as the Subject.
                                pairs.add(new BasicNameValuePair("category", sub));
                                pairs.add(new BasicNameValuePair("push_token", "Android"));
                                pairs.add(new BasicNameValuePair("device_uuid", APIUtility.DEVICEID));
                                pairs.add(new BasicNameValuePair("message", sugg));
                                // The type string must match "SUGESSTION" exactly, apart from
                                // case, because Suggestion_History filters on that spelling.
                                pairs.add(new BasicNameValuePair("type", "SUGESSTION"));
                                pairs.add(new BasicNameValuePair("organization_id", WebServices.mLoginUtility.getOrganization_id()));

                                String result = webServices.callServices(pairs, APIUtility.ADD_SUGGESTION_QUERY);
                                Log.d(" Response:", result.toString());
                                // Which branch handleMessage takes also depends on the static
                                // WebServices.DEVICE_ERRORMSG, read after this message arrives.
                                if (webServices.isValid(result)) {
                                    handler.sendEmptyMessage(0);
                                } else {
                                    handler.sendEmptyMessage(1);
                                }
                            }

                        };
                        t.start();
                    } else {

                        Toast.makeText(Create_Suggestion.this,
                                getResources().getString(R.string.no_internet),
                                Toast.LENGTH_LONG).show();
                    }
                }

            }
        });

    }


}

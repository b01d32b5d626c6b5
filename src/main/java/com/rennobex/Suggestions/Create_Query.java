/*
 * Lets the user pick a category and type a query, then posts it to the
 * APIUtility.ADD_SUGGESTION_QUERY service with type "QUERY". The categories come from the
 * comma-separated APIUtility.QUERY_CATEGORY, and a counter shows how many of 1000 characters
 * remain. On submit, the click handler checks the text and the network, shows a progress dialog
 * and runs the request on a worker thread. The worker reports to a main-thread Handler, which
 * signs the user out, closes the screen or shows the server's error. Selected_Item is the state
 * shared between the spinner listener and the submit handler.
 */
package com.rennobex.Suggestions;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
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

public class Create_Query extends BaseActivty {


    private ImageView back;
    private TextView count_desc_txt;
    /**
     * Category last chosen in the spinner. It is written by onItemSelected and read on submit. It
     * starts empty, so the request carries an empty category until a selection event has fired.
     */
    String Selected_Item = "";
    private LinearLayout submit_ll;
    private Spinner query_spinner;
    private EditText desc_edt;
    private WebServices webServices;
    /**
     * Used by Spinner_Adapter.getView to inflate rows. It is set in onCreate before the adapter is
     * attached, so it is ready by the first getView call.
     */
    LayoutInflater mInflater;
    Spinner_Adapter adapter;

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


        setContentView(R.layout.create_query);

        query_spinner = (Spinner) findViewById(R.id.query_spinner);
        mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Final because the anonymous spinner listener reads it. The same list object backs the
        // adapter, so a spinner position indexes both identically.
        final ArrayList<String> arrayList = new ArrayList<String>();


        // The empty check matters because "".split(",") returns one empty element, which would
        // show a blank category. A value such as "Billing,App" yields two entries in that order.
        if (!APIUtility.QUERY_CATEGORY.equalsIgnoreCase("")) {
            String[] mCat = APIUtility.QUERY_CATEGORY.split(",");
            for (int i = 0; i < mCat.length; i++) {
                arrayList.add(mCat[i]);
            }
        }
        webServices = new WebServices();
        adapter = new Spinner_Adapter(arrayList);
        query_spinner.setAdapter(adapter);
        query_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Maps the position straight into arrayList, because the adapter returns null from
                // getItem and so carries no item to read.
                Selected_Item = arrayList.get(position);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        back = (ImageView) findViewById(R.id.back);

        submit_ll = (LinearLayout) findViewById(R.id.submit_ll);
        desc_edt = (EditText) findViewById(R.id.desc_edt);

        count_desc_txt = (TextView) findViewById(R.id.count_desc_txt);

        back.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        desc_edt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the length from the EditText rather than from s. For example, 250
                // characters typed gives 1000 - 250 = 750 remaining.
                int mRem = (1000 - desc_edt.getText().toString().length());
                count_desc_txt.setText(mRem + " Characters Remaining");
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        submit_ll.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // Both values are trimmed and captured as finals at click time, so the worker
                // thread sends a snapshot even if the fields change afterwards.
                final String sub = Selected_Item.trim();
                final String sugg = desc_edt.getText().toString().trim();

                // Only the description is checked; blank or whitespace-only text shows a toast and
                // nothing is sent. The category is not checked.
                if (sugg.equalsIgnoreCase("")) {
                    Toast.makeText(Create_Query.this, "Please Enter Suggestion..", Toast.LENGTH_LONG).show();

                } else {

                    // Without a network, only a toast is shown; no dialog or thread is started.
                    if (WebServices.isNetworkAvailable(Create_Query.this)) {

                        final ProgressDialog dialog = ProgressDialog.show(Create_Query.this, "",
                                "Please wait...");
                        // The dialog is shown before the thread starts and is dismissed only in
                        // handleMessage, so it covers the whole request.
                        dialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progress_bar));
                        // The handler is created here on the main thread, so handleMessage runs
                        // there and may dismiss the dialog and start activities. An invalid session
                        // (WebServices.DEVICE_ERRORMSG) signs out; otherwise msg.what is 0 when the
                        // query was taken and 1 when the server's message is shown instead.
                        final Handler handler = new Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                                if (WebServices.DEVICE_ERRORMSG.equalsIgnoreCase("INVALID_SESSION")) {

                                    Toast.makeText(Create_Query.this, getString(R.string.session_invalid), Toast.LENGTH_SHORT).show();
                                    // Sign-out: stores the saved id and pass back with an empty
                                    // third value, then resets the preferences.
                                    DataBase.getInstance(Create_Query.this).updateLoginData(SplashScreen.mPref.getString("id", ""), SplashScreen.mPref.getString("pass", ""), "");
                                    SharedPreferences.Editor mEditor = SplashScreen.mPref.edit();
                                    mEditor.putBoolean("islogin", false);
                                    // SharedPreferences.Editor applies clear() before any puts on
                                    // commit, whatever the call order, so islogin=false survives
                                    // as the only key.
                                    mEditor.clear();
                                    mEditor.commit();
                                    Intent mIntent = new Intent(Create_Query.this, LoginActivity.class);
                                    // CLEAR_TASK together with NEW_TASK leaves LoginActivity as
                                    // the only activity in a new task; finish() then removes this
                                    // screen as well.
                                    mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    mIntent.putExtra("sms_url", "");
                                    startActivityForResult(mIntent, 12);
                                    Create_Query.this.finish();

                                } else if (msg.what == 0) {
                                    Toast.makeText(Create_Query.this, "Query submitted successfully. Thank You!", Toast.LENGTH_LONG).show();
                                    // Success only finishes the screen; no result is set for the
                                    // caller.
                                    finish();
                                } else {
                                    Toast.makeText(Create_Query.this, WebServices.ERRORMSG, Toast.LENGTH_LONG).show();
                                }

                            }
                        };
                        // The network call blocks, so it runs on this thread rather than the main
                        // thread. The thread talks to the UI only through handler messages.
                        Thread t = new Thread() {

                            public void run() {
                                List<NameValuePair> pairs = new ArrayList<NameValuePair>();
                                pairs.add(new BasicNameValuePair("api_key", "YOUR_API_KEY"));
                                pairs.add(new BasicNameValuePair("device_type", "Android"));
                                // The user and organization ids come from
                                // WebServices.mLoginUtility, and the session and device id from
                                // APIUtility. The type "QUERY" is what Quary_History filters on,
                                // ignoring case.
                                pairs.add(new BasicNameValuePair("user_id", WebServices.mLoginUtility.getUser_id()));
                                pairs.add(new BasicNameValuePair("session_token", APIUtility.SESSION));
                                pairs.add(new BasicNameValuePair("category", sub));
                                pairs.add(new BasicNameValuePair("push_token", "Android"));
                                pairs.add(new BasicNameValuePair("device_uuid", APIUtility.DEVICEID));
                                pairs.add(new BasicNameValuePair("message", sugg));
                                pairs.add(new BasicNameValuePair("type", "QUERY"));
                                pairs.add(new BasicNameValuePair("organization_id", WebServices.mLoginUtility.getOrganization_id()));

                                String result = webServices.callServices(pairs, APIUtility.ADD_SUGGESTION_QUERY);
                                Log.d(" Response:", result.toString());
                                // isValid decides between message 0 and 1. The handler then reads
                                // the static WebServices.DEVICE_ERRORMSG and ERRORMSG to choose
                                // its branch.
                                if (webServices.isValid(result)) {
                                    handler.sendEmptyMessage(0);
                                } else {
                                    handler.sendEmptyMessage(1);
                                }
                            }

                        };
                        t.start();
                    } else {

                        Toast.makeText(Create_Query.this,
                                getResources().getString(R.string.no_internet),
                                Toast.LENGTH_LONG).show();
                    }
                }

            }
        });

    }

    /**
     * Shows each category string in a query_spinner_row. getItem returns null and getItemId
     * returns 0, so callers must map positions back through the list itself. BaseAdapter's
     * getDropDownView delegates to getView, so the dropdown uses the same rows.
     */
    private class Spinner_Adapter extends BaseAdapter {
        ArrayList<String> mStrings = new ArrayList<String>();

        public Spinner_Adapter(ArrayList<String> mStrings) {
            this.mStrings = mStrings;
        }

        @Override
        public int getCount() {
            // The list passed in is the activity's arrayList itself, so the count always matches
            // what onItemSelected indexes.
            return mStrings.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // view starts null, so every call inflates a new row and convertView is not reused.
            View view = null;
            if (view == null) {
                view = mInflater.inflate(R.layout.query_spinner_row, null);
                TextView query_spinner_row_txt = (TextView) view.findViewById(R.id.query_spinner_row_txt);
                query_spinner_row_txt.setText(mStrings.get(position));
            }

            return view;
        }

    }
}

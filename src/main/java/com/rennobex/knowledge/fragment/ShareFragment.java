/*
 * Turns a filled-in form into a background request. onAttach keeps the Context, which onCreateView
 * then needs for the spinner adapter; onCreateView inflates the layout, binds the views and fills
 * the three spinners. Each submit click copies the widget values into a new ShareModel, adds login
 * and device values to build the parameter list, and an AsyncTask posts it off the main thread and
 * toasts the resulting text. Between clicks, only the bound views and the WebServices instance are
 * kept.
 */
package com.rennobex.knowledge.fragment;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.rennobex.WebServices.WebServices;
import com.rennobex.chaptervitamins.R;
import com.rennobex.knowledge.model.ShareModel;
import com.rennobex.utility.APIUtility;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Form for sharing an item: three spinners, a heading, content and an id text field. On submit
 * their values are copied into a ShareModel, posted to SHARE_KNOWLEDGE and the reply's message shown.
 */
public class ShareFragment extends Fragment implements View.OnClickListener {
    /**
     * Replaced on every submit; the instance made in onCreateView is not read before that.
     */
    ShareModel shareModel;
    Context context;
    Spinner selCatSpin;
    Spinner selDepSpin;
    Spinner selSubSpin;
    Button submitBtn;
    EditText headEdit;
    EditText conEdit;
    EditText sapSpin;
    DateFormat dateFormat;
    Calendar calendar;
    SimpleDateFormat dateFormatter;
    private DatePickerDialog datePickerDialog;
    View view;
    /**
     * Backs the one adapter that all three spinners share.
     */
    ArrayList<String> selListArray;
    WebServices webServices;

    public ShareFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.share_layout, container, false);
        // Binding must come before the setAdapter calls below, since the spinner and button fields
        // stay null until then.
        ButterKnife.bind(this, view);
        shareModel = new ShareModel();
        webServices=new WebServices();
        selListArray = new ArrayList<>(Arrays.asList("Cont1", "Cont2", "Cont3"));
        // One adapter serves all three spinners, so each lists Cont1, Cont2 and Cont3 and starts
        // on Cont1.
        ArrayAdapter<String> stringArrayAdapter = new ArrayAdapter<String>(context,
                android.R.layout.simple_expandable_list_item_1, selListArray);
        selCatSpin.setAdapter(stringArrayAdapter);
        selDepSpin.setAdapter(stringArrayAdapter);
        selSubSpin.setAdapter(stringArrayAdapter);
        submitBtn.setOnClickListener(this);
        return view;

    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.submitBtn) {
            // A fresh model per click means nothing from an earlier submit carries over.
            shareModel = new ShareModel();
            shareModel.setCategorySelect(selCatSpin.getSelectedItem().toString());
            shareModel.setDepSelect(selDepSpin.getSelectedItem().toString());
            shareModel.setHeading(headEdit.getText().toString());
            shareModel.setContent(conEdit.getText().toString());
            shareModel.setSubBy(selSubSpin.getSelectedItem().toString());
            // sapSpin is an EditText, so this is typed text rather than a spinner choice.
            shareModel.setSapId(sapSpin.getText().toString());

            // Parameters are built and sent only when a network is reported; otherwise the click ends
            // after filling the model.
            if (WebServices.isNetworkAvailable(context)) {
                // Declared final so the anonymous AsyncTask below can read it on its worker
                // thread.
                final List<NameValuePair> values = new ArrayList<NameValuePair>();
                values.add(new BasicNameValuePair("api_key", "YOUR_API_KEY"));
                // User, device and session values come from static fields on WebServices and
                // APIUtility, not from this form.
                values.add(new BasicNameValuePair("user_id", WebServices.mLoginUtility.getUser_id()));
                values.add(new BasicNameValuePair("device_type", "Android"));
                values.add(new BasicNameValuePair("device_uuid", APIUtility.DEVICEID));
                values.add(new BasicNameValuePair("session_token", APIUtility.SESSION));
                values.add(new BasicNameValuePair("push_token", "Android"));
                values.add(new BasicNameValuePair("sel_cat", shareModel.getCategorySelect()));
                values.add(new BasicNameValuePair("sel_dep", shareModel.getDepSelect()));
                values.add(new BasicNameValuePair("head", shareModel.getHeading()));
                values.add(new BasicNameValuePair("content", shareModel.getContent()));
                values.add(new BasicNameValuePair("sub_txt", shareModel.getSubBy()));
                values.add(new BasicNameValuePair("sub_txt", shareModel.getSapId()));
                // The reply's message (or the server's error message) is shown once the post is done.
                new AsyncTask<Void, Void, String>() {
                    @Override
                    protected String doInBackground(Void... params) {
                        webServices.get_reset_msg(webServices.callServices(values, APIUtility.SHARE_KNOWLEDGE));
                        // The returned text is whatever the static WebServices.ERRORMSG holds
                        // after the call, not the value callServices returned.
                        return WebServices.ERRORMSG;
                    }

                    @Override
                    protected void onPostExecute(String message) {
                        // Runs on the main thread, where a Toast must be shown, and uses the
                        // Context kept by onAttach.
                        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                    }
                }.execute();
            }

        }

    }
}

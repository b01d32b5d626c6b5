/*
 * Runs an OTP login for a mobile number. A send or resend tap validates the number and calls
 * sendOTP, whose worker thread does a GET and reports to a main-thread Handler. On success,
 * sending is disabled and a countdown thread starts posting ticks to timerHandler. An incoming SMS
 * reaches otpReceived, which fills the code field and stops the countdown through isTimerRunning;
 * if the countdown reaches zero first, it re-enables sending as a resend. Sign-in posts the number
 * and code in mobileLoginProcess, and the response code decides whether fields are cleared, a
 * message is shown, or the screen named by the "type" intent extra opens.
 */
package com.rennobex.agriGuru;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.rennobex.CustomView.OTPListener;
import com.rennobex.CustomView.OtpReader;
import com.rennobex.WebServices.WebServices;
import com.rennobex.agriGuru.Utils.APIUtils;
import com.rennobex.agriGuru.model.InputNumber;
import com.rennobex.apiCalls.BaseApiCall;
import com.rennobex.apiCalls.GetAllLocationApiCall;
import com.rennobex.chaptervitamins.R;
import com.rennobex.home.BaseActivty;
import com.rennobex.utility.APIUtility;
import com.splunk.mint.Mint;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * A login screen that offers login via mobile number and OTP.
 */
public class SignInProcessActivity extends BaseActivty implements View.OnClickListener, OTPListener {

    EditText mobileEditText;
    EditText mobilePWDText;
    LinearLayout sendOTPLayout;
    TextView sendTxt;
    TextView toolbar_title;
    ImageView back;
    TextView reSendText;
    TextView timerText;
    private boolean isResend;// isResendOTP
    /**
     * Seconds left in the countdown. Send and resend taps reset it to 15, and it is decremented
     * only inside ticks posted to the main thread.
     */
    private long TIMERVALUE = 15;
    /**
     * Guard for the countdown loop. Send and resend taps set it true; otpReceived, or a tick that
     * finds TIMERVALUE at zero, sets it false.
     */
    private boolean isTimerRunning = true;
    /**
     * Created with the activity on the main thread, so ticks posted to it from the countdown
     * thread run where views may be changed.
     */
    private Handler timerHandler = new Handler();
    Button signInBTN;
    // different API initialization
    private APIUtils apiUtils;
    private WebServices webServices;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // to disable screenshots
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        Mint.initAndStartSession(SignInProcessActivity.this, "YOUR_MINT_API_KEY");//initialize splunk mint
        setContentView(R.layout.activity_login_agri_layout);

        APIUtility.getMixPanelManager(SignInProcessActivity.this);
        // Views must be bound before initData, which attaches click listeners to them.
        ButterKnife.bind(this);
        initData();
        setDataIntoViews();
    }


    private void setDataIntoViews() {
        // set Title
        toolbar_title.setText("Login");
    }


    /**
     * Init data object
     */
    private void initData() {
        // Registers this activity with OtpReader; otpReceived is the OTPListener callback it
        // implements.
        OtpReader.bind(this, "MYAGRI");
        webServices = new WebServices();
        apiUtils = new APIUtils();
        // One onClick handles all four views and switches on the view id.
        sendOTPLayout.setOnClickListener(this);
        reSendText.setOnClickListener(this);
        signInBTN.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    @Override
    public void otpReceived(String messageText) {
        // Takes the first six characters as the code, so the message must start with the OTP and
        // be at least six characters long, or substring throws.
        String textOTP = messageText.substring(0, 6);// get OTP
        // onClick compares the label trimmed and case-insensitively, so this resets the next tap
        // to a fresh OTP request rather than a resend. Clearing isTimerRunning ends the countdown
        // loop after its current sleep.
        sendTxt.setText(" Send OTP ");
        isTimerRunning = false;
        mobilePWDText.setText(textOTP); // set text into OTP EditText
        /**
         * clear timer text after a second
         */
        new Thread() {
            public void run() {
                try {
                    sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    // Posting from finally clears the countdown text on the main thread even when
                    // the one-second sleep is interrupted.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            timerText.setText("");
                        }
                    });
                }
            }
        }.start();
    }

    @Override
    public void onClick(View v) {
        // Sending needs a non-empty number of at least ten characters that also matches
        // Patterns.PHONE. Each failure shows the same message; for example, "98765" stops at the
        // length check.
        if (v.getId() == R.id.send_otp_ll) {
            if (TextUtils.isEmpty(mobileEditText.getText().toString())) {
                Toast.makeText(this, getString(R.string.merror_invalid_email), Toast.LENGTH_LONG).show();
            } else if (mobileEditText.getText().toString().length() < 10) {
                Toast.makeText(this, getString(R.string.merror_invalid_email), Toast.LENGTH_LONG).show();
            } else if (!isValidPhoneNumber(mobileEditText.getText().toString())) {
                Toast.makeText(this, getString(R.string.merror_invalid_email), Toast.LENGTH_LONG).show();
            } else {
                TIMERVALUE = 15; // initialize TIMERVALUE
                isTimerRunning = true;
                // check Internet connection
                if (WebServices.isNetworkAvailable(SignInProcessActivity.this)) {
                    APIUtility.hideKeyboard(SignInProcessActivity.this);
                    // The label picks the endpoint. "Send OTP", with or without surrounding
                    // spaces, asks for a new OTP; anything else, such as "Resend OTP" after the
                    // countdown expires, asks for a resend.
                    if (sendTxt.getText().toString().trim().equalsIgnoreCase("send otp")) {
                        sendOTP(mobileEditText.getText().toString(), false);//call API to send sms
                    } else {
                        sendOTP(mobileEditText.getText().toString(), true);//call API to send sms
                    }
                } else {
                    Toast.makeText(this, getString(R.string.no_internet), Toast.LENGTH_LONG).show();
                }
            }
        } else if (v.getId() == R.id.sign_in_button) {
            // Sign-in repeats the number checks and also needs a non-empty code before posting.
            if (TextUtils.isEmpty(mobileEditText.getText().toString())) {
                Toast.makeText(this, getString(R.string.merror_invalid_email), Toast.LENGTH_LONG).show();
            } else if (mobileEditText.getText().toString().length() < 10) {
                Toast.makeText(this, getString(R.string.merror_invalid_email), Toast.LENGTH_LONG).show();
            } else if (!isValidPhoneNumber(mobileEditText.getText().toString())) {
                Toast.makeText(this, getString(R.string.merror_invalid_email), Toast.LENGTH_LONG).show();
            } else if (TextUtils.isEmpty(mobilePWDText.getText().toString())) {
                Toast.makeText(this, getString(R.string.merror_invalid_password), Toast.LENGTH_LONG).show();
            } else {
                mobileLoginProcess(mobileEditText.getText().toString(), mobilePWDText.getText().toString());
            }
        } else if (v.getId() == R.id.resend_txt) {
            // Resend resets the countdown state before validating. It checks only emptiness and
            // the phone pattern, without the ten-character minimum used by send.
            String mobileNo = mobileEditText.getText().toString();
            TIMERVALUE = 15; // initialize TIMERVALUE
            isTimerRunning = true;
            // check mobile number is empty or not.
            if (TextUtils.isEmpty(mobileNo)) {
                Toast.makeText(this, getString(R.string.merror_invalid_email), Toast.LENGTH_LONG).show();
            } else if (!isValidPhoneNumber(mobileNo)) {
                Toast.makeText(this, getString(R.string.merror_invalid_email), Toast.LENGTH_LONG).show();
            } else {
                // check Internet connection
                if (WebServices.isNetworkAvailable(SignInProcessActivity.this)) {
                    APIUtility.hideKeyboard(SignInProcessActivity.this);
                    sendOTP(mobileNo, true);//call API to send sms
                } else {
                    Toast.makeText(this, getString(R.string.no_internet), Toast.LENGTH_LONG).show();
                }
            }
        } else if (v.getId() == R.id.back) {
            finish();
        }
    }

    /* =======call mobile Login Process=========
     *
     * @param mobileNo
     * @param otp
     */
    private void mobileLoginProcess(final String mobileNo, final String otp) {
        // Connectivity is checked again here, so a sign-in tap while offline shows no_internet
        // without calling the API.
        if (WebServices.isNetworkAvailable(SignInProcessActivity.this)) {
            final List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("contact_no", mobileNo));
            // The entered code is sent in the referral_code field, alongside the number, platform,
            // device id and employee id.
            nameValuePairs.add(new BasicNameValuePair("referral_code", otp));
            nameValuePairs.add(new BasicNameValuePair("via", "Android"));
            nameValuePairs.add(new BasicNameValuePair("device_id", APIUtility.DEVICEID));
            nameValuePairs.add(new BasicNameValuePair("employee_id", WebServices.mLoginUtility.getEmployee_id()));
            final String url = APIUtility.BASE_URL + "admin/webservices1/Welcomemfuser/inputnumber";
            final String userId = WebServices.mLoginUtility.getUser_id();
            // onSuccess casts the result to InputNumber, so the call must deliver that type.
            BaseApiCall.OnApiCallCompleteListener listener=new BaseApiCall.OnApiCallCompleteListener() {
                @Override
                public void onSuccess(Object result) {
                    if (result != null) {
                        InputNumber responseData = (InputNumber) result;
                        // When both code and response_code equal "0", there is no usable response.
                        // Otherwise response_code alone picks the branch: 1 and 2 clear both
                        // fields and show the server message, 3 opens the next screen, 5 is a
                        // rejected OTP, and any other value does nothing.
                        if (!TextUtils.isEmpty(responseData.getCode()) && responseData.getCode().equalsIgnoreCase("0") &&
                                !TextUtils.isEmpty(responseData.getResponse_code()) &&
                                responseData.getResponse_code().equalsIgnoreCase("0")) {
                            Toast.makeText(SignInProcessActivity.this, "Failed to get response, Please try again..!! ", Toast.LENGTH_LONG).show();
                        } else if (responseData.getResponse_code().equalsIgnoreCase("1")) {
                            mobileEditText.getText().clear();
                            mobilePWDText.getText().clear();
                            Toast.makeText(SignInProcessActivity.this, "" + responseData.getMessage(), Toast.LENGTH_LONG).show();
                        } else if (responseData.getResponse_code().equalsIgnoreCase("2")) {
                            mobileEditText.getText().clear();
                            mobilePWDText.getText().clear();
                            Toast.makeText(SignInProcessActivity.this, "" + responseData.getMessage(), Toast.LENGTH_LONG).show();
                        } else if (responseData.getResponse_code().equalsIgnoreCase("3")) {
                            // go to specific screen.
                            if (getIntent().getStringExtra("type").equalsIgnoreCase("AGRI_UPDATE")) {
                                // Response 3 routes by the caller's "type" extra. "AGRI_UPDATE"
                                // opens AgriUpdateActivity here and "Tip" opens MainTIPDayActivity
                                // below, each followed by finish so login leaves the back stack;
                                // any other type keeps this screen open.
                                Intent i = new Intent(SignInProcessActivity.this, AgriUpdateActivity.class);
                                startActivityForResult(i, 12);
                                finish();
                            } else if (getIntent().getStringExtra("type").equalsIgnoreCase("Tip")) {
                                Intent i = new Intent(SignInProcessActivity.this, MainTIPDayActivity.class);
                                startActivityForResult(i, 12);
                                finish();
                            }
                        } else if (responseData.getResponse_code().equalsIgnoreCase("5")) {
                            /*OTP is not valid*/
                            Toast.makeText(SignInProcessActivity.this, "" + responseData.getMessage(), Toast.LENGTH_LONG).show();
                            mobileEditText.getText().clear();
                            mobilePWDText.getText().clear();
                            // Relabeling to " Send OTP " makes the next send tap request a new OTP
                            // instead of a resend.
                            sendTxt.setText(" Send OTP ");
                        }
                    }
                }

                @Override
                public void onError(Object error) {

                }
            };
            // Passes the form fields, URL and user id to GetAllLocationApiCall, whose result
            // arrives through listener.
            new GetAllLocationApiCall(SignInProcessActivity.this, nameValuePairs, url, userId, listener).execute();
        } else {
            Toast.makeText(SignInProcessActivity.this, getString(R.string.no_internet), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Requests an OTP, or a resend of it, for the given mobile number.
     *
     * @param otpMobileNo
     * @param isResend
     */
    private void sendOTP(final String otpMobileNo, final boolean isResend) {
        // The dialog is shown on the calling main thread, and the Handler dismisses it whatever
        // the outcome.
        final ProgressDialog dialog = ProgressDialog.show(this, "",
                "Sending OTP...");
        dialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progress_bar));

        // Built on the main thread so its messages can update views. Message 0 means the OTP was
        // sent and 1 means failure.
        final Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                switch (msg.what) {
                    case 0:
                        Toast.makeText(SignInProcessActivity.this, "OTP has been sent to your mobile number.",
                                Toast.LENGTH_SHORT).show();
                        // disable  Send OTP
                        sendTxt.setEnabled(false);
                        // Both send controls stay disabled until the countdown reaches zero; only
                        // that tick re-enables them.
                        sendOTPLayout.setEnabled(false);
                        startTimer();//timer value
                        break;
                    case 1: // fail part
                        // The failure text is whatever WebServices.ERRORMSG holds when the message
                        // is handled.
                        Toast.makeText(SignInProcessActivity.this, WebServices.ERRORMSG,
                                Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        };

        new Thread() {
            public void run() {
                HttpResponse httpResponse;

                // isResend picks the endpoint: the resendotpnew path for a resend and OTPnew
                // otherwise. The number is passed to handShakeToServerByGet alongside the URL.
                if (isResend) {
                    httpResponse = webServices.handShakeToServerByGet(otpMobileNo,
                            APIUtility.BASE_URL + "admin/webservices1/resendotpnew/index/");
                } else {
                    httpResponse = webServices.handShakeToServerByGet(otpMobileNo,
                            APIUtility.BASE_URL + "admin/webservices1/OTPnew/index/");
                }

                Log.d(" Response:", String.valueOf(httpResponse));// debug string part

                // Only HTTP 200 counts as sent. Any other status, or no response at all, is
                // reported as failure.
                if (httpResponse != null && httpResponse.getStatusLine().getStatusCode() == 200) {
                    handler.sendEmptyMessage(0);
                } else {
                    handler.sendEmptyMessage(1);
                }
            }
        }.start();
    }

    // timer Function

    private void startTimer() {
        // Ticks once a second while isTimerRunning is true, and each tick runs on the main thread. From
        // 15, tick 1 shows "00:14" and tick 15 shows "00:00". Tick 16 re-enables sending, relabels
        // it "Resend OTP" and stops the loop.
        new Thread(new Runnable() {

            @Override
            public void run() {
                // Each pass sleeps one second off the main thread and then posts the work, so only
                // the main thread touches TIMERVALUE and the views.
                while (isTimerRunning) {
                    try {
                        Thread.sleep(1000);
                        timerHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (TIMERVALUE != 0) { // check TIMERVALUE is zero or not
                                    timerText.setText("Getting OTP. Please wait for: "+ convertSecondsToHMmSs(--TIMERVALUE)  + " sec(s)");
                                    // decrease the timer value by 1 and set into TextView
                                } else {
                                    sendTxt.setEnabled(true);
                                    sendOTPLayout.setEnabled(true);

                                    sendTxt.setText("Resend OTP");
                                    // Clearing the flag here ends the loop on the worker thread
                                    // after its current sleep.
                                    isTimerRunning = false;
                                    timerText.setText("");
                                    // and stop thread
                                    Toast.makeText(SignInProcessActivity.this, "SMS not detected. Please try again", Toast.LENGTH_LONG).show();
                                }
                            }
                        });
                    } catch (InterruptedException e) {
                    } catch (Exception e) {
                    }
                }
            }
        }).start();
    }

    /**
     * Validate mobile number
     *
     * @param target
     * @return boolean
     */
    private boolean isValidPhoneNumber(CharSequence target) {
        // Null or empty input returns false before matching; otherwise the whole string must match
        // Android's Patterns.PHONE.
        return !TextUtils.isEmpty(target) ? Patterns.PHONE.matcher(target).matches() : false;
    }

    /**
     * Method: convertSecondsToHMmSs
     *
     * @param seconds
     * @return format string
     */
    public static String convertSecondsToHMmSs(long seconds) {
        // Splits seconds into minutes and seconds and drops whole hours, with both parts
        // zero-padded to two digits. For example, 75 gives "01:15" and 3725 gives "02:05".
        long s = seconds % 60;
        long m = (seconds / 60) % 60;

        return String.format("%02d:%02d", m, s);
    }
}

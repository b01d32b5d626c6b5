/*
 * Shows the tip of the day. onCreate sets up the screen, then getTipOfDayDetail fetches the tip on
 * a worker thread and passes the outcome to a main-thread Handler, which renders it through
 * setDataIntoScreen. The worker and the Handler share the tipDay field: the first writes it and
 * the second reads it. The request language comes from langCon, and webServices must be created in
 * initViews before the fetch starts. The color and shape helpers at the end build rounded,
 * outlined backgrounds for pairs of labels.
 */
package com.rennobex.agriGuru;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rennobex.WebServices.WebServices;
import com.rennobex.agriGuru.Utils.APIUtils;
import com.rennobex.agriGuru.model.TipDay;
import com.rennobex.chaptervitamins.R;
import com.rennobex.home.BaseActivty;
import com.rennobex.utility.APIUtility;
import com.splunk.mint.Mint;
import com.squareup.picasso.Picasso;

import org.json.JSONObject;

public class MainTIPDayActivity extends BaseActivty {
    /**
     * Language segment of the tip request path. onCreate passes it unchanged to getTipOfDayDetail.
     */
    String langCon = "English";

    TextView toolTitle;
    TextView titleTextView;
    TextView descTextView;
    ImageView imageView;
    RelativeLayout imageRelativeLayout;
    ImageView back;
    // different API initialization
    private APIUtils apiUtils;
    private WebServices webServices;
    /**
     * Written by the fetch thread from the parsed response, and rendered only when the Handler
     * receives message 1.
     */
    private TipDay tipDay;
    String url = APIUtility.BASE_URL + "admin/uploads/more/thumb_img/875.jpg";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Mint.initAndStartSession(MainTIPDayActivity.this, "YOUR_MINT_API_KEY");//initialize splunk mint
        setContentView(R.layout.main_tip_day_layout);
        // to disable screenshots
        if (APIUtility.TAKE_SCREENSHORT.equalsIgnoreCase("no")) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }


        APIUtility.getMixPanelManager(MainTIPDayActivity.this);

        // Views are bound before setDataIntoView and setOnClickEvent, which dereference toolTitle
        // and back. initViews must finish before the fetch, because the fetch thread uses
        // webServices.
        ButterKnife.bind(this);
        initViews();
        setDataIntoView();
        setOnClickEvent();

        getTipOfDayDetail(langCon);
    }

    private void setDataIntoView() {
        toolTitle.setText("Tip of the day");
    }

    private void setOnClickEvent() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    /**
     * fetch tip of the day from server
     */
    private void getTipOfDayDetail(final String lang) {
        final ProgressDialog dialog = ProgressDialog.show(this, "", "Fetching data please wait...");
        dialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progress_bar));

        // Created here on the main thread, so handleMessage runs there and can touch views. The
        // dialog is dismissed for both outcomes, and message 0 (no tip) leaves the screen showing
        // only its title.
        final Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                if (dialog != null) {
                    dialog.dismiss();
                }

                switch (msg.what) {
                    case 0:

                        break;
                    case 1:
                        // success part
                        if (tipDay != null) {
                            setDataIntoScreen(tipDay);
                        }
                        break;
                }
            }
        };

        new Thread() {
            public void run() {
                JSONObject json;

                // The path is language then employee id. For example, lang "English" and employee
                // id "42" give BASE_URL + "admin/webservices1/Daytip/mfuser/English/42".
                json = webServices.getMethodCall(APIUtility.BASE_URL + "admin/webservices1/Daytip/mfuser/" + lang + "/" + WebServices.mLoginUtility.getEmployee_id());

                if (json != null) {
                    tipDay = webServices.getTipDayList(json); // get tip of the day
                }

                // A null JSON response skips parsing, so tipDay keeps its previous value (null on
                // first load) and message 0 is sent.
                if (tipDay == null) {
                    handler.sendEmptyMessage(0);
                } else {
                    handler.sendEmptyMessage(1);
                }
            }
        }.start();
    }

    private void setDataIntoScreen(TipDay tipDay) {

        if (tipDay != null) {
            // An image string that is empty or the literal "[]" counts as no image. In that case
            // the tip_day drawable becomes the image view's background, and imageRelativeLayout
            // keeps the visibility the layout gave it.
            if (!TextUtils.isEmpty(tipDay.getImage()) && !tipDay.getImage().equalsIgnoreCase("[]")) {
                imageRelativeLayout.setVisibility(View.VISIBLE);
                // Picasso shows default_icon while the image loads and again if the load fails.
                Picasso.with(this).load(tipDay.getImage()).placeholder(R.drawable.default_icon).error(R.drawable.default_icon).into(imageView);
            } else {
                imageView.setBackgroundResource(R.drawable.tip_day);
            }
            titleTextView.setText(tipDay.getTips_title());
            // The detail is parsed as HTML, so markup sent by the server shows as styled text
            // rather than raw tags.
            descTextView.setText(Html.fromHtml(tipDay.getDetail()));
        }

    }

    private void initViews() {
        // different API initialisation
        apiUtils = new APIUtils();
        webServices = new WebServices();

    }

    /**
     * Styles a start and end label pair, both with 50-pixel corners. The start label gets a
     * StartBackColor fill, a 1-pixel colorPrimary outline and StartTextColor. The end label gets a
     * white fill, a gray outline and EndTextColor.
     */
    private void setColorSchemeInLabel(int StartBackColor, int StartTextColor,
                                       LinearLayout mStartLayout, TextView mStartTV,
                                       int EndTextColor, LinearLayout mEndLayout,
                                       TextView mEndTV) {
        GradientDrawable mStartGradientDrawable = createShapeByColor(
                StartBackColor, 50, 1,
                getResources().getColor(R.color.colorPrimary));
        if (mStartGradientDrawable != null) {
            mStartLayout.setBackground(mStartGradientDrawable);
            mStartTV.setTextColor(StartTextColor);
        }

        GradientDrawable mEndGradientDrawable = createShapeByColor(
                Color.WHITE, 50, 1, Color.GRAY);
        if (mEndGradientDrawable != null) {
            mEndTV.setTextColor(EndTextColor);
            mEndLayout.setBackground(mEndGradientDrawable);
        }
    }

    /**
     * Builds a new GradientDrawable on each call, in its default rectangle shape, with radius and
     * strokeThick in pixels, so callers never share one mutable drawable.
     */
    public GradientDrawable createShapeByColor(int fillColor, float radius,
                                               int strokeThick, int strokeColor) {
        GradientDrawable defaultShape = new GradientDrawable();

        defaultShape.setColor(fillColor);
        defaultShape.setCornerRadius(radius);
        defaultShape.setStroke(strokeThick, strokeColor);

        return defaultShape;
    }
}

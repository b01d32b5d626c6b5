/*
 * Shows a list of Top items fetched from a web service in one of two languages, chosen with two
 * tab-like layouts. onCreate binds the views, paints the English tab as selected and starts an
 * "English" fetch. Each fetch runs a blocking call on a new Thread, stores the parsed response in
 * the shared agriUpdate field and posts 0 or 1 to a main-thread Handler. That handler closes the
 * progress dialog and, on 1 with a non-empty list, caches it and puts it in mainAllList. The
 * adapter wraps mainAllList itself, so a tab switch clears and refills that one list and notifies
 * the adapter instead of replacing it.
 */
package com.rennobex.agriGuru;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rennobex.WebServices.WebServices;
import com.rennobex.agriGuru.Utils.APIUtils;
import com.rennobex.agriGuru.adapter.AgriUpdateAdapter;
import com.rennobex.agriGuru.model.AgriUpdate;
import com.rennobex.agriGuru.model.Top;
import com.rennobex.chaptervitamins.R;
import com.rennobex.home.BaseActivty;
import com.rennobex.utility.APIUtility;
import com.splunk.mint.Mint;

import java.util.ArrayList;

import org.json.JSONObject;

public class AgriUpdateActivity extends BaseActivty
{

    /**
     * Cached results of the English and Hindi fetches; each stays null until its fetch returns at
     * least one item.
     */
    ArrayList<Top> topEnglishList;
    ArrayList<Top> topHindiList;
    /**
     * The single list the adapter shows; tab switches clear and refill it in place so the adapter
     * keeps pointing at the same object.
     */
    ArrayList<Top> mainAllList;
    RecyclerView recyclerView;
    TextView toolTitle;
    ImageView back;
    /**
     * Paging values sent in every request URL; nothing here changes them, so each fetch sends
     * start 0 and limit 50.
     */
    private long start = 0;
    private long limit = 50;
    /**
     * Last parsed response, written on the worker threads and read by the handlers on the main
     * thread.
     */
    private AgriUpdate agriUpdate;
    private APIUtils apiUtils;
    private WebServices webServices;
    private String langCon = "English";
    LinearLayout llEnglish;
    LinearLayout llHindi;
    TextView tvEnglishLabel;
    TextView tvHindiLabel;
    AgriUpdateAdapter agriUpdateAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Mint.startSession(AgriUpdateActivity.this, "YOUR_MINT_API_KEY");
        setContentView(R.layout.activity_agri_update);

        // FLAG_SECURE blocks screenshots and screen recording of this window when the
        // TAKE_SCREENSHORT setting is "no", in any letter case.
        if(APIUtility.TAKE_SCREENSHORT.equalsIgnoreCase("no")){
            getWindow().
                    setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                            WindowManager.LayoutParams.FLAG_SECURE);
        }


        APIUtility.getMixPanelManager(AgriUpdateActivity.this);
        // Binding must come before initViews, which styles llEnglish and tvEnglishLabel, and
        // before the click listeners are attached to the bound views.
        ButterKnife.bind(this);
        initViews();
        setDataIntoView();
        setOnClickEvent();
        // Starts the English fetch at once; the Hindi list is loaded only when its tab is tapped.
        setEnglishAgriUpdateDetail(langCon);
        mainAllList = new ArrayList<>();

    }

    private void setDataIntoView()
    {
        toolTitle.setText("Agri Update");
    }

    private void setOnClickEvent()
    {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        llEnglish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // English is never fetched again: if the first English fetch failed or came back
                // empty, the shown list stays as it is and only the labels and colors switch.
                if (topEnglishList != null) {
                    if (mainAllList != null) {
                        mainAllList.clear();
                        mainAllList.addAll(topEnglishList);
                        agriUpdateAdapter.notifyDataSetChanged();
                    }
                }
                if(agriUpdateAdapter!=null){
                    agriUpdateAdapter.notifyDataSetChanged();
                }

                tvEnglishLabel.setText("English");
                tvHindiLabel.setText("Hindi");

                setColorSchemeInLabel(getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.white), llEnglish, tvEnglishLabel,
                        getResources().getColor(R.color.black), llHindi, tvHindiLabel);


            }
        });

        llHindi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the cached Hindi list when present, otherwise fetches it, so a failed or
                // empty Hindi fetch is tried again on the next tap.
                if (topHindiList != null) {

                    if (mainAllList != null) {
                        mainAllList.clear();
                        mainAllList.addAll(topHindiList);
                        agriUpdateAdapter.notifyDataSetChanged();
                    }
                } else {
                    if (topHindiList == null) {
                        setHindiAgriUpdateDetail("Hindi");
                    }
                }

                tvEnglishLabel.setText("English");
                tvHindiLabel.setText("Hindi");

                // Same styling call as the English tab with the two layouts swapped, so Hindi gets
                // the filled colorPrimary shape and English the white one.
                setColorSchemeInLabel(getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.white), llHindi, tvHindiLabel,
                        getResources().getColor(R.color.black), llEnglish, tvEnglishLabel);
            }
        });
    }

    private void setEnglishAgriUpdateDetail(String lang)
    {
        // The dialog is opened on the main thread and closed by the handler whichever message
        // arrives, so it also closes after a failed call.
        ProgressDialog dialog = ProgressDialog.show(AgriUpdateActivity.this, "",
                "Fetching data please wait...");
        dialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progress_bar));
        // Created on the main thread, so handleMessage runs there and may touch views; message 0
        // means no parsed response and leaves the screen unchanged.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (dialog != null)
                    dialog.dismiss();

                if (msg.what == 0) {

                } else if (msg.what == 1) {
                    // Only a non-empty list is kept, so topEnglishList stays null when the
                    // response holds no items.
                    if (agriUpdate.getTopArrayList() != null && agriUpdate.getTopArrayList().size() > 0) {

                        topEnglishList = agriUpdate.getTopArrayList();
                        mainAllList.addAll(topEnglishList);
                        // Builds the adapter over mainAllList; later tab switches only refill that
                        // list and notify the adapter.
                        setDataIntoRecyclerView();
                    }
                }
            }
        };
        Thread thread = new Thread() {
            @Override
            public void run() {

                // With start 0 and limit 50 the path ends in mfuser/English/0/50/ followed by the
                // employee id; this blocking call is why the fetch runs on its own thread.
                JSONObject jsonObj = webServices.getMethodCall(APIUtility.BASE_URL + "admin/webservices1/Moreagri/mfuser/" + lang + "/" + start + "/" + limit + "/" + WebServices.mLoginUtility.getEmployee_id());
                // agriUpdate is shared by both fetches. When the call returns null, the
                // field keeps whatever the previous fetch stored.
                if (jsonObj != null)
                    agriUpdate = webServices.getAgriUpdateList(jsonObj);
                if (agriUpdate == null)
                {
                    handler.sendEmptyMessage(0);
                } else {
                    handler.sendEmptyMessage(1);
                }
            }
        };
        thread.start();
    }


    private void setHindiAgriUpdateDetail(String lang)
    {
        ProgressDialog dialog = ProgressDialog.show(AgriUpdateActivity.this, "",
                "Fetching data please wait...");
        dialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progress_bar));
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (dialog != null)
                    dialog.dismiss();

                if (msg.what == 0) {

                } else if (msg.what == 1) {
                    // A response with an empty list leaves topHindiList null, so the next tap on
                    // the Hindi tab fetches again.
                    if (agriUpdate.getTopArrayList() != null && agriUpdate.getTopArrayList().size() > 0) {

                        topHindiList = agriUpdate.getTopArrayList();

                        if (mainAllList != null) {
                            mainAllList.clear();
                            mainAllList.addAll(topHindiList);
                            // the English list may not have set up the adapter yet
                            if (agriUpdateAdapter == null) {
                                setDataIntoRecyclerView();
                            } else {
                                agriUpdateAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }
        };
        Thread thread = new Thread() {
            @Override
            public void run() {
                // Same request as the English fetch with Hindi in the path, for example
                // mfuser/Hindi/0/50/ followed by the employee id.
                JSONObject jsonObj = webServices.getMethodCall(APIUtility.BASE_URL + "admin/webservices1/Moreagri/mfuser/" + lang + "/" + start + "/" + limit + "/" + WebServices.mLoginUtility.getEmployee_id());
                // A failed call leaves nothing, so the English result is not taken for Hindi.
                agriUpdate = null;
                if (jsonObj != null)
                    agriUpdate = webServices.getAgriUpdateList(jsonObj);
                if (agriUpdate == null)
                {
                    handler.sendEmptyMessage(0);
                } else {
                    handler.sendEmptyMessage(1);
                }
            }
        };
        thread.start();
    }

    /**
     * fetch data into recycler view
     */
    private void setDataIntoRecyclerView() {
        // The adapter is given mainAllList itself, which is why clearing and refilling it followed
        // by notifyDataSetChanged updates the screen.
        agriUpdateAdapter = new AgriUpdateAdapter(
                AgriUpdateActivity.this, mainAllList);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(AgriUpdateActivity.this);
        recyclerView.setLayoutManager(mLayoutManager);
        // The view cache is sized from the list length at this moment, so 50 items gives 50 cached
        // item views; later refills do not change it.
        recyclerView.setItemViewCacheSize(mainAllList.size());
        recyclerView.setAdapter(agriUpdateAdapter);
    }

    /**
     * init views here
     */
    private void initViews() {
        apiUtils = new APIUtils();
        webServices = new WebServices();
        // Paints the English tab as selected at start, matching the English fetch begun in
        // onCreate.
        setColorSchemeInLabel(getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.white), llEnglish, tvEnglishLabel,
                getResources().getColor(R.color.black), llHindi, tvHindiLabel);
    }

    /* Provide color combinition in label English and Hindi */
    private void setColorSchemeInLabel(int selectedBgColor, int selected_textColor, LinearLayout selectedLayout, TextView selectedTextView,
                                       int unselected_textColor, LinearLayout unselectedLayout, TextView unselectedTextView) {
        // Selected tab: fill selectedBgColor, corner radius 50, 1-pixel colorPrimary border, and
        // its text takes selected_textColor.
        GradientDrawable gradientSegment = createShapeByColor(selectedBgColor, 50f, 1, getResources().getColor(R.color.colorPrimary));
        if (gradientSegment != null) {
            selectedLayout.setBackground(gradientSegment);
            selectedTextView.setTextColor(selected_textColor);
        }
        // Unselected tab: white fill with a 1-pixel gray border and unselected_textColor text.
        GradientDrawable gradientSegmentRight = createShapeByColor(Color.WHITE, 50f, 1, Color.GRAY);
        if (gradientSegmentRight != null) {
            unselectedTextView.setTextColor(unselected_textColor);
            unselectedLayout.setBackground(gradientSegmentRight);
        }
    }

    /**
     * Returns a new rounded-rectangle drawable with the given fill, corner radius in pixels and
     * border width and color; it is never null.
     */
    public GradientDrawable createShapeByColor(int fillColor,
                                               float corner_radius, int stroke_wd, int stroke_color) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(fillColor);
        gradientDrawable.setCornerRadius(corner_radius);
        gradientDrawable.setStroke(stroke_wd, stroke_color);
        return gradientDrawable;
    }
}

/*
 * onCreate builds the tabs and the pager adapter but leaves the adapter off the pager;
 * getAllSuggestions fetches on a worker thread and hands the result to a main-thread Handler,
 * which swaps the static list and calls showHistories. That call attaches the adapter the first
 * time and afterwards asks both history fragments to refresh. Tabs and pages follow each other
 * through two listeners.
 */
package com.rennobex.Suggestions;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.rennobex.WebServices.WebServices;
import com.rennobex.chaptervitamins.R;
import com.rennobex.home.BaseActivty;
import com.rennobex.utility.APIUtility;
import com.rennobex.utility.Suggestion_Utils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Suggestions and queries: two tabs, the suggestion history and the query history, both filtered
 * from suggestionUtilsArrayList. The list is fetched from GET_ALL_SUGGESTION_QUERY on opening and
 * again whenever a create screen started from a tab returns.
 */
public class Suggestion_Main_Activity extends BaseActivty {

    /**
     * Static so the history fragments can read it; each fetch replaces it with a new list, and a
     * failed fetch leaves the old one in place.
     */
    public static ArrayList<Suggestion_Utils> suggestionUtilsArrayList = new ArrayList<Suggestion_Utils>();

    /**
     * getItem always returns these same two instances, so showHistories can call notifyData on
     * them directly.
     */
    private Suggestion_History suggestion_history = new Suggestion_History();
    private Quary_History quary_history = new Quary_History();
    private WebServices webServices;
    private ViewPager viewPager;
    /** Set on the pager once the list is first fetched: the histories build their rows from it when their views are made. */
    private FragmentPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_knowledge_management_activity);
        webServices = new WebServices();
        ImageView back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.toolbar_title)).setText(getString(R.string.suggestion_query_title));

        final TabLayout tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? suggestion_history : quary_history;
            }

            @Override
            public int getCount() {
                // Two pages, matching the two tabs added below: suggestions at 0 and queries at 1.
                return 2;
            }
        };
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.suggestion_tab)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.query_tab)));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // A page change moves the tab, and the tab listener below moves the page.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        getAllSuggestions();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs for every result code and request code, a cancel included.
        super.onActivityResult(requestCode, resultCode, data);
        // A create screen has closed: what it sent is listed once the list is fetched again.
        getAllSuggestions();
    }

    private void showHistories() {
        // No adapter yet means this is the first fetch to finish, and attaching it makes the
        // fragments build their rows; after that they are told to refresh.
        if (viewPager.getAdapter() == null) {
            viewPager.setAdapter(pagerAdapter);
        } else {
            suggestion_history.notifyData();
            quary_history.notifyData();
        }
    }

    private void getAllSuggestions() {
        if (!WebServices.isNetworkAvailable(this)) {
            Toast.makeText(this, getResources().getString(R.string.no_internet), Toast.LENGTH_LONG).show();
            // Offline, whatever the static list already holds is still shown, which is empty
            // before any fetch.
            showHistories();
            return;
        }
        // The list is replaced on the main thread, where the fragments read it.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // obj is null when the response was not valid; the old list stays, but the views
                // are still shown.
                if (msg.obj != null) {
                    suggestionUtilsArrayList = (ArrayList<Suggestion_Utils>) msg.obj;
                }
                showHistories();
            }
        };
        new Thread() {
            public void run() {
                // The session and device fields identify the logged-in user to the suggestion API.
                List<NameValuePair> pairs = new ArrayList<NameValuePair>();
                pairs.add(new BasicNameValuePair("api_key", "YOUR_API_KEY"));
                pairs.add(new BasicNameValuePair("device_type", "Android"));
                pairs.add(new BasicNameValuePair("user_id", WebServices.mLoginUtility.getUser_id()));
                pairs.add(new BasicNameValuePair("session_token", APIUtility.SESSION));
                pairs.add(new BasicNameValuePair("push_token", "Android"));
                pairs.add(new BasicNameValuePair("device_uuid", APIUtility.DEVICEID));
                pairs.add(new BasicNameValuePair("organization_id", WebServices.mLoginUtility.getOrganization_id()));
                // This is a blocking network call, hence the worker thread.
                String result = webServices.callServices(pairs, APIUtility.GET_ALL_SUGGESTION_QUERY);
                Message msg = handler.obtainMessage();
                if (webServices.isValid(result)) {
                    msg.obj = webServices.getAllSuggestions(result);
                }
                // Sent in every case, so the histories appear even when the fetch failed.
                handler.sendMessage(msg);
            }
        }.start();
    }
}

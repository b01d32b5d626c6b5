/*
 * An activity that lists notifications: it starts a Mint session, sets its layout, looks up its
 * views, then builds a vertical RecyclerView over the shared
 * WebServices.notificationUtilityArrayList. The back image closes the screen by finishing the
 * activity.
 */
package com.rennobex.notification.userAction;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennobex.WebServices.WebServices;
import com.rennobex.chaptervitamins.R;
import com.rennobex.home.BaseActivty;
import com.rennobex.notification.adapter.NotificationAdapter;
import com.splunk.mint.Mint;

public class NotificationScreen extends BaseActivty {
    private ImageView back;
    private RecyclerView recyclerView;
    private Toolbar toolbar;
    private TextView toolbarTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Mint.initAndStartSession(this, "YOUR_MINT_API_KEY");
        setContentView(R.layout.activity_notification_screen);
        findViews();
        // Must run after findViews, since it uses toolbarTitle and recyclerView.
        setDataIntoViews();
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void setDataIntoViews() {
        toolbarTitle.setText("Notification");
        // The adapter gets the shared WebServices list itself, the same one its click handler
        // reads by position.
        NotificationAdapter mAdapter = new NotificationAdapter(NotificationScreen.this, WebServices.notificationUtilityArrayList);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(NotificationScreen.this);
        recyclerView.setLayoutManager(mLayoutManager);
        // The view cache is sized to the list length, so rows that scroll off can be kept bound
        // rather than rebound; with 20 notifications, up to 20 off-screen rows stay cached.
        recyclerView.setItemViewCacheSize(WebServices.notificationUtilityArrayList.size());
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * Each view must exist in activity_notification_screen, or the later calls on it fail with a
     * null reference.
     */
    private void findViews() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        back = (ImageView) findViewById(R.id.back);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
    }
}

/*
 * Pages through a list of Top items passed in the intent, opening at a chosen page. onCreate binds
 * the views, then builds the pager from the "agri_update_list" and "pos" extras, then sets the
 * title and the back handler. The activity itself serves as the click listener.
 */
package com.rennobex.agriGuru;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rennobex.agriGuru.adapter.AgriUpdatePageAdapter;
import com.rennobex.agriGuru.model.Top;
import com.rennobex.chaptervitamins.R;
import com.rennobex.home.BaseActivty;
import com.rennobex.utility.APIUtility;
import com.splunk.mint.Mint;

import java.util.ArrayList;

public class MainAgriUpdateActivity extends BaseActivty implements View.OnClickListener
{

    private AgriUpdatePageAdapter mPageAdapter;
    int postion;
    ViewPager mPager;
    TextView toolTitle;
    ImageView back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Mint.startSession(MainAgriUpdateActivity.this, "YOUR_MINT_API_KEY");
        setContentView(R.layout.activity_main_agri_update);

        if(APIUtility.TAKE_SCREENSHORT.equalsIgnoreCase("no")){
            getWindow().
                    setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                            WindowManager.LayoutParams.FLAG_SECURE);
        }

        APIUtility.getMixPanelManager(this);
        ButterKnife.bind(this);
        initDataIntoViews();
        setDataIntoViews();
    }

    private void setDataIntoViews() {
        toolTitle.setText("Agri Update");
        back.setOnClickListener(MainAgriUpdateActivity.this);

    }

    private void initDataIntoViews() {
        // The list arrives as a Serializable extra; pos defaults to 0 when absent, and the same
        // index goes to the adapter and to setCurrentItem, so pos 3 opens the fourth page.
        ArrayList<Top> topList = (ArrayList<Top>) getIntent().getSerializableExtra("agri_update_list");
        postion = getIntent().getIntExtra("pos", 0);
        mPageAdapter = new AgriUpdatePageAdapter(MainAgriUpdateActivity.this, topList, postion);
        mPager.setAdapter(mPageAdapter);
        mPager.setCurrentItem(postion);
    }

    @Override
    public void onClick(View view)
    {
        // Only the back id is handled; clicks from any other view fall through and do nothing.
        switch (view.getId())
        {
            case R.id.back:
                finish();
                break;
        }
    }
}

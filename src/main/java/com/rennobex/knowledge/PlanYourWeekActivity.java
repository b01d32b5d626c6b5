/*
 * Sets its layout, binds a title and a back icon through ButterKnife and closes when back is
 * tapped. onCreate applies the screenshot setting first, then registers the activity as the back
 * icon's click listener.
 */
package com.rennobex.knowledge;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rennobex.chaptervitamins.R;
import com.rennobex.home.BaseActivty;
import com.rennobex.knowledge.adapters.ViewPagerAdapter;
import com.rennobex.utility.APIUtility;
import com.splunk.mint.Mint;

public class PlanYourWeekActivity extends BaseActivty implements View.OnClickListener {

    TextView titleText;
    ImageView back;
    ViewPagerAdapter viewPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (APIUtility.TAKE_SCREENSHORT.equalsIgnoreCase("no")) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        Mint.initAndStartSession(this, "YOUR_MINT_API_KEY");
        setContentView(R.layout.member_row);
        // Binding needs the layout set just before, which must hold both the title and the back
        // ids.
        ButterKnife.bind(this);
        back.setOnClickListener(this);
    }

    /**
     * Only the back icon gets this listener in onCreate; a tap on it ends the activity.
     */
    public void onClick(View v) {
        if (v.getId() == R.id.f_list_row_img) {

        }
        if (v.getId() == R.id.f2_list_row_img) {

        }
        if (v.getId() == R.id.s_list_row_img) {

        }
        if (v.getId() == R.id.back) {
            finish();
        }
    }
}

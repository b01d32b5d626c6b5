/*
 * Shows the message passed in the "msg" extra. The close icon and the back-to-chapter link both
 * set result code 9999 and finish, while the system back key is ignored.
 */
package com.rennobex.quiz;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennobex.chaptervitamins.R;
import com.rennobex.home.BaseActivty;

public class ThankYou_Activity extends BaseActivty {

    private TextView tvtime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.thankyou_activity);

        TextView tvbacktochapter = (TextView) findViewById(R.id.tvbacktochapter);


        tvtime = (TextView) findViewById(R.id.tvtime);

        // Any exception while setting the message is printed, and the screen still opens.
        try {

            tvtime.setText(getIntent().getStringExtra("msg"));

        } catch (Exception e) {
            e.printStackTrace();
        }

        ImageView close = (ImageView) findViewById(R.id.back);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Result code 9999 is returned to the launching screen by both exit controls.
                setResult(9999);
                finish();

            }
        });


        tvbacktochapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(9999);
                finish();
            }
        });

    }

    /**
     * The back key is ignored, so the user leaves only through the two controls, which both return
     * 9999.
     */
    @Override
    public void onBackPressed() {

    }

}

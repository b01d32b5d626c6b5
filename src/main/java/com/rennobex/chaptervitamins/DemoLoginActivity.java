/*
 * Greets the signed-in user by the name held in the shared WebServices login data and offers one
 * button that opens the main screen and closes this one. Screen capture is blocked and Back is
 * ignored, so the button is the only way onward.
 */
package com.rennobex.chaptervitamins;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.rennobex.WebServices.WebServices;
import com.rennobex.home.BaseActivty;
import com.rennobex.home.MainActivity;

public class DemoLoginActivity extends BaseActivty {


    private Button clicktoprocess_btn;
    private TextView username_txt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window out of screenshots and shows it blank in the recent-apps
        // list.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.demologin_activity);
        username_txt=(TextView)findViewById(R.id.username_txt);
        clicktoprocess_btn=(Button)findViewById(R.id.clicktoprocess_btn);

        // The last name is compared with the text "null", not a null reference; in that case only
        // the first name is shown, e.g. "Hi, Ann!" rather than "Hi, Ann Lee".
        if (WebServices.mLoginUtility.getLastname().equalsIgnoreCase("null")){
            username_txt.setText("Hi, "+WebServices.mLoginUtility.getFirstname()+"!");
        }else {
            username_txt.setText("Hi, "+WebServices.mLoginUtility.getFirstname()+" "+WebServices.mLoginUtility.getLastname());
        }



        clicktoprocess_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DemoLoginActivity.this, MainActivity.class);
                intent.putExtra("loginscreen", "");
                startActivityForResult(intent, 100);
                finish();
            }
        });

    }

    /**
     * Left empty so the Back key does nothing on this screen.
     */
    @Override
    public void onBackPressed() {

    }
}

/*
 * Lists the user's past attempts at one quiz. A worker thread parses the "resp" extra into the
 * static list and loads this user's stored quiz for the material id into
 * WebServices.questionUtility. It marks each attempt pass or fail and flags the highest result,
 * then signals a main-thread Handler. The handler shows the list through Adapter or a no-result
 * message. Tapping a row opens the detail screen with the row position, title and material id, and
 * every resume runs the AutoLogout check.
 */
package com.rennobex.quiz;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.rennobex.CustomView.AutoLogout;
import com.rennobex.WebServices.WebServices;
import com.rennobex.chaptervitamins.R;
import com.rennobex.database.DataBase;
import com.rennobex.home.Adapter;
import com.rennobex.home.BaseActivty;
import com.rennobex.utility.APIUtility;
import com.rennobex.utility.Quiz_Response_Util;
import com.splunk.mint.Mint;

import java.util.ArrayList;

public class SpecificHistoryActivity extends BaseActivty {

    /**
     * Public and static. It is reset to empty in each onCreate and replaced by the parsed attempts
     * in the worker thread.
     */
    public static ArrayList<Quiz_Response_Util> list = new ArrayList<>();
    private ListView listview;
    private DataBase dataBase;
    TextView noresult_txt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (APIUtility.TAKE_SCREENSHORT.equalsIgnoreCase("no")) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        Mint.initAndStartSession(this, "YOUR_MINT_API_KEY");
        setContentView(R.layout.activity_specifichistory_activity);
        ((TextView)findViewById(R.id.toolbar_title)).setText(getIntent().getStringExtra("title"));
        ImageView back = (ImageView) findViewById(R.id.back);
        noresult_txt=(TextView)findViewById(R.id.noresult_txt);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listview = (ListView) findViewById(R.id.listview);
        // Clears attempts left from an earlier visit, so the handler's size check reflects only
        // this response.
        list = new ArrayList<>();
        dataBase = DataBase.getInstance(SpecificHistoryActivity.this);


        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SpecificHistoryActivity.this, Specific_Quiz_History_detail_Activity.class);
                intent.putExtra("pos", position);
                intent.putExtra("title", getIntent().getStringExtra("title"));
                intent.putExtra("material_id", getIntent().getStringExtra("material_id"));
                startActivityForResult(intent, 12);
            }
        });


        // An empty "resp" means no loading, no dialog and no list.
        if (!getIntent().getStringExtra("resp").equalsIgnoreCase("")) {
            final ProgressDialog dialog = ProgressDialog.show(SpecificHistoryActivity.this, "", "Please Wait...");
            Drawable drawable = getResources().getDrawable(R.drawable.progress_bar);
            dialog.setIndeterminateDrawable(drawable);
            // Built on the main thread, so the adapter and no-result view are updated there after
            // the worker finishes.
            final Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {

                    if (dialog != null) {
                        dialog.dismiss();
                    }

                    if(list.size()==0){
                        noresult_txt.setVisibility(View.VISIBLE);
                    }else{
                        noresult_txt.setVisibility(View.GONE);
                        Adapter adapter = new Adapter(SpecificHistoryActivity.this, list);
                        listview.setAdapter(adapter);
                    }

                }
            };

            new Thread() {
                @Override
                public void run() {
                    // WebServices.questionUtility is replaced with the stored quiz for this user
                    // and material; the passing percentage below comes from it.
                    list = new WebServices().parsespecificquiz2(getIntent().getStringExtra("resp"));
                    String data=dataBase.getQuizData(WebServices.mLoginUtility.getUser_id(),
                            getIntent().getStringExtra("material_id"));
                    WebServices.questionUtility = new WebServices().parseQuestionData(data);
                    // Starting at 0 with >= means the first attempt whose result is 0 or more is
                    // flagged, so any list of non-negative results ends with one highest entry.
                    double highest = 0;
                    for (int i = 0; i < list.size(); i++) {
                        // Pass/fail is set only when a passing percentage exists and is not
                        // "null"; otherwise isPass is left untouched. Results and the percentage
                        // must be numbers, such as "75" or "75.5".
                        if (WebServices.questionUtility.getPassing_percentage() != null && !WebServices.questionUtility.getPassing_percentage().equalsIgnoreCase("")
                                && !WebServices.questionUtility.getPassing_percentage().equalsIgnoreCase("null")) {
                            if (Double.parseDouble(list.get(i).getResult()) >= Double.parseDouble(WebServices.questionUtility.getPassing_percentage())) {
                                list.get(i).setIsPass("pass");
                            } else {
                                list.get(i).setIsPass("fail");
                            }
                        }
                        // highest is the best result so far. Because of >=, a tie moves the flag
                        // to the later entry. All flags are cleared first, so exactly one entry
                        // stays highest.
                        if(Double.parseDouble(list.get(i).getResult())>=highest){
                            highest=Double.parseDouble(list.get(i).getResult());
                            for(int j=0;j<list.size();j++){
                                list.get(j).setIshighest(false);
                            }
                            list.get(i).setIshighest(true);
                        }
                    }

                    // Sent only after every attempt's pass and highest flags are set.
                    handler.sendEmptyMessage(0);
                }
            }.start();
        }


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {

            finish();

        }
        return true;
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, not only at creation.
        AutoLogout.autoLogout(SpecificHistoryActivity.this);
    }
}

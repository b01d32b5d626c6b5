/*
 * Shows the result of a flashcard session held in the shared flashcardMeterialUtilities material.
 * onCreate counts each answered card as right or wrong, draws the percentage in a donut progress
 * view and a numbered grid of all cards, and records the result online or in the local database.
 * Wrongly answered cards are copied into the static flashCardUtilities list, and grid taps open
 * the review screen only when such a card exists. The buttons either restart the whole flashcard
 * set or close the screen, and onResume runs the auto-logout check each time the screen returns.
 */
package com.rennobex.play_video;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rennobex.CustomView.AutoLogout;
import com.rennobex.CustomView.Custom_Progress;
import com.rennobex.Materials.SubmitData;
import com.rennobex.WebServices.WebServices;
import com.rennobex.chaptervitamins.R;
import com.rennobex.database.DataBase;
import com.rennobex.home.BaseActivty;
import com.rennobex.mixpanalManager.MixPanelManager;
import com.rennobex.utility.APIUtility;
import com.rennobex.utility.FlashCardUtility;
import com.splunk.mint.Mint;

import java.util.ArrayList;

import static com.rennobex.WebServices.WebServices.flashcardMeterialUtilities;
import static com.rennobex.WebServices.WebServices.mLoginUtility;

public class FlashCardResult extends BaseActivty {
    TextView your_score_txt;
    ImageView back;
    Button revise_all_button;
    Button reviseredonly_btn;
    GridView grid_view;
    LinearLayout resposeLinearLayout;
    /**
     * TotalMarks is the number of cards in the material; UserTotalMarks counts correct answers and
     * always equals corrs_ques.
     */
    int TotalMarks = 0, UserTotalMarks = 0;
    /**
     * Set once any answered card is wrong; it gates the grid click that opens the review screen.
     */
    private boolean isErrorResult = false;
    Custom_Progress donutProgress;
    int corrs_ques = 0, incorres_ques = 0;


    /**
     * Static, so the list of wrongly answered cards stays reachable from other classes after this
     * activity finishes; onCreate replaces it with a fresh list each time.
     */
    public static ArrayList<FlashCardUtility> flashCardUtilities = new ArrayList<>();
    CustomGridAdapter gridAdapter;

    DataBase dataBase;
    TextView tvname;

    MixPanelManager mixPanelManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (APIUtility.TAKE_SCREENSHORT.equalsIgnoreCase("no"))
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        Mint.initAndStartSession(this, "MINT_API_KEY");

        setContentView(R.layout.flashcardresult);
        // Must run before the view fields are used below, since the generated view binder fills
        // them.
        ButterKnife.bind(this);

        dataBase = DataBase.getInstance(FlashCardResult.this);
        tvname.setText(mLoginUtility.getFirstname() + "!");
        TotalMarks = flashcardMeterialUtilities.getFlashCardUtilities().size();

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Resetting here keeps wrong cards from an earlier result out of this one.
        flashCardUtilities = new ArrayList();
        mixPanelManager = APIUtility.getMixPanelManager(FlashCardResult.this);
        mixPanelManager.completematerial(FlashCardResult.this, mLoginUtility.getEmail(), flashcardMeterialUtilities.getTitle(), "Flashcard", getIntent().getStringExtra("meterial_id"));


        // Cards whose answer is null or empty are skipped, so they count toward TotalMarks but
        // toward neither tally. An answer is compared with the correct option ignoring case. For
        // example, 10 cards with 6 matches, 2 mismatches and 2 unanswered give corrs_ques 6,
        // incorres_ques 2 and two entries in flashCardUtilities.
        for (int i = 0; i < flashcardMeterialUtilities.getFlashCardUtilities().size(); i++) {
            if (flashcardMeterialUtilities.getFlashCardUtilities().get(i).getUserAns() != null && !flashcardMeterialUtilities.getFlashCardUtilities().get(i).getUserAns().equalsIgnoreCase("")) {
                if (flashcardMeterialUtilities.getFlashCardUtilities().get(i).getUserAns().equalsIgnoreCase(flashcardMeterialUtilities.getFlashCardUtilities().get(i).getCorrect_option())) {
                    UserTotalMarks++;
                    corrs_ques++;
                } else {
                    incorres_ques++;
                    flashCardUtilities.add(flashcardMeterialUtilities.getFlashCardUtilities().get(i));
                    if (!isErrorResult)
                        isErrorResult = true;
                }
            }
        }

        // The TEMPLATE-6 material template hides the response area; every other template shows it.
        if (flashcardMeterialUtilities.getMaterial_templete().equalsIgnoreCase("TEMPLATE-6"))
            resposeLinearLayout.setVisibility(View.GONE);
        else
            resposeLinearLayout.setVisibility(View.VISIBLE);

        // The grid shows every card of the material, not only the wrong ones, numbered from 1.
        gridAdapter = new CustomGridAdapter(FlashCardResult.this, flashcardMeterialUtilities.getFlashCardUtilities());
        grid_view.setAdapter(gridAdapter);
        grid_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Without a wrong answer, taps do nothing; otherwise the tapped position is passed
                // as a string and this screen closes.
                if (isErrorResult) {
                    Intent intent = new Intent(FlashCardResult.this, AfterResultFlashcard_Activity.class);
                    intent.putExtra("meterial_id", getIntent().getStringExtra("meterial_id"));
                    intent.putExtra("course_id", getIntent().getStringExtra("course_id"));
                    intent.putExtra("position", "" + position);
                    startActivityForResult(intent, 12);
                    finish();
                }

            }
        });

        // Integer percentage, truncated: 6 correct of 9 cards gives 600 / 9 = 66.
        int progress = (UserTotalMarks * 100) / TotalMarks;
        donutProgress.setStartingDegree(270);
        donutProgress.setProgress(progress);
        donutProgress.setFinishedStrokeWidth(10);
        donutProgress.setUnfinishedStrokeWidth(10);

        // Online, a SubmitData task is run to send the flashcard result. Offline, the percentage,
        // the correct and incorrect counts, the test pattern and the title are stored in the local
        // database through addSubmitResponse instead.
        if (WebServices.isNetworkAvailable(FlashCardResult.this)) {
            new SubmitData(FlashCardResult.this, mLoginUtility.getUser_id(), getIntent().getStringExtra("course_id"), getIntent().getStringExtra("meterial_id"), "FLASHCARD", dataBase).execute();
        } else {
            WebServices webServices = new WebServices();
            webServices.addSubmitResponse(dataBase, getIntent().getStringExtra("course_id"), getIntent().getStringExtra("meterial_id"), "FLASHCARD", "" + progress, "" + corrs_ques, "" + incorres_ques, flashcardMeterialUtilities.getTest_pattern(), flashcardMeterialUtilities.getTitle(), "");
        }

        // Restarts the full flashcard set for the same material and course, and closes this
        // screen.
        revise_all_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FlashCardResult.this, FlashCard_Activity.class);
                intent.putExtra("meterial_id", getIntent().getStringExtra("meterial_id"));
                intent.putExtra("course_id", getIntent().getStringExtra("course_id"));
                startActivityForResult(intent, 12);
                finish();
            }
        });
        // This button only closes the screen.
        reviseredonly_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Adapter for the result grid. getItem and getItemId return fixed placeholders, so item clicks
     * depend only on the position.
     */
    public class CustomGridAdapter extends BaseAdapter {
        ArrayList<FlashCardUtility> cardUtilities = new ArrayList<>();
        private Context context;
        LayoutInflater inflater;

        public CustomGridAdapter(Context c, ArrayList<FlashCardUtility> cardUtilities) {
            inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            context = c;
            this.cardUtilities = cardUtilities;
        }

        public int getCount() {
            return cardUtilities.size();
        }

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return 0;
        }


        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated every time; convertView is not reused
            View grid = inflater.inflate(R.layout.grid_row, null);
            TextView textView = (TextView) grid.findViewById(R.id.count_txt);
            String countStr = "" + (position + 1);
            textView.setText(countStr);
            LinearLayout linearLayout = (LinearLayout) grid.findViewById(R.id.row_ll);
            // Colours the number by the stored answer: empty is gray, "1" green, "2" red; any
            // other value sets no background.
            if (cardUtilities.get(position).getUserAns().equalsIgnoreCase(""))
                textView.setBackgroundResource(R.drawable.rounded_gray_bg);
            else if (cardUtilities.get(position).getUserAns().equalsIgnoreCase("1"))
                textView.setBackgroundResource(R.drawable.rounded_green_bg);
            else if (cardUtilities.get(position).getUserAns().equalsIgnoreCase("2"))
                textView.setBackgroundResource(R.drawable.rounded_red_bg);
            return grid;
        }
    }

    /**
     * Runs the auto-logout check each time the screen comes to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        AutoLogout.autoLogout(FlashCardResult.this);
    }
}

/*
 * Screen that totals quizzes across the courses in MainActivity.courseUtilities, leaving out two
 * courses by name, and shows how many are pending and how many completed. Each material is matched
 * against the shared MainActivity.mReadResponse list by course id and material id, and a quiz
 * counts as completed when one of its quiz responses passes isPassedBy. The same pass copies
 * response results onto the shared material objects. It then lists every quiz response in reverse
 * list order. Both static lists must already be filled before onCreate runs, because it reads them
 * directly and checks neither for null.
 */
package com.rennobex.myprofile;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.rennobex.chaptervitamins.R;
import com.rennobex.home.BaseActivty;
import com.rennobex.home.MainActivity;
import com.rennobex.utility.APIUtility;
import com.rennobex.utility.MeterialUtility;
import com.rennobex.utility.ModulesUtility;
import com.rennobex.utility.ReadResponseUtility;
import com.splunk.mint.Mint;

import java.util.ArrayList;

public class AssSummary extends BaseActivty {

    TextView assTextView, comTextView;
    TextView toolbar_title;
    ImageView back;
    TextView asstitText, comtitText;
    ListView listView;
    ArrayList<ReadResponseUtility> ReadResponseUtilityArrayList;
    AssSummaryAdapter assSummaryAdapter;
    /**
     * Instance counters that start at zero and are only increased inside onCreate.
     */
    int TotalQuiz, TotalQuizCompleted, pendingQuiz;

    /**
     * Running sum of module counts over the courses that are not skipped.
     */
    private int TotalModules = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the setting is "no" (checked case-insensitively), FLAG_SECURE blocks screenshots
        // and screen recording of this window.
        if (APIUtility.TAKE_SCREENSHORT.equalsIgnoreCase("no")) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        Mint.initAndStartSession(this, "YOUR_MINT_API_KEY");
        setContentView(R.layout.ass_summary_layout);
        toolbar_title =  findViewById(R.id.toolbar_title);
        assTextView = findViewById(R.id.assTextView);
        comTextView = findViewById(R.id.comTextView);
        asstitText = findViewById(R.id.asstitText);
        comtitText = findViewById(R.id.comtitText);
        back = findViewById(R.id.back);
        listView = findViewById(R.id.listView);


        ReadResponseUtilityArrayList = new ArrayList<>();
        toolbar_title.setText(getString(R.string.ass_sum));
        asstitText.setText(getString(R.string.pen_sum));
        comtitText.setText(getString(R.string.com_sum));

        // The two courses are skipped by a case-insensitive name match. A course with a null name
        // would throw here.
        int courseCount = MainActivity.courseUtilities.size();
        for (int i = 0; i < courseCount; i++) {
            if (!MainActivity.courseUtilities.get(i).getCourse_name().equalsIgnoreCase("Discussions & Interactions")
                    && !MainActivity.courseUtilities.get(i).getCourse_name().equalsIgnoreCase("Suggestion and Queries")) {
                TotalModules = TotalModules + MainActivity.courseUtilities.get(i).getModulesUtilityArrayList().size();
                int moduleCount = MainActivity.courseUtilities.get(i).getModulesUtilityArrayList().size();
                for (int j = 0; j < moduleCount; j++) {
                    // Created fresh for each module, so it collects the distinct material ids
                    // within that module that have a matching response.
                    ArrayList<String> viewMeterialID = new ArrayList<>();
                    int materialCount = MainActivity.courseUtilities.get(i).getModulesUtilityArrayList().get(j).getMeterialUtilityArrayList().size();
                    for (int k = 0; k < materialCount; k++) {
                        MeterialUtility meterialUtility = MainActivity.courseUtilities.get(i).getModulesUtilityArrayList().
                                get(j).getMeterialUtilityArrayList().get(k);
                        // Every material typed Quiz adds one to the total, whether or not it has a
                        // response.
                        if (meterialUtility.getMaterial_type().equalsIgnoreCase("Quiz")) {
                            TotalQuiz++;
                        }

                        // Matches on assign_course_id only. Every match overwrites the material's
                        // result, so the last matching response in list order wins: results 40
                        // then 80 for one material leave 80.
                        for (int k1 = 0; k1 < MainActivity.mReadResponse.size(); k1++) {
                            if (MainActivity.courseUtilities.get(i).getAssign_course_id().equalsIgnoreCase(MainActivity.mReadResponse.get(k1).getAssign_course_id()))
                                if (meterialUtility.getMaterial_id().equalsIgnoreCase(MainActivity.mReadResponse.get(k1).getMaterial_id())) {
                                    if (!viewMeterialID.contains(meterialUtility.getMaterial_id())) {
                                        viewMeterialID.add(meterialUtility.getMaterial_id());
                                    }
                                    meterialUtility.setResult(MainActivity.mReadResponse.get(k1).getResult());
                                }

                        }
                        for (int k1 = 0; k1 < MainActivity.mReadResponse.size(); k1++) {
                            if (MainActivity.courseUtilities.get(i).getAssign_course_id().equalsIgnoreCase(MainActivity.mReadResponse.get(k1).getAssign_course_id()) || MainActivity.courseUtilities.get(i).getCourse_id().equalsIgnoreCase(MainActivity.mReadResponse.get(k1).getAssign_course_id())) {
                                if (meterialUtility.getMaterial_id().equalsIgnoreCase(MainActivity.mReadResponse.get(k1).getMaterial_id())) {
                                    if (MainActivity.mReadResponse.get(k1).getResponse_type().equalsIgnoreCase("Quiz")) {
                                        break;
                                    }
                                }
                            }
                        }
                        // Unlike the first pass, this one also accepts responses whose
                        // assign_course_id equals the course's plain course_id. Example: a quiz
                        // with responses fail, pass, pass adds exactly one to TotalQuizCompleted.
                        for (int k1 = 0; k1 < MainActivity.mReadResponse.size(); k1++) {
                            if (MainActivity.courseUtilities.get(i).getAssign_course_id().equalsIgnoreCase(MainActivity.mReadResponse.get(k1).getAssign_course_id()) || MainActivity.courseUtilities.get(i).getCourse_id().equalsIgnoreCase(MainActivity.mReadResponse.get(k1).getAssign_course_id()))
                                if (meterialUtility.getMaterial_id().equalsIgnoreCase(MainActivity.mReadResponse.get(k1).getMaterial_id())) {
                                    if (MainActivity.mReadResponse.get(k1).getResponse_type().equalsIgnoreCase("Quiz")) {
                                        System.out.println("======MainActivity.mReadResponse.get(k1).getResult()===" + MainActivity.mReadResponse.get(k1).getResult());
                                        // The break keeps each material to one pass at most.
                                        if (meterialUtility.isPassedBy(MainActivity.mReadResponse.get(k1).getResult())) {
                                            TotalQuizCompleted++;
                                            break;
                                        }
                                    }
                                }
                        }
                    }
                }
            }
        }
        // Walking from the last index down to zero puts the list in reverse order. Responses with
        // a null type are skipped here, while the loops above would throw on them.
        for (int i = MainActivity.mReadResponse.size()-1; i >=0 ; i--) {
            if (MainActivity.mReadResponse.get(i).getResponse_type()!=null && MainActivity.mReadResponse.get(i).getResponse_type().equalsIgnoreCase("quiz")) {
                ReadResponseUtilityArrayList.add(MainActivity.mReadResponse.get(i));
            }
        }


        // Pending is the total minus the completed count. For example, 10 quizzes with 3 passed
        // shows 7 pending and 3 completed.
        assTextView.setText("" + (TotalQuiz - TotalQuizCompleted));
        comTextView.setText("" + TotalQuizCompleted);

        // The adapter receives the filtered quiz-response list built just above.
        assSummaryAdapter = new AssSummaryAdapter(this,listView,  ReadResponseUtilityArrayList);
        listView.setAdapter(assSummaryAdapter);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });

    }

}

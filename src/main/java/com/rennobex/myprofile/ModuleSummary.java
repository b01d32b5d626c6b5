/*
 * Module overview that lists every module from the courses in MainActivity.courseUtilities,
 * leaving out two courses by name. It shows the total number of modules and how many are flagged
 * complete. Before listing, each module gets a last-accessed time taken from the finish time of
 * matching entries in MainActivity.mReadResponse. That value is written onto the shared module
 * object, so other readers of courseUtilities see it too. The whole tally sits in a try block, so
 * an exception stops it partway and the screen shows whatever was gathered by then.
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
import com.splunk.mint.Mint;

import java.util.ArrayList;

public class ModuleSummary extends BaseActivty {
    TextView assTextView, comTextView;
    TextView toolbar_title;
    ImageView back;

    private ListView listView;    ArrayList<ModulesUtility> moduleList;
    ModuleSummaryAdapter moduleSummaryAdapter;
    /**
     * Number of modules whose completion flag reads "True"; it starts at zero.
     */
    int moduleCompleted;

     /**
      * Counted per course before that course's modules are walked, so after a mid-course exception
      * it can exceed the number of listed modules.
      */
     private int TotalModules = 0;
    String lastAccessed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (APIUtility.TAKE_SCREENSHORT.equalsIgnoreCase("no")) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        Mint.initAndStartSession(this, "YOUR_MINT_API_KEY");
        setContentView(R.layout.module_ass_layout);
        toolbar_title =  findViewById(R.id.toolbar_title);
        assTextView = findViewById(R.id.assTextView);
        comTextView = findViewById(R.id.comTextView);
        back = findViewById(R.id.back);
        listView = findViewById(R.id.listView);

        moduleList = new ArrayList<>();
        toolbar_title.setText(getString(R.string.module_sum));

        // Any exception, such as a null name or flag, ends the loops. The counts and list built so
        // far are still displayed.
        try {
            int courseCount = MainActivity.courseUtilities.size();
            for (int i = 0; i < courseCount; i++) {
                if (!MainActivity.courseUtilities.get(i).getCourse_name().equalsIgnoreCase("Discussions & Interactions")
                        && !MainActivity.courseUtilities.get(i).getCourse_name().equalsIgnoreCase("Suggestion and Queries")) {
                    TotalModules = TotalModules + MainActivity.courseUtilities.get(i).getModulesUtilityArrayList().size();
                    int moduleCount = MainActivity.courseUtilities.get(i).getModulesUtilityArrayList().size();
                    for (int j = 0; j < moduleCount; j++) {
                        lastAccessed = null;

                        // Compared case-insensitively to "True". Any other value, including
                        // "false", leaves the module uncounted.
                        if ((MainActivity.courseUtilities.get(i).getModulesUtilityArrayList().get(j).getIsOnComplete()).equalsIgnoreCase("True")) {
                            moduleCompleted++;
                        }

                        int materialCount = MainActivity.courseUtilities.get(i).getModulesUtilityArrayList().get(j).getMeterialUtilityArrayList().size();
                        for (int k = 0; k < materialCount; k++) {
                            MeterialUtility meterialUtility = MainActivity.courseUtilities.get(i).getModulesUtilityArrayList().
                                    get(j).getMeterialUtilityArrayList().get(k);

                                // Each match overwrites lastAccessed, so the module keeps the last
                                // match in iteration order: the highest-index material that has a
                                // response, and within it the last matching response. This is not
                                // necessarily the latest time.
                                for (int k1 = 0; k1 < MainActivity.mReadResponse.size(); k1++) {
                                    if (MainActivity.courseUtilities.get(i).getAssign_course_id().equalsIgnoreCase(MainActivity.mReadResponse.get(k1).getAssign_course_id()) || MainActivity.courseUtilities.get(i).getCourse_id().equalsIgnoreCase(MainActivity.mReadResponse.get(k1).getAssign_course_id()))
                                        if (meterialUtility.getMaterial_id().equalsIgnoreCase(MainActivity.mReadResponse.get(k1).getMaterial_id())) {
                                            lastAccessed = MainActivity.mReadResponse.get(k1).getFinish_time();
                                        }
                                }
                        }

                        // lastAccessed is reset for each module, so a module with no matching
                        // response gets null and shows no time.
                        MainActivity.courseUtilities.get(i).getModulesUtilityArrayList().get(j).setLast_accessed(lastAccessed);

                        // The module object from the shared course list is added as-is, so the
                        // adapter reads the last-accessed value set just above.
                        moduleList.add(MainActivity.courseUtilities.get(i).getModulesUtilityArrayList().get(j));


                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // This view shows the total module count, and the other shows the completed count.
        assTextView.setText("" + TotalModules );
        comTextView.setText("" + moduleCompleted);

        // The adapter is built from the same module objects held in MainActivity.courseUtilities.
        moduleSummaryAdapter = new ModuleSummaryAdapter(this,listView,  moduleList);
        listView.setAdapter(moduleSummaryAdapter);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });

    }

}

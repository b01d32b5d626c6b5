package com.rennobex.home;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.rennobex.utility.CourseUtility;
import com.rennobex.utility.MeterialUtility;
import com.rennobex.utility.ModulesUtility;
import com.rennobex.utility.ReadResponseUtility;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {

    public static ArrayList<CourseUtility> courseUtilities = new ArrayList<>();
    public static ArrayList<ReadResponseUtility> mReadResponse = new ArrayList<>();
    public static String ASSIGNEDCOURSEID = "";
    public static int SELECTEDPOS = 0;
    public static boolean showOverlay = false;
    public static String QUIZEND_TIME = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /** 125 gives "00:02:05". */
    public static String convertSecondsToHMmSs(long seconds) {
        return String.format("%02d:%02d:%02d", seconds / 3600, (seconds % 3600) / 60, seconds % 60);
    }

    /**
     * Marks every material of the modules with what the read responses say of it: seen, attempted
     * ("true"), the best completion percentage, passed (a quiz result at or above its passing
     * percentage) and the attempts left; and each module with its share of seen materials and
     * whether all of them are seen ("True").
     */
    public static void setProgress(String assignCourseId, ArrayList<ModulesUtility> modules, ArrayList<ReadResponseUtility> readResponses) {
        if (modules == null || readResponses == null) {
            return;
        }
        for (ModulesUtility module : modules) {
            ArrayList<MeterialUtility> materials = module.getMeterialUtilityArrayList();
            int seenCount = 0;
            for (MeterialUtility material : materials) {
                int attempts = 0;
                int completePer = 0;
                boolean passed = false;
                for (ReadResponseUtility read : readResponses) {
                    if (material.getMaterial_id() != null && material.getMaterial_id().equalsIgnoreCase(read.getMaterial_id())) {
                        attempts++;
                        completePer = Math.max(completePer, toInt(read.getCompletion_per()));
                        if (material.getMaterial_type() != null && material.getMaterial_type().equalsIgnoreCase("quiz")
                                && toInt(read.getResult()) >= toInt(material.getPassing_percentage())) {
                            passed = true;
                        }
                    }
                }
                material.setSeen(attempts > 0);
                material.setIsComplete(attempts > 0 ? "true" : "false");
                material.setComplete_per(String.valueOf(completePer));
                material.setPassed(passed);
                int allowed = toInt(material.getNo_of_attempt());
                material.setRemainingAttempt(allowed > 0 ? String.valueOf(Math.max(0, allowed - attempts)) : "");
                if (attempts > 0) {
                    seenCount++;
                }
            }
            module.setTotalProgress(String.valueOf(materials.isEmpty() ? 0 : seenCount * 100 / materials.size()));
            module.setIsOnComplete(!materials.isEmpty() && seenCount == materials.size() ? "True" : "False");
        }
    }

    private static int toInt(String value) {
        try {
            return (int) Double.parseDouble(value);
        } catch (Exception e) {
            return 0;
        }
    }
}

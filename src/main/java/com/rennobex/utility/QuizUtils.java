/*
 * Helpers for quiz answers kept as comma separated strings, converting them to and from lists and
 * checking selected answers against the correct ones.
 */
package com.rennobex.utility;

import android.text.TextUtils;

import java.util.ArrayList;

public class QuizUtils {

    /**
     * Splits on commas with no trimming, so "a, b" gives "a" and " b"; empty or null input gives
     * an empty list.
     */
    public static ArrayList<String> convertStringToAl(String ans) {
        ArrayList<String> mAnswers = new ArrayList<>();
        if (!TextUtils.isEmpty(ans)) {
            String[] sArray = ans.split(",");
            if (sArray != null && sArray.length > 0) {
                for (int i = 0; i < sArray.length; i++) {
                    mAnswers.add(sArray[i]);
                }
            }
        }
        return mAnswers;
    }

    /**
     * Joins with commas and no trailing comma, so [a, b] gives "a,b"; a null or empty list gives
     * an empty string.
     */
    public static String convertAlToString(ArrayList<String> mAnswers) {
        String answers = "";
        if (mAnswers != null) {
            for (int i = 0; i < mAnswers.size(); i++) {
                if (i < (mAnswers.size() - 1)) {
                    answers = answers + mAnswers.get(i) + ",";
                } else {
                    answers = answers + mAnswers.get(i);
                }
            }
        }
        return answers;
    }

    /**
     * Needs equal sizes and every correct answer present among the selected ones, so [a, b]
     * against [b, a] is true; two empty lists give false because the loop never runs.
     */
    public static boolean checkAnsForAll(ArrayList<String> mCorrectAnswers, ArrayList<String> mSelectedAnswers) {
        boolean isCorrect = false;
        int correct_Ans_length = mCorrectAnswers.size();
        int selected_Ans_length = mSelectedAnswers.size();
        if (correct_Ans_length == selected_Ans_length) {
            for (int i = 0; i < correct_Ans_length; i++) {
                for (int j = 0; j < selected_Ans_length; j++) {
                    if (mCorrectAnswers.get(i).equals(mSelectedAnswers.get(j))) {
                        isCorrect = true;
                        break;
                    }
                    isCorrect = false;
                }
                // every correct answer must be among the selected ones
                if (!isCorrect) {
                    break;
                }
            }

        } else {
            isCorrect = false;
        }
        return isCorrect;
    }

    /**
     * True as soon as any selected answer equals any correct answer; an empty list on either side
     * gives false.
     */
    public static boolean checkAnsForAny(ArrayList<String> mCorrectAnswers, ArrayList<String> mSelectedAnswers) {
        int correct_Ans_length = mCorrectAnswers.size();
        int selected_Ans_length = mSelectedAnswers.size();
        for (int i = 0; i < selected_Ans_length; i++) {
            for (int j = 0; j < correct_Ans_length; j++) {
                if (mSelectedAnswers.get(i).equals(mCorrectAnswers.get(j))) {
                    return true;
                }
            }
        }
        return false;
    }
}

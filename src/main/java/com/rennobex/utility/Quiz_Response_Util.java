/*
 * Holds one quiz attempt: timing, outcome and identity fields as strings, a boolean ishighest
 * flag, and a list of Question_Response_util entries. Setters store values and the list reference
 * unchanged and getters return them. Counts, times and the pass flag are never parsed or
 * cross-checked here.
 */
package com.rennobex.utility;

import java.util.ArrayList;

public class Quiz_Response_Util {
    private String finish_time;
    /**
     * isPass is a String, not a boolean. Both "false" and "true" are non-null, so test it by its
     * content, not by whether it is set.
     */
    private String isPass;
    private String result;
    /**
     * The list is stored and returned by reference, so changes made through
     * getmQuestionResponseArraylist alter this attempt's list. No count here is recalculated from
     * it.
     */
    private ArrayList<Question_Response_util> mQuestionResponseArraylist;
    /**
     * Defaults to false until setIshighest runs; nothing in this class compares attempts in order
     * to set it.
     */
    private boolean ishighest;
    private String added_on;
    /**
     * correct_question and incorrect_question are separate strings, and their sum is not checked
     * against the size of the question response list.
     */
    private String correct_question;
    private String course_name;
    private String incorrect_question;
    private String material_id;
    private String response_id;
    private String response_type;
    private String start_time;
    private String taken_device;
    private String test_pattern;
    private String time_taken;
    private String title;
    private String user_id;

    public String getFinish_time() {
        return finish_time;
    }

    public String getIsPass() {
        return isPass;
    }

    public String getResult() {
        return result;
    }

    public ArrayList<Question_Response_util> getmQuestionResponseArraylist() {
        return mQuestionResponseArraylist;
    }

    public boolean ishighest() {
        return ishighest;
    }

    public void setAdded_on(String added_on) {
        this.added_on = added_on;
    }

    public void setCorrect_question(String correct_question) {
        this.correct_question = correct_question;
    }

    public void setCourse_name(String course_name) {
        this.course_name = course_name;
    }

    public void setFinish_time(String finish_time) {
        this.finish_time = finish_time;
    }

    public void setIncorrect_question(String incorrect_question) {
        this.incorrect_question = incorrect_question;
    }

    public void setIsPass(String isPass) {
        this.isPass = isPass;
    }

    public void setIshighest(boolean ishighest) {
        this.ishighest = ishighest;
    }

    public void setMaterial_id(String material_id) {
        this.material_id = material_id;
    }

    public void setResponse_id(String response_id) {
        this.response_id = response_id;
    }

    public void setResponse_type(String response_type) {
        this.response_type = response_type;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setTaken_device(String taken_device) {
        this.taken_device = taken_device;
    }

    public void setTest_pattern(String test_pattern) {
        this.test_pattern = test_pattern;
    }

    public void setTime_taken(String time_taken) {
        this.time_taken = time_taken;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setmQuestionResponseArraylist(ArrayList<Question_Response_util> mQuestionResponseArraylist) {
        this.mQuestionResponseArraylist = mQuestionResponseArraylist;
    }
}

/*
 * Holds one response record as twenty strings. They identify the user and their names, the
 * assigned course, module and material, the attempt's timing and outcome, and a quiz_response
 * text. All values are stored and returned unchanged, so numbers, times and results need parsing
 * by the reader, and unset fields read as null.
 */
package com.rennobex.utility;

public class ReadResponseUtility {
    private String assign_course_id;
    /**
     * completion_per is text. If it holds "87.5", Integer.parseInt throws on the decimal point
     * while Double.parseDouble gives 87.5.
     */
    private String completion_per;
    /**
     * correct_question and incorrect_question are counts in text form. Adding them with +
     * concatenates, so "8" + "2" gives "82" unless each is parsed first.
     */
    private String correct_question;
    private String finish_time;
    /**
     * firstname and lastname are separate and either may be null. Joining them as firstname + " "
     * + lastname while lastname is unset yields text ending in "null", so check for null first.
     */
    private String firstname;
    private String incorrect_question;
    private String lastname;
    private String material_id;
    /**
     * quiz_response is kept as one opaque string. This class does not split or decode it, so any
     * structure inside it is left to the reader.
     */
    private String quiz_response;
    private String response_id;
    private String response_type;
    private String result;
    /**
     * start_time, finish_time and time_taken are independent strings. time_taken is not derived
     * from the other two, so the three can disagree.
     */
    private String start_time;
    private String test_pattern;
    private String time_taken;
    private String title;
    private String user_id;
    private String added_on;
    private String module_id;
    private String taken_device;

    public String getAssign_course_id() {
        return assign_course_id;
    }

    public String getCompletion_per() {
        return completion_per;
    }

    public String getCorrect_question() {
        return correct_question;
    }

    public String getFinish_time() {
        return finish_time;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getIncorrect_question() {
        return incorrect_question;
    }

    public String getLastname() {
        return lastname;
    }

    public String getMaterial_id() {
        return material_id;
    }

    public String getQuiz_response() {
        return quiz_response;
    }

    public String getResponse_id() {
        return response_id;
    }

    public String getResponse_type() {
        return response_type;
    }

    public String getResult() {
        return result;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getTest_pattern() {
        return test_pattern;
    }

    public String getTime_taken() {
        return time_taken;
    }

    public String getTitle() {
        return title;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setAdded_on(String added_on) {
        this.added_on = added_on;
    }

    public void setAssign_course_id(String assign_course_id) {
        this.assign_course_id = assign_course_id;
    }

    public void setCompletion_per(String completion_per) {
        this.completion_per = completion_per;
    }

    public void setCorrect_question(String correct_question) {
        this.correct_question = correct_question;
    }

    public void setFinish_time(String finish_time) {
        this.finish_time = finish_time;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public void setIncorrect_question(String incorrect_question) {
        this.incorrect_question = incorrect_question;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public void setMaterial_id(String material_id) {
        this.material_id = material_id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public void setQuiz_response(String quiz_response) {
        this.quiz_response = quiz_response;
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
}

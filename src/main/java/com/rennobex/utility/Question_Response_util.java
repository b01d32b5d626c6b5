/*
 * Records one question response as seven strings, including answer_key, marks and time_taken, each
 * stored exactly as set and null until then. Because marks stay text, a total needs parsing first:
 * "2" and "1.5" sum to 3.5 only after Double.parseDouble on each.
 */
package com.rennobex.utility;

public class Question_Response_util {
    private String answer_key;
    private String question_bank_id;
    private String assign_question_id;
    private String marks;
    private String question_response_id;
    private String response_id;
    private String time_taken;

    public String getAnswer_key() {
        return answer_key;
    }

    public String getQuestion_bank_id() {
        return question_bank_id;
    }

    public void setAnswer_key(String answer_key) {
        this.answer_key = answer_key;
    }

    public void setAssign_question_id(String assign_question_id) {
        this.assign_question_id = assign_question_id;
    }

    public void setMarks(String marks) {
        this.marks = marks;
    }

    public void setQuestion_bank_id(String question_bank_id) {
        this.question_bank_id = question_bank_id;
    }

    public void setQuestion_response_id(String question_response_id) {
        this.question_response_id = question_response_id;
    }

    public void setResponse_id(String response_id) {
        this.response_id = response_id;
    }

    public void setTime_taken(String time_taken) {
        this.time_taken = time_taken;
    }
}

/*
 * Holds one survey question, filled through setters by WebServices.parseSurveyData and read by
 * SurveyActivity. Only the four options, the description and the id have getters. The other fields
 * are stored but cannot be read back through this class.
 */
package com.rennobex.quiz;

public class SurveyDataUtil {
    private String added_on;
    private String error_message;
    private String explanation;
    /**
     * SurveyActivity calls equals on each option, so a missing option must be "" rather than null.
     * An empty option1 turns the question into a free-text field.
     */
    private String option1;
    private String option1_type;
    private String option2;
    private String option2_type;
    private String option3;
    private String option3_type;
    private String option4;
    private String option4_type;
    /**
     * Shown after a "n. " prefix, where n is the question's one-based position.
     */
    private String question_description;
    private String question_description_type;
    private String question_hint;
    /**
     * Sent back as question_id with each answer in the SUBMIT_SURVEY JSON array.
     */
    private String question_id;
    private String question_type;

    public void setAdded_on(String added_on) {
        this.added_on = added_on;
    }

    public void setError_message(String error_message) {
        this.error_message = error_message;
    }

    public void setExplanation(String explanation) {
        this.explanation = explanation;
    }

    public void setOption1(String option1) {
        this.option1 = option1;
    }

    public void setOption1_type(String option1_type) {
        this.option1_type = option1_type;
    }

    public void setOption2(String option2) {
        this.option2 = option2;
    }

    public void setOption2_type(String option2_type) {
        this.option2_type = option2_type;
    }

    public void setOption3(String option3) {
        this.option3 = option3;
    }

    public void setOption3_type(String option3_type) {
        this.option3_type = option3_type;
    }

    public void setOption4(String option4) {
        this.option4 = option4;
    }

    public void setOption4_type(String option4_type) {
        this.option4_type = option4_type;
    }

    public void setQuestion_description(String question_description) {
        this.question_description = question_description;
    }

    public void setQuestion_description_type(String question_description_type) {
        this.question_description_type = question_description_type;
    }

    public void setQuestion_hint(String question_hint) {
        this.question_hint = question_hint;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    public void setQuestion_type(String question_type) {
        this.question_type = question_type;
    }

    public String getOption1() {
        return option1;
    }

    public String getOption2() {
        return option2;
    }

    public String getOption3() {
        return option3;
    }

    public String getOption4() {
        return option4;
    }

    public String getQuestion_description() {
        return question_description;
    }

    public String getQuestion_id() {
        return question_id;
    }
}

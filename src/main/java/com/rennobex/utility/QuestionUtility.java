/*
 * Holds one quiz material's settings and identifiers, along with a list of Data_util entries from
 * the quiz package. Every scalar value is a string stored and returned unchanged, so percentages,
 * counts, times and flags must be parsed by whoever uses them. Every field is null until set. The
 * Data_util list is shared with the caller rather than copied.
 */
package com.rennobex.utility;

import com.rennobex.quiz.Data_util;
import java.util.ArrayList;

public class QuestionUtility {
    private String complete_per;
    /**
     * Stored and returned as the same list object, and null until setData_utils runs. A caller
     * that adds or removes entries through getData_utils changes this quiz's list.
     */
    private ArrayList<Data_util> data_utils;
    private String material_id;
    /**
     * passing_percentage and complete_per are both text, so parse them before comparing. Comparing
     * "75" with "60" as text happens to agree with the numbers, but "100" sorts before "60" as
     * text. Parsing null or "60%" throws NumberFormatException.
     */
    private String passing_percentage;
    private String show_answer;
    private String show_score;
    private String test_pattern;
    private String title;
    /**
     * alloted_time is text like timeTaken. Nothing here relates the two or checks that one stays
     * below the other.
     */
    private String alloted_time;
    private String availability;
    private String correctResponse;
    private String description;
    private String incorrectResponse;
    private String instruction;
    private String is_incremented;
    private String is_same_score;
    private String keywords;
    private String material_media_id;
    private String material_type;
    private String module_id;
    /**
     * negative_marks, no_of_attempt and no_of_question are counts held as strings. No range is
     * enforced, so zero, negative or non-numeric values are stored as given.
     */
    private String negative_marks;
    private String no_of_attempt;
    private String no_of_question;
    private String option_sequence;
    /**
     * Changing questionIndex numerically means parsing it and setting the formatted result, for
     * example parse "4", add one, then set "5". There is no increment method here.
     */
    private String questionIndex;
    private String question_sequence;
    private String read_more;
    private String read_more_required;
    /**
     * result is independent of complete_per and passing_percentage; setting one never updates the
     * others.
     */
    private String result;
    private String show_status;
    private String sort_order;
    /**
     * timeTaken is free text with no unit enforced here, so any reader must assume whatever unit
     * the writer used.
     */
    private String timeTaken;

    public String getComplete_per() {
        return complete_per;
    }

    public ArrayList<Data_util> getData_utils() {
        return data_utils;
    }

    public String getMaterial_id() {
        return material_id;
    }

    public String getPassing_percentage() {
        return passing_percentage;
    }

    public String getShow_answer() {
        return show_answer;
    }

    public String getShow_score() {
        return show_score;
    }

    public String getTest_pattern() {
        return test_pattern;
    }

    public String getTitle() {
        return title;
    }

    public void setAlloted_time(String alloted_time) {
        this.alloted_time = alloted_time;
    }

    public void setAvailability(String availability) {
        this.availability = availability;
    }

    public void setComplete_per(String complete_per) {
        this.complete_per = complete_per;
    }

    public void setCorrectResponse(String correctResponse) {
        this.correctResponse = correctResponse;
    }

    public void setData_utils(ArrayList<Data_util> data_utils) {
        this.data_utils = data_utils;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIncorrectResponse(String incorrectResponse) {
        this.incorrectResponse = incorrectResponse;
    }

    public void setInstruction(String instruction) {
        this.instruction = instruction;
    }

    public void setIs_incremented(String is_incremented) {
        this.is_incremented = is_incremented;
    }

    public void setIs_same_score(String is_same_score) {
        this.is_same_score = is_same_score;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setMaterial_id(String material_id) {
        this.material_id = material_id;
    }

    public void setMaterial_media_id(String material_media_id) {
        this.material_media_id = material_media_id;
    }

    public void setMaterial_type(String material_type) {
        this.material_type = material_type;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public void setNegative_marks(String negative_marks) {
        this.negative_marks = negative_marks;
    }

    public void setNo_of_attempt(String no_of_attempt) {
        this.no_of_attempt = no_of_attempt;
    }

    public void setNo_of_question(String no_of_question) {
        this.no_of_question = no_of_question;
    }

    public void setOption_sequence(String option_sequence) {
        this.option_sequence = option_sequence;
    }

    public void setPassing_percentage(String passing_percentage) {
        this.passing_percentage = passing_percentage;
    }

    public String getQuestionIndex() {
        return questionIndex;
    }

    public String getTimeTaken() {
        return timeTaken;
    }

    public void setQuestionIndex(String questionIndex) {
        this.questionIndex = questionIndex;
    }

    public void setQuestion_sequence(String question_sequence) {
        this.question_sequence = question_sequence;
    }

    public void setRead_more(String read_more) {
        this.read_more = read_more;
    }

    public void setRead_more_required(String read_more_required) {
        this.read_more_required = read_more_required;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setShow_answer(String show_answer) {
        this.show_answer = show_answer;
    }

    public void setShow_score(String show_score) {
        this.show_score = show_score;
    }

    public void setShow_status(String show_status) {
        this.show_status = show_status;
    }

    public void setSort_order(String sort_order) {
        this.sort_order = sort_order;
    }

    public void setTest_pattern(String test_pattern) {
        this.test_pattern = test_pattern;
    }

    public void setTimeTaken(String timeTaken) {
        this.timeTaken = timeTaken;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

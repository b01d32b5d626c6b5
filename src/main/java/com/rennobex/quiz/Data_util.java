/*
 * Holds one quiz question and the user's answer to it as a plain bean of strings and int flags.
 * Setters fill it from question data, the quiz player reads the question text, options, image
 * flags and correct option to draw it, and it writes user_ans and the four opt clicked flags back
 * as options are tapped. The resume save reads the getters back out into JSON. Every value stays a
 * string as it came in, including numbers such as marks, so nothing here is parsed or checked.
 */
package com.rennobex.quiz;

public class Data_util {
    /**
     * Written back by the resume save next to question_bank_id, so a resumed quiz keeps the ids of
     * the original questions.
     */
    private String assign_question_id;
    /**
     * Either one option number such as "2" or, when it contains a comma such as "1,3", a question
     * where the player lets several options be chosen at once.
     */
    private String correct_option;
    /**
     * Image flags for options 1 to 4: null, empty, "0" or "null" in any case mean the matching
     * option is HTML text; any other value means the option string holds Base64 image bytes.
     */
    private String is_option1_image;
    private String is_option2_image;
    private String is_option3_image;
    private String is_option4_image;
    /**
     * Same rule as the option flags, applied to question_description.
     */
    private String is_question_image;
    /**
     * Kept as a string; the resume save writes it back unchanged.
     */
    private String marks;
    /**
     * Each flag is 1 when user_ans contains that option's digit, else 0, recomputed on every tap;
     * for user_ans "1,3" the four flags read 1, 0, 1, 0.
     */
    private int opt1clicked;
    private int opt2clicked;
    private int opt3clicked;
    private int opt4clicked;
    /**
     * An option that is null or empty hides its row in the player, so a question may show fewer
     * than four options.
     */
    private String option1;
    private String option2;
    private String option3;
    private String option4;
    private String question_bank_id;
    private String question_description;
    /**
     * The player turns null into "" on load, so "" means unanswered there; otherwise it is one
     * digit "1" to "4" or the list form built from the sorted chosen digits.
     */
    private String user_ans;
    private String chapter_id;
    private String course_id;
    private String error_message;
    private String explanation;
    private String module_id;
    private String option1_marks;
    private String option2_marks;
    private String option3_marks;
    private String option4_marks;
    private String question_hint;
    private String question_name;
    private String question_type;
    private String user_id;

    public String getAssign_question_id() {
        return assign_question_id;
    }

    public String getCorrect_option() {
        return correct_option;
    }

    public String getIs_option1_image() {
        return is_option1_image;
    }

    public String getIs_option2_image() {
        return is_option2_image;
    }

    public String getIs_option3_image() {
        return is_option3_image;
    }

    public String getIs_option4_image() {
        return is_option4_image;
    }

    public String getIs_question_image() {
        return is_question_image;
    }

    public String getMarks() {
        return marks;
    }

    public int getOpt1clicked() {
        return opt1clicked;
    }

    public int getOpt2clicked() {
        return opt2clicked;
    }

    public int getOpt3clicked() {
        return opt3clicked;
    }

    public int getOpt4clicked() {
        return opt4clicked;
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

    public String getQuestion_bank_id() {
        return question_bank_id;
    }

    public String getQuestion_description() {
        return question_description;
    }

    public String getUser_ans() {
        return user_ans;
    }

    public void setAssign_question_id(String assign_question_id) {
        this.assign_question_id = assign_question_id;
    }

    public void setChapter_id(String chapter_id) {
        this.chapter_id = chapter_id;
    }

    public void setCorrect_option(String correct_option) {
        this.correct_option = correct_option;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public void setError_message(String error_message) {
        this.error_message = error_message;
    }

    public void setExplanation(String explanation) {
        this.explanation = explanation;
    }

    public void setIs_option1_image(String is_option1_image) {
        this.is_option1_image = is_option1_image;
    }

    public void setIs_option2_image(String is_option2_image) {
        this.is_option2_image = is_option2_image;
    }

    public void setIs_option3_image(String is_option3_image) {
        this.is_option3_image = is_option3_image;
    }

    public void setIs_option4_image(String is_option4_image) {
        this.is_option4_image = is_option4_image;
    }

    public void setIs_question_image(String is_question_image) {
        this.is_question_image = is_question_image;
    }

    public void setMarks(String marks) {
        this.marks = marks;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    /**
     * The four setters take whatever int they are given; the player only ever passes 0 or 1.
     */
    public void setOpt1clicked(int opt1clicked) {
        this.opt1clicked = opt1clicked;
    }

    public void setOpt2clicked(int opt2clicked) {
        this.opt2clicked = opt2clicked;
    }

    public void setOpt3clicked(int opt3clicked) {
        this.opt3clicked = opt3clicked;
    }

    public void setOpt4clicked(int opt4clicked) {
        this.opt4clicked = opt4clicked;
    }

    public void setOption1(String option1) {
        this.option1 = option1;
    }

    public void setOption1_marks(String option1_marks) {
        this.option1_marks = option1_marks;
    }

    public void setOption2(String option2) {
        this.option2 = option2;
    }

    public void setOption2_marks(String option2_marks) {
        this.option2_marks = option2_marks;
    }

    public void setOption3(String option3) {
        this.option3 = option3;
    }

    public void setOption3_marks(String option3_marks) {
        this.option3_marks = option3_marks;
    }

    public void setOption4(String option4) {
        this.option4 = option4;
    }

    public void setOption4_marks(String option4_marks) {
        this.option4_marks = option4_marks;
    }

    public void setQuestion_bank_id(String question_bank_id) {
        this.question_bank_id = question_bank_id;
    }

    public void setQuestion_description(String question_description) {
        this.question_description = question_description;
    }

    public void setQuestion_hint(String question_hint) {
        this.question_hint = question_hint;
    }

    public void setQuestion_name(String question_name) {
        this.question_name = question_name;
    }

    public void setQuestion_type(String question_type) {
        this.question_type = question_type;
    }

    /**
     * No check is made here: callers must keep the value in the forms above, because the opt flags
     * and the saved my_selected_option are derived from it digit by digit.
     */
    public void setUser_ans(String user_ans) {
        this.user_ans = user_ans;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}

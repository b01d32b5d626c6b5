/*
 * Holds one flashcard: question and answer text, image URLs, the correct option and the time, plus
 * userAns and open, which start from fixed defaults rather than from card data. It is
 * Serializable, and every field is a String or a boolean, so a card can be passed whole as an
 * Intent extra.
 */
package com.rennobex.utility;

public class FlashCardUtility implements java.io.Serializable {
    private String answer;
    private String answer_image_url;
    private String correct_option;
    private String flash_card_id;
    private String is_answer_image;
    /**
     * The is_*_image flags are text, so a caller has to compare their value as a string rather
     * than test a boolean.
     */
    private String is_question_image;
    private String question_description;
    private String question_description_image_url;
    private String time;
    /**
     * Starts as an empty string, so getUserAns returns "" rather than null before any answer is
     * set; setting null makes it return null.
     */
    private String userAns = "";
    /**
     * Reads false until setOpen(true).
     */
    private boolean open;
    /**
     * Has a setter but no getter in this class.
     */
    private String question_name;

    public String getAnswer() {
        return answer;
    }

    public String getAnswer_image_url() {
        return answer_image_url;
    }

    public String getCorrect_option() {
        return correct_option;
    }

    public String getFlash_card_id() {
        return flash_card_id;
    }

    public String getIs_answer_image() {
        return is_answer_image;
    }

    public String getIs_question_image() {
        return is_question_image;
    }

    public String getQuestion_description() {
        return question_description;
    }

    public String getQuestion_description_image_url() {
        return question_description_image_url;
    }

    public String getTime() {
        return time;
    }

    public String getUserAns() {
        return userAns;
    }

    public boolean isOpen() {
        return open;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setAnswer_image_url(String answer_image_url) {
        this.answer_image_url = answer_image_url;
    }

    public void setCorrect_option(String correct_option) {
        this.correct_option = correct_option;
    }

    public void setFlash_card_id(String flash_card_id) {
        this.flash_card_id = flash_card_id;
    }

    public void setIs_answer_image(String is_answer_image) {
        this.is_answer_image = is_answer_image;
    }

    public void setIs_question_image(String is_question_image) {
        this.is_question_image = is_question_image;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public void setQuestion_description(String question_description) {
        this.question_description = question_description;
    }

    public void setQuestion_description_image_url(String question_description_image_url) {
        this.question_description_image_url = question_description_image_url;
    }

    public void setQuestion_name(String question_name) {
        this.question_name = question_name;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setUserAns(String userAns) {
        this.userAns = userAns;
    }
}

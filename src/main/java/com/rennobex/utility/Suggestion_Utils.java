/*
 * Holds one suggestion or query record as ten strings, among them the message, answers, category,
 * type, firstname, email and ids. Setters store and getters return values unchanged with no format
 * check, so email is not validated and added_on stays text.
 */
package com.rennobex.utility;

public class Suggestion_Utils {
    private String added_on;
    /**
     * answers is a single string, not a list. If several answers are held in it, joining and
     * splitting them is up to the code that sets and reads it.
     */
    private String answers;
    private String category;
    private String firstname;
    private String message;
    private String type;
    private String email;
    private String psid;
    private String suggestion_query_id;
    private String user_id;

    public String getAdded_on() {
        return added_on;
    }

    public String getAnswers() {
        return answers;
    }

    public String getCategory() {
        return category;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getMessage() {
        return message;
    }

    public String getType() {
        return type;
    }

    public void setAdded_on(String added_on) {
        this.added_on = added_on;
    }

    public void setAnswers(String answers) {
        this.answers = answers;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPsid(String psid) {
        this.psid = psid;
    }

    public void setSuggestion_query_id(String suggestion_query_id) {
        this.suggestion_query_id = suggestion_query_id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}

/*
 * Serializable holder for one survey's id, title, description, sort_order, alloted_time and
 * last_updated_time, all strings stored exactly as set. With no serialVersionUID declared,
 * changing the fields changes the derived serial version, and older serialized copies no longer
 * load.
 */
package com.rennobex.utility;

public class SurveyUtils implements java.io.Serializable {
    private String alloted_time;
    private String description;
    private String last_updated_time;
    private String sort_order;
    private String survey_id;
    private String title;

    public void setAlloted_time(String alloted_time) {
        this.alloted_time = alloted_time;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setLast_updated_time(String last_updated_time) {
        this.last_updated_time = last_updated_time;
    }

    public void setSort_order(String sort_order) {
        this.sort_order = sort_order;
    }

    public void setSurvey_id(String survey_id) {
        this.survey_id = survey_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

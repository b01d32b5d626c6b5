/*
 * Holds a data string together with the course, survey and user ids it belongs to, all as text and
 * set through setters only.
 */
package com.rennobex.utility;

public class Get_Survey_DataUtil {
    private String course_id;
    private String data;
    private String survey_id;
    private String user_id;

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setSurvey_id(String survey_id) {
        this.survey_id = survey_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}

/*
 * Holds one course as text fields plus its module and survey lists, written through setters and
 * partly read back through getters. It implements Serializable, so a whole course, lists included,
 * can be written out as one object graph, for example as an Intent or Bundle extra.
 */
package com.rennobex.utility;

import java.util.ArrayList;

public class CourseUtility implements java.io.Serializable {
    private String about_course;
    private String assign_course_id;
    private String course_id;
    private String course_name;
    private String course_type;
    /**
     * end_date and start_date stay as text; nothing here parses them or checks that the start
     * comes before the end.
     */
    private String end_date;
    /**
     * Serializing a course also serializes this list and the one in surveyUtilses, so
     * ModulesUtility and SurveyUtils must be Serializable too, or writeObject fails with
     * NotSerializableException; a null list serializes as null.
     */
    private ArrayList<ModulesUtility> modulesUtilityArrayList;
    /**
     * An int, unlike the other fields, so it reads 0 until setCourse_pos is called.
     */
    private int course_pos;
    private String currency;
    private String image;
    private String is_featured;
    private String is_trending;
    private String link;
    private String price;
    private String show_status;
    private String sort_order;
    private String start_date;
    private ArrayList<SurveyUtils> surveyUtilses;

    public String getAbout_course() {
        return about_course;
    }

    public String getAssign_course_id() {
        return assign_course_id;
    }

    public String getCourse_id() {
        return course_id;
    }

    public String getCourse_name() {
        return course_name;
    }

    public String getCourse_type() {
        return course_type;
    }

    public String getEnd_date() {
        return end_date;
    }

    /**
     * Returns the stored list itself, so a caller that edits it changes this course's modules;
     * null until the setter is called.
     */
    public ArrayList<ModulesUtility> getModulesUtilityArrayList() {
        return modulesUtilityArrayList;
    }

    public void setAbout_course(String about_course) {
        this.about_course = about_course;
    }

    public void setAssign_course_id(String assign_course_id) {
        this.assign_course_id = assign_course_id;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public void setCourse_name(String course_name) {
        this.course_name = course_name;
    }

    public void setCourse_pos(int course_pos) {
        this.course_pos = course_pos;
    }

    public void setCourse_type(String course_type) {
        this.course_type = course_type;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIs_featured(String is_featured) {
        this.is_featured = is_featured;
    }

    public void setIs_trending(String is_trending) {
        this.is_trending = is_trending;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setModulesUtilityArrayList(ArrayList<ModulesUtility> modulesUtilityArrayList) {
        this.modulesUtilityArrayList = modulesUtilityArrayList;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setShow_status(String show_status) {
        this.show_status = show_status;
    }

    public void setSort_order(String sort_order) {
        this.sort_order = sort_order;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public void setSurveyUtilses(ArrayList<SurveyUtils> surveyUtilses) {
        this.surveyUtilses = surveyUtilses;
    }
}

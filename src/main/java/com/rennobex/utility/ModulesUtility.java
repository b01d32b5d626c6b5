/*
 * Holds one module's data as a serializable bean. Every scalar value is kept as a String exactly
 * as set, whether it is a count, a score, a date or a flag, and next to these sits a list of
 * MeterialUtility entries. Setters assign and getters return the stored reference with no parsing,
 * trimming or validation. A value therefore stays null until its setter runs, and any conversion
 * to numbers, dates or booleans falls to the caller. Because the class implements
 * java.io.Serializable, its whole state can be written out and read back, as long as everything it
 * refers to is serializable too.
 */
package com.rennobex.utility;

import java.util.ArrayList;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding, removing or
 * retyping a field changes that value, and copies serialized before the change no longer
 * deserialize.
 */
public class ModulesUtility implements java.io.Serializable {
    private String complete_by;
    private String course_id;
    private String info;
    private String isOnComplete;
    private String last_accessed;
    /**
     * Serializing this field writes each MeterialUtility in the list, so it fails with
     * NotSerializableException if that class is not serializable. A null list is simply written as
     * null.
     */
    private ArrayList<MeterialUtility> meterialUtilityArrayList;
    private String module_completed;
    private String module_id;
    private String module_name;
    /**
     * Kept as text like the other progress and count fields. A caller doing arithmetic must parse
     * it first, and parsing null or non-numeric text throws NumberFormatException.
     */
    private String totalProgress;
    private String author_name;
    private String availability;
    private String course_size;
    private String currency;
    private String end_date;
    private String info_title;
    private String is_flowing_course;
    private String is_incremented;
    private String keywords;
    private String material_accessed;
    private String material_assigned;
    private String material_completed;
    private String module_image;
    private String module_media_id;
    private String module_score;
    private String price;
    private String show_status;
    private String sort_order;
    /**
     * start_date and end_date are stored as given with no ordering check, so an end that falls
     * before the start is accepted.
     */
    private String start_date;
    /**
     * The six total fields from totalAudio to totalVideo are independent strings. Nothing here
     * keeps them consistent with the size of meterialUtilityArrayList, so totalVideo may read "3"
     * while the list holds no entry at all.
     */
    private String totalAudio;
    private String totalElearning;
    private String totalFlashCard;
    private String totalPDF;
    private String totalQuiz;
    private String totalVideo;
    private String total_score;

    public String getComplete_by() {
        return complete_by;
    }

    public String getCourse_id() {
        return course_id;
    }

    public String getInfo() {
        return info;
    }

    public String getIsOnComplete() {
        return isOnComplete;
    }

    public String getLast_accessed() {
        return last_accessed;
    }

    /**
     * Returns the same list object the setter received, not a copy. Adding to or clearing the
     * returned list therefore changes this module's state, and the list is null until
     * setMeterialUtilityArrayList runs.
     */
    public ArrayList<MeterialUtility> getMeterialUtilityArrayList() {
        return meterialUtilityArrayList;
    }

    public String getModule_completed() {
        return module_completed;
    }

    public String getModule_id() {
        return module_id;
    }

    public String getModule_name() {
        return module_name;
    }

    public String getTotalProgress() {
        return totalProgress;
    }

    public void setAuthor_name(String author_name) {
        this.author_name = author_name;
    }

    public void setAvailability(String availability) {
        this.availability = availability;
    }

    public void setComplete_by(String complete_by) {
        this.complete_by = complete_by;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public void setCourse_size(String course_size) {
        this.course_size = course_size;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setInfo_title(String info_title) {
        this.info_title = info_title;
    }

    public void setIs_flowing_course(String is_flowing_course) {
        this.is_flowing_course = is_flowing_course;
    }

    public void setIs_incremented(String is_incremented) {
        this.is_incremented = is_incremented;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setLast_accessed(String last_accessed) {
        this.last_accessed = last_accessed;
    }

    public void setMaterial_accessed(String material_accessed) {
        this.material_accessed = material_accessed;
    }

    public void setMaterial_assigned(String material_assigned) {
        this.material_assigned = material_assigned;
    }

    public void setMaterial_completed(String material_completed) {
        this.material_completed = material_completed;
    }

    /**
     * Stores the caller's list by reference, so later changes the caller makes to that list are
     * seen through getMeterialUtilityArrayList.
     */
    public void setMeterialUtilityArrayList(ArrayList<MeterialUtility> meterialUtilityArrayList) {
        this.meterialUtilityArrayList = meterialUtilityArrayList;
    }

    public void setModule_completed(String module_completed) {
        this.module_completed = module_completed;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public void setModule_image(String module_image) {
        this.module_image = module_image;
    }

    public void setModule_media_id(String module_media_id) {
        this.module_media_id = module_media_id;
    }

    public void setModule_name(String module_name) {
        this.module_name = module_name;
    }

    public void setModule_score(String module_score) {
        this.module_score = module_score;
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

    public void setTotalAudio(String totalAudio) {
        this.totalAudio = totalAudio;
    }

    public void setTotalElearning(String totalElearning) {
        this.totalElearning = totalElearning;
    }

    public void setTotalFlashCard(String totalFlashCard) {
        this.totalFlashCard = totalFlashCard;
    }

    public void setTotalPDF(String totalPDF) {
        this.totalPDF = totalPDF;
    }

    public void setTotalQuiz(String totalQuiz) {
        this.totalQuiz = totalQuiz;
    }

    public void setTotalVideo(String totalVideo) {
        this.totalVideo = totalVideo;
    }

    public void setTotal_score(String total_score) {
        this.total_score = total_score;
    }

    public void setIsOnComplete(String isOnComplete) {
        this.isOnComplete = isOnComplete;
    }

    public void setTotalProgress(String totalProgress) {
        this.totalProgress = totalProgress;
    }
}

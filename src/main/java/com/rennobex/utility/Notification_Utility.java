/*
 * Holds one notification as ten string fields covering its text, link, delivery state and
 * classification. Every setter stores its argument unchanged and every getter returns the stored
 * value, so nothing is parsed or validated here. sent_time stays text, sent_status is not checked
 * against any set of values, and an unset field reads as null.
 */
package com.rennobex.utility;

public class Notification_Utility {
    private String material_type;
    private String message;
    private String notification_id;
    private String notification_user_id;
    private String sent_status;
    /**
     * sent_time is text, so sorting notifications by it compares characters, not times. For
     * example, "9" sorts after "10" unless all strings share one fixed-width format.
     */
    private String sent_time;
    private String title;
    private String url;
    private String notification_flag;
    private String notification_type;

    public String getMaterial_type() {
        return material_type;
    }

    public String getMessage() {
        return message;
    }

    public String getNotification_id() {
        return notification_id;
    }

    public String getNotification_user_id() {
        return notification_user_id;
    }

    public String getSent_status() {
        return sent_status;
    }

    public String getSent_time() {
        return sent_time;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setMaterial_type(String material_type) {
        this.material_type = material_type;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNotification_flag(String notification_flag) {
        this.notification_flag = notification_flag;
    }

    public void setNotification_id(String notification_id) {
        this.notification_id = notification_id;
    }

    public void setNotification_type(String notification_type) {
        this.notification_type = notification_type;
    }

    public void setNotification_user_id(String notification_user_id) {
        this.notification_user_id = notification_user_id;
    }

    public void setSent_status(String sent_status) {
        this.sent_status = sent_status;
    }

    public void setSent_time(String sent_time) {
        this.sent_time = sent_time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

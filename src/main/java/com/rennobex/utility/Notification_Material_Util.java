/*
 * Links one notification and its user entry to a course and a material. The four identifiers are
 * held as strings and read and written as plain properties with no checks.
 */
package com.rennobex.utility;

public class Notification_Material_Util {
    private String course_id;
    private String material_id;
    /**
     * The ids stay strings, so compare them with equals rather than ==. Note that "07" and "7"
     * count as different ids.
     */
    private String notification_id;
    private String notification_user_id;

    public String getCourse_id() {
        return course_id;
    }

    public String getMaterial_id() {
        return material_id;
    }

    public String getNotification_id() {
        return notification_id;
    }

    public String getNotification_user_id() {
        return notification_user_id;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public void setMaterial_id(String material_id) {
        this.material_id = material_id;
    }

    public void setNotification_id(String notification_id) {
        this.notification_id = notification_id;
    }

    public void setNotification_user_id(String notification_user_id) {
        this.notification_user_id = notification_user_id;
    }
}

/*
 * Exposes a course_id and module_id pair through getters only; this class declares no setter or
 * constructor that fills them.
 */
package com.rennobex.utility;

public class NotificationModuleUtil {
    private String course_id;
    private String module_id;

    public String getCourse_id() {
        return course_id;
    }

    public String getModule_id() {
        return module_id;
    }
}

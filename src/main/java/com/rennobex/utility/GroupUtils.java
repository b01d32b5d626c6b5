/*
 * Holds one group's ids, name, type and image as text, set through setters only. group_members is
 * a single string, not a list of GroupMembersUtils, and is kept unparsed.
 */
package com.rennobex.utility;

public class GroupUtils {
    private String course_id;
    private String group_id;
    private String group_members;
    private String group_name;
    private String group_type;
    private String image;
    private String user_id;

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public void setGroup_members(String group_members) {
        this.group_members = group_members;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public void setGroup_type(String group_type) {
        this.group_type = group_type;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}

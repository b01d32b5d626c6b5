/*
 * Holds one group member's ids, name, email and photo as text, set through setters only. selected
 * is the one non-text field and reads false until setSelected(true) is called.
 */
package com.rennobex.utility;

public class GroupMembersUtils {
    private String email;
    private String firstname;
    private String group_id;
    /**
     * Stored as given, separate from group_id and user_id, with no check against either.
     */
    private String group_member_id;
    private String lastname;
    private String photo;
    private boolean selected;
    private String user_id;

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public void setGroup_member_id(String group_member_id) {
        this.group_member_id = group_member_id;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}

/*
 * Carries one forum post as plain text fields, together with the list of comments on it. The class
 * exposes setters only. Each setter overwrites the previous value without checks and stores null
 * as given, so values go in but are not read back through this class.
 */
package com.rennobex.utility;

import java.util.ArrayList;

public class Chat_MessagesUtils {
    /**
     * Dates, ids and the character limit are all kept as the text they arrive in; nothing here
     * parses or compares them.
     */
    private String added_on;
    private String character_limit;
    /**
     * The setter stores the caller's list object itself, so later changes to that list show up
     * here; null is kept as null.
     */
    private ArrayList<CommentsUtils> commentsUtilsArrayList;
    private String date;
    private String email;
    private String firstname;
    private String forum_description;
    private String forum_id;
    private String forum_title;
    private String forum_type;
    private String group_id;
    private String lastname;
    private String media;
    private String media_type;
    private String photo;
    private String user_id;

    public void setAdded_on(String added_on) {
        this.added_on = added_on;
    }

    public void setCharacter_limit(String character_limit) {
        this.character_limit = character_limit;
    }

    public void setCommentsUtilsArrayList(ArrayList<CommentsUtils> commentsUtilsArrayList) {
        this.commentsUtilsArrayList = commentsUtilsArrayList;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public void setForum_description(String forum_description) {
        this.forum_description = forum_description;
    }

    public void setForum_id(String forum_id) {
        this.forum_id = forum_id;
    }

    public void setForum_title(String forum_title) {
        this.forum_title = forum_title;
    }

    public void setForum_type(String forum_type) {
        this.forum_type = forum_type;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public void setMedia(String media) {
        this.media = media;
    }

    public void setMedia_type(String media_type) {
        this.media_type = media_type;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}

/*
 * Carries one comment on a forum post as plain text fields set one by one; instances of it are the
 * element type of the comments list in Chat_MessagesUtils. Only setters are present, and each
 * stores its argument unchanged.
 */
package com.rennobex.utility;

public class CommentsUtils {
    private String added_on;
    private String comment;
    private String comment_id;
    private String date;
    private String email;
    private String firstname;
    /**
     * forum_id is kept as text and is not checked against the forum_id of any post.
     */
    private String forum_id;
    private String lastname;
    private String media;
    private String media_type;
    private String photo;
    private String user_id;

    public void setAdded_on(String added_on) {
        this.added_on = added_on;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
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

    public void setForum_id(String forum_id) {
        this.forum_id = forum_id;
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

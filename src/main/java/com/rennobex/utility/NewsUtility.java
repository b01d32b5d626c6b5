/*
 * Pairs an id with a user_id as two strings, each set independently and null until set.
 */
package com.rennobex.utility;

public class NewsUtility {
    private String id;
    private String user_id;

    public void setId(String id) {
        this.id = id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}

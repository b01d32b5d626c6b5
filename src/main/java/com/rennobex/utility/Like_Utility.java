/*
 * Holds an item id, item type, value and comment as text. The item fields and value can be read
 * back; comment has a setter only.
 */
package com.rennobex.utility;

public class Like_Utility {
    private String item_id;
    private String item_type;
    private String value;
    private String comment;

    public String getItem_id() {
        return item_id;
    }

    public String getItem_type() {
        return item_type;
    }

    public String getValue() {
        return value;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public void setItem_type(String item_type) {
        this.item_type = item_type;
    }

    public void setValue(String value) {
        this.value = value;
    }
}

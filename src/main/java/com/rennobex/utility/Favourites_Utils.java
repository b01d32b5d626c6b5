/*
 * Holds one favourite record's ids, favourite flag and item type as text. Only favourite_id and
 * item_id can be read back here; is_favourite and item_type have setters but no getters, and the
 * flag stays a string, not a boolean.
 */
package com.rennobex.utility;

public class Favourites_Utils {
    private String favourite_id;
    private String item_id;
    private String is_favourite;
    private String item_type;

    public String getFavourite_id() {
        return favourite_id;
    }

    public String getItem_id() {
        return item_id;
    }

    public void setFavourite_id(String favourite_id) {
        this.favourite_id = favourite_id;
    }

    public void setIs_favourite(String is_favourite) {
        this.is_favourite = is_favourite;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public void setItem_type(String item_type) {
        this.item_type = item_type;
    }
}

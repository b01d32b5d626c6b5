/*
 * Mutable record of one material's id, name, size and type, all strings, plus a selection flag
 * that a list can toggle.
 */
package com.rennobex.utility;

public class Offline_Materials_Utils {

    /**
     * Each string starts empty rather than null, so reading a fresh instance never returns null.
     */
    String Material_id = "", Material_name = "", Material_size = "", Material_type = "";


    public String getMaterial_id() {
        return Material_id;
    }

    public void setMaterial_id(String material_id) {
        Material_id = material_id;
    }

    public String getMaterial_name() {
        return Material_name;
    }

    public void setMaterial_name(String material_name) {
        Material_name = material_name;
    }

    public String getMaterial_size() {
        return Material_size;
    }

    public void setMaterial_size(String material_size) {
        Material_size = material_size;
    }

    public String getMaterial_type() {
        return Material_type;
    }

    public void setMaterial_type(String material_type) {
        Material_type = material_type;
    }


    /**
     * Starts false, so a new record begins unselected.
     */
    boolean isSelected = false;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

}

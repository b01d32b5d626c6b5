/*
 * Describes one search hit with string ids, title, type and desc, plus two booleans, material and
 * module. The flags default to false and are set independently, so a hit may carry both, either or
 * neither. Strings are stored as given and are null until set.
 */
package com.rennobex.utility;

public class SearchUtils {
    private String materialid;
    private String title;
    private String type;
    private String courseid;
    private String desc;
    private boolean material;
    private boolean module;

    public String getMaterialid() {
        return materialid;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public void setCourseid(String courseid) {
        this.courseid = courseid;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setMaterial(boolean material) {
        this.material = material;
    }

    public void setMaterialid(String materialid) {
        this.materialid = materialid;
    }

    public void setModule(boolean module) {
        this.module = module;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }
}

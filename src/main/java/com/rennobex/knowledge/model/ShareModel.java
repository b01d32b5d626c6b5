/*
 * Holds the values of one share submission: six strings for the form's choices and text, plus
 * three string lists. Each getter returns and each setter stores the reference as given, with no
 * checks or copies, so an unset field reads null. ShareFragment sets the six strings on submit and
 * reads them back to build its request parameters.
 */
package com.rennobex.knowledge.model;

import java.util.List;

public class ShareModel {
    String categorySelect;
    String depSelect;
    String heading;
    String content;
    String subBy;
    String sapId;
    /**
     * A setter keeps the caller's list itself, so later changes to that list show through the
     * getter.
     */
    List<String> categoryList;
    List<String>depListList;
    List<String>subByListList;

    public List<String> getSubByListList() {
        return subByListList;
    }

    public void setSubByListList(List<String> subByListList) {
        this.subByListList = subByListList;
    }

    public List<String> getDepListList() {
        return depListList;
    }

    public void setDepListList(List<String> depListList) {
        this.depListList = depListList;
    }

    public List<String> getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(List<String> categoryList) {
        this.categoryList = categoryList;
    }

    public String getSapId() {
        return sapId;
    }

    public void setSapId(String sapId) {
        this.sapId = sapId;
    }

    public String getSubBy() {
        return subBy;
    }
    public void setSubBy(String subBy) {
        this.subBy = subBy;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getHeading() {
        return heading;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public String getDepSelect() {
        return depSelect;
    }

    public void setDepSelect(String depSelect) {
        this.depSelect = depSelect;
    }

    public String getCategorySelect() {
        return categorySelect;
    }

    public void setCategorySelect(String categorySelect) {
        this.categorySelect = categorySelect;
    }
}

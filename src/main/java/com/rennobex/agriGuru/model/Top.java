/*
 * One item of the list AgriUpdate carries: detail, image, title, type and video strings plus a
 * statusShowNew flag, each with a plain getter and setter. Being Serializable, with only String
 * and boolean fields, it can be put in an Intent or Bundle as a serializable extra.
 */
package com.rennobex.agriGuru.model;

public class Top implements java.io.Serializable {
    private String detail;
    private String image;
    private boolean statusShowNew;
    private String title;
    private String type;
    private String video;

    public String getDetail() {
        return detail;
    }

    public String getImage() {
        return image;
    }

    public boolean isStatusShowNew() {
        return statusShowNew;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getVideo() {
        return video;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setStatusShowNew(boolean statusShowNew) {
        this.statusShowNew = statusShowNew;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVideo(String video) {
        this.video = video;
    }
}

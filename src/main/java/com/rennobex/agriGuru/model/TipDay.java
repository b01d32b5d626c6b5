/*
 * Holds one tip as five strings: detail, image, tips_title, tips_type and totalrating. Detail,
 * image and tips_title have getters and setters, while tips_type and totalrating have setters
 * only. Nothing is validated.
 */
package com.rennobex.agriGuru.model;

public class TipDay {
    private String detail;
    private String image;
    private String tips_title;
    private String tips_type;
    private String totalrating;

    public String getDetail() {
        return detail;
    }

    public String getImage() {
        return image;
    }

    public String getTips_title() {
        return tips_title;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setTips_title(String tips_title) {
        this.tips_title = tips_title;
    }

    public void setTips_type(String tips_type) {
        this.tips_type = tips_type;
    }

    public void setTotalrating(String totalrating) {
        this.totalrating = totalrating;
    }
}

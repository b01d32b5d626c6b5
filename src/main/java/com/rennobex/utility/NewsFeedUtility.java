/*
 * Carries one news feed entry as Strings for its text, media URLs and counters, plus two boolean
 * media flags and two lists of NewsUtility records for likes and views. Setters store values and
 * references as given and getters hand them back unchanged. Unset strings and lists are null and
 * unset flags are false.
 */
package com.rennobex.utility;

import java.util.ArrayList;

public class NewsFeedUtility {
    private String desc;
    private String link;
    private String notice_board_id;
    private String time;
    private String title;
    /**
     * total_fev and total_view are counter strings set independently of likeArrayList and
     * viewArrayList. Neither is recomputed from the size of its list, so a count and its list can
     * disagree.
     */
    private String total_fev;
    private String total_view;
    private String file_type;
    private String file_url;
    private String image_url;
    /**
     * isImage and video are separate flags with no rule tying them together, so both may be true,
     * or both false, at once.
     */
    private boolean isImage;
    /**
     * Both lists are stored by reference in their setters, so changes the caller makes after
     * setting them show through this object.
     */
    private ArrayList<NewsUtility> likeArrayList;
    private boolean video;
    private ArrayList<NewsUtility> viewArrayList;

    public String getDesc() {
        return desc;
    }

    public String getFile_url() {
        return file_url;
    }

    public String getLink() {
        return link;
    }

    public String getNotice_board_id() {
        return notice_board_id;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public String getTotal_fev() {
        return total_fev;
    }

    public String getTotal_view() {
        return total_view;
    }

    public boolean isVideo() {
        return video;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setFile_type(String file_type) {
        this.file_type = file_type;
    }

    public void setFile_url(String file_url) {
        this.file_url = file_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setIsImage(boolean isImage) {
        this.isImage = isImage;
    }

    public void setLikeArrayList(ArrayList<NewsUtility> likeArrayList) {
        this.likeArrayList = likeArrayList;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setNotice_board_id(String notice_board_id) {
        this.notice_board_id = notice_board_id;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotal_fev(String total_fev) {
        this.total_fev = total_fev;
    }

    public void setTotal_view(String total_view) {
        this.total_view = total_view;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }

    public void setViewArrayList(ArrayList<NewsUtility> viewArrayList) {
        this.viewArrayList = viewArrayList;
    }
}

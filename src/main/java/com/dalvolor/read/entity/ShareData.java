/*
 * Carries what a share action needs: a name and int image id, plus title, text, image and link
 * strings and the ids of the shared article or column. The two-argument constructor fills only the
 * name and image id, and the no-argument one leaves everything to setters. No method fills one
 * field from another.
 */
package com.dalvolor.read.entity;

import java.io.Serializable;

/**
 * @Title: ShareData.java
 * @Description: 分享内容实体
 */
public class ShareData implements Serializable {

    /**
     * Three image fields sit side by side, an int id plus path and URL strings, and nothing here
     * picks among them or checks that one is set.
     */
    private int share_img_id;
    private String share_name;
    private String share_title;
    private String share_text;
    private String share_img_path;
    private String share_img_url;
    /**
     * share_url and share_title_url are separate links with separate accessors.
     */
    private String share_url;
    private String share_title_url;
    /**
     * These ids are Strings while Column.column_id is an int, so a column id must be turned into
     * text before it is stored here.
     */
    private String share_articel_id;
    private String share_column_id;

    /**
     * Fills only share_img_id and share_name; every text, link and id field stays null until its
     * setter runs.
     */
    public ShareData(int share_img_id,String share_name){
        this.share_img_id = share_img_id;
        this.share_name = share_name;
    }
    public ShareData(){

    }

    public int getShare_img_id() {
        return share_img_id;
    }

    public void setShare_img_id(int share_img_id) {
        this.share_img_id = share_img_id;
    }

    public String getShare_name() {
        return share_name;
    }

    public void setShare_name(String share_name) {
        this.share_name = share_name;
    }

    public String getShare_title() {
        return share_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public String getShare_title_url() {
        return share_title_url;
    }

    public void setShare_title_url(String share_title_url) {
        this.share_title_url = share_title_url;
    }

    public String getShare_text() {
        return share_text;
    }

    public void setShare_text(String share_text) {
        this.share_text = share_text;
    }

    public String getShare_img_path() {
        return share_img_path;
    }

    public void setShare_img_path(String share_img_path) {
        this.share_img_path = share_img_path;
    }

    public String getShare_img_url() {
        return share_img_url;
    }

    public void setShare_img_url(String share_img_url) {
        this.share_img_url = share_img_url;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getShare_articel_id() {
        return share_articel_id;
    }

    public void setShare_articel_id(String share_articel_id) {
        this.share_articel_id = share_articel_id;
    }


    public String getShare_column_id() {
        return share_column_id;
    }

    public void setShare_column_id(String share_column_id) {
        this.share_column_id = share_column_id;
    }
}

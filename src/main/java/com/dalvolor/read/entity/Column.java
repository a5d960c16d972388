/*
 * Describes a column of a site: its metadata, score and appraisal totals, comment counts, an
 * optional list of its articles and offline progress fields. Values pass through plain accessors
 * unchanged, and getComment_numStr is the one method that derives a value, capping the comment
 * count for display. It is Serializable and holds Article objects, so Article and its nested
 * ArticleStat must stay Serializable for a Column to serialize.
 */
package com.dalvolor.read.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @Title: Column.java
 * @Description: 专栏实体
 */
public class Column implements Serializable {

    private int column_id;
    private String column_name;
    private String site_id;
    private String site_name;
    private String column_cover;
    /**
     * The average score is stored as given, not computed from the score and times totals, so the
     * three agree only if whoever sets them keeps them consistent.
     */
    private float column_avg_score;
    private int column_article_total;
    private String column_description;
    private int column_appraise_score_total;
    private int column_appraise_times_total;
    private String column_type;
    /**
     * Null until set; getArticle_list hands back the same ArrayList, so edits made by a caller
     * change this column's list.
     */
    private ArrayList<Article> article_list;
    private int comment_num;
    private int comment_user_num;
    /**
     * Offline fields start at 0 and change only through their setters; nothing here keeps
     * offlineProggress within a range.
     */
    private int offlineProggress = 0;
    private int offlineNum = 0;
    /**
     * Starts as the waiting-for-download label.
     */
    private String offlineStatus = "等待下载";

    public int getColumn_article_total() {
        return column_article_total;
    }

    public void setColumn_article_total(int column_article_total) {
        this.column_article_total = column_article_total;
    }

    public String getColumn_description() {
        return column_description;
    }

    public void setColumn_description(String column_description) {
        this.column_description = column_description;
    }

    public int getColumn_id() {
        return column_id;
    }

    public void setColumn_id(int column_id) {
        this.column_id = column_id;
    }

    public String getColumn_name() {
        return column_name;
    }

    public void setColumn_name(String column_name) {
        this.column_name = column_name;
    }

    public String getSite_id() {
        return site_id;
    }

    public void setSite_id(String site_id) {
        this.site_id = site_id;
    }

    public String getSite_name() {
        return site_name;
    }

    public void setSite_name(String site_name) {
        this.site_name = site_name;
    }

    public String getColumn_cover() {
        return column_cover;
    }

    public void setColumn_cover(String column_cover) {
        this.column_cover = column_cover;
    }

    public float getColumn_avg_score() {
        return column_avg_score;
    }

    public void setColumn_avg_score(float column_avg_score) {
        this.column_avg_score = column_avg_score;
    }

    public String getColumn_type() {
        return column_type;
    }

    public void setColumn_type(String column_type) {
        this.column_type = column_type;
    }

    public ArrayList<Article> getArticle_list() {
        return article_list;
    }

    public void setArticle_list(ArrayList<Article> article_list) {
        this.article_list = article_list;
    }

    public int getColumn_appraise_score_total() {
        return column_appraise_score_total;
    }

    public void setColumn_appraise_score_total(int column_appraise_score_total) {
        this.column_appraise_score_total = column_appraise_score_total;
    }

    public int getColumn_appraise_times_total() {
        return column_appraise_times_total;
    }

    public void setColumn_appraise_times_total(int column_appraise_times_total) {
        this.column_appraise_times_total = column_appraise_times_total;
    }

    public int getComment_num() {
        return comment_num;
    }

    /**
     * Builds the comment count for display, capped at 99: 100 or more gives "99+", 99 gives "99",
     * 0 gives "0".
     */
    public String getComment_numStr() {
        String s = "";
        // Only the upper bound is checked, so a negative count such as -3 comes out as "-3".
        if (comment_num > 99) {
            s = "99+";
        } else {
            // Appending the int to the empty string turns it into its decimal text.
            s += comment_num;
        }
        return s;
    }

    public void setComment_num(int comment_num) {
        this.comment_num = comment_num;
    }

    public int getComment_user_num() {
        return comment_user_num;
    }

    public void setComment_user_num(int comment_user_num) {
        this.comment_user_num = comment_user_num;
    }

    public int getOfflineProggress() {
        return offlineProggress;
    }

    public void setOfflineProggress(int offlineProggress) {
        this.offlineProggress = offlineProggress;
    }

    public int getOfflineNum() {
        return offlineNum;
    }

    public void setOfflineNum(int offlineNum) {
        this.offlineNum = offlineNum;
    }
}

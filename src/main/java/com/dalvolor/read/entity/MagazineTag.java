/*
 * Holds one tag's metadata as a Serializable bean of thirteen String fields whose accessors store
 * and return values unchanged.
 */
package com.dalvolor.read.entity;

import java.io.Serializable;

/**
* @Title: MagazineTag.java
* @Description: 标签实体
*/

public class MagazineTag implements Serializable {

    /**
     * No serialVersionUID is declared, so changing the field set changes the computed one and
     * breaks reading instances serialized before the change.
     */
    private String tag_id;
    private String tag_name;
    private String tag_status;
    /**
     * Counts such as tag_sum, tag_follows and target_count are Strings; they need parsing before
     * arithmetic, and Integer.parseInt throws NumberFormatException on null or non-numeric text.
     */
    private String tag_sum;
    private String tag_follows;
    private String tag_create;
    private String tag_classify_id;
    private String tag_property;
    /**
     * tag_is_recommend and recommend_status are String flags, so tests must compare text with
     * equals, since == on Strings compares references.
     */
    private String tag_is_recommend;
    private String recommend_status;
    /**
     * recommend_sort is text too: sorting by it directly puts "10" before "2", so parse it first
     * for numeric order.
     */
    private String recommend_sort;
    /**
     * tag_tag_id is separate from tag_id; no accessor links or copies them.
     */
    private String tag_tag_id;
    private String target_count;

    public String getTag_id() {
        return tag_id;
    }

    public void setTag_id(String tag_id) {
        this.tag_id = tag_id;
    }

    public String getTag_name() {
        return tag_name;
    }

    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }

    public String getTag_status() {
        return tag_status;
    }

    public void setTag_status(String tag_status) {
        this.tag_status = tag_status;
    }

    public String getTag_sum() {
        return tag_sum;
    }

    public void setTag_sum(String tag_sum) {
        this.tag_sum = tag_sum;
    }

    public String getTag_follows() {
        return tag_follows;
    }

    public void setTag_follows(String tag_follows) {
        this.tag_follows = tag_follows;
    }

    public String getTag_create() {
        return tag_create;
    }

    public void setTag_create(String tag_create) {
        this.tag_create = tag_create;
    }

    public String getTag_classify_id() {
        return tag_classify_id;
    }

    public void setTag_classify_id(String tag_classify_id) {
        this.tag_classify_id = tag_classify_id;
    }

    public String getTag_property() {
        return tag_property;
    }

    public void setTag_property(String tag_property) {
        this.tag_property = tag_property;
    }

    public String getTag_is_recommend() {
        return tag_is_recommend;
    }

    public void setTag_is_recommend(String tag_is_recommend) {
        this.tag_is_recommend = tag_is_recommend;
    }

    public String getRecommend_status() {
        return recommend_status;
    }

    public void setRecommend_status(String recommend_status) {
        this.recommend_status = recommend_status;
    }

    public String getRecommend_sort() {
        return recommend_sort;
    }

    public void setRecommend_sort(String recommend_sort) {
        this.recommend_sort = recommend_sort;
    }

    public String getTag_tag_id() {
        return tag_tag_id;
    }

    public void setTag_tag_id(String tag_tag_id) {
        this.tag_tag_id = tag_tag_id;
    }

    public String getTarget_count() {
        return target_count;
    }

    public void setTarget_count(String target_count) {
        this.target_count = target_count;
    }
}

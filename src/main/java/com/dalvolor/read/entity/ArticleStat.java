/*
 * Wraps a single view counter so it can be serialized inside Article; an unset count reads 0.
 */
package com.dalvolor.read.entity;

import java.io.Serializable;

/**
 * @Title: ArticleStat.java
 * @Description: 文章统计实体
 */
public class ArticleStat implements Serializable {
    private int views_count;

    public void setViews_count(int views_count) {
        this.views_count = views_count;
    }

    public int getViews_count() {
        return views_count;
    }
}

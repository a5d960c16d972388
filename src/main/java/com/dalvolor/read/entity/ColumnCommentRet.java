/*
 * Pairs a BaseListData of ColumnComment entries with an int score; the list is null and the score
 * 0 until their setters run.
 */
package com.dalvolor.read.entity;

/**
 * @Title: ColumnCommentRet.java
 */
public class ColumnCommentRet {

    private BaseListData<ColumnComment> comment_list;
    private int score;

    public BaseListData<ColumnComment> getComment_list() {
        return comment_list;
    }

    public void setComment_list(BaseListData<ColumnComment> comment_list) {
        this.comment_list = comment_list;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

}

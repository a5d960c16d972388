/*
 * Holds one article's data as a plain Serializable bean: text, authorship, site and column
 * references, counters, highlight snippets and two status flags. Every field is private, and its
 * getter and setter store and return the value with no checks or conversions. Several look-alike
 * pairs exist side by side (content and article_content, url and article_url, post_time and
 * article_post_time, column_name and article_column_name). No method syncs a pair, so a reader
 * must use the same field the writer filled. It nests an ArticleStat, so that class must stay
 * Serializable too.
 */
package com.dalvolor.read.entity;

import java.io.Serializable;
import java.util.List;

/**
* @Title: Article.java
* @Description: 文章实体
*/

public class Article implements Serializable {

    /**
     * No serialVersionUID is declared, so Java computes one from the class structure; adding,
     * removing or retyping a field makes copies serialized before the change fail to read back
     * with an InvalidClassException.
     */
    private String article_id;
    private String article_title;
    private String article_content;
    private String article_summary;
    private String article_post_uid;
    private String article_post_time;
    /**
     * Column id is an int here while article_id and article_site_id are Strings, so matching it
     * against Column.column_id compares ints directly.
     */
    private int article_column_id;
    private String article_cover;
    private int article_status;
    /**
     * Nested statistics object, null until setArticle_stat runs, so readers must check before
     * calling getViews_count; it is separate from view_count below and neither updates the other.
     */
    private ArticleStat article_stat;
    private String article_site_id;
    private String article_column_name;
    private String article_author;
    private String article_site_logo;

    /**
     * column_name and article_column_name are independent fields with their own accessor pairs;
     * neither setter copies into the other.
     */
    private String column_name;
    private String article_site_name;
    /**
     * The tags list is kept by reference: setTags stores the caller's list and getTags returns
     * that same list, so a change made on either side shows up in both.
     */
    private List<String> tags;
    /**
     * Counters are primitive ints defaulting to 0, so an unset count cannot be told apart from a
     * real zero.
     */
    private int like_count;
    private int view_count;
    private String article_url;
    /**
     * Highlight strings are separate from article_title and content; nothing here derives one from
     * the other.
     */
    private String title_highlight;
    private String content_highlight;
    private String content;
    private String article_site_url;
    /**
     * like_status and collect_status are plain ints defaulting to 0; callers set them and nothing
     * here checks their values.
     */
    private int like_status;
    private int collect_status;
    private String post_time;
    private String url;

    /**
     * comment_count also defaults to 0 and is not tied to any comment list in this class.
     */
    private int comment_count;


    /**
     * Leaves every reference field null and every int at 0 until setters are called.
     */
    public Article(){

    }

    /**
     * Sets only article_id; every other field stays null or 0, so such an instance identifies an
     * article but holds nothing to display.
     */
    public Article(String articleId){
        this.article_id = articleId;
    }

    public String getArticle_author() {
        return article_author;
    }

    public void setArticle_author(String article_author) {
        this.article_author = article_author;
    }

    public int getArticle_column_id() {
        return article_column_id;
    }

    public void setArticle_column_id(int article_column_id) {
        this.article_column_id = article_column_id;
    }

    public String getArticle_content() {
        return article_content;
    }

    public void setArticle_content(String article_content) {
        this.article_content = article_content;
    }

    public String getArticle_cover() {
        return article_cover;
    }

    public void setArticle_cover(String article_cover) {
        this.article_cover = article_cover;
    }

    public String getArticle_id() {
        return article_id;
    }

    public void setArticle_id(String article_id) {
        this.article_id = article_id;
    }

    public String getArticle_post_time() {
        return article_post_time;
    }

    public void setArticle_post_time(String article_post_time) {
        this.article_post_time = article_post_time;
    }

    public String getArticle_post_uid() {
        return article_post_uid;
    }

    public void setArticle_post_uid(String article_post_uid) {
        this.article_post_uid = article_post_uid;
    }

    public String getArticle_site_id() {
        return article_site_id;
    }

    public void setArticle_site_id(String article_site_id) {
        this.article_site_id = article_site_id;
    }

    public ArticleStat getArticle_stat() {
        return article_stat;
    }

    public void setArticle_stat(ArticleStat article_stat) {
        this.article_stat = article_stat;
    }

    public int getArticle_status() {
        return article_status;
    }

    public void setArticle_status(int article_status) {
        this.article_status = article_status;
    }

    public String getArticle_summary() {
        return article_summary;
    }

    public void setArticle_summary(String article_summary) {
        this.article_summary = article_summary;
    }

    public String getArticle_title() {
        return article_title;
    }

    public void setArticle_title(String article_title) {
        this.article_title = article_title;
    }

    public String getColumn_name() {
        return column_name;
    }

    public void setColumn_name(String column_name) {
        this.column_name = column_name;
    }

    public String getArticle_site_name() {
        return article_site_name;
    }

    public void setArticle_site_name(String article_site_name) {
        this.article_site_name = article_site_name;
    }

    public String getArticle_site_logo() {
        return article_site_logo;
    }

    public void setArticle_site_logo(String article_site_logo) {
        this.article_site_logo = article_site_logo;
    }

    public String getArticle_site_url() {
        return article_site_url;
    }

    public void setArticle_site_url(String article_site_url) {
        this.article_site_url = article_site_url;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public int getLike_count() {
        return like_count;
    }

    public void setLike_count(int like_count) {
        this.like_count = like_count;
    }

    public int getView_count() {
        return view_count;
    }

    public void setView_count(int view_count) {
        this.view_count = view_count;
    }

    public String getArticle_url() {
        return article_url;
    }

    public void setArticle_url(String article_url) {
        this.article_url = article_url;
    }

    public String getArticle_column_name() {
        return article_column_name;
    }

    public void setArticle_column_name(String article_column_name) {
        this.article_column_name = article_column_name;
    }

    public String getTitle_highlight() {
        return title_highlight;
    }

    public void setTitle_highlight(String title_highlight) {
        this.title_highlight = title_highlight;
    }

    /**
     * getContent returns only what setContent stored, never the body passed to setArticle_content.
     */
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent_highlight() {
        return content_highlight;
    }

    public void setContent_highlight(String content_highlight) {
        this.content_highlight = content_highlight;
    }

    /**
     * url and article_url, like post_time and article_post_time, are separate fields with no
     * fallback between them.
     */
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPost_time() {
        return post_time;
    }

    public void setPost_time(String post_time) {
        this.post_time = post_time;
    }

    public int getComment_count() {
        return comment_count;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

    public int getLike_status() {
        return like_status;
    }

    public void setLike_status(int like_status) {
        this.like_status = like_status;
    }

    public int getCollect_status() {
        return collect_status;
    }

    public void setCollect_status(int collect_status) {
        this.collect_status = collect_status;
    }
}

/*
 * Holds one comment record with commenter identity, full and short text, a teacher flag and a
 * timestamp. Accessors store and return values as given; the fields are declared after the methods
 * that use them, which Java allows. It does not implement Serializable, so it cannot go where Java
 * serialization is required.
 */
package com.dalvolor.read.entity;

/**
 * @Title: ColumnComment.java
 * @Description: 文章和专栏评论实体
 */
public class ColumnComment {

    private String comment_id;

    /**
     * The teacher flag is an int, not a boolean; values are stored unchecked and read 0 when never
     * set.
     */
    public void setIs_teacher_comment(int is_teacher_comment) {
        this.is_teacher_comment = is_teacher_comment;
    }

    public int getIs_teacher_comment() {
        return is_teacher_comment;
    }

    private int is_teacher_comment;

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public String getComment_id() {
        return comment_id;
    }

    public void setComment_uid(String comment_uid) {
        this.comment_uid = comment_uid;
    }

    public String getComment_uid() {
        return comment_uid;
    }

    public void setComment_rname(String comment_rname) {
        this.comment_rname = comment_rname;
    }

    public String getComment_rname() {
        return comment_rname;
    }

    public void setComment_content(String comment_content) {
        this.comment_content = comment_content;
    }

    public String getComment_content() {
        return comment_content;
    }

    public void setFangle_news_id(String fangle_news_id) {
        this.fangle_news_id = fangle_news_id;
    }

    public String getFangle_news_id() {
        return fangle_news_id;
    }

    public void setHonor_html(String honor_html) {
        this.honor_html = honor_html;
    }

    public String getHonor_html() {
        return honor_html;
    }

    public void setComment_user_sign(String comment_user_sign) {
        this.comment_user_sign = comment_user_sign;
    }

    public String getComment_user_sign() {
        return comment_user_sign;
    }

    public void setComment_avatar(String comment_avatar) {
        this.comment_avatar = comment_avatar;
    }

    public String getComment_avatar() {
        return comment_avatar;
    }

    public void setComment_uids(String comment_uids) {
        this.comment_uids = comment_uids;
    }

    public String getComment_uids() {
        return comment_uids;
    }

    public void setSmall_comment_content(String small_comment_content) {
        this.small_comment_content = small_comment_content;
    }

    public String getSmall_comment_content() {
        return small_comment_content;
    }

    /**
     * Comment time is kept as an int, unlike Message.time, which is a String.
     */
    public void setComment_time(int comment_time) {
        this.comment_time = comment_time;
    }

    public int getComment_time() {
        return comment_time;
    }

    /**
     * comment_uid and comment_uids are separate Strings; neither setter splits or fills the other.
     */
    private String comment_uid;

    private String comment_rname;

    /**
     * comment_content and small_comment_content are independent; the short form is not derived
     * from the full text here.
     */
    private String comment_content;

    private String fangle_news_id;

    /**
     * honor_html is held as raw text; nothing here escapes or parses it.
     */
    private String honor_html;

    private String comment_user_sign;

    private String comment_avatar;

    private String comment_uids;

    private String small_comment_content;

    private int comment_time;

    /**
     * user_name and content sit beside comment_rname and comment_content as separate fields with
     * their own accessor pairs, and no method copies between them.
     */
    private String user_name;

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

}

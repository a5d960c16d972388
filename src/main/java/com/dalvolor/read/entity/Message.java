/*
 * Holds one notification: its text, sender details and the commented object it refers to. It is a
 * Serializable bean whose setters are grouped before its getters.
 */
package com.dalvolor.read.entity;

import java.io.Serializable;

/**
 * @Title: Message.java
 * @Description: 消息实体
 */
public class Message implements Serializable {

    private String content;
    /**
     * id and comment_object_id are ints defaulting to 0 while sender_id is a String, so ids from
     * different fields need conversion before they can be compared.
     */
    private int id;
    /**
     * time is stored as text and never parsed here, so ordering messages by it compares strings.
     */
    private String time;
    private String comment_object_title;
    private String sender_id;
    /**
     * comment_type, comment_object and comment_object_title are independent Strings; nothing here
     * checks them against each other.
     */
    private String comment_type;
    private String sender_name;
    private int comment_object_id;
    private String comment_object;

    /**
     * Like every reference field here, sender_icon stays null until its setter runs.
     */
    private String sender_icon;

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setComment_object_title(String comment_object_title) {
        this.comment_object_title = comment_object_title;
    }

    public void setSender_id(String sender_id) {
        this.sender_id = sender_id;
    }

    public void setComment_type(String comment_type) {
        this.comment_type = comment_type;
    }

    public void setSender_name(String sender_name) {
        this.sender_name = sender_name;
    }

    public void setComment_object_id(int comment_object_id) {
        this.comment_object_id = comment_object_id;
    }

    public void setComment_object(String comment_object) {
        this.comment_object = comment_object;
    }

    public void setSender_icon(String sender_icon) {
        this.sender_icon = sender_icon;
    }

    public String getContent() {
        return content;
    }

    public int getId() {
        return id;
    }

    public String getTime() {
        return time;
    }

    public String getComment_object_title() {
        return comment_object_title;
    }

    public String getSender_id() {
        return sender_id;
    }

    public String getComment_type() {
        return comment_type;
    }

    public String getSender_name() {
        return sender_name;
    }

    public int getComment_object_id() {
        return comment_object_id;
    }

    public String getComment_object() {
        return comment_object;
    }

    public String getSender_icon() {
        return sender_icon;
    }

}

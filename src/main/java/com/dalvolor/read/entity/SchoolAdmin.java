/*
 * Holds only a user id, as a Serializable bean with one String field and its accessor pair.
 */
package com.dalvolor.read.entity;

import java.io.Serializable;

/**
 * @Title: SchoolAdmin.java
 * @Description: 校长和教务主任实体
 */
public class SchoolAdmin implements Serializable {
    private String user_id;

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_id() {
        return user_id;
    }
}

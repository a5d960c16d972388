package com.dalvolor.read.entity;

import java.io.Serializable;

/**
 * @Title: UserInfo.java
 * @Description: 登录用户信息，登录成功后由 EventBus 发出
 */
public class UserInfo implements Serializable {
    public String user_id;
    public String user_realname;
    public String icon;
}

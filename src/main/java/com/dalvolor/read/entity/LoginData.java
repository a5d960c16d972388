/*
 * Holds sign-in response fields as public mutable members and maps the role code to a display
 * name.
 */
package com.dalvolor.read.entity;

import java.io.Serializable;

/**
 * @Title: LoginData.java
 * @Description: 身份信息
 */
public class LoginData implements Serializable {
    public int ret;
    public int errcode;
    public String access_token;
    public String refresh_token;
    public String expires_in;
    public String scope;
    public String icon;
    public String user_id;
    public String user_realname;
    public String role_code;
    public String user_avatar_16;
    public String user_level;

    /**
     * 获取身份名称
     *
     * @return 身份名称
     **/
    public String getRoleName() {
        // Calling equals on the literal keeps a null role_code from throwing; for example "2"
        // yields the teacher label, while "5" or null falls through to an empty string.
        if ("1".equals(role_code)) {
            return "学生";
        } else if ("2".equals(role_code)) {
            return "教师";
        } else if ("3".equals(role_code)) {
            return "家长";
        } else if ("4".equals(role_code)) {
            return "教育工作者";
        }
        return "";
    }

}

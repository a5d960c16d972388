/*
 * Describes a site with its profile text, status and the columns it contains. It is Serializable
 * and holds Column objects, so Column and everything it nests must stay Serializable too.
 */
package com.dalvolor.read.entity;

import java.io.Serializable;
import java.util.List;

/**
* @Title: Magazine.java
* @Description: 杂志实体
*/
public class Magazine implements Serializable {

    private String site_id;
    private String site_name;
    private String site_creator;
    private String site_logo;
    private String site_describe;
    /**
     * site_status is a String, so checks must use equals on the exact text.
     */
    private String site_status;
    /**
     * The column list is stored and returned by reference and is null until set.
     */
    private List<Column> column_list;
    /**
     * member_num is a String, so it must be parsed before arithmetic and sorts as text, where "10"
     * comes before "9".
     */
    private String member_num;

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

    public String getSite_creator() {
        return site_creator;
    }

    public void setSite_creator(String site_creator) {
        this.site_creator = site_creator;
    }

    public String getSite_logo() {
        return site_logo;
    }

    public void setSite_logo(String site_logo) {
        this.site_logo = site_logo;
    }

    public String getSite_describe() {
        return site_describe;
    }

    public void setSite_describe(String site_describe) {
        this.site_describe = site_describe;
    }

    public String getSite_status() {
        return site_status;
    }

    public void setSite_status(String site_status) {
        this.site_status = site_status;
    }

    public List<Column> getColumn_list() {
        return column_list;
    }

    public void setColumn_list(List<Column> column_list) {
        this.column_list = column_list;
    }

    public String getMember_num() {
        return member_num;
    }

    public void setMember_num(String member_num) {
        this.member_num = member_num;
    }
}

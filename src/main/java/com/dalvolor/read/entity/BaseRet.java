/*
 * Generic API envelope that Gson fills from the errcode, errmsg and data keys. T is chosen for
 * each call through a TypeToken, for example ArrayList<Magazine>.
 */
package com.dalvolor.read.entity;

/**
 * @Title: BaseRet.java
 * @Description: 接口返回值 {"errcode":0,"errmsg":"","data":...}
 */
public class BaseRet<T> {
    private int errcode;
    private String errmsg;
    private T data;

    public int getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public T getData() {
        return data;
    }
}

package com.dalvolor.read.entity;

import java.util.List;

/**
 * @Title: BaseListData.java
 * @Description: 分页列表 {"data":[...]}
 */
public class BaseListData<T> {
    private List<T> data;

    public List<T> getData() {
        return data;
    }
}

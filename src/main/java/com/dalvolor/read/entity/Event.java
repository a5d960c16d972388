/*
 * Groups event types as static nested classes of an otherwise empty holder, one class per kind of
 * event. Payloads are public fields set by constructors; two types carry no data, so their arrival
 * alone is the signal.
 */
package com.dalvolor.read.entity;

import java.util.HashMap;

/**
 * @Title: Event.java
 * @Description: 事件消息
 */
public class Event {
    //退出登录
    public static class UnLoginEvent {
    }
    //夜间模式事件
    public static class NightModeEvent {
        public boolean isNightMode = false;
        /**
         * page stays -1 when the one-argument constructor is used, so a receiver can tell that no
         * page was given.
         */
        public int page = -1;

        public NightModeEvent(boolean isNightMode) {
            this.isNightMode = isNightMode;
        }

        public NightModeEvent(boolean isNightMode, int page) {
            this.isNightMode = isNightMode;
            this.page = page;
        }
    }
    //字体模式事件
    public static class FontModeEvent {

        public FontModeEvent(int font_size) {
            this.font_size = font_size;
        }
        /**
         * Field initializers run before the constructor body, so this 0 is always replaced by the
         * constructor argument even though it is declared after the constructor.
         */
        public int font_size = 0;
    }

    //筛选年龄事件
    public static class SelectAgeEvent {
        public SelectAgeEvent(String ageArea) {
            this.ageArea = ageArea;
        }
        /**
         * Likewise the no-age-limit default is overwritten by the constructor, so passing null
         * stores null rather than this text.
         */
        public String ageArea = "不限年龄";
    }

    //离线列表中专栏选择状态改变事件
    public static class OffLineColumnChangedEvent {
        /**
         * Stores the caller's map itself without copying, so later changes to it by the sender are
         * visible to whoever holds the event.
         */
        public OffLineColumnChangedEvent(HashMap<Integer, Column> mSelectedColumns) {
            this.mSelectedColumns = mSelectedColumns;
        }
        public HashMap<Integer, Column> mSelectedColumns;
    }
    //离线下载成功事件
    public static class OffLineSuccess {
    }
}

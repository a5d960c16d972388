/*
 * Defines the app's storage root under external storage and a cache folder inside it, both
 * computed once at class load.
 */
package com.dalvolor.read.config;

import android.os.Environment;

/**
 * 基础配置参数
 */
public class BaseConfig {
    public static final String BASE_PATH =
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/dalvolor/read/";
    public static final String CACHE_PATH = BASE_PATH + "cache/";
}

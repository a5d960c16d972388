/*
 * Stores strings, JSON objects and Serializable objects in a cache directory, which defaults to an
 * ACache folder inside the app's cache dir. Every typed put converts its value to bytes and writes
 * them through putBytes. Every typed getter reads through getAsBytes and converts back. Write
 * errors are printed and swallowed, so callers cannot tell a failed put from a successful one. A
 * get returns null alike for an absent key and an unreadable entry.
 */
package com.dalvolor.read.util;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;

/**
 * 文件缓存：每个 key 一个文件，文件名取 key 的 MD5（key 常是完整的 URL）。
 * 取不到或读不出时返回 null。
 */
public class ACache {

    private final File mCacheDir;

    private ACache(File cacheDir) {
        mCacheDir = cacheDir;
        // Creates the directory up front. The result is ignored, and putBytes creates the
        // directory again before each write.
        mCacheDir.mkdirs();
    }

    public static ACache get(Context ctx) {
        // Each call returns a new instance. Instances share entries only through the directory
        // they point at.
        return get(new File(ctx.getCacheDir(), "ACache"));
    }

    public static ACache get(File cacheDir) {
        return new ACache(cacheDir);
    }

    // ======================= String =======================

    public void put(String key, String value) {
        try {
            // Strings are stored as UTF-8 and read back with the same charset, so non-ASCII text
            // round-trips.
            putBytes(key, value.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public String getAsString(String key) {
        byte[] data = getAsBytes(key);
        if (data == null) {
            return null;
        }
        return new String(data, StandardCharsets.UTF_8);
    }

    // ======================= JSONObject =======================

    public void put(String key, JSONObject value) {
        // Stored as its string form, so getAsJSONObject re-parses it, and the same key can also be
        // read with getAsString.
        put(key, value.toString());
    }

    public JSONObject getAsJSONObject(String key) {
        String json = getAsString(key);
        if (json == null) {
            return null;
        }
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            // Text that is not a JSON object gives null, for example bytes written by the
            // Serializable put.
            return null;
        }
    }

    // ======================= Serializable =======================

    public void put(String key, Serializable value) {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(value);
            // close flushes the object stream's buffered data into baos. The bytes are taken only
            // after that, so the written object is complete.
            oos.close();
            putBytes(key, baos.toByteArray());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public Object getAsObject(String key) {
        byte[] data = getAsBytes(key);
        if (data == null) {
            return null;
        }
        try {
            ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(data));
            Object obj = ois.readObject();
            ois.close();
            return obj;
        } catch (Exception e) {
            return null;
        }
    }

    // ======================= 文件 =======================

    private File newFile(String key) {
        // Hashing turns keys of any length into a fixed-length file name, so keys containing
        // slashes stay directly inside mCacheDir.
        return new File(mCacheDir, AppTools.md5(key));
    }

    private void putBytes(String key, byte[] data) throws IOException {
        // 缓存目录可能已被清理（SetAct 清除缓存）
        mCacheDir.mkdirs();
        // Opening the stream truncates any existing file, so a put replaces the previous value for
        // that key.
        FileOutputStream out = new FileOutputStream(newFile(key));
        try {
            out.write(data);
        } finally {
            out.close();
        }
    }

    private byte[] getAsBytes(String key) {
        File file = newFile(key);
        if (!file.exists()) {
            return null;
        }
        try {
            // A read error gives null instead of an exception, the same as a missing file.
            return FileUtil.readAll(new FileInputStream(file));
        } catch (IOException e) {
            return null;
        }
    }
}

/*
 * Holds file helpers: creating a folder path, emptying a folder tree in place, and reading an
 * asset as UTF-8 text. The asset read goes through readAll, which drains and closes the stream it
 * is given.
 */
package com.dalvolor.read.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class FileUtil {

    /**
     * 创建文件夹（含上级目录）
     */
    public static void createFolder(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * 删除文件夹下的所有文件和子文件夹，文件夹本身保留
     */
    public static void deleteAllFiles(File root) {
        File[] files = root.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            // A subfolder is emptied before it is deleted because File.delete removes a directory
            // only when it is empty.
            if (f.isDirectory()) {
                deleteAllFiles(f);
            }
            f.delete();
        }
    }

    /**
     * 读取 assets 下的文本文件，失败返回 ""
     */
    public static String getAssetsFile(Context context, String fileName) {
        try {
            // readAll closes the asset stream even when reading fails, so the catch needs no
            // cleanup.
            return new String(readAll(context.getAssets().open(fileName)), "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 读完并关闭输入流
     */
    static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int len;
            // Copies 4096 bytes at a time until read returns -1 at the end of the stream.
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            return out.toByteArray();
        } finally {
            // Runs whether reading succeeded or threw, so the caller never has to close the
            // stream.
            in.close();
        }
    }
}

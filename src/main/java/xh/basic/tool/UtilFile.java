/*
 * Static helpers for SharedPreferences strings, app directory paths, and files read or written as
 * text in BasicConf.encoding or as streams copied through 4096-byte buffers. File reads and writes
 * close their streams and turn an IOException into a return value ("", false or null) instead of
 * throwing, so callers must check results.
 */
package xh.basic.tool;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import xh.basic.BasicConf;

public class UtilFile {

    /** key为空时返回整个Map，否则返回字符串(无则"") */
    public static Object loadShared(Context context, String name, String key) {
        SharedPreferences sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        // A null or empty key returns the whole map of the file, so callers cast the Object result
        // by what they passed.
        if (key == null || key.length() == 0) return sp.getAll();
        return sp.getString(key, "");
    }

    public static void saveShared(Context context, String name, String key, String value) {
        context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String getSDDir() {
        // Creates the directory on each call; the trailing slash lets callers append a file name
        // directly, as in getSDDir() + "warn_log.txt".
        File dir = new File(Environment.getExternalStorageDirectory() + BasicConf.appDir + "/");
        dir.mkdirs();
        return dir.getAbsolutePath() + "/";
    }

    public static String getDataDir() {
        return Environment.getDataDirectory() + "/data" + BasicConf.fileDir + "/";
    }

    /** 读不到时返回"" */
    public static String readFile(String path) {
        try {
            return new String(readAll(new FileInputStream(path)), BasicConf.encoding);
        } catch (IOException e) {
            return "";
        }
    }

    public static boolean saveFileToCompletePath(String path, String content, boolean append) {
        try {
            // An unsupported encoding name is an IOException too, so it also gives false.
            return saveFileToCompletePath(path, new java.io.ByteArrayInputStream(content.getBytes(BasicConf.encoding)), append);
        } catch (IOException e) {
            return false;
        }
    }

    /** 写完后关闭in */
    public static boolean saveFileToCompletePath(String path, InputStream in, boolean append) {
        File file = new File(path);
        // getParentFile is null for a bare file name, and then no folders are made.
        if (file.getParentFile() != null) file.getParentFile().mkdirs();
        // Both streams close on every path; append false truncates an existing file first.
        try (InputStream is = in; FileOutputStream fos = new FileOutputStream(file, append)) {
            byte[] buf = new byte[4096];
            int n;
            while ((n = is.read(buf)) != -1) fos.write(buf, 0, n);
            return true;
        } catch (IOException e) {
            UtilLog.reportError("保存文件失败:" + path, e);
            return false;
        }
    }

    public static boolean delete(String path) {
        return delete(new File(path));
    }

    private static boolean delete(File file) {
        File[] children = file.listFiles();
        // listFiles is null for a plain file, so recursion stops there; children go first because
        // File.delete fails on a non-empty directory, and only the top-level result is returned.
        if (children != null) for (File f : children) delete(f);
        return file.delete();
    }

    public static String getFromAssets(Context context, String fileName) {
        try {
            return new String(readAll(context.getAssets().open(fileName)), BasicConf.encoding);
        } catch (IOException e) {
            return null;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream is = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = is.read(buf)) != -1) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }
}

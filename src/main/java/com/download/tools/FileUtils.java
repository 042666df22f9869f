/*
 * File helpers for downloads. An APK can be installed from a File or a Uri; the File form picks a
 * Uri type by platform level and then goes through the Uri overload, which starts the system
 * package viewer. Saving a stream, deleting a file, reading the storage root and shared-preference
 * access are thin pass-throughs.
 */
package com.download.tools;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import com.garretix.download.R;

import java.io.File;
import java.io.InputStream;

import xh.basic.tool.UtilFile;

public class FileUtils {

    public static boolean install(Context context, File file) {
        // A missing file or a directory is refused before any intent is built.
        if (file == null || !file.isFile()) {
            return false;
        }
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getString(R.string.download_provider_authorities), file);
        } else {
            uri = Uri.fromFile(file);
        }
        return install(context, uri);
    }

    public static boolean install(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK lets a context that is not an activity start the screen; the read grant lets
        // the installer open a content Uri.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean saveSDFile(String fullPath, InputStream is, boolean append) {
        return UtilFile.saveFileToCompletePath(fullPath, is, append);
    }

    public static boolean delSDFile(Context context, String path, int type) {
        // Only the path is used; context and type do nothing, and a null path returns false.
        return path != null && new File(path).delete();
    }

    public static String getExternalPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public static Object loadShared(Context context, String spName, String key) {
        return UtilFile.loadShared(context, spName, key);
    }

    public static void saveShared(Context context, String spName, String key, String value) {
        UtilFile.saveShared(context, spName, key, value);
    }
}

/*
 * Static helpers for logging, main-thread toasts, the app store page, date formatting, JSON
 * conversion, screen and resource sizes, image loading and count formatting.
 */
package acore.tools;

import acore.override.XHApplication;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.json.JSONObject;

import plug.basic.LoadImage;

public class Tools {

    public static void showLog(String msg) {
        Log.i(XHApplication.TAG, String.valueOf(msg));
    }

    public static void showToast(final Context context, final String msg) {
        // Posting to the main looper lets this be called from any thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** 去应用市场评分 */
    public static void goPing(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        // NEW_TASK is needed when context is not an activity; a missing store app is logged, not
        // thrown.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            showLog("no market: " + e.getMessage());
        }
    }

    public static String getAssignTime(String pattern, long offset) {
        // offset is in milliseconds, so 86400000 formats the same time one day later.
        return new SimpleDateFormat(pattern).format(new Date(System.currentTimeMillis() + offset));
    }

    public static String map2Json(Map<String, String> map) {
        return new JSONObject(map).toString();
    }

    public static int getDimen(Context context, int id) {
        return context.getResources().getDimensionPixelSize(id);
    }

    public static int getPhoneWidth() {
        // Reads from the application instance, so XHApplication.onCreate must already have run.
        return XHApplication.in().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getPhoneHeight() {
        return XHApplication.in().getResources().getDisplayMetrics().heightPixels;
    }

    public static String getColorStr(Context context, int id) {
        // %08X prints the ARGB int as unsigned hex, so opaque red becomes "#FFFF0000".
        return String.format("#%08X", context.getResources().getColor(id));
    }

    public static void setImage(Context context, ImageView view, String url) {
        // The URL is stored as a view tag and handed to AvatarLoadTarget; when build() returns
        // null, nothing is requested.
        view.setTag(com.garretix.children.R.string.tag, url);
        com.bumptech.glide.GenericRequestBuilder builder = LoadImage.with(context).load(url)
                .setPlaceholderId(com.garretix.children.R.drawable.i_nopic).build();
        if (builder != null) builder.into(new AvatarLoadTarget(view, url));
    }

    /** 大于一万的数字用万表示（12345 → 1.2万），其他原样返回 */
    public static String formatCount(String countStr) {
        try {
            int count = Integer.parseInt(countStr);
            if (count > 10000) {
                // This truncates rather than rounds. For 12345, 12345/10000 gives 1 and 2345/1000
                // gives 2, so the result is "1.2万". 19999 gives "1.9万", and exactly 10000 stays
                // "10000".
                countStr = count / 10000 + "." + count % 10000 / 1000 + "万";
            }
        } catch (NumberFormatException e) {
            // 空或非数字原样返回
        }
        return countStr;
    }
}

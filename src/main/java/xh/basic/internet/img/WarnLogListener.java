/*
 * Glide request listener that appends each failed image load as one line, with local time, URL and
 * exception, to warn_log.txt in the SD directory. Returning false from both methods lets Glide
 * carry on with its own error and display handling.
 */
package xh.basic.internet.img;

import android.graphics.Bitmap;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import xh.basic.tool.UtilFile;

/** 图片加载失败时记一行到warn_log.txt：时间、url、错误 */
final class WarnLogListener implements RequestListener<String, Bitmap> {

    @Override
    public boolean onException(Exception e, String url, Target<Bitmap> target, boolean isFirstResource) {
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        UtilFile.saveFileToCompletePath(UtilFile.getSDDir() + "warn_log.txt", time + " " + url + " " + e + "\n", true);
        return false;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, String url, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
        return false;
    }
}

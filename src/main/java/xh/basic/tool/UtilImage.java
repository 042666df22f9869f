/*
 * Shows a bitmap in an ImageView, optionally scaling it and setting the view's layout width or
 * height; a null bitmap leaves the view unchanged.
 */
package xh.basic.tool;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

public class UtilImage {

    /** width/height为0时不改大小；zoom时把图缩放到该大小 */
    public static void setImgViewByWH(ImageView iv, Bitmap bmp, int width, int height, boolean zoom) {
        if (bmp == null) return;
        // Scaling needs both sides, so zoom with width 100 and height 0 keeps the bitmap's size
        // but still sets lp.width to 100.
        if (zoom && width > 0 && height > 0)
            bmp = Bitmap.createScaledBitmap(bmp, width, height, true);
        ViewGroup.LayoutParams lp = iv.getLayoutParams();
        if (lp != null && (width > 0 || height > 0)) {
            if (width > 0) lp.width = width;
            if (height > 0) lp.height = height;
            iv.setLayoutParams(lp);
        }
        iv.setImageBitmap(bmp);
    }
}

/*
 * Glide bitmap target for an avatar ImageView: once the image arrives, it is shown center-cropped
 * through UtilImage, but only if the view's tag still names the path this load was started for.
 */
package acore.tools;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.request.animation.GlideAnimation;

import plug.basic.SubBitmapTarget;

import xh.basic.tool.UtilImage;

final class AvatarLoadTarget extends SubBitmapTarget {
    final ImageView view;
    final String path;
    AvatarLoadTarget(ImageView view, String path) {
        this.view = view;
        this.path = path;
    }
    @Override
    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
        Object callTag = view.getTag(com.garretix.children.R.string.tag);
        // A tag that no longer matches means the view now wants a different image, so this late
        // result is dropped.
        ImageView iv = callTag.equals(path) ? view : null;
        if (iv != null && bitmap != null) {
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            UtilImage.setImgViewByWH(iv, bitmap, 0, 0, false);
        }
    }
}

/*
 * Glide target that applies a loaded bitmap only while the ImageView's tag, set by
 * BaseSearchHolder.loadImage, still equals the url this target was created for.
 */
package amodule.holder;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.garretix.children.R;

import plug.basic.SubBitmapTarget;

/**
 * 用于获取图片资源的 Target
 */

class ImageLoadTarget extends SubBitmapTarget {
    final BaseSearchHolder holder;
    final ImageView imageView;
    final String targetTag;

    ImageLoadTarget(BaseSearchHolder holder, ImageView imageView, String tag) {
        this.holder = holder;
        this.imageView = imageView;
        targetTag = tag;
    }

    @Override
    public void onResourceReady(Bitmap loadedBitmap, GlideAnimation<? super Bitmap> glideAnimation) {
        // Example: a row is bound to url A, then rebound to B before A finishes; A's callback
        // reads tag B, so its bitmap is dropped.
        CharSequence tag = (CharSequence) imageView.getTag(R.string.tag);
        // 仅当 imageView 仍对应本次请求的 url 时才设置图片
        if (TextUtils.equals(tag, targetTag) && loadedBitmap != null) {
            imageView.setImageBitmap(loadedBitmap);
        }
    }
}

/*
 * Glide target that shows only the top band of a loaded bitmap, cropped to the on-screen aspect.
 * The view's R.string.tag must hold the url this target was made for; a result that arrives after
 * the view was given another url is dropped. A null bitmap is also ignored.
 */
package amodule.view;

import acore.tools.Tools;
import acore.tools.ToolsDevice;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.request.animation.GlideAnimation;

import plug.basic.SubBitmapTarget;

class ScaledImageTarget extends SubBitmapTarget {
  final SeachListManager manager;
  final ImageView view;
  final String imageUrl;

  ScaledImageTarget(SeachListManager manager, ImageView view, String imageUrl) {
    super();
    this.manager = manager;
    this.view = view;
    this.imageUrl = imageUrl;
  }

  @Override
  public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
    ImageView tempImg = view.getTag(com.garretix.children.R.string.tag).equals(imageUrl) ? view : null;
    if (tempImg != null) {
      if (resource == null) return;

      int width = resource.getWidth();
      // Available width is the window width less dp_22; the integer division in the crop height
      // rounds down.
      int screenWidth = ToolsDevice.getWindowPx(manager.activity).widthPixels - Tools.getDimen(manager.activity, com.xh.dialog.R.dimen.dp_22);
      // Crop height = width * dp_115 / screenWidth; e.g. width 700, ratio 345/700 gives a 700x345
      // crop, at most the bitmap height.
      Bitmap source = Bitmap.createBitmap(resource, 0, 0, width, Math.min(resource.getHeight(), width * Tools.getDimen(manager.activity, com.xh.dialog.R.dimen.dp_115) / screenWidth));//按显示比例截取图片顶部区域
      tempImg.setImageBitmap(source);
    }
  }
}

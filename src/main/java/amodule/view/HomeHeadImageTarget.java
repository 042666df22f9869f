/*
 * Glide target for head images. It applies a bitmap only while the ImageView's R.string.tag tag
 * still equals the tag captured at request time, so a view reused for another image keeps its
 * newer picture.
 */
package amodule.view;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.garretix.children.R;

import plug.basic.SubBitmapTarget;

import xh.basic.tool.UtilImage;

class HomeHeadImageTarget extends SubBitmapTarget
{
	final HomeHeadManager headManager;
	final ImageView imageView;
	final String imageTag;

	HomeHeadImageTarget(HomeHeadManager homemanager, ImageView imageview, String imagetag)
	{
		this.headManager = homemanager;
		this.imageView = imageview;
		this.imageTag = imagetag;
	}

	@Override
	public void onResourceReady(Bitmap bitmap,GlideAnimation<? super Bitmap> glideAnimation)
	{
		ImageView imageview = imageView.getTag(R.string.tag).equals(imageTag) ? imageView : null;
		if (imageview != null && bitmap != null)
		{
			imageview.setScaleType(android.widget.ImageView.ScaleType.CENTER_CROP);
			// Hands the bitmap to UtilImage.setImgViewByWH instead of calling setImageBitmap
			// directly.
			UtilImage.setImgViewByWH(imageview, bitmap, 0, 0, false);
		}
	}
}

/*
 * Glide target that puts a loaded bitmap into an ImageView only if the view's tag under
 * R.string.tag still equals the tag captured when the load began.
 */
package amodule.view;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.garretix.children.R;

import plug.basic.SubBitmapTarget;

class DishBaseViewImageTarget extends SubBitmapTarget
{
	final DishBaseView	baseView;
	final ImageView		imageView;
	final String		imageTag;

	DishBaseViewImageTarget(	DishBaseView dishBaseView, ImageView imageview, String imagetag)
	{
		this.baseView = dishBaseView;
		this.imageView = imageview;
		this.imageTag = imagetag;
	}

	@Override
	public void onResourceReady(Bitmap bitmap,GlideAnimation<? super Bitmap> glideAnimation)
	{
		// If the view was rebound to another image in the meantime, the tags differ and this late
		// bitmap is dropped. The view must carry a tag, since equals is called on it.
		ImageView imageview = imageView.getTag(R.string.tag).equals(imageTag) ? imageView : null;
		if (imageview != null && bitmap != null)
		{
			imageview.setScaleType(android.widget.ImageView.ScaleType.CENTER_CROP);
			imageview.setImageBitmap(bitmap);
		}
	}
}

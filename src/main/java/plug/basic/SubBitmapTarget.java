/*
 * Abstract Glide target for loaded bitmaps; subclasses supply onResourceReady.
 */
package plug.basic;

import android.graphics.Bitmap;

import com.bumptech.glide.request.target.SimpleTarget;

public abstract class SubBitmapTarget extends SimpleTarget<Bitmap> {
    public SubBitmapTarget() {
        super();
    }
}

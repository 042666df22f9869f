/*
 * Builds Glide bitmap requests from a URL with an optional placeholder, error image and cache
 * mode. A Builder takes its context from the caller, falling back to the loader's own. build()
 * returns null when there is nothing to load or the activity is going away; otherwise the request
 * logs failures through WarnLogListener. The caller still has to give the result a target.
 */
package xh.basic.internet.img;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bumptech.glide.GenericRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * 图片加载：with(...).load(url)...build()得到Bitmap请求，没有可加载的时返回null
 */
public class UtilLoadImage {
    protected Context context;

    public UtilLoadImage(Context context) {
        this.context = context;
    }

    public Builder getBuilder(Activity activity) {
        return new Builder(activity);
    }

    public Builder getBuilder(Context context) {
        return new Builder(context);
    }

    public class Builder {
        private final Context context;
        private String url;
        private int placeholderId;
        private int errorId;
        private String saveType = "";

        Builder(Context context) {
            this.context = context != null ? context : UtilLoadImage.this.context;
        }

        public Builder load(String url) {
            this.url = url;
            return this;
        }

        public Builder setPlaceholderId(int placeholderId) {
            this.placeholderId = placeholderId;
            return this;
        }

        public Builder setErrorId(int errorId) {
            this.errorId = errorId;
            return this;
        }

        /** "long"长期保存原图与结果，其余只存结果 */
        public Builder setSaveType(String saveType) {
            this.saveType = saveType;
            return this;
        }

        @SuppressWarnings("rawtypes")
        public GenericRequestBuilder build() {
            if (TextUtils.isEmpty(url) || context == null) return null;
            // Glide rejects loads for a destroyed activity, so finishing or destroyed activities
            // get null instead.
            if (context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed()))
                return null;
            // placeholderId and errorId default to 0, meaning no drawable. A saveType of "long"
            // keeps both source and result on disk; any other value keeps only the transformed
            // result.
            return Glide.with(context).load(url).asBitmap().placeholder(placeholderId).error(errorId).listener(new WarnLogListener())
                    .diskCacheStrategy("long".equals(saveType) ? DiskCacheStrategy.ALL : DiskCacheStrategy.RESULT);
        }
    }
}

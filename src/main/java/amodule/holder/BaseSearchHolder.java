/*
 * Base for search-result row holders. The constructor stores the row view, sets the image defaults
 * and then calls the subclass's initViews; setData later fills the row. loadImage tags each
 * ImageView with the url it asked for and passes a Glide request to an ImageLoadTarget, which
 * applies the bitmap only if the tag still matches, so a recycled row never shows a stale image.
 * setTextView hides a TextView whenever its text is null or empty.
 */
package amodule.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.GenericRequestBuilder;
import com.garretix.children.R;

import plug.basic.LoadImage;
import plug.basic.SubBitmapTarget;

/**
 * 整体搜索——搜索结果列表项 ViewHolder
 */
public abstract class BaseSearchHolder<T> {
    /**
     * View-tag key that holds the requested url. ImageLoadTarget reads R.string.tag directly, so
     * the two keys must stay the same.
     */
    private final int tagKey = R.string.tag;
    protected boolean isRound;
    protected String saveType;
    public View rootView;
    protected int placeholderRes;

    public BaseSearchHolder(View view) {
        this.rootView = view;
        isRound = false;
        placeholderRes = R.drawable.i_nopic;
        saveType = "cache";
        // The defaults are set before initViews, so a subclass can override them there. initViews
        // runs inside this constructor, before subclass field initializers run, so subclass fields
        // assigned in it must not have initializers of their own, or they would be reset.
        initViews();
    }

    /**
     * 查找子 View
     */
    protected abstract void initViews();

    /**
     * 数据更新
     */
    public abstract void setData(T data, int position);

    /**
     * 创建 Target，获取图片资源
     */
    protected SubBitmapTarget createTarget(final ImageView imageView, String tag) {
        return new ImageLoadTarget(this, imageView, tag);
    }

    /**
     * 加载图片资源
     */
    protected void loadImage(ImageView imageView, String url) {
        // When isRound is set, the round icon replaces placeholderRes for both the placeholder and
        // the error image.
        int placeholderResId = isRound ? R.drawable.bg_round_user_icon : placeholderRes;
        if (imageView == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            // Clearing the tag makes any load still pending for an earlier url fail the match in
            // ImageLoadTarget.
            imageView.setTag(tagKey, "");
            imageView.setImageResource(placeholderResId);
            return;
        }

        imageView.setTag(tagKey, url);
        // The placeholder is shown at once, so a recycled view doesn't keep the previous row's
        // image while the new one loads.
        imageView.setImageResource(placeholderResId);
        {
            GenericRequestBuilder builder
                    = LoadImage.with(imageView.getContext())
                    .load(url)
                    .setPlaceholderId(placeholderResId)
                    .setErrorId(placeholderResId)
                    .setSaveType(saveType)
                    .build();
            if (builder != null) {
                builder.into(createTarget(imageView, url));
            }
        }
    }

    public void setTextView(String currentStr, TextView tv) {
        if (!TextUtils.isEmpty(currentStr)) {
            tv.setText(currentStr);
            tv.setVisibility(View.VISIBLE);
        } else {
            tv.setVisibility(View.GONE);
        }
    }
}

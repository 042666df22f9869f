/*
 * Recycler adapter for the top-level category grid, whose rows are string maps carrying a numeric
 * "type". getItemViewType reads that tag back, onCreateViewHolder inflates a title or item layout
 * for it, and the holders bind the name and, for items, a rounded image plus a click listener.
 * Item cells get one pixel size, computed in the constructor from the screen width.
 */
package amodule.adapter;

import acore.tools.Tools;
import acore.tools.ToolsDevice;
import acore.widget.rvlistview.RvBaseAdapter;
import acore.widget.rvlistview.RvBaseViewHolder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.xh.dialog.R;

import java.util.List;
import java.util.Map;

import xh.basic.internet.img.transformation.RoundTransformation;

public class AdapterClassify extends RvBaseAdapter<Map<String, String>> {

    public static final int TYPE_TITLE = 1;
    public static final int TYPE_ITEM = 2;
    public static final int TYPE_TOP_TITLE = 100;
    LayoutInflater inflater;
    int itemWidth;
    int itemHeight;
    OnNormalItemClick itemClickListener;

    public AdapterClassify(Context context, @Nullable List<Map<String, String>> data) {
        super(context, data);
        inflater = LayoutInflater.from(context);
        DisplayMetrics displayMetrics = ToolsDevice.getWindowPx(context);
        int paddingHor = Tools.getDimen(context, R.dimen.dp_73);
        int margin = Tools.getDimen(context, R.dimen.dp_10);
        // A quarter of the screen width minus dp_73, truncated, then dp_10 added. On a 1080px
        // screen where dp_73 is 219px and dp_10 is 30px, (1080 - 219) / 4 = 215.25, so 215 + 30 =
        // 245.
        itemWidth = (int) ((displayMetrics.widthPixels - paddingHor) / 4f) + margin;
        // Height adds dp_5 to the final width, e.g. 245 + 15 = 260 if dp_5 is 15px.
        itemHeight = itemWidth + Tools.getDimen(context, R.dimen.dp_5);
    }

    @Override
    public int getItemViewType(int position) {
        // The loaders write the type as a decimal string; a non-numeric value makes parseInt throw
        // NumberFormatException.
        String viewType = getItem(position).get("type");
        if (!TextUtils.isEmpty(viewType)) {
            return Integer.parseInt(viewType);
        }
        // A missing or empty type gives 0, which no case in onCreateViewHolder handles, so null is
        // returned for it.
        return 0;
    }

    public void setOnNormalItemClick(OnNormalItemClick itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public RvBaseViewHolder<Map<String, String>> onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_TOP_TITLE:
                View titleView = inflater.inflate(com.garretix.children.R.layout.classify_title, parent, false);
                // Only the first title row gets this dp_20 top padding; the other sides keep the
                // layout's padding.
                int paddingTop = Tools.getDimen(context, R.dimen.dp_20);
                titleView.setPadding(titleView.getPaddingLeft(), paddingTop, titleView.getPaddingRight(), titleView.getPaddingBottom());
                return new ClassifyTitleViewHolder(titleView);
            case TYPE_TITLE:
                return new ClassifyTitleViewHolder(inflater.inflate(com.garretix.children.R.layout.classify_title, parent, false));
            case TYPE_ITEM:
                View itemView = inflater.inflate(com.garretix.children.R.layout.classify_item, parent, false);
                // The fixed pixel size from the constructor replaces whatever size the item layout
                // declares.
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(itemWidth, itemHeight);
                itemView.setLayoutParams(layoutParams);
                return new ClassifyItemViewHolder(itemView);
            default:
                break;
        }
        return null;
    }

    public interface OnNormalItemClick {
        void onClic(View view, int position, @Nullable Map<String, String> item);
    }

    class ClassifyItemViewHolder extends RvBaseViewHolder<Map<String, String>> {
        final AdapterClassify adapter = AdapterClassify.this;

        public ClassifyItemViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void bindData(final int position, @Nullable final Map<String, String> item) {
            TextView text = (TextView) findViewById(xh.basic.R.id.text);
            text.setText(item.get("name"));
            ImageView image = (ImageView) findViewById(xh.basic.R.id.image);
            // Loads the row's "img", an asset URI for loader-built rows, rounded by
            // RoundTransformation with argument 4; dontAnimate skips Glide's fade-in.
            Glide.with(context).load(item.get("img")).bitmapTransform(new RoundTransformation(context, 4)).dontAnimate().into(image);
            // A fresh listener per bind keeps the captured position and map matching the row this
            // recycled view now shows.
            itemView.setOnClickListener(new ClassifyClickListener(this, position, item));
        }
    }

    class ClassifyTitleViewHolder extends RvBaseViewHolder<Map<String, String>> {

        public ClassifyTitleViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void bindData(int position, @Nullable Map<String, String> item) {
            TextView title = (TextView) findViewById(xh.basic.R.id.title);
            String text = item.get("name");
            title.setText(text);
        }
    }
}

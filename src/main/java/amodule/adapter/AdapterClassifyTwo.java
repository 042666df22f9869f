/*
 * Recycler adapter for the sub-category grid, laid out like AdapterClassify. Rows carry a numeric
 * "type"; title rows use classify_title_two, and items use classify_item_two with a fixed pixel
 * size and a click listener but no image. Cell size is computed once from the screen width in the
 * constructor.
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
import android.widget.TextView;

import com.xh.dialog.R;

import java.util.List;
import java.util.Map;

public class AdapterClassifyTwo extends RvBaseAdapter<Map<String, String>> {

    public static final int TYPE_TITLE = 1;
    public static final int TYPE_ITEM = 2;
    public static final int TYPE_TOP_TITLE = 100;
    LayoutInflater inflater;
    int itemWidth;
    int itemHeight;
    OnNormalItemClick itemClickListener;

    public AdapterClassifyTwo(Context context, @Nullable List<Map<String, String>> data) {
        super(context, data);
        inflater = LayoutInflater.from(context);
        DisplayMetrics displayMetrics = ToolsDevice.getWindowPx(context);
        int paddingHor = Tools.getDimen(context, R.dimen.dp_70);
        // Base width is a quarter of the screen width minus dp_70, truncated: on a 1080px screen
        // where dp_70 is 210px, (1080 - 210) / 4 = 217.5, so 217.
        itemWidth = (int) ((displayMetrics.widthPixels - paddingHor) / 4f);
        // Height uses the base width before the margin is added, at an 8:15 ratio plus dp_15: 217
        // * 8 / 15 = 115.7, plus 45px gives 160.7, truncated to 160.
        itemHeight = (int) (itemWidth * 8 / 15f + Tools.getDimen(context, R.dimen.dp_15));
        int margin = Tools.getDimen(context, R.dimen.dp_10);
        // The margin widens only the cell, not its height, so moving this line above the height
        // would change both sizes; here 217 + 30 = 247.
        itemWidth += margin;

    }

    @Override
    public int getItemViewType(int position) {
        // A non-numeric "type" makes parseInt throw NumberFormatException; a missing or empty one
        // gives 0.
        String viewType = getItem(position).get("type");
        if (!TextUtils.isEmpty(viewType)) {
            return Integer.parseInt(viewType);
        }
        return 0;
    }

    public void setOnNormalItemClick(OnNormalItemClick itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public RvBaseViewHolder<Map<String, String>> onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_TOP_TITLE:
                View titleView = inflater.inflate(com.garretix.children.R.layout.classify_title_two, parent, false);
                // The dp_20 top padding marks only the first title; the other sides keep the
                // layout's padding.
                int paddingTop = Tools.getDimen(context, R.dimen.dp_20);
                titleView.setPadding(titleView.getPaddingLeft(), paddingTop, titleView.getPaddingRight(), titleView.getPaddingBottom());
                return new ClassifyTwoTitleViewHolder(titleView);
            case TYPE_TITLE:
                return new ClassifyTwoTitleViewHolder(inflater.inflate(com.garretix.children.R.layout.classify_title_two, parent, false));
            case TYPE_ITEM:
                View itemView = inflater.inflate(com.garretix.children.R.layout.classify_item_two, parent, false);
                // The fixed size overrides the layout's own dimensions for every item cell.
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(itemWidth, itemHeight);
                itemView.setLayoutParams(layoutParams);
                return new ClassifyTwoItemViewHolder(itemView);
            default:
                break;
        }
        // Type 0 or any unlisted code reaches here and gets no holder.
        return null;
    }

    public interface OnNormalItemClick {
        void onClic(View view, int position, @Nullable Map<String, String> item);
    }

    class ClassifyTwoItemViewHolder extends RvBaseViewHolder<Map<String, String>> {
        /**
         * Exposes the enclosing adapter on the holder passed to ClassifyTwoClickListener.
         */
        final AdapterClassifyTwo adapter = AdapterClassifyTwo.this;

        public ClassifyTwoItemViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void bindData(final int position, @Nullable final Map<String, String> item) {
            TextView text = (TextView) findViewById(xh.basic.R.id.text);
            text.setText(item.get("name"));
            // A new listener per bind keeps position and map in step with the row this recycled
            // view now shows.
            itemView.setOnClickListener(new ClassifyTwoClickListener(this, position, item));
        }
    }

    class ClassifyTwoTitleViewHolder extends RvBaseViewHolder<Map<String, String>> {

        public ClassifyTwoTitleViewHolder(@NonNull View itemView) {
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

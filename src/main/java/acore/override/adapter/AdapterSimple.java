/*
 * SimpleAdapter that can force a fixed item size and changes how values are bound. Text and image
 * views are hidden when their value is empty. Images load by URL through Tools.setImage or from a
 * resource id.
 */
package acore.override.adapter;

import acore.tools.Tools;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

/**
 * from[i]绑定到to[i]；文字为空时隐藏；图片值为网址时加载，"ico"+资源id时显示该资源，其它非空值只显示该图
 */
public class AdapterSimple extends SimpleAdapter {
    public int itemWidth, itemHeight;

    public AdapterSimple(View parent, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to) {
        super(parent.getContext(), data, resource, from, to);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // This applies only when itemWidth is positive; an itemHeight of 0 or less gives
        // wrap-content height.
        if (itemWidth > 0) {
            view.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemHeight > 0 ? itemHeight : ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return view;
    }

    @Override
    public void setViewText(TextView v, String text) {
        v.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        v.setText(text);
    }

    @Override
    public void setViewImage(ImageView v, String value) {
        if (TextUtils.isEmpty(value)) {
            v.setVisibility(View.GONE);
            return;
        }
        v.setVisibility(View.VISIBLE);
        // After "ico" the rest must be a decimal integer, so "ico123" shows resource 123 and
        // anything else throws NumberFormatException. Values matching neither prefix stay visible
        // with their current image.
        if (value.startsWith("ico")) {
            v.setImageResource(Integer.parseInt(value.substring(3)));
        } else if (value.startsWith("http")) {
            Tools.setImage(v.getContext(), v, value);
        }
    }
}

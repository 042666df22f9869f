/*
 * ListView adapter for the home list that splits rows into advert rows and normal dish rows.
 * getItemType marks a row as an advert when its "index" or "isAd" value is non-empty;
 * HomeCaiDanView renders those and HomeNormalView the rest. Views are reused through holders
 * stored in their tags, and every getView call reports its position to the optional
 * HomeAdapterCallBack.
 */
package amodule.adapter;

import amodule.view.HomeCaiDanView;
import amodule.view.HomeNormalView;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Map;

/**
 * 首页Adapter
 */
public class AdapterHomeCaiDan extends BaseAdapter {

    public static final String TYPE_NORMAL = "normal";
    public static final String TYPE_AD = "ad";

    /**
     * Held by reference, so entries added to the caller's list show up after notifyDataSetChanged.
     */
    private ArrayList<Map<String, String>> items;
    private Context context;
    private Activity activity;
    private HomeAdapterCallBack callBack;

    public AdapterHomeCaiDan(View view, Activity activity, ArrayList<Map<String, String>> items) {
        this.context = view.getContext();
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Map<String, String> getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // getItemViewType is not overridden, so every row reports type 0 and ListView may pass
        // either kind of view back as convertView; the tag checks in getView decide reuse.
        return 4;
    }

    public String getItemType(int position) {
        Map<String, String> item = getItem(position);
        String adIndex = item.get("index");
        String tag = item.get("isAd");
        // For example, {"isAd":"1"} or {"index":"3"} is an advert, while a row whose index and
        // isAd are both absent or empty is normal.
        if (!TextUtils.isEmpty(adIndex) || !TextUtils.isEmpty(tag)) {
            return TYPE_AD;
        }
        return TYPE_NORMAL;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        Map<String, String> item = items.get(position);
        if (this.callBack != null) {
            // Fired on every getView, so the callback sees positions in binding order, including
            // rebinding when scrolling back up.
            this.callBack.getPosition(position);
        }
        String itemType = getItemType(position);
        switch (itemType) {
            case TYPE_AD:
                // A recycled normal view has the wrong tag class here, so a new advert view is
                // built instead of rebinding it.
                if (convertView == null || !(convertView.getTag() instanceof ViewCaiDanADViewHolder)) {
                    ViewCaiDanADViewHolder viewHolder = new ViewCaiDanADViewHolder(new HomeCaiDanView(context));
                    view = viewHolder.view;
                    view.setTag(viewHolder);
                } else {
                    view = convertView;
                }
                ViewCaiDanADViewHolder holder = (ViewCaiDanADViewHolder) view.getTag();
                holder.setData(item, position);
                break;
            case TYPE_NORMAL:
                if (convertView == null || !(convertView.getTag() instanceof ViewNormalViewHolder)) {
                    ViewNormalViewHolder viewHolder = new ViewNormalViewHolder(new HomeNormalView(context));
                    view = viewHolder.view;
                    view.setTag(viewHolder);
                } else {
                    view = convertView;
                }
                ViewNormalViewHolder holder0 = (ViewNormalViewHolder) view.getTag();
                holder0.setData(item, position);
                break;
        }
        // Never null: getItemType only returns TYPE_AD or TYPE_NORMAL, and both branches set view.
        return view;
    }

    public void setHomeAdapterCallBack(HomeAdapterCallBack callBack) {
        this.callBack = callBack;
    }

    public interface HomeAdapterCallBack {
        void getPosition(int position);
    }

    public class ViewNormalViewHolder {
        HomeNormalView view;

        public ViewNormalViewHolder(HomeNormalView v) {
            view = v;
        }

        public void setData(Map<String, String> item, int position) {
            if(view != null) {
                // The position is set before the data, so the view already has it when setData
                // runs.
                view.setPosition(position);
                view.setData(item);
            }
        }
    }

    public class ViewCaiDanADViewHolder {
        HomeCaiDanView view;

        public ViewCaiDanADViewHolder(HomeCaiDanView v) {
            view = v;
        }

        public void setData(Map<String, String> item, int position) {
            if(view != null) {
                view.setPosition(position);
                view.setData(item);
            }
        }
    }

}

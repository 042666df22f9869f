/*
 * ListView adapter for search results that shows each row as either a normal item or an ad item,
 * chosen by the row map's "isAd" value. getView reuses a recycled view only when its tag holds a
 * holder of the matching kind; otherwise it inflates the matching layout and tags it with a new
 * holder. Every bound holder gets the current click listener and the row data, and ad rows also
 * fire the ad-show callback. Until setData is called the count is zero, so no rows are requested.
 */
package amodule.adapter;

import amodule.holder.BaseSearchHolder;
import amodule.holder.SearchListAdHolder;
import amodule.holder.SearchListHolder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.garretix.children.R;

import java.util.ArrayList;
import java.util.Map;

public class SearchListAdapter extends BaseAdapter {
    /**
     * View type codes returned by getItemViewType; a recycled view may still carry the other
     * kind's holder, which is why getView checks the tag's class.
     */
    public static final int TYPE_NORMAL = 1;//正常样式
    public static final int TYPE_AD = 2;//广告样式

    private LayoutInflater inflater;
    private ArrayList<Map<String, String>> items;//全部数据
    private OnItemClickListener itemClickListener;
    private OnAdShowCallback adShowCallback;

    public SearchListAdapter(Context context){
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Map<String, String> getItem(int position) {
        // No bounds check: position must be below getCount(), which the list guarantees when it
        // calls in.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // A missing or empty "isAd" gives a normal row; any non-empty value, for example "1",
        // gives an ad row.
        return TextUtils.isEmpty(items.get(position).get("isAd")) ? TYPE_NORMAL : TYPE_AD;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        Map<String, String> data = getItem(position);
        View rootView;
        BaseSearchHolder baseHolder = null;
        // New-view path: no recycled view, no tag, or a tag that is not one of this adapter's two
        // holder types.
        if(convertView == null || convertView.getTag() == null || !(convertView.getTag() instanceof SearchListHolder || convertView.getTag() instanceof  SearchListAdHolder)) {
            /*如果convertView为null,或者convertView的holder不是该adapter的就新建一个*/
            switch (viewType) {
                case TYPE_NORMAL:
                    rootView = inflater.inflate(R.layout.a_search_result_item, null);
                    SearchListHolder holder = new SearchListHolder(rootView);
                    baseHolder = holder;
                    holder.setItemClickListener(itemClickListener);
                    baseHolder.setData(data, position);
                    rootView.setTag(baseHolder);
                    break;
                case TYPE_AD:
                    rootView = inflater.inflate(R.layout.a_search_result_ad_item, null);
                    SearchListAdHolder adHolder = new SearchListAdHolder(rootView);
                    baseHolder = adHolder;
                    adHolder.setItemClickListener(itemClickListener);
                    baseHolder.setData(data, position);
                    rootView.setTag(baseHolder);
                    break;
            }
        }
        else {
            switch (viewType) {
                case TYPE_NORMAL:
                    // Same holder kind: reuse it, but rebind listener and data, since the holder
                    // last showed a different row.
                    if(convertView.getTag() instanceof SearchListHolder) {
                        SearchListHolder holder = (SearchListHolder) convertView.getTag();
                        baseHolder  = holder;
                        holder.setItemClickListener(itemClickListener);
                        baseHolder.setData(data, position);
                    }
                    else{
                        rootView = inflater.inflate(R.layout.a_search_result_item, null);
                        SearchListHolder holder = new SearchListHolder(rootView);
                        baseHolder = holder;
                        holder.setItemClickListener(itemClickListener);
                        baseHolder.setData(data, position);
                        rootView.setTag(baseHolder);
                    }
                    break;
                case TYPE_AD:
                    if(convertView.getTag() instanceof SearchListAdHolder){
                        SearchListAdHolder adHolder = (SearchListAdHolder) convertView.getTag();
                        baseHolder = adHolder;
                        adHolder.setItemClickListener(itemClickListener);
                        baseHolder.setData(data, position);
                    }
                    else {
                        rootView = inflater.inflate(R.layout.a_search_result_ad_item, null);
                        SearchListAdHolder adHolder = new SearchListAdHolder(rootView);
                        baseHolder = adHolder;
                        adHolder.setItemClickListener(itemClickListener);
                        baseHolder.setData(data, position);
                        rootView.setTag(baseHolder);
                    }
                    break;
            }
        }
        // Fires on every bind of an ad row, including rebinds while scrolling back, so the
        // callback can see the same position many times.
        if(baseHolder instanceof SearchListAdHolder && adShowCallback != null) {
            adShowCallback.onAdShow(baseHolder.rootView, position, data);
        }
        // Both switches cover both type codes getItemViewType can return, and every branch sets
        // baseHolder, so it is non-null here.
        return baseHolder.rootView;
    }

    /**
     * Keeps the caller's list itself and does not call notifyDataSetChanged; the caller refreshes
     * the list after changing it.
     */
    public void setData(ArrayList<Map<String, String>> items){
        this.items = items;
    }

    /**
     * Applied to holders only as they are bound, so rows already on screen keep the old listener
     * until they are rebound.
     */
    public void setItemClickListener(OnItemClickListener<Map<String, String>> itemClickListener){
        this.itemClickListener = itemClickListener;
    }

    public void setOnAdShowCallback(OnAdShowCallback adShowCallback){
        this.adShowCallback = adShowCallback;
    }

    public interface OnItemClickListener<T>{
        void onItemClick(View rootView, int position, T data);
    }

    public interface OnAdShowCallback<T>{
        void onAdShow(View rootView, int position, T data);
    }
}

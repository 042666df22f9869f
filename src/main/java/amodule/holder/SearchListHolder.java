/*
 * Row holder for an ordinary search result map. setData fills name, burdens, the all_click count
 * and the favorites count through setTextView, so a missing value hides its TextView. It also
 * loads the img url through the base holder's tag-checked loader. A click anywhere on the row
 * reports the most recently bound position and map to the listener, if one has been set.
 */
package amodule.holder;

import amodule.adapter.SearchListAdapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garretix.children.R;

import java.util.Map;

/**
 * 整体搜索——搜索结果列表项 ViewHolder
 */
public class SearchListHolder extends BaseSearchHolder<Map<String, String>> implements View.OnClickListener {
    private Map<String, String> data;
    private int position;
    private SearchListAdapter.OnItemClickListener<Map<String, String>> itemClickListener;

    private ImageView imageView;
    private TextView nameView;
    private TextView messageView;
    private TextView lookView;
    private TextView favView;


    public SearchListHolder(View view) {
        super(view);
        rootView.setOnClickListener(this);
    }

    @Override
    protected void initViews() {
        imageView = rootView.findViewById(R.id.a_search_result_img);
        nameView = rootView.findViewById(R.id.a_search_result_name);
        messageView = rootView.findViewById(R.id.a_search_result_message);
        lookView = rootView.findViewById(R.id.a_search_result_look);
        favView = rootView.findViewById(R.id.a_search_result_fav);
    }

    @Override
    public void onClick(View v) {
        // With no listener, clicks are ignored; the listener can be set at any time after
        // construction.
        if (itemClickListener != null) {
            itemClickListener.onItemClick(v, position, data);
        }
    }

    public void setItemClickListener(SearchListAdapter.OnItemClickListener<Map<String, String>> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void setData(Map<String, String> data, int position) {
        this.data = data;
        this.position = position;
        // A null or empty map still stores position and data, but leaves every view as it was last
        // bound.
        if (this.data != null && !this.data.isEmpty()) {
            setTextView(this.data.get("name"), nameView);
            setTextView(this.data.get("burdens"), messageView);
            setTextView(this.data.get("all_click"), lookView);
            setTextView(this.data.get("favorites"), favView);
            loadImage(imageView, this.data.get("img"));
        }
    }
}

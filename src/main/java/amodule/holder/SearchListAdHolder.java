/*
 * Row holder for an ad entry in the search list. It fills name, burdens and img from the entry's
 * map; these are the keys ListAdControl puts into its GDT ad maps. Clicks on the whole row go to
 * the listener, together with the position and map from the latest setData call.
 */
package amodule.holder;

import amodule.adapter.SearchListAdapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garretix.children.R;

import java.util.Map;

public class SearchListAdHolder extends BaseSearchHolder<Map<String, String>> implements View.OnClickListener {

    private Map<String, String> data;
    private int position;
    private SearchListAdapter.OnItemClickListener<Map<String, String>> itemClickListener;

    private ImageView imageView;
    private TextView nameView;
    private TextView messageView;


    public SearchListAdHolder(View view) {
        super(view);
        // The whole row is the click target. onClick reports whatever data and position the last
        // setData stored, and does nothing until a listener is set.
        rootView.setOnClickListener(this);
    }

    @Override
    protected void initViews() {
        imageView = rootView.findViewById(R.id.a_search_result_img);
        nameView = rootView.findViewById(R.id.a_search_result_name);
        messageView = rootView.findViewById(R.id.a_search_result_message);
    }

    @Override
    public void onClick(View v) {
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
        // position and data are stored even for a null or empty map, but the views then keep what
        // they showed before.
        if (this.data != null && !this.data.isEmpty()) {
            setTextView(this.data.get("name"), nameView);
            setTextView(this.data.get("burdens"), messageView);
            loadImage(imageView, this.data.get("img"));
        }
    }
}

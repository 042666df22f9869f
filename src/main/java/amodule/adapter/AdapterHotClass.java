/*
 * Binds each row through the parent simple adapter, then recolors that row's name text with the
 * color string at the same position in the colors array.
 */
package amodule.adapter;

import acore.override.adapter.AdapterSimple;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garretix.children.R;

import java.util.ArrayList;
import java.util.Map;

public class AdapterHotClass extends AdapterSimple{

    private String[] colors;
    /**
     * colors is indexed by row position, so it needs an entry for every row, and each entry must
     * be a string Color.parseColor accepts, such as "#FF0000".
     */
    public AdapterHotClass(View convertView, ArrayList<Map<String, String>> data, String[] colors, int resource, String[] from, int[] to) {
        super(convertView, data, resource, from, to);
        this.colors = colors;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        if(view != null) {
            TextView nameTv = view.findViewById(R.id.home_head_tab_item_name);
            nameTv.setTextColor(Color.parseColor(colors[position]));
        }
        return view;
    }
}

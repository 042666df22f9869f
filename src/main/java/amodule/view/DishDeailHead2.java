/*
 * Second header for the dish detail page, showing the cooking steps and the tips text; getHeadView
 * inflates and keeps the view, and setData must run after it because it looks up children of
 * headView.
 */
package amodule.view;

import acore.Logic.SetDataView;
import acore.override.adapter.AdapterSimple;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.garretix.children.R;

import java.util.ArrayList;
import java.util.Map;

import xh.basic.tool.UtilString;

/**
 * 菜谱详情头部组件
 */
public class DishDeailHead2 {

    private Context context;
    private View headView;
    private boolean flag;
    private TextView remarkView;

    public DishDeailHead2(Context context) {
        this.context = context;
    }

    private void fillMakeTable(TableLayout tableLayout, ArrayList<Map<String, String>> columInfo) {
        AdapterSimple adapterSimple = new AdapterSimple(tableLayout, columInfo, R.layout.a_dish_detail_make,
                new String[]{"num", "info", "img"},
                new int[]{R.id.a_dish_detail_make_numer, R.id.a_dish_detail_make_name, R.id.a_dish_detail_make_img});
        SetDataView.view(tableLayout, 1, adapterSimple, null, null, -1, AbsListView.LayoutParams.WRAP_CONTENT);
    }

    public View getHeadView() {
        headView = LayoutInflater.from(context).inflate(R.layout.a_dish_detail_head2, null);
        return headView;
    }

    /**
     * 设置菜谱详细数据
     */
    public void setData(Map<String,String> data) {
        TableLayout makeTable= headView.findViewById(R.id.a_dish_detail_make_tab);
        // "makes" is a JSON array of steps whose "num", "info" and "img" fields fill each row of
        // the make table.
        ArrayList<Map<String, String>> steps = UtilString.getListMapByJson(data.get("makes"));
        fillMakeTable(makeTable, steps);


        TextView remark= headView.findViewById(R.id.a_dish_detail_tieshi);
        remark.setText(data.get("remark"));
        // With no remark, both the remark text and its label are hidden.
        if(TextUtils.isEmpty(data.get("remark"))){
            remark.setVisibility(View.GONE);
            headView.findViewById(R.id.a_dish_detail_tieshi_hind).setVisibility(View.GONE);
        }
    }
}

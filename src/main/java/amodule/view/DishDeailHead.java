/*
 * Header for the dish detail page: getHeadView inflates it, and setData fills the image, name,
 * view and favourite counts, intro text and ingredient table, and wires the favourite button to
 * onClick. Favourite state lives in isFaved; a click flips it only when FavorManager allows, tells
 * the listener, and restyles the button the same way setData does. setData and onClick use
 * headView and favButton, so getHeadView and then setData must run before any click.
 */
package amodule.view;

import acore.Logic.SetDataView;
import acore.override.adapter.AdapterSimple;
import acore.tools.FavorManager;
import acore.tools.Tools;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.garretix.children.R;

import java.util.ArrayList;
import java.util.Map;

import xh.basic.tool.UtilString;

/**
 * 菜谱详情头部组件
 */
public class DishDeailHead implements View.OnClickListener {

    private Context context;
    private View headView;
    private TextView favButton;

    public interface OnDishDetailListener {
        void onFave();
        void unFave();
    }

    private OnDishDetailListener listener;

    public DishDeailHead(Context context, OnDishDetailListener listener) {
        this.context = context;
        this.listener = listener;
    }

    private boolean isFaved;

    /**
     * 填充食材栏
     */
    private void fillFoodTable(TableLayout tableLayout, ArrayList<Map<String, String>> columInfo) {
        AdapterSimple adapterSimple = new AdapterSimple(tableLayout, columInfo, R.layout.a_dish_detail_food,
                new String[]{"name", "content"},
                new int[]{R.id.a_dish_detail_food_name, R.id.a_dish_detail_food_numbers});
        SetDataView.view(tableLayout, 1, adapterSimple, null, null, -1, AbsListView.LayoutParams.WRAP_CONTENT);
    }

    public View getHeadView() {
        // A fresh view is inflated on every call and replaces headView, so setData always fills
        // the view returned last.
        headView = LayoutInflater.from(context).inflate(R.layout.a_dish_detail_head, null);
        return headView;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.a_dish_detail_tofav) {
            if (FavorManager.getInstance().isCanFavor(context)) {
                // The state flips before the listener is told, so the button text set below
                // matches the callback just fired; a null listener is skipped.
                isFaved = !isFaved;
                if (isFaved) {
                    if (listener != null) {
                        listener.onFave();
                    }
                } else {
                    if (listener != null) {
                        listener.unFave();
                    }
                }

                favButton.setText(isFaved ? "已收藏" : "收藏");
                favButton.setBackgroundResource(isFaved ? R.drawable.bg_round3_cdcdcd : R.drawable.bg_round3_ff6c00);
            } else {
                // When favouriting is not allowed, the state and button stay unchanged and only a
                // hint is shown.
                FavorManager.getInstance().showHint(context);
            }
        }
    }

    /**
     * 设置菜谱详细数据
     */
    public void setData(Map<String, String> data, boolean isFaved) {
        this.isFaved = isFaved;

        ImageView foodImage = headView.findViewById(R.id.a_dish_detail_img);
        Tools.setImage(context,foodImage, data.get("img"));

        TextView dName = headView.findViewById(R.id.a_dish_detail_name);
        dName.setText(data.get("name"));

        TextView dLook = headView.findViewById(R.id.a_dish_detail_look);
        // Both counts pass through formatCount, so large numbers appear in units of 万.
        dLook.setText(formatCount(data.get("all_click")) + "浏览/" + formatCount(data.get("favorites")) + "收藏");

        favButton = headView.findViewById(R.id.a_dish_detail_tofav);
        favButton.setText(isFaved ? "已收藏" : "收藏");
        favButton.setBackgroundResource(isFaved ? R.drawable.bg_round3_cdcdcd : R.drawable.bg_round3_ff6c00);
        favButton.setOnClickListener(this);

        TextView dInfo = headView.findViewById(R.id.a_dish_detail_info);
        String info = data.get("info");
        if(TextUtils.isEmpty(info)){
            dInfo.setVisibility(View.GONE);
        }
        dInfo.setText(info);
        TableLayout foodTable = headView.findViewById(R.id.a_dish_detail_food_tab);
        // "burden" is a JSON array whose rows supply the "name" and "content" fields bound by
        // fillFoodTable.
        ArrayList<Map<String, String>> burden = UtilString.getListMapByJson(data.get("burden"));
        fillFoodTable(foodTable, burden);
    }

    /**
     * 点击数和收藏数较大时处理成汉字
     */
    private String formatCount(String str) {
        try {
            int temp;
            if (TextUtils.isEmpty(str)) {
                return str;
            }
            temp = Integer.parseInt(str);
            // Only counts strictly above 10000 change: "123456" gives 12 with 3456 left, whose
            // first digit is 3, so the result is "12.3万"; the digit is cut off, not rounded.
            if (temp > 10000) {
                int i = temp / 10000;
                temp -= i * 10000;
                int left = temp / 1000;
                str = i + "." + left + "万";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }
}

/*
 * Shows one menu entry on the home page and opens that menu's recipe list when tapped. setData
 * writes the name, info, count and image from the map into child views that initView looks up, so
 * initView must run first or those fields are still null. The tap is handled by the view itself,
 * which starts CaiDanDish with the entry's "code".
 */
package amodule.view;

import amodule.activity.CaiDanDish;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garretix.children.R;

import java.util.Map;

/**
 * 首页 普通菜单view，点击打开菜单的菜谱列表
 */
public class HomeNormalView extends DishBaseView implements View.OnClickListener {

    private TextView nameView;
    private TextView infoView;
    private TextView numView;
    private ImageView imageView;

    public HomeNormalView(Context context) {
        super(context, R.layout.a_home_caidan_item);
    }

    @Override
    public void initView() {
        super.initView();
        nameView = findViewById(R.id.item_name);
        infoView = findViewById(R.id.item_info);
        numView = findViewById(R.id.item_num);
        imageView = findViewById(R.id.item_img);
        // The whole item is the click target, not a single child view.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(context, CaiDanDish.class);
        // Only "code" is passed on, read from the base class's data map; if the map has no "code"
        // the extra is null.
        intent.putExtra("code", data.get("code"));
        context.startActivity(intent);
    }

    @Override
    public void setData(Map<String, String> map) {
        super.setData(map);
        setTextView(map.get("name"), nameView);
        setTextView(map.get("info"), infoView);
        setTextView(map.get("num"), numView);
        setViewImage(imageView, map.get("img"));
    }

    public void setPosition(int position) {
        // Position 0 hides the divider and every later position shows it, e.g. position 2 shows
        // it.
        findViewById(R.id.line_rela).setVisibility(position == 0 ? GONE : VISIBLE);
    }
}

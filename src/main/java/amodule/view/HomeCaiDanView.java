/*
 * List row for the home menu that can also act as an ad row. setData fills name, info, count and
 * image from the row map, then hands the map and this view to HomeAdControl.onAdShow. A tap
 * anywhere on the row goes to HomeAdControl.onAdClick with the row's data. Both calls act only on
 * rows that carry an "index" and the gdt ad style, so ordinary rows pass through them unchanged.
 */
package amodule.view;

import acore.tools.Tools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garretix.children.R;

import java.util.Map;

/**
 * 首页 菜单view
 */
public class HomeCaiDanView extends DishBaseView implements View.OnClickListener {

    private String adIndexTag = "ADa_index";
    private int position;

    private TextView nameView;
    private TextView infoView;
    private TextView numView;

    private ImageView imageView;



    public HomeCaiDanView(Context context) {
        super(context, R.layout.a_home_caidan_item);
    }

    public HomeCaiDanView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, R.layout.a_home_caidan_item);
    }

    public HomeCaiDanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, R.layout.a_home_caidan_item);
    }

    @Override
    public void initView() {
        super.initView();
        nameView = findViewById(R.id.item_name);
        infoView = findViewById(R.id.item_info);
        numView = findViewById(R.id.item_num);
        imageView = findViewById(R.id.item_img);

        RelativeLayout img_container = findViewById(R.id.img_container);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) img_container.getLayoutParams();
        // Fixes the image area at dp_195 tall by changing its existing params; the cast requires
        // img_container's parent in the layout to be a LinearLayout.
        params.height = Tools.getDimen(context, com.xh.dialog.R.dimen.dp_195);

        setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Rows that are not ads are ignored by onAdClick, so a normal row's tap does nothing here.
        HomeAdControl.getInstance().onAdClick(data, v);
    }

    @Override
    public void setData(Map<String, String> map) {
        super.setData(map);
        setTextView(map.get("name"), nameView);
        setTextView(map.get("info"), infoView);
        setTextView(map.get("num"), numView);

        setViewImage(imageView, map.get("img"));
        // Runs after the text and image are set; for non-ad maps onAdShow does nothing.
        HomeAdControl.getInstance().onAdShow(map, HomeCaiDanView.this);

    }

    public void setPosition(int position) {
        this.position = position;
        // The first row hides its line_rela divider and every other row shows it, so setPosition
        // must be called on every bind for reused views to stay correct.
        if (position == 0) {
            findViewById(R.id.line_rela).setVisibility(GONE);
        } else {
            findViewById(R.id.line_rela).setVisibility(VISIBLE);
        }
    }
}

/*
 * Builds one row per item of the JSON returned by OnLineParems.getMoreADData. Each row shows the
 * item's "title", and a MoreItemClickListener receives the whole item map.
 */
package amodule.activity.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garretix.children.R;

import java.util.Map;

import third.umeng.OnLineParems;

import xh.basic.tool.UtilString;

/**
 * 更多：在线参数"moretabAD"配置的条目，点开在网页里显示
 */
public class MainMore extends Activity {

    /** 测试用：各类接口返回内容保存的文件名 */
    String[] requestTypes = {"homeBanner", "homeCaiDan"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_main_more);
        LinearLayout list = findViewById(R.id.more_list);
        for (Map<String, String> item : UtilString.getListMapByJson(OnLineParems.getMoreADData(this))) {
            // Inflating against the list without attaching gives the row the list's layout params.
            // addView then attaches it explicitly.
            View row = LayoutInflater.from(this).inflate(R.layout.a_main_more_item, list, false);
            ((TextView) row.findViewById(R.id.more_item_title)).setText(item.get("title"));
            row.setOnClickListener(new MoreItemClickListener(this, item));
            list.addView(row);
        }
    }
}

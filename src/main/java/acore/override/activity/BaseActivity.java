/*
 * Builds each page as a FrameLayout root holding a vertical box, with an optional title bar above
 * the content layout. A LoadManager is then attached to the root. Subclasses must call
 * initActivity before using loadManager, which is null until then.
 */
package acore.override.activity;

import acore.Logic.load.LoadManager;

import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garretix.children.R;

public class BaseActivity extends AppCompatActivity {
    public LoadManager loadManager;

    /**
     * @param title 标题栏文字
     * @param level 页面层级，2为二级页面
     * @param color 标题栏颜色，0为默认
     * @param barTitleLayoutId 标题栏布局，0为没有
     * @param contentLayoutId 内容布局
     */
    public void initActivity(String title, int level, int color, int barTitleLayoutId, int contentLayoutId) {
        FrameLayout root = new FrameLayout(this);
        LinearLayout box = new LinearLayout(this);
        box.setOrientation(LinearLayout.VERTICAL);
        root.addView(box, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LayoutInflater inflater = LayoutInflater.from(this);
        if (barTitleLayoutId != 0) {
            View bar = inflater.inflate(barTitleLayoutId, box, false);
            if (color != 0) bar.setBackgroundColor(color);
            // A title bar layout must contain a TextView R.id.title and a view R.id.back, or the
            // lookups below fail.
            box.addView(bar);
            ((TextView) bar.findViewById(R.id.title)).setText(title);
            bar.findViewById(R.id.back).setOnClickListener(new BaseBackListener(this));
        }
        View content = inflater.inflate(contentLayoutId, box, false);
        // Height 0 with weight 1 makes the content fill the space left under the bar.
        box.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        loadManager = new LoadManager(this, root);
    }
}

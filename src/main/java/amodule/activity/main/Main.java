/*
 * Tab host with three tabs, each showing its own activity through an Intent and tagged with that
 * class's simple name. onCreate also publishes this instance in a static field and starts the
 * guide, the rating prompt and the log upload. setCurrentTabByClass finds a tab by the same tag,
 * or starts the class as an ordinary activity when it is not a tab.
 */
package amodule.activity.main;

import acore.tools.GoodCommentManager;
import acore.tools.GuideManager;
import acore.tools.LogManager;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;

/**
 * 主页：首页、分类、更多三个标签，标签页是各自的Activity
 */
public class Main extends TabActivity {

    /**
     * Static handle to the running Main, set in onCreate and cleared in onDestroy.
     */
    public static Main instance;

    /**
     * tabClasses and tabNames are parallel: entry i of each describes tab i.
     */
    private final Class<?>[] tabClasses = {MainHomePageNew.class, MainPerfectClassify.class, MainMore.class};
    private final String[] tabNames = {"首页", "分类", "更多"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        TabHost tabHost = getTabHost();
        for (int i = 0; i < tabClasses.length; i++) {
            tabHost.addTab(tabHost.newTabSpec(tabClasses[i].getSimpleName()).setIndicator(tabNames[i])
                    .setContent(new Intent(this, tabClasses[i])));
        }
        GuideManager.otherAppGuide(this);
        GoodCommentManager.getInstance().startGoodComment(this);
        LogManager.sendWornLog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        GoodCommentManager.getInstance().setStictis(this);
    }

    /** 切到该类的标签；不是标签的页面直接打开 */
    public void setCurrentTabByClass(Class<?> cls) {
        for (Class<?> tab : tabClasses) {
            if (tab == cls) {
                // This tag matches because each tab was added with getSimpleName of its class.
                getTabHost().setCurrentTabByTag(cls.getSimpleName());
                return;
            }
        }
        startActivity(new Intent(this, cls));
    }

    @Override
    protected void onDestroy() {
        // Cleared only if it still points at this object, so a Main being destroyed does not clear
        // a newer one.
        if (instance == this) instance = null;
        super.onDestroy();
    }
}

/*
 * Handles a tap on a sub-category cell by hiding bottomLayer, the panel that message 2 reveals,
 * then opening the cell's "url" through AppCommon.openUrl with the activity as context.
 */
package amodule.activity.main;

import acore.Logic.AppCommon;

import amodule.adapter.AdapterClassifyTwo;

import android.support.annotation.Nullable;
import android.view.View;

import java.util.Map;

/**
 * 分类 监听器
 */

class ClassifyTwoItemClickListener implements AdapterClassifyTwo.OnNormalItemClick {

    final MainPerfectClassify classify;

    ClassifyTwoItemClickListener(MainPerfectClassify classify) {
        this.classify = classify;
    }

    @Override
    public void onClic(View view, int position, @Nullable Map<String, String> item) {
        classify.bottomLayer.setVisibility(View.GONE);
        AppCommon.openUrl(classify, item.get("url"));
    }
}

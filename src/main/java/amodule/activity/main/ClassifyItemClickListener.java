/*
 * Routes a tap on a top-level cell. A row carrying a "list" JSON string goes to
 * classify.loadSubClassify to build the second-level grid; any other row has its "url" opened
 * through AppCommon.openUrl with the activity as context.
 */
package amodule.activity.main;

import acore.Logic.AppCommon;

import amodule.adapter.AdapterClassify;

import android.support.annotation.Nullable;
import android.view.View;

import java.util.Map;

class ClassifyItemClickListener implements AdapterClassify.OnNormalItemClick {

    final MainPerfectClassify classify;

    ClassifyItemClickListener(MainPerfectClassify classify) {
        this.classify = classify;
    }

    @Override
    public void onClic(View view, int position, @Nullable Map<String, String> item) {
        if (item.containsKey("list")) {
            classify.loadSubClassify(item.get("list"));
        } else {
            AppCommon.openUrl(classify, item.get("url"));
        }
    }
}

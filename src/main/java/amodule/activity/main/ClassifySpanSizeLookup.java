/*
 * Gives the top-level grid's column span per row: title and top-title rows take 4 spans to fill a
 * line, and item rows take 1, matching the quarter-width cells AdapterClassify sizes.
 */
package amodule.activity.main;

import amodule.adapter.AdapterClassify;

import android.support.v7.widget.GridLayoutManager;

class ClassifySpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    final MainPerfectClassify classify;

    ClassifySpanSizeLookup(MainPerfectClassify classify) {
        this.classify = classify;
    }

    @Override
    public int getSpanSize(int position) {
        if (classify.classifyAdapter.getItemViewType(position) == AdapterClassify.TYPE_TITLE || classify.classifyAdapter.getItemViewType(position) == AdapterClassify.TYPE_TOP_TITLE) {
            return 4;
        }
        return 1;
    }
}

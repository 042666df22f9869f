/*
 * Gives the sub-category grid's column span per row from subClassifyAdapter's view type: title and
 * top-title rows span 4 columns to fill a line, and item rows take 1.
 */
package amodule.activity.main;

import amodule.adapter.AdapterClassifyTwo;

import android.support.v7.widget.GridLayoutManager;

class ClassifyTwoSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    final MainPerfectClassify classify;

    ClassifyTwoSpanSizeLookup(MainPerfectClassify classify) {
        this.classify = classify;
    }

    @Override
    public int getSpanSize(int position) {
        if (classify.subClassifyAdapter.getItemViewType(position) == AdapterClassifyTwo.TYPE_TITLE || classify.subClassifyAdapter.getItemViewType(position) == AdapterClassifyTwo.TYPE_TOP_TITLE) {
            return 4;
        }
        return 1;
    }
}

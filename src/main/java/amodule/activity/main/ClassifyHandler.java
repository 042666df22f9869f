/*
 * Applies the redraws the loaders ask for. Message 1 refreshes the top-level grid; message 2
 * refreshes the sub-category grid, scrolls it back to row 0 and shows bottomLayer; any other code
 * does nothing.
 */
package amodule.activity.main;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ClassifyHandler extends Handler {

    final MainPerfectClassify classify;

    ClassifyHandler(MainPerfectClassify classify) {
        this.classify = classify;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                classify.classifyAdapter.notifyDataSetChanged();
                break;
            case 2:
                classify.subClassifyAdapter.notifyDataSetChanged();
                classify.subClassRecycler.scrollToPosition(0);
                classify.bottomLayer.setVisibility(View.VISIBLE);
                break;
        }
    }
}

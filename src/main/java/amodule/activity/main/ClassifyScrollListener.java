/*
 * Keeps the activity's close view visible only while the grid's first row is fully on screen,
 * rechecking on every scroll callback.
 */
package amodule.activity.main;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garretix.children.R;

class ClassifyScrollListener extends RecyclerView.OnScrollListener{

    final MainPerfectClassify classify;
    final GridLayoutManager layoutManager;

    ClassifyScrollListener(MainPerfectClassify classify, GridLayoutManager layoutManager) {
        this.classify = classify;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // When no row is fully visible the layout manager returns -1 (NO_POSITION), which also
        // hides the view.
        classify.findViewById(R.id.close).setVisibility(layoutManager.findFirstCompletelyVisibleItemPosition() == 0 ? View.VISIBLE : View.GONE);
    }
}

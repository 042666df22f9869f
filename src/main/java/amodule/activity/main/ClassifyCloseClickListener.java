/*
 * Close button for the second-level panel. It sets bottomLayer to GONE, and
 * MainPerfectClassify.onBackPressed reads that same visibility to decide whether back closes the
 * panel or leaves the screen.
 */
package amodule.activity.main;

import android.view.View;

/**
 * Hides the second-level classify panel.
 */
class ClassifyCloseClickListener implements View.OnClickListener {

    final MainPerfectClassify classify;

    ClassifyCloseClickListener(MainPerfectClassify classify) {
        this.classify = classify;
    }

    @Override
    public void onClick(View v) {
        classify.bottomLayer.setVisibility(View.GONE);
    }
}

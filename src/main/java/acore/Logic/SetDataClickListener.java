/*
 * Forwards a click to a ClickFunc with the clicked view and the cell index fixed when the listener
 * was made.
 */
package acore.Logic;

import android.view.View;

final class SetDataClickListener implements View.OnClickListener {
    final SetDataView.ClickFunc func;
    final int index;

    SetDataClickListener(SetDataView.ClickFunc func, int index) {
        this.func = func;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        func.click(index, v);
    }
}

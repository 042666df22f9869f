/*
 * Click handler for one row of the second classify adapter's holder: it keeps the row's position
 * and data from bind time and passes them to that adapter's item listener.
 */
package amodule.adapter;

import android.view.View;

import java.util.Map;

class ClassifyTwoClickListener implements View.OnClickListener {
    final AdapterClassifyTwo.ClassifyTwoItemViewHolder owner;
    final int position;
    final Map<String, String> data;

    ClassifyTwoClickListener(AdapterClassifyTwo.ClassifyTwoItemViewHolder owner, int position, Map<String, String> data) {
        this.owner = owner;
        this.position = position;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        // The listener is looked up on every click rather than stored here, so it can be set or
        // replaced after rows are bound; a null listener drops the click.
        if (owner.adapter.itemClickListener != null)
            owner.adapter.itemClickListener.onClic(v, position, data);
    }
}

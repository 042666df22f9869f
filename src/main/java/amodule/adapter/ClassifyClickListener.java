/*
 * Click handler for one row of the classify adapter's holder: it keeps the row's position and data
 * from bind time and passes them to the adapter's item listener.
 */
package amodule.adapter;

import android.view.View;

import java.util.Map;

class ClassifyClickListener implements View.OnClickListener {
    final AdapterClassify.ClassifyItemViewHolder owner;
    final int position;
    final Map<String, String> data;

    ClassifyClickListener(AdapterClassify.ClassifyItemViewHolder owner, int position, Map<String, String> data) {
        this.owner = owner;
        this.position = position;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        // The listener is read from the adapter on each click, so one set after binding still gets
        // clicks; with none set, the click is ignored.
        if (owner.adapter.itemClickListener != null)
            owner.adapter.itemClickListener.onClic(v, position, data);
    }
}

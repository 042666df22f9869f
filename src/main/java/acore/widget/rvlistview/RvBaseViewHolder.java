/*
 * ViewHolder base whose subclasses fill their item through bindData; findViewById searches only
 * this item's view.
 */
package acore.widget.rvlistview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class RvBaseViewHolder<T> extends RecyclerView.ViewHolder {
    public RvBaseViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bindData(int position, T item);

    public View findViewById(int id) {
        return itemView.findViewById(id);
    }
}

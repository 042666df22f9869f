/*
 * RecyclerView adapter base over a list held by reference. It counts items, returns them by
 * position and hands each one to the holder's bindData; subclasses create the holders.
 */
package acore.widget.rvlistview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.List;

public abstract class RvBaseAdapter<T> extends RecyclerView.Adapter<RvBaseViewHolder<T>> {
    protected Context context;
    protected List<T> data;

    public RvBaseAdapter(Context context, List<T> data) {
        this.context = context;
        this.data = data;
    }

    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so binding never calls getItem on it.
        return data == null ? 0 : data.size();
    }

    @Override
    public void onBindViewHolder(RvBaseViewHolder<T> holder, int position) {
        holder.bindData(position, getItem(position));
    }
}

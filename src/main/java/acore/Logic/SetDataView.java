/*
 * Lays adapter items into a TableLayout, starting a new TableRow every `columns` cells and padding
 * the last row with invisible cells. Each visible cell gets click handlers through
 * SetDataClickListener.
 */
package acore.Logic;

import acore.override.adapter.AdapterSimple;

import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;

/**
 * 用adapter的条目按列数填满表格
 */
public class SetDataView {

    public interface ClickFunc {
        void click(int index, View view);
    }

    /**
     * @param clickViewIds 条目里响应点击的view，为null时整个条目响应clicks[0]
     * @param itemWidth 条目宽，-1为按列平分
     */
    public static void view(TableLayout table, int columns, AdapterSimple adapter, int[] clickViewIds, ClickFunc[] clicks, int itemWidth, int itemHeight) {
        table.removeAllViews();
        int count = adapter.getCount();
        TableRow row = null;
        // The loop runs past count until the row is full. With 5 items and 3 columns it builds 6
        // cells, and the sixth, a copy of item 4, is made invisible. With 0 items nothing is
        // built, and columns must be at least 1.
        for (int i = 0; i < count || i % columns != 0; i++) {
            if (i % columns == 0) {
                row = new TableRow(table.getContext());
                table.addView(row);
            }
            View cell = adapter.getView(i < count ? i : count - 1, null, row);
            // With itemWidth -1, width 0 plus weight 1 splits the row evenly.
            TableRow.LayoutParams params = new TableRow.LayoutParams(itemWidth == -1 ? 0 : itemWidth, itemHeight);
            if (itemWidth == -1) params.weight = 1;
            row.addView(cell, params);
            if (i >= count) {
                cell.setVisibility(View.INVISIBLE);
            } else if (clicks != null) {
                // Without clickViewIds only clicks[0] is used, on the whole cell. Otherwise
                // clicks[k] goes to view clickViewIds[k], so clickViewIds needs at least
                // clicks.length entries.
                for (int k = 0; k < (clickViewIds == null ? 1 : clicks.length); k++) {
                    View clickView = clickViewIds == null ? cell : cell.findViewById(clickViewIds[k]);
                    clickView.setOnClickListener(new SetDataClickListener(clicks[k], i));
                }
            }
        }
    }
}

/*
 * Wrapper that ties one list's more-button to the shared LoadManager.
 */
package acore.Logic.load;

import android.view.View;
import android.widget.TextView;

/** 点击加载更多或下拉刷新：记下这个列表的按钮，再交给页面加载 */
final class LoadRefreshListener implements View.OnClickListener {
    final LoadManager manager;
    final TextView moreBtn;
    final View.OnClickListener listener;

    LoadRefreshListener(LoadManager manager, TextView moreBtn, View.OnClickListener listener) {
        this.manager = manager;
        this.moreBtn = moreBtn;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // This must be set before forwarding so that changeMoreBtn, run by that load, updates this
        // list's button.
        manager.moreBtn = moreBtn;
        listener.onClick(v);
    }
}

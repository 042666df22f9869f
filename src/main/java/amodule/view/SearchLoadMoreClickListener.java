/*
 * Load-more button handler: asks the manager to load again with the current keyword, passing true.
 */
package amodule.view;

import android.view.View;

class SearchLoadMoreClickListener implements View.OnClickListener
{
    final SeachListManager manager;

    SearchLoadMoreClickListener(SeachListManager manager)
    {
        this.manager = manager;
    }

    @Override
    public void onClick(View v)
    {
        manager.loadData(true, manager.keyword);
    }
}

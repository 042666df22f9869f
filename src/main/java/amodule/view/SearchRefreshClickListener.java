/*
 * Refresh handler: reloads through the manager with the current keyword, passing false, unlike the
 * load-more handler.
 */
package amodule.view;

import android.view.View;

class SearchRefreshClickListener implements View.OnClickListener
{
    final SeachListManager manager;

    SearchRefreshClickListener(SeachListManager manager)
    {
        this.manager = manager;
    }

    @Override
    public void onClick(View v)
    {
        manager.loadData(false, manager.keyword);
    }
}

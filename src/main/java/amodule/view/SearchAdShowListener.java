/*
 * Passes each ad impression reported by SearchListAdapter to the manager's ListAdControl, and
 * drops it while no control is set.
 */
package amodule.view;

import amodule.adapter.SearchListAdapter;

import android.view.View;

import java.util.Map;

class SearchAdShowListener implements SearchListAdapter.OnAdShowCallback<Map<String,String>>
{
    final SeachListManager manager;

    SearchAdShowListener(SeachListManager manager)
    {
        this.manager = manager;
    }

    @Override
    public void onAdShow(View adView, int position, Map<String, String> data)
    {
        if(manager.adControl!=null)
            manager.adControl.onAdShow(data, adView);
    }
}

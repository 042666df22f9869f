/*
 * Handles taps on search results: plain rows, with neither "index" nor "isAd", open their "uri"
 * and log a page click under the manager's statId, while any other row goes to the ad control.
 */
package amodule.view;

import acore.Logic.AppCommon;

import amodule.adapter.SearchListAdapter;

import android.text.TextUtils;
import android.view.View;

import java.util.Map;

import third.umeng.XHClick;

class SearchItemClickListener implements SearchListAdapter.OnItemClickListener<Map<String,String>>
{
    final SeachListManager manager;

    SearchItemClickListener(SeachListManager manager)
    {
        this.manager = manager;
    }

    @Override
    public void onItemClick(View view, int position, Map<String, String> data)
    {
        // Taps that carry no data, or that come while the manager has no list, are ignored.
        if(data==null||manager.dataList==null||position>manager.dataList.size())
            return;

        if(TextUtils.isEmpty(data.get("index")) && TextUtils.isEmpty(data.get("isAd")))
        {
            AppCommon.openUrl(manager.activity, data.get("uri"));
            XHClick.mapStat(manager.activity, manager.statId, "页面点击量", "");
        }
        else
        {
            manager.adControl.onAdClick(data, view);
        }
    }
}

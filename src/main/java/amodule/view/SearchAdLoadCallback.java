package amodule.view;

import amodule.tools.ListFeedAdControl;

/**
 * Marks the search ads ready and merges them into a list that is already shown.
 */
class SearchAdLoadCallback implements ListFeedAdControl.AdLoadCallBack {
    final SeachListManager manager;

    SearchAdLoadCallback(SeachListManager manager) {
        this.manager = manager;
    }

    @Override
    public void loadSucess() {
        manager.isLoading = true;
        if (!manager.dataList.isEmpty()) {
            manager.adControl.getAdvertAndDishData(manager.dataList, true);
            manager.adapter.notifyDataSetChanged();
        }
    }
}

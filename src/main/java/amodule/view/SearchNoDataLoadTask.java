package amodule.view;

import config.Config;

/**
 * Fills the suggested words off the main thread, then lets the handler draw them.
 */
class SearchNoDataLoadTask implements Runnable {
    final SearchNoDataManager manager;

    SearchNoDataLoadTask(SearchNoDataManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.dataList.addAll(Config.getConfig().getSeachData(manager.activity, 9));
        manager.handler.sendEmptyMessage(0);
    }
}

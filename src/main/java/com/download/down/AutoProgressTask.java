/*
 * One tick of the dialog's self-advancing progress: it bumps the shared counter and, up to 99,
 * shows it and queues the next tick.
 */
package com.download.down;

class AutoProgressTask implements Runnable {
    final CustomProgressDialog dialog;

    AutoProgressTask(CustomProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.progress++;
        if (dialog.progress <= 99) {
            dialog.setupProgress(dialog.progress);
            dialog.autoProgress();
        }
    }
}

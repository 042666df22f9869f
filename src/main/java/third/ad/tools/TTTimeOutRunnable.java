package third.ad.tools;

/**
 * Fires the express ad timeout; later SDK results are then dropped.
 */
class TTTimeOutRunnable implements Runnable {
    final TTAdTools.TTTimeOutCallback callback;
    final TTAdTools tools;

    TTTimeOutRunnable(TTAdTools.TTTimeOutCallback callback, TTAdTools tools) {
        this.callback = callback;
        this.tools = tools;
    }

    @Override
    public void run() {
        // The flag is set before timeout(), so any result reaching the callback during or after
        // that call already sees timedOut.
        callback.timedOut = true;
        callback.timeout();
    }
}

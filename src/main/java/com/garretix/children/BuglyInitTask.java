/*
 * Worker-thread task posted by Welcome.startSplashTimer: it clears Welcome's worker handler and
 * task fields, then sets up crash reporting.
 */
package com.garretix.children;

class BuglyInitTask implements Runnable {
    final Welcome welcome;

    BuglyInitTask(Welcome welcome) {
        this.welcome = welcome;
    }

    @Override
    public void run() {
        welcome.workHandler = null;
        welcome.buglyTask = null;
        Welcome.initBugly();
    }
}

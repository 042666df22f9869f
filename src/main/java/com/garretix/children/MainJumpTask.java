/*
 * Leaves the splash screen. It first clears Welcome's handler and task fields, so scheduleJump and
 * onResume stop acting. It then opens Main with Welcome's extras through startSuperActivity, which
 * bypasses the overridden startActivity. Last, it finishes Welcome unless Welcome is already
 * finishing or destroyed.
 */
package com.garretix.children;

import amodule.activity.main.Main;

import android.content.Intent;

class MainJumpTask implements Runnable {
    final Welcome welcome;

    MainJumpTask(Welcome welcome) {
        this.welcome = welcome;
    }

    @Override
    public void run() {
        welcome.mainHandler = null;
        welcome.mainTask = null;
        Intent intent = new Intent(welcome, Main.class);
        intent.putExtras(welcome.getIntent());
        welcome.startSuperActivity(intent);
        if (!welcome.isFinishing() && !welcome.isDestroyed()) {
            welcome.finish();
        }
    }
}

/*
 * Records each download callback as an event name in order ("start", "ok", "error"), and keeps the
 * last finished file and error text for tests to check.
 */
package com.download;

import com.download.container.DownloadCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Records what a download reports, as a caller's callback would receive it. */
public class RecordingCallBack extends DownloadCallBack {
    public final List<String> events = new ArrayList<>();
    /**
     * Volatile so that a test polling with Await.until sees values written on the download's
     * thread.
     */
    public volatile File file;
    public volatile String error;

    @Override
    public void starDown() {
        events.add("start");
    }

    @Override
    public void downOk(File file) {
        events.add("ok");
        this.file = file;
    }

    @Override
    public void downError(String error) {
        events.add("error");
        this.error = error;
    }
}

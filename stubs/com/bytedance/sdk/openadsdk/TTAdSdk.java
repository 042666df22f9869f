// Stand-in for the Pangle (TT) SDK entry point: works without init.
package com.bytedance.sdk.openadsdk;

public class TTAdSdk {
    private static final TTAdManager manager = new TTAdManager();

    public static TTAdManager getAdManager() {
        return manager;
    }
}

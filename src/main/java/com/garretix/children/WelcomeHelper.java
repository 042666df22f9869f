/*
 * Maps a launch intent to a Welcome start path. A null intent or missing extras give WAY_SYSTEM.
 * The mere presence of an isSecond extra gives WAY_SECOND_LAUNCH, whatever its value.
 */
package com.garretix.children;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 欢迎页的帮助类
 */
public class WelcomeHelper {
    @IntDef({WAY_SYSTEM, WAY_SECOND_LAUNCH, WAY_PUSH})
    @Retention(RetentionPolicy.SOURCE)
    public @interface WelcomePath {
    }

    public static final int WAY_SYSTEM = 1;
    public static final int WAY_SECOND_LAUNCH = 2;
    public static final int WAY_PUSH = 3;

    /**
     * Callers need not null-check the intent, because every fallback returns WAY_SYSTEM.
     */
    @WelcomePath
    public static int getOpenWayByIntent(Intent intent) {
        if (intent == null) {
            return WAY_SYSTEM;
        }
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return WAY_SYSTEM;
        }
        if (bundle.containsKey("isSecond")) {
            return WAY_SECOND_LAUNCH;
        }

        return WAY_SYSTEM;
    }
}

// Stand-in for the GDT SDK loader of the same name: calls back once on the main thread with the
// number of plain ads asked for, or with an error when the app id or position id is empty.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class NativeUnifiedAD {
    private final String appId;
    private final String posId;
    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String appId, String posId, NativeADUnifiedListener listener) {
        this.appId = appId;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadData(int count) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(posId)) {
                listener.onNoAD(new AdError(4001, "appId or posId is empty"));
                return;
            }
            List<NativeUnifiedADData> ads = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                ads.add(new NativeUnifiedADData(posId, i));
            }
            listener.onADLoaded(ads);
        });
    }
}

// Stand-in for the GDT SDK interface of the same name.
package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;

public interface NativeADEventListener {
    void onADClicked();

    void onADError(AdError error);

    void onADExposed();

    void onADStatusChanged();
}

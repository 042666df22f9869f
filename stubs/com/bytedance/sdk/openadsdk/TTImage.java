// Stand-in for the Pangle (TT) SDK class of the same name; the plain stand-in ads carry no images.
package com.bytedance.sdk.openadsdk;

public class TTImage {
    public String getImageUrl() {
        return null;
    }
}

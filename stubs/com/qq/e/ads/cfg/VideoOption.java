// Stand-in for the GDT SDK class of the same name: only the members the app calls.
package com.qq.e.ads.cfg;

public class VideoOption {

    public static class Builder {
        /**
         * The policy is ignored.
         */
        public Builder setAutoPlayPolicy(int policy) {
            return this;
        }

        public VideoOption build() {
            return new VideoOption();
        }
    }
}

/*
 * Lazily created singleton network helper over UtilInternet; init only forwards to in and is
 * called once at application start.
 */
package test;

import xh.basic.internet.UtilInternet;

public class TestReqInternet extends UtilInternet {
    private static TestReqInternet instance;

    private TestReqInternet(){}

    public static TestReqInternet in() {
        if(instance == null) {
            instance = new TestReqInternet();
        }
        return instance;
    }

    public static TestReqInternet init() {
        return in();
    }


}

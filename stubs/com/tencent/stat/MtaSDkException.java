// Stand-in for the MTA statistics SDK's exception.
package com.tencent.stat;

public class MtaSDkException extends Exception {
    public MtaSDkException(String message) {
        super(message);
    }
}

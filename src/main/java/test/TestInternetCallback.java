/*
 * Empty abstract subclass of InterCallback, giving test request callbacks a local base type.
 */
package test;

import xh.basic.internet.InterCallback;

public abstract class TestInternetCallback extends InterCallback {
}

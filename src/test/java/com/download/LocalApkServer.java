package com.download;

import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Serves a small file on 127.0.0.1: "/<name>.apk" gives APK, anything else 404. */
public class LocalApkServer {

    public static final byte[] APK = new byte[20000];

    static {
        for (int i = 0; i < APK.length; i++) APK[i] = (byte) (i % 251);
    }

    private final HttpServer server;

    public LocalApkServer() throws Exception {
        // FileProvider keeps the roots it resolved; each Robolectric test has its own external storage dir
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            boolean found = exchange.getRequestURI().getPath().endsWith(".apk");
            exchange.sendResponseHeaders(found ? 200 : 404, found ? APK.length : -1);
            if (found) {
                OutputStream os = exchange.getResponseBody();
                os.write(APK);
                os.close();
            }
            exchange.close();
        });
        server.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + path;
    }

    public void stop() {
        server.stop(0);
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }
}

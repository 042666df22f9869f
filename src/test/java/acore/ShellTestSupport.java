package acore;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.shadows.ShadowLooper;

import acore.tools.FavorManager;
import acore.tools.GoodCommentManager;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/** Waiting for background work, finding a view by its text, and a tiny server of the tests' own. */
public class ShellTestSupport {

    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
    }

    /** Puts the favourite gate's singletons and wait back as a fresh start has them (statics outlive a test). */
    public static void resetFavourGate() throws ReflectiveOperationException {
        for (Class<?> c : new Class<?>[]{FavorManager.class, GoodCommentManager.class}) {
            Field instance = c.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        GoodCommentManager.waitSeconds = 5;
    }

    public static TextView byText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = byText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Answers every request on 127.0.0.1 with one reply and keeps the last request. */
    public static class Recorder {
        public final HttpServer server;
        public volatile String path, cookie, clientData, body;

        public Recorder(String reply) throws IOException {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", ex -> answer(ex, reply));
            server.start();
        }

        private void answer(HttpExchange ex, String reply) throws IOException {
            path = ex.getRequestURI().getPath();
            cookie = ex.getRequestHeaders().getFirst("Cookie");
            clientData = ex.getRequestHeaders().getFirst("XH-Client-Data");
            byte[] out = reply.getBytes(StandardCharsets.UTF_8);
            body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, out.length);
            ex.getResponseBody().write(out);
            ex.close();
        }

        public int port() {
            return server.getAddress().getPort();
        }

        public String base() {
            return "http://127.0.0.1:" + port() + "/";
        }
    }
}

package test;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

/** 127.0.0.1上的小服务器：path -> 回应体；"/echo"回显请求方法、Cookie头和请求体，未登记的path回404 */
public class LocalServer {
    public final Map<String, byte[]> bodies = new ConcurrentHashMap<>();
    private final HttpServer server;

    public LocalServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] body = bodies.get(path);
            if ("/echo".equals(path)) {
                exchange.getResponseHeaders().add("Set-Cookie", "sid=abc; Path=/");
                body = (exchange.getRequestMethod() + "|" + new String(String.valueOf(exchange.getRequestHeaders().getFirst("Cookie")).getBytes("ISO-8859-1"), "UTF-8") + "|"
                        + new String(readAll(exchange.getRequestBody()), "UTF-8")).getBytes("UTF-8");
            }
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) try (OutputStream os = exchange.getResponseBody()) { os.write(body); }
            exchange.close();
        });
        server.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    public void stop() {
        server.stop(0);
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** 跑主线程消息直到条件成立，最多10秒 */
    public static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
    }
}

/*
 * Runs a JDK HttpServer on loopback at a port chosen by the OS, with one root context that handles
 * every path. Each request overwrites the volatile fields, so only the last request is kept. It is
 * answered with the body registered for its path, or a bodiless 404 when none is registered.
 */
package test;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** 127.0.0.1上的小服务器：path -> 回应体，未登记的path回404；记下最后一个请求的path、Cookie、XH-Client-Data头和请求体 */
public class LocalServer {
    /**
     * A concurrent map because tests fill it on their own thread while the server thread reads it.
     * Keys are compared with the URI path only, without the query.
     */
    public final Map<String, byte[]> bodies = new ConcurrentHashMap<>();
    public volatile String path, cookie, clientData, body;
    private final HttpServer server;

    public LocalServer() throws IOException {
        // A backlog of 0 lets the system choose its default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            path = exchange.getRequestURI().getPath();
            cookie = exchange.getRequestHeaders().getFirst("Cookie");
            clientData = exchange.getRequestHeaders().getFirst("XH-Client-Data");
            body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] reply = bodies.get(path);
            // A length of -1 sends the 404 with no body, and a 200 uses the exact byte length of
            // the reply.
            exchange.sendResponseHeaders(reply == null ? 404 : 200, reply == null ? -1 : reply.length);
            if (reply != null) try (OutputStream os = exchange.getResponseBody()) { os.write(reply); }
            exchange.close();
        });
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + port() + path;
    }

    public void stop() {
        server.stop(0);
    }
}

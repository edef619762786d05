// Stand-in for the shop's server (it can't be had here): a plain HTTP server on this machine's
// loopback that answers each path a run or test gives it with the body given for it, and 404 for
// any other. Starting it sets the system property that RmStoreTestEnv reads, so the store's hosts
// (StoreUrlConfig) point at it for that run only.
package com.rm.store.env;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ShopServer {

    /** The property RmStoreTestEnv reads: the server's address, ending in "/". */
    public static final String PROPERTY = "store.server";

    private static ShopServer instance;

    private final HttpServer server;
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    private final List<String> asked = new CopyOnWriteArrayList<>();

    private ShopServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::answer);
        server.start();
    }

    /**
     * Starts the server once, and points the store's hosts at it. The property is set on each
     * call: it is the JVM's, while each Robolectric sandbox (one per graphics mode) has its own
     * server, so another sandbox's run may have pointed it at that sandbox's server.
     */
    public static synchronized ShopServer start() throws IOException {
        if (instance == null) {
            instance = new ShopServer();
        }
        System.setProperty(PROPERTY, "http://" + InetAddress.getLoopbackAddress().getHostAddress()
                + ":" + instance.server.getAddress().getPort() + "/");
        return instance;
    }

    /** Answers requests for {@code path} (as it follows the host, without the query) with {@code body}. */
    public ShopServer answer(String path, String body) {
        answers.put(path.startsWith("/") ? path : "/" + path, body);
        return this;
    }

    /** Forgets the answers and the paths asked so far. */
    public void reset() {
        answers.clear();
        asked.clear();
    }

    /** The paths asked so far, in order. */
    public List<String> asked() {
        return new ArrayList<>(asked);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        asked.add(path);
        exchange.getRequestBody().readAllBytes();
        String body = answers.get(path);
        byte[] bytes = (body == null ? "" : body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}

package adsserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the ad SDK's own ads server (an ad service, not rebuilt), JDK only. A POST to
 * .../start or .../heart gets the answer in start.json or heart.json beside this file, one to
 * .../event gets {"code":100}. Every request is logged and kept as "type body".
 * Run: java -cp target/classes adsserver.AdsServer PORT
 */
public class AdsServer {
    public final Map<String, String> answers = new ConcurrentHashMap<>();
    public final List<String> requests = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    public AdsServer(int port) throws IOException {
        answers.put("start", read("start.json"));
        answers.put("heart", read("heart.json"));
        answers.put("event", "{\"code\":100}");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String type = path.substring(path.lastIndexOf('/') + 1);
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        System.out.println("AdsServer: " + type + " " + body);
        requests.add(type + " " + body);
        String answer = answers.get(type);
        byte[] bytes = (answer == null ? "{\"code\":404,\"msg\":\"unknown request\"}" : answer)
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String read(String name) throws IOException {
        try (InputStream in = AdsServer.class.getResourceAsStream(name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    public static void main(String[] args) throws IOException {
        AdsServer server = new AdsServer(Integer.parseInt(args[0]));
        System.out.println("AdsServer listening on port " + server.getPort());
    }
}

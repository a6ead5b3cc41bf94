/*
 * Stand-in for every server that the app talks to: the app API and its domains, the backup hosts'
 * domain configs, the ad server and its media, and the device cloud. It serves the files under
 * stubs/data by path (a query is ignored); in .json and .html files "${base}" becomes this server's
 * address and "${base64}" that address in Base64, as the app keeps its domains. The device cloud
 * keeps its devices in memory: POST /devices/add and /devices/remove take one JSON object a line,
 * matched by "uid"; each answers, as GET /devices/sync does, with the list as a JSON array.
 * Run: java stub.StubServer PORT (0 picks a free one). Only the JDK is used.
 */
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StubServer {
    public static final Path DATA = Paths.get("stubs", "data");
    private static final Pattern UID = Pattern.compile("\"uid\"\\s*:\\s*\"([^\"]*)\"");

    public final HttpServer server;
    public final String base;
    /** The device cloud: uid to the device's JSON object. */
    public final Map<String, String> devices = new LinkedHashMap<>();

    private StubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        server.createContext("/", this::serveFile);
        server.createContext("/devices/", this::serveDevices);
        server.start();
    }

    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    public void stop() {
        server.stop(0);
    }

    private void serveFile(HttpExchange exchange) throws IOException {
        Path file = DATA.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
        if (!file.startsWith(DATA) || !Files.isRegularFile(file)) {
            send(exchange, 404, "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] body = Files.readAllBytes(file);
        String name = file.getFileName().toString();
        if (name.endsWith(".json") || name.endsWith(".html")) {
            String base64 = Base64.getEncoder().encodeToString(base.getBytes(StandardCharsets.UTF_8));
            body = new String(body, StandardCharsets.UTF_8).replace("${base64}", base64)
                    .replace("${base}", base).getBytes(StandardCharsets.UTF_8);
        }
        send(exchange, 200, body);
    }

    private void serveDevices(HttpExchange exchange) throws IOException {
        String action = exchange.getRequestURI().getPath().substring("/devices/".length());
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        synchronized (devices) {
            for (String line : body.split("\n")) {
                Matcher uid = UID.matcher(line);
                if (!uid.find()) {
                    continue;
                }
                if (action.equals("add")) {
                    devices.put(uid.group(1), line.trim());
                } else if (action.equals("remove")) {
                    devices.remove(uid.group(1));
                }
            }
            if (!action.matches("add|remove|sync")) {
                send(exchange, 404, "no such action".getBytes(StandardCharsets.UTF_8));
                return;
            }
            send(exchange, 200, ("[" + String.join(",", devices.values()) + "]").getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        StubServer stub = start(Integer.parseInt(args[0]));
        System.out.println("stand-in server at " + stub.base);
    }
}

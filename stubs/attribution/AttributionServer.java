/*
 * Stand-in for the install-attribution server, which is not rebuilt here: a plain HTTP server on
 * localhost. It keeps the links opened on it (a GET carrying channel and param, as a browser opens
 * one), answers an install request with the last link's channel and param and a link request with
 * that link's own, and keeps the event batches posted to it.
 */
package attribution;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves every path through one synchronized handler, so the link map, the batch list and lastLink
 * only change under one lock. A POST to /events is logged and answered with an empty JSON object.
 * A call to /api matches the path and query of each form value against the kept links and answers
 * the match, or else the last link. Any other path records the channel and param of its query. The
 * JSON answer is built by hand, with quotes, backslashes and control characters escaped.
 */
public final class AttributionServer {

    private final HttpServer server;
    private final Map<String, String[]> links = new HashMap<>();
    private final List<String> batches = new ArrayList<>();
    private String[] lastLink = {"", ""};

    private AttributionServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::handle);
    }

    /** Starts the server on localhost at the port of the app's server address. */
    public static AttributionServer start(String serverUrl) throws IOException {
        AttributionServer standIn = new AttributionServer(URI.create(serverUrl).getPort());
        standIn.server.start();
        return standIn;
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String body = readAll(exchange.getRequestBody());
        String answer;
        if ("/events".equals(uri.getPath())) {
            batches.add(body);
            log("kept event batch " + batches.size() + ": " + body);
            answer = "{}";
        } else if ("/api".equals(uri.getPath())) {
            String[] link = lastLink;
            for (String value : parseForm(body).values()) {
                String[] opened = links.get(pathAndQuery(value));
                if (opened != null) {
                    link = opened;
                }
            }
            answer = "{\"channel\":\"" + escape(link[0]) + "\",\"param\":\"" + escape(link[1]) + "\"}";
            log("answered " + body + " with " + answer);
        } else {
            Map<String, String> query = parseForm(uri.getRawQuery());
            lastLink = new String[]{value(query, "channel"), value(query, "param")};
            links.put(uri.toString(), lastLink);
            log("kept link " + uri);
            answer = "link kept";
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String pathAndQuery(String link) {
        try {
            URI uri = URI.create(link);
            return uri.getRawQuery() == null ? uri.getRawPath() : uri.getRawPath() + "?" + uri.getRawQuery();
        } catch (IllegalArgumentException e) {
            return link;
        }
    }

    private static Map<String, String> parseForm(String form) {
        Map<String, String> values = new HashMap<>();
        if (form == null || form.isEmpty()) {
            return values;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            values.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return values;
    }

    private static String value(Map<String, String> query, String name) {
        String value = query.get(name);
        return value == null ? "" : value;
    }

    private static String escape(String s) {
        StringBuilder sb = new StringBuilder();
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') {
                sb.append('\\').append(c);
            } else if (c < 0x20) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }

    private static void log(String line) {
        System.out.println("[attribution server] " + line);
    }
}

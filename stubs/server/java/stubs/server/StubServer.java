// A stand-in for the app's REST server (https://api.example/api/), for local runs and tests.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves the endpoints of app/api/ApiService.kt that the start path calls, under /api/, on
 * 127.0.0.1. Every answer is computed from the request and the {@link Store}: accounts by phone
 * number, issued codes, sessions, wallet, messages. Protected routes need
 * "Authorization: Bearer &lt;access_token&gt;" of a live session, else 401.
 */
public final class StubServer {

    public static final int DEFAULT_PORT = 8089;
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** A route's work: reads the call, returns the object that is sent back as JSON. */
    interface Handler {
        Object handle(Call call);
    }

    /** A failed call: sent as the app's ErrorResponse {success, error, description}. */
    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        final String error;

        ApiError(int status, String error, String description) {
            super(description);
            this.status = status;
            this.error = error;
        }
    }

    /** A non-JSON answer, such as a picture. */
    record Binary(String contentType, byte[] bytes) {
    }

    private record Route(String method, String[] segments, boolean needsSession, Handler handler) {
    }

    /** One request: its path variables, query, form or JSON fields, and the signed-in user. */
    static final class Call {
        final Map<String, String> path = new LinkedHashMap<>();
        final Map<String, String> query;
        final Map<String, String> form;
        final JsonObject json;
        final Map<String, String> headers = new LinkedHashMap<>();
        /** Files of a multipart body, by part name. */
        final Map<String, byte[]> files = new LinkedHashMap<>();
        Store.User user;
        String token;

        Call(Map<String, String> query, Map<String, String> form, JsonObject json) {
            this.query = query;
            this.form = form;
            this.json = json;
        }

        /** A named value from the path, the form, a JSON body or the query, in that order. */
        String get(String name) {
            if (path.containsKey(name)) return path.get(name);
            if (form.containsKey(name)) return form.get(name);
            if (json != null && json.has(name) && !json.get(name).isJsonNull()) {
                JsonElement e = json.get(name);
                return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
            return query.get(name);
        }

        /** Like get, but a missing or blank value is a 400. */
        String require(String name) {
            String v = get(name);
            if (v == null || v.isBlank()) {
                throw new ApiError(400, "missingParameter", "Missing parameter: " + name);
            }
            return v.trim();
        }

        int intParam(String name, int fallback) {
            String v = get(name);
            try {
                return v == null ? fallback : Integer.parseInt(v.trim());
            } catch (NumberFormatException e) {
                throw new ApiError(400, "badParameter", "Not a number: " + name);
            }
        }
    }

    private final Store store;
    private final List<Route> routes = new ArrayList<>();
    private HttpServer server;

    public StubServer() {
        this(new Store());
    }

    public StubServer(Store store) {
        this.store = store;
        AuthRoutes.register(this, store);
        UserRoutes.register(this, store);
        ContentRoutes.register(this, store);
        PaymentRoutes.register(this, store);
        CarRoutes.register(this, store);
        FlightRoutes.register(this, store);
        AccountRoutes.register(this, store);
        BillRoutes.register(this, store);
        CharityRoutes.register(this, store);
        FeedRoutes.register(this, store);
        TransferRoutes.register(this, store);
        PhoneRoutes.register(this, store);
        ShopRoutes.register(this, store);
        InsuranceRoutes.register(this, store);
        MpgRoutes.register(this, store);
        CheckoutRoutes.register(this, store);
    }

    public Store store() {
        return store;
    }

    /** A route that anyone may call. The pattern is relative to /api/, with {name} segments. */
    void open(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern.split("/"), false, handler));
    }

    /** A route that needs a live session; the call then carries its user. */
    void guarded(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern.split("/"), true, handler));
    }

    /** Starts serving on 127.0.0.1:port (0 picks a free port); returns the port in use. */
    public synchronized int start(int port) throws IOException {
        if (System.getProperty("java.awt.headless") == null) {
            System.setProperty("java.awt.headless", "true");   // pictures are drawn off-screen
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/", this::serve);
        server.start();
        return server.getAddress().getPort();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        StubServer stub = new StubServer();
        int used = stub.start(port);
        System.out.println("StubServer: serving http://127.0.0.1:" + used + "/api/");
    }

    private void serve(HttpExchange exchange) throws IOException {
        int status;
        Object body;
        try {
            String method = exchange.getRequestMethod().toUpperCase();
            String rel = exchange.getRequestURI().getRawPath().substring("/api/".length());
            Call call = read(exchange);
            Route route = match(method, rel, call);
            if (route == null) {
                throw new ApiError(404, "notFound", "No such endpoint: " + method + " /api/" + rel);
            }
            if (route.needsSession) {
                call.token = bearer(exchange.getRequestHeaders().getFirst("Authorization"));
                call.user = store.userOfToken(call.token);
                if (call.user == null) {
                    throw new ApiError(401, "unauthorized", "Session is missing or expired");
                }
            }
            body = route.handler.handle(call);
            status = 200;
        } catch (ApiError e) {
            status = e.status;
            body = Json.obj("success", false, "error", e.error, "description", e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            body = Json.obj("success", false, "error", "serverError", "description", String.valueOf(e));
        }
        byte[] bytes;
        if (body instanceof Binary binary) {
            bytes = binary.bytes();
            exchange.getResponseHeaders().set("Content-Type", binary.contentType());
        } else {
            bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        System.out.println("StubServer: " + exchange.getRequestMethod() + " " + exchange.getRequestURI().getRawPath() + " -> " + status);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Call read(HttpExchange exchange) throws IOException {
        Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
        byte[] raw = exchange.getRequestBody().readAllBytes();
        String text = new String(raw, StandardCharsets.UTF_8);
        // The app's client replaces every request's headers, so form bodies arrive labelled
        // application/json: the body itself tells JSON from form fields.
        Map<String, String> form = new LinkedHashMap<>();
        JsonObject json = null;
        String trimmed = text.trim();
        if (trimmed.startsWith("{") || trimmed.startsWith("[")) {
            JsonElement parsed;
            try {
                parsed = JsonParser.parseString(trimmed);
            } catch (RuntimeException e) {
                throw new ApiError(400, "badJson", "Body is not JSON");
            }
            json = parsed.isJsonObject() ? parsed.getAsJsonObject() : null;
        } else if (trimmed.startsWith("--")) {
            // multipart/form-data, whose boundary is the body's first line (the header is lost)
            Map<String, byte[]> files = new LinkedHashMap<>();
            parseMultipart(raw, form, files);
            Call call = new Call(query, form, null);
            call.files.putAll(files);
            exchange.getRequestHeaders().forEach((k, v) -> call.headers.put(k.toLowerCase(), v.get(0)));
            return call;
        } else if (!trimmed.isEmpty()) {
            form = parseForm(trimmed);
        }
        Call call = new Call(query, form, json);
        exchange.getRequestHeaders().forEach((k, v) -> call.headers.put(k.toLowerCase(), v.get(0)));
        return call;
    }

    /** Text parts go to form, parts with a filename to files. */
    private static void parseMultipart(byte[] raw, Map<String, String> form, Map<String, byte[]> files) {
        String body = new String(raw, StandardCharsets.ISO_8859_1);   // one char per byte
        int start = body.indexOf("--");
        int eol = body.indexOf("\r\n", start);
        if (eol < 0) throw new ApiError(400, "badMultipart", "Malformed multipart body");
        String boundary = body.substring(start, eol);
        for (String part : body.substring(eol + 2).split(java.util.regex.Pattern.quote("\r\n" + boundary))) {
            if (part.startsWith("--")) break;   // the closing boundary
            if (part.startsWith("\r\n")) part = part.substring(2);
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            byte[] content = part.substring(split + 4).getBytes(StandardCharsets.ISO_8859_1);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) continue;
            if (head.contains("filename=")) files.put(name.group(1), content);
            else form.put(name.group(1), new String(content, StandardCharsets.UTF_8));
        }
    }

    private Route match(String method, String rel, Call call) {
        String[] parts = rel.split("/", -1);
        for (Route route : routes) {
            if (!route.method.equals(method) || route.segments.length != parts.length) continue;
            Map<String, String> vars = new LinkedHashMap<>();
            boolean ok = true;
            for (int i = 0; i < parts.length && ok; i++) {
                String seg = route.segments[i];
                String part = URLDecoder.decode(parts[i].replace("+", "%2B"), StandardCharsets.UTF_8);   // "+" is literal in paths
                if (seg.startsWith("{") && seg.endsWith("}")) {
                    ok = !part.isEmpty();
                    vars.put(seg.substring(1, seg.length() - 1), part);
                } else {
                    ok = seg.equals(part);
                }
            }
            if (ok) {
                call.path.putAll(vars);
                return route;
            }
        }
        return null;
    }

    /** "Bearer abc" or a bare "abc" gives "abc". */
    private static String bearer(String header) {
        if (header == null) return null;
        String h = header.trim();
        int space = h.lastIndexOf(' ');
        return space < 0 ? h : h.substring(space + 1);
    }

    static Map<String, String> parseForm(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            } catch (IllegalArgumentException e) {
                throw new ApiError(400, "badForm", "Malformed form or query: " + pair);
            }
        }
        return map;
    }
}

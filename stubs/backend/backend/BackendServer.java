/*
 * The backend stand-in: a plain HTTP server on this machine that the app's calls reach (the real backend can't be had).
 * It listens on 127.0.0.1 (port from the argument or -Dgtlcp.backend.port, default 8080), reads the form, query, JSON and
 * "paramMap" parameters the app sends, and hands each path to the handler that a group file (UserHandlers, ...) registered.
 * What the app writes is kept in memory in Store; starting data comes from the eight JSON files beside this file (data.json
 * and one of each group's). The web pages the app's web views load are static files of the folder h5/ beside it.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.bouncycastle.crypto.engines.SM4Engine;
import org.bouncycastle.crypto.paddings.PKCS7Padding;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class BackendServer {

    /** A path's answer: the parameters of the request in, the JSON object (or any value Gson writes) out. */
    public interface Route {
        Object handle(Params params);
    }

    /**
     * The request's parameters: query, form fields, the JSON in "paramMap" (plain or SM4-encrypted) or the JSON body,
     * all in one map; the bytes of uploaded files by field name; the path asked for and this server's address as the
     * app reached it (for the links the answers carry).
     */
    public static class Params extends HashMap<String, String> {
        public final Map<String, byte[]> files = new HashMap<>();
        public String path = "";
        public String base = "";
        /** The request body as sent (the goods service reads its DES-encoded text bodies from it). */
        public String body = "";

        public String str(String name) {
            String value = get(name);
            return value == null ? "" : value;
        }

        public int integer(String name, int fallback) {
            try {
                return Integer.parseInt(str(name).trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }
    }

    private static final Gson GSON = new Gson();
    private final Map<String, Route> routes = new java.util.concurrent.ConcurrentHashMap<>();
    private Store store;
    private HttpServer server;

    public BackendServer(Store store) {
        this.store = store;
        registerAll();
    }

    /** Forgets what the app wrote: the starting data again, as at the server's start. */
    public synchronized void reset() {
        store = Store.load();
        routes.clear();
        registerAll();
    }

    private void registerAll() {
        route("/img/", params -> Replies.image(this.store, params));
        route("/h5/", params -> page(params.path.substring("/h5/".length())));
        // the dispatch vehicle's page (PaicheInfoEditActivity): its form, posted, is kept for the account of the address,
        // and shows what is kept for it
        route("/DCarEdit/", params -> {
            String account = params.path.substring("/DCarEdit/".length());
            JsonObject car = this.store.find("dispatchCars", "userAccount", account);
            if (!params.containsKey("vehicleNumber")) {
                String html = new String(page("DCarEdit.html"), StandardCharsets.UTF_8);
                for (String field : new String[]{"vehicleNumber", "driverName", "driverPhone", "photo"}) {
                    html = html.replace("{" + field + "}", car == null ? "" : UserHandlers.text(car, field)
                            .replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;"));
                }
                return html.getBytes(StandardCharsets.UTF_8);
            }
            car = car != null ? car : this.store.add("dispatchCars", new JsonObject());
            car.addProperty("userAccount", account);
            for (String field : new String[]{"vehicleNumber", "driverName", "driverPhone"}) {
                car.addProperty(field, params.str(field));
            }
            if (params.files.containsKey("photo")) {
                this.store.files.put("/img/dispatch" + account + ".png", params.files.get("photo"));
                car.addProperty("photo", "/img/dispatch" + account + ".png");
            }
            return ("<meta charset=\"utf-8\"><p>已保存：" + params.str("vehicleNumber") + "</p>").getBytes(StandardCharsets.UTF_8);
        });
        UserHandlers.register(this);
        VehicleHandlers.register(this);
        GoodsHandlers.register(this);
        WaybillHandlers.register(this);
        PayHandlers.register(this);
        EtcHandlers.register(this);
        MarketHandlers.register(this);
        InsuranceHandlers.register(this);
    }

    public Store store() {
        return store;
    }

    /** A path that ends with "/" answers every path under it that has no route of its own. */
    public void route(String path, Route route) {
        routes.put(path, route);
    }

    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("/{2,}", "/");
        Route route = routes.get(path);
        for (String prefix = path; route == null && prefix.lastIndexOf('/') >= 0; ) {
            prefix = prefix.substring(0, prefix.lastIndexOf('/'));
            route = routes.get(prefix + "/");
        }
        byte[] bytes;
        String contentType = "application/json; charset=utf-8";
        int status = 200;
        Object answer = null;
        if (route != null) {
            Params params = params(exchange);
            params.path = path;
            params.base = "http://" + exchange.getRequestHeaders().getFirst("Host");
            synchronized (store) {
                answer = route.handle(params);
            }
        }
        if (route == null || answer == null && path.startsWith("/h5/")) {
            status = 404;
            bytes = ("{\"code\":\"404\",\"message\":\"no such path: " + path + "\"}").getBytes(StandardCharsets.UTF_8);
        } else {
            if (answer instanceof byte[]) {
                bytes = (byte[]) answer;
                contentType = path.startsWith("/img/") ? "image/png" : "text/html; charset=utf-8";
            } else {
                String body = answer instanceof String ? (String) answer : GSON.toJson(answer);
                bytes = body.getBytes(StandardCharsets.UTF_8);
            }
        }
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A page of the folder h5/ beside this class, or null when there is none. */
    private static byte[] page(String name) {
        try (InputStream in = BackendServer.class.getResourceAsStream("h5/" + name)) {
            return in == null ? null : in.readAllBytes();
        } catch (IOException e) {
            return null;
        }
    }

    private static Params params(HttpExchange exchange) throws IOException {
        Params params = new Params();
        addForm(params, exchange.getRequestURI().getRawQuery());
        byte[] raw = read(exchange.getRequestBody());
        String body = new String(raw, StandardCharsets.UTF_8);
        params.body = body;
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (type.contains("json")) {
            addJson(params, body);
        } else if (type.contains("multipart")) {
            addMultipart(params, new String(raw, StandardCharsets.ISO_8859_1), type);
        } else {
            addForm(params, body);
        }
        // the queue screen sends its plates as a header: handlers read it with the other parameters
        String carNoList = exchange.getRequestHeaders().getFirst("CarNoList");
        if (carNoList != null) {
            params.putIfAbsent("CarNoList", carNoList);
        }
        String paramMap = params.get("paramMap");
        if (paramMap != null) {
            addJson(params, paramMap.matches("([0-9A-Fa-f]{32})+") ? decrypt(paramMap) : paramMap);
        }
        return params;
    }

    private static void addForm(Params params, String form) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }

    private static void addJson(Params params, String json) {
        try {
            JsonElement element = JsonParser.parseString(json);
            if (element.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : ((JsonObject) element).entrySet()) {
                    JsonElement v = e.getValue();
                    params.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.isJsonNull() ? "" : v.toString());
                }
            }
        } catch (RuntimeException e) {
            // not JSON: the raw text stays where it was
        }
    }

    /** Fields of a multipart body read byte for byte (ISO-8859-1): text fields as UTF-8, file parts into files. */
    private static void addMultipart(Params params, String body, String type) {
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            int nameAt = part.indexOf("name=\"");
            if (headEnd < 0 || nameAt < 0 || nameAt > headEnd) {
                continue;
            }
            String name = part.substring(nameAt + 6, part.indexOf('"', nameAt + 6));
            String value = part.substring(headEnd + 4).replaceAll("\r\n$", "");
            if (part.substring(0, headEnd).contains("filename=")) {
                params.files.put(name, value.getBytes(StandardCharsets.ISO_8859_1));
                params.put(name, "(file)");
            } else {
                params.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    /** The SM4 key the app's user-service requests are encrypted with (utils/SM4Utils.secretKey of the app). */
    static final String SM4_KEY = "gtlcpsm4key16byt";

    /** SM4-ECB, PKCS#7, upper-case hex in: the JSON text the app encrypted (the text as sent when it isn't that). */
    private static String decrypt(String hex) {
        try {
            byte[] in = new byte[hex.length() / 2];
            for (int i = 0; i < in.length; i++) {
                in[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
            }
            PaddedBufferedBlockCipher cipher = new PaddedBufferedBlockCipher(new SM4Engine(), new PKCS7Padding());
            cipher.init(false, new KeyParameter(SM4_KEY.getBytes(StandardCharsets.UTF_8)));
            byte[] out = new byte[cipher.getOutputSize(in.length)];
            int len = cipher.processBytes(in, 0, in.length, out, 0);
            len += cipher.doFinal(out, len);
            return new String(out, 0, len, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return hex;
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("gtlcp.backend.port", 8080);
        BackendServer backend = new BackendServer(Store.load());
        System.out.println("backend stand-in listening on http://127.0.0.1:" + backend.start(port));
    }
}

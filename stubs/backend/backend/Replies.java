/*
 * Part of the backend stand-in: the reply shapes the app reads, shared by the group files (UserHandlers, ...).
 * The "/restful" services answer {"code":"000"|"001","message":...}, the "/rpc" services {"status":"200"|"500",
 * "message":...,"obj":...}. Also: paging of a list, links under this server, and the uploaded files and images.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

import javax.imageio.ImageIO;

public final class Replies {

    private static final Gson GSON = new Gson();

    private Replies() {
    }

    /** {"code":"000","message":message}. */
    public static JsonObject ok(String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", "000");
        reply.addProperty("message", message);
        return reply;
    }

    /** {"code":"001","message":message}: the error the callers show. */
    public static JsonObject fail(String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", "001");
        reply.addProperty("message", message);
        return reply;
    }

    /** The row found under key, or the error missing when there is none. */
    public static JsonObject found(JsonObject row, String key, String missing) {
        if (row == null) {
            return fail(missing);
        }
        JsonObject reply = ok("查询成功");
        reply.add(key, row);
        return reply;
    }

    /** {"status":"200","message":"成功","obj":obj} (obj left out when null). */
    public static JsonObject rpcOk(Object obj) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", "200");
        reply.addProperty("message", "成功");
        if (obj != null) {
            reply.add("obj", obj instanceof JsonElement ? (JsonElement) obj : GSON.toJsonTree(obj));
        }
        return reply;
    }

    /** {"status":"500","message":message}. */
    public static JsonObject rpcFail(String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", "500");
        reply.addProperty("message", message);
        return reply;
    }

    /** The rpc answer of a list: the page of rows asked for, and how many there are in all. */
    public static JsonObject list(List<JsonObject> rows, BackendServer.Params params) {
        JsonObject reply = rpcOk(null);
        reply.add("rows", page(rows, params));
        reply.addProperty("total", rows.size());
        return reply;
    }

    /**
     * The page of rows the request asks for: currentPage (from 1) and showCount, read from the "page" JSON
     * the app nests, or from the top level; all rows when no size is given.
     */
    public static JsonArray page(List<JsonObject> rows, BackendServer.Params params) {
        BackendServer.Params paging = params;
        if (!params.str("page").isEmpty()) {
            paging = new BackendServer.Params();
            try {
                JsonObject page = JsonParser.parseString(params.str("page")).getAsJsonObject();
                for (String key : page.keySet()) {
                    paging.put(key, page.get(key).getAsString());
                }
            } catch (RuntimeException e) {
                paging = params;
            }
        }
        int size = paging.integer("showCount", rows.size());
        int from = Math.max(paging.integer("currentPage", 1) - 1, 0) * size;
        return Store.array(rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size())));
    }

    /** A link to a path of this server, as the app reached it. */
    public static String link(BackendServer.Params params, String path) {
        return path == null || path.isEmpty() || path.startsWith("http") ? path : params.base + path;
    }

    /** Keeps an uploaded file and returns the path it is served under, or "" when the request holds no such file. */
    public static String keepFile(Store store, BackendServer.Params params, String field) {
        byte[] bytes = params.files.get(field);
        if (bytes == null || bytes.length == 0) {
            return "";
        }
        String path = "/img/upload/" + store.newId() + ".png";
        store.files.put(path, bytes);
        return path;
    }

    /** The "/img/" route: an uploaded file, else a plain one-colour placeholder picked by the path. */
    public static Object image(Store store, BackendServer.Params params) {
        byte[] kept = store.files.get(params.path);
        if (kept != null) {
            return kept;
        }
        BufferedImage image = new BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((params.path.hashCode() & 0xff) / 255f, 0.45f, 0.85f);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}

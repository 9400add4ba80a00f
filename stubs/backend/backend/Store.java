/*
 * Part of the backend stand-in: what the app writes, kept in memory as tables of JSON rows, and the starting data
 * read from the eight JSON files beside the server's classes (data.json, and one of each group file's).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Store {

    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    /** Files the app uploaded, by the path they are served under ("/img/..."). */
    public final Map<String, byte[]> files = new HashMap<>();
    private long nextId = 1000000;

    public static Store load() {
        Store store = new Store();
        store.load("data.json");
        return store;
    }

    /** Adds the tables of a data file beside this class (each group file loads its own starting data). */
    public void load(String resource) {
        try (Reader in = new InputStreamReader(Store.class.getResourceAsStream(resource), StandardCharsets.UTF_8)) {
            JsonObject data = JsonParser.parseReader(in).getAsJsonObject();
            for (Map.Entry<String, JsonElement> table : data.entrySet()) {
                for (JsonElement row : table.getValue().getAsJsonArray()) {
                    add(table.getKey(), row.getAsJsonObject());
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(resource + " of the backend stand-in can't be read", e);
        }
    }

    /** The rows of a table, in the order they were added (an empty table when none were). */
    public List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    public JsonObject add(String table, JsonObject row) {
        table(table).add(row);
        return row;
    }

    /** The first row whose field has the value, or null. */
    public JsonObject find(String table, String field, String value) {
        for (JsonObject row : table(table)) {
            if (row.has(field) && !row.get(field).isJsonNull() && row.get(field).getAsString().equals(value)) {
                return row;
            }
        }
        return null;
    }

    /** All rows whose field has the value. */
    public List<JsonObject> where(String table, String field, String value) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : table(table)) {
            if (row.has(field) && !row.get(field).isJsonNull() && row.get(field).getAsString().equals(value)) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** The next number of the counter that no row holds as a field's value (a starting row's id stays its own). */
    public String newId() {
        while (inUse(String.valueOf(nextId))) {
            nextId++;
        }
        return String.valueOf(nextId++);
    }

    private boolean inUse(String id) {
        for (List<JsonObject> rows : tables.values()) {
            for (JsonObject row : rows) {
                for (Map.Entry<String, JsonElement> field : row.entrySet()) {
                    if (field.getValue().isJsonPrimitive() && field.getValue().getAsString().equals(id)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static JsonArray array(List<JsonObject> rows) {
        JsonArray array = new JsonArray();
        rows.forEach(array::add);
        return array;
    }
}

// Stand-in for the app's backend (the shop API of http/ApiService), which can't be had here: a small
// HTTP server on 127.0.0.1 and a free port. For a call to <path> it answers the JSON of the file
// stubs/data/<path>.json (made-up data in the shapes the beans read) in the StandardBody envelope
// {"code": "200", "msg": "ok", "data": <file>}; without a file, {"code": "404", "msg": "not found: <path>"}.
// stubs/data/_writes.json names the calls that write (POST) and the list they write to; what they post
// is kept in memory and shown by that list: {"<write path>": {"list": "<list path>", "field": "<dotted
// path of the array in the list's data, a number names an element of an array; none for the data
// itself>", "op": "add" | "update" | "remove",
// "key": "id", "from": "<posted field that holds the key, if named otherwise>", "set": {<fields the
// server itself changes on the item, e.g. an order's status>}} (add gives the posted
// object an id if it has none; update and remove find the item by the key). A call for page N > 1 (query parameter or body field "page") answers <path>.pageN.json, or
// without that file the data with its lists empty (the end of the list). Pictures and pages are files
// under stubs/data/img/ and web/ (the data names them "img/<name>.png", or "{base}web/<name>.html" where
// a full address is needed: {base} stands for the server's address). start() sets the app's server
// address (HttpBase) to it.
package com.dravetia.kuangyuanapp.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class BackendStandIn {

    public static final String BASE_URL_PROPERTY = "kuangyuan.api.base";

    private static HttpServer server;
    private static String baseUrl;
    /** list path -> the changes posted to it, in order: {"op": "add"|"update"|"remove", "key": ..., "item": ...} */
    private static final Map<String, List<JsonObject>> changes = new HashMap<>();
    /** path -> {"code", "msg"} answered instead of success (set by a test) */
    private static final Map<String, String[]> answers = new HashMap<>();
    /** path -> data answered instead of the file's (set by a test) */
    private static final Map<String, String> datas = new HashMap<>();
    private static int nextId = 9001;

    /** Starts the server (once per JVM), points the app at it and returns its base URL. */
    public static synchronized String start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", BackendStandIn::handle);
            server.setExecutor(Executors.newFixedThreadPool(4, r -> {
                Thread thread = new Thread(r, "backend-stand-in");
                thread.setDaemon(true);
                return thread;
            }));
            server.start();
            baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        }
        System.setProperty(BASE_URL_PROPERTY, baseUrl);
        return baseUrl;
    }

    /** From now on <path> answers this code and message (with the file's data, if any). */
    public static synchronized void answer(String path, String code, String msg) {
        answers.put(path, new String[]{code, msg});
    }

    /** From now on <path> answers this JSON as its data instead of its file's. */
    public static synchronized void answerData(String path, String json) {
        datas.put(path, json);
    }

    /** Forgets the answers set by answer() and answerData() and everything posted. */
    public static synchronized void reset() {
        answers.clear();
        datas.clear();
        changes.clear();
    }

    public static File dataDir() {
        return new File(System.getProperty("stubs.dir", "stubs"), "data");
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "");
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        String query = exchange.getRequestURI().getQuery();
        File asset = new File(dataDir(), path);
        if ((path.startsWith("img/") || path.startsWith("web/")) && asset.isFile()) {
            byte[] bytes = Files.readAllBytes(asset.toPath());
            exchange.getResponseHeaders().set("Content-Type", path.startsWith("img/") ? "image/png" : "text/html; charset=utf-8");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(bytes);
            }
            return;
        }
        JsonObject envelope;
        synchronized (BackendStandIn.class) {
            envelope = answerFor(exchange.getRequestMethod(), path, body, page(query, body));
        }
        byte[] out = new Gson().toJson(envelope).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static JsonObject answerFor(String method, String path, String body, int page) throws IOException {
        JsonObject write = method.equals("POST") && writes().has(path) ? writes().getAsJsonObject(path) : null;
        if (write != null) {
            record(write, body);
        }
        File file = new File(dataDir(), path + ".json");
        File pageFile = new File(dataDir(), path + ".page" + page + ".json");
        JsonElement data = datas.containsKey(path) ? JsonParser.parseString(datas.get(path))
                : read(pageFile.isFile() ? pageFile : file);
        if (data != null && changes.containsKey(path) && page <= 1) {
            applyChanges(path, data);
        }
        if (data != null && page > 1 && !pageFile.isFile()) {
            emptyLists(data);
        }
        JsonObject envelope = new JsonObject();
        String[] answer = answers.get(path);
        if (answer != null) {
            envelope.addProperty("code", answer[0]);
            envelope.addProperty("msg", answer[1]);
        } else if (data != null || write != null) {
            envelope.addProperty("code", "200");
            envelope.addProperty("msg", "ok");
        } else {
            envelope.addProperty("code", "404");
            envelope.addProperty("msg", "not found: " + path);
        }
        envelope.add("data", data != null ? data : write != null ? new JsonObject() : JsonNull.INSTANCE);
        return envelope;
    }

    private static JsonElement read(File file) throws IOException {
        return file.isFile() ? JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).replace("{base}", baseUrl)) : null;
    }

    /** The page a list call asks for: its "page" query parameter or body field, else 1. */
    private static int page(String query, String body) {
        try {
            if (query != null) {
                for (String pair : query.split("&")) {
                    if (pair.startsWith("page=")) {
                        return Integer.parseInt(pair.substring(5));
                    }
                }
            }
            JsonElement posted = JsonParser.parseString(body);
            if (posted.isJsonObject() && posted.getAsJsonObject().has("page")) {
                return posted.getAsJsonObject().get("page").getAsInt();
            }
        } catch (RuntimeException e) {
            return 1;
        }
        return 1;
    }

    /** A later page without its own file (<path>.page<N>.json) is the end of the list: its lists are empty. */
    private static void emptyLists(JsonElement data) {
        if (data.isJsonArray()) {
            while (data.getAsJsonArray().size() > 0) {
                data.getAsJsonArray().remove(0);
            }
        } else if (data.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : data.getAsJsonObject().entrySet()) {
                if (entry.getValue().isJsonArray()) {
                    emptyLists(entry.getValue());
                }
            }
        }
    }

    private static JsonObject writes() throws IOException {
        JsonElement writes = read(new File(dataDir(), "_writes.json"));
        return writes != null ? writes.getAsJsonObject() : new JsonObject();
    }

    /** Keeps what a write call posted for its list: the posted object, given an id when adding. */
    private static void record(JsonObject write, String body) {
        String key = write.has("key") ? write.get("key").getAsString() : "id";
        JsonElement posted;
        try {
            posted = JsonParser.parseString(body);
        } catch (RuntimeException e) {
            return;
        }
        if (!posted.isJsonObject()) {
            return;
        }
        JsonObject item = posted.getAsJsonObject();
        if (write.has("from") && item.has(write.get("from").getAsString())) {
            item.add(key, item.get(write.get("from").getAsString()));
        }
        if (write.has("set")) {
            for (Map.Entry<String, JsonElement> entry : write.getAsJsonObject("set").entrySet()) {
                item.add(entry.getKey(), entry.getValue());
            }
        }
        String op = write.get("op").getAsString();
        if (op.equals("add") && (!item.has(key) || item.get(key).isJsonNull() || item.get(key).getAsString().isEmpty())) {
            item.addProperty(key, String.valueOf(nextId++));
        }
        JsonObject change = new JsonObject();
        change.addProperty("op", op);
        change.addProperty("key", key);
        change.add("item", item);
        change.addProperty("field", write.has("field") ? write.get("field").getAsString() : "");
        changes.computeIfAbsent(write.get("list").getAsString(), k -> new ArrayList<>()).add(change);
    }

    /** Applies the kept changes to the list inside the served data (at "field", a dotted path, or the data itself). */
    private static void applyChanges(String path, JsonElement data) {
        for (JsonObject change : changes.get(path)) {
            JsonElement list = data;
            for (String name : change.get("field").getAsString().split("\\.")) {
                if (!name.isEmpty() && list != null && list.isJsonObject()) {
                    list = list.getAsJsonObject().get(name);
                } else if (name.matches("\\d+") && list != null && list.isJsonArray() && list.getAsJsonArray().size() > Integer.parseInt(name)) {
                    list = list.getAsJsonArray().get(Integer.parseInt(name));
                }
            }
            if (list == null || !list.isJsonArray()) {
                continue;
            }
            JsonArray array = list.getAsJsonArray();
            String key = change.get("key").getAsString();
            JsonObject item = change.getAsJsonObject("item");
            for (int i = array.size() - 1; i >= 0; i--) {
                JsonElement old = array.get(i);
                if (old.isJsonObject() && item.has(key) && item.get(key).equals(old.getAsJsonObject().get(key))) {
                    if (change.get("op").getAsString().equals("update")) {
                        for (Map.Entry<String, JsonElement> entry : item.entrySet()) {
                            old.getAsJsonObject().add(entry.getKey(), entry.getValue());
                        }
                    } else {
                        array.remove(i);
                    }
                }
            }
            if (change.get("op").getAsString().equals("add")) {
                array.add(item);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}

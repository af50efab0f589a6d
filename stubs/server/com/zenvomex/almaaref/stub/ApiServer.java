/*
 * Stand-in for the app's API server, which can't be had here. It answers the endpoints the app
 * calls (everything after "/api/") from the data file api-data.json, and serves one placeholder
 * cover image for every image URL it hands out. It binds a free loopback port; point the app at
 * apiBase() through AppController's URL setting.
 */
package com.zenvomex.almaaref.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ApiServer {
    private final HttpServer server;
    private final JsonObject data;
    private final byte[] cover;
    private final List<String> tokens = new ArrayList<>();
    private final Map<String, String> answers = new HashMap<>();

    private ApiServer() throws IOException {
        try (InputStreamReader reader = new InputStreamReader(resource("api-data.json"), StandardCharsets.UTF_8)) {
            data = new JsonParser().parse(reader).getAsJsonObject();
        }
        try (InputStream in = resource("cover.png")) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            in.transferTo(bytes);
            cover = bytes.toByteArray();
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
    }

    public static ApiServer start() throws IOException {
        ApiServer api = new ApiServer();
        api.server.start();
        return api;
    }

    public void stop() {
        server.stop(0);
    }

    public String root() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public String apiBase() {
        return root() + "api/";
    }

    /** The tokens that register-token has received, oldest first. */
    public synchronized List<String> tokens() {
        return new ArrayList<>(tokens);
    }

    /**
     * From now on answers the endpoint (the path after "/api/") with the given body, or with
     * status 500 when the body is null, the way a broken server would; restore() undoes it.
     */
    public synchronized void answer(String endpoint, String body) {
        answers.put(endpoint, body);
    }

    /** Answers every endpoint from the data file again. */
    public synchronized void restore() {
        answers.clear();
    }

    private static InputStream resource(String name) throws IOException {
        InputStream in = ApiServer.class.getClassLoader().getResourceAsStream(name);
        if (in == null) {
            throw new IOException("missing stub data: " + name);
        }
        return in;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.startsWith("/images/")) {
                send(exchange, 200, "image/png", cover);
                return;
            }
            String endpoint = path.substring(path.indexOf("/api/") + 5);
            synchronized (this) {
                if (answers.containsKey(endpoint)) {
                    String body = answers.get(endpoint);
                    send(exchange, body == null ? 500 : 200, "application/json; charset=utf-8", String.valueOf(body).getBytes(StandardCharsets.UTF_8));
                    return;
                }
            }
            Map<String, String> query = params(exchange.getRequestURI().getRawQuery());
            if ("POST".equals(exchange.getRequestMethod())) {
                query.putAll(params(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            }
            JsonObject answer = answer(endpoint, query);
            int status = answer == null ? 404 : 200;
            if (answer == null) {
                answer = new JsonObject();
                answer.addProperty("status", 0);
            }
            send(exchange, status, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonObject answer(String endpoint, Map<String, String> query) {
        String[] parts = endpoint.split("/");
        String name = parts[0];
        int id = parts.length > 1 ? Integer.parseInt(parts[1]) : 0;
        switch (name) {
            case "get-books":
                return list(page(books(b -> true), query));
            case "get-sections": {
                JsonArray sections = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("sections")) {
                    JsonObject section = e.getAsJsonObject();
                    JsonObject out = new JsonObject();
                    out.add("id", section.get("id"));
                    out.add("name", section.get("name"));
                    out.add("books", sectionBooks(section));
                    sections.add(out);
                }
                return list(sections);
            }
            case "get-section-books": {
                JsonObject section = byId("sections", id);
                return section == null ? null : list(page(sectionBooks(section), query));
            }
            case "get-latest-banner": {
                JsonElement banner = data.get("banner");
                if (banner == null || banner.isJsonNull()) {
                    JsonObject answer = new JsonObject();
                    answer.addProperty("status", -1);
                    return answer;
                }
                JsonObject book = byId("books", banner.getAsJsonObject().get("book_id").getAsInt());
                JsonObject out = new JsonObject();
                out.add("title", book.get("title"));
                out.add("book_id", book.get("id"));
                out.addProperty("image", image(book));
                out.add("summary", book.get("summary"));
                return ok(out);
            }
            case "get-books-by-categories": {
                // Every category of every library, top-level ones with a null parent_id.
                JsonArray categories = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("categories")) {
                    JsonObject category = category(e.getAsJsonObject());
                    if (category.get("parent_id").getAsInt() == 0) {
                        category.add("parent_id", JsonNull.INSTANCE);
                    }
                    categories.add(category);
                }
                return list(page(categories, query));
            }
            case "get-category-with-books": {
                JsonObject category = byId("categories", id);
                if (category == null) {
                    return null;
                }
                JsonObject out = new JsonObject();
                out.add("id", category.get("id"));
                out.add("name", category.get("name"));
                out.add("books", page(books(b -> b.get("category_id").getAsInt() == id), query));
                return list(out);
            }
            case "find-book": {
                String term = query.getOrDefault("term", "");
                String author = query.getOrDefault("author", "");
                String category = query.getOrDefault("category", "");
                return list(page(books(b -> b.get("title").getAsString().contains(term)
                        && b.get("author_name").getAsString().contains(author)
                        && (category.isEmpty() || b.get("category_id").getAsInt() == Integer.parseInt(category))), query));
            }
            case "get-categories-levels": {
                JsonArray categories = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("categories")) {
                    JsonObject category = e.getAsJsonObject();
                    if (id == 0 || category.get("library_id").getAsInt() == id) {
                        categories.add(category(category));
                    }
                }
                return list(categories);
            }
            case "get-articles": {
                JsonArray articles = new JsonArray();
                String category = query.get("category_id");
                for (JsonElement e : data.getAsJsonArray("articles")) {
                    if (category == null || e.getAsJsonObject().get("category_id").getAsString().equals(category)) {
                        articles.add(e);
                    }
                }
                return list(articles);
            }
            case "get-contactus": {
                JsonArray rows = new JsonArray();
                rows.add(data.get("contact"));
                return ok(list(rows));
            }
            case "get-book": {
                JsonObject book = byId("books", id);
                if (book == null) {
                    return null;
                }
                JsonObject out = publicBook(book);
                out.add("book_offset", book.get("book_offset"));
                JsonArray chapters = new JsonArray();
                for (JsonElement e : book.getAsJsonArray("chapters")) {
                    JsonObject chapter = e.getAsJsonObject().deepCopy();
                    chapter.addProperty("book_id", id);
                    chapters.add(chapter);
                }
                out.add("chapters", chapters);
                return ok(out);
            }
            case "register-token": {
                synchronized (this) {
                    tokens.add(query.get("token"));
                }
                return ok(null);
            }
            default:
                return null;
        }
    }

    private interface BookFilter {
        boolean accept(JsonObject book);
    }

    private JsonArray books(BookFilter filter) {
        JsonArray books = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("books")) {
            if (filter.accept(e.getAsJsonObject())) {
                books.add(publicBook(e.getAsJsonObject()));
            }
        }
        return books;
    }

    private JsonArray sectionBooks(JsonObject section) {
        JsonArray books = new JsonArray();
        for (JsonElement id : section.getAsJsonArray("book_ids")) {
            books.add(publicBook(byId("books", id.getAsInt())));
        }
        return books;
    }

    /** The entry of the data file's list (books, categories, sections) with that id, or null. */
    private JsonObject byId(String list, int id) {
        for (JsonElement e : data.getAsJsonArray(list)) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject publicBook(JsonObject book) {
        JsonObject out = new JsonObject();
        for (String key : new String[]{"id", "title", "summary", "category_id", "author_name", "status"}) {
            out.add(key, book.get(key));
        }
        out.addProperty("image", image(book));
        out.add("cat_name", byId("categories", book.get("category_id").getAsInt()).get("name"));
        return out;
    }

    private String image(JsonObject book) {
        return root() + "images/book-" + book.get("id").getAsInt() + ".png";
    }

    /** A category with its own books and its children nested to every depth. */
    private JsonObject category(JsonObject category) {
        int id = category.get("id").getAsInt();
        JsonObject out = category.deepCopy();
        JsonArray children = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("categories")) {
            if (e.getAsJsonObject().get("parent_id").getAsInt() == id) {
                children.add(category(e.getAsJsonObject()));
            }
        }
        out.add("children", children);
        out.add("books", books(b -> b.get("category_id").getAsInt() == id));
        return out;
    }

    private static JsonArray page(JsonArray items, Map<String, String> query) {
        int offset = Integer.parseInt(query.getOrDefault("offset", "0"));
        int limit = Integer.parseInt(query.getOrDefault("limit", String.valueOf(items.size())));
        JsonArray page = new JsonArray();
        for (int i = offset; i < Math.min(items.size(), offset + limit); i++) {
            page.add(items.get(i));
        }
        return page;
    }

    /** {"data": data} */
    private static JsonObject list(JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        return answer;
    }

    /** {"status": 1, "data": data}, or {"status": 1} without data. */
    private static JsonObject ok(JsonElement data) {
        JsonObject answer = data == null ? new JsonObject() : list(data);
        answer.addProperty("status", 1);
        return answer;
    }

    private static Map<String, String> params(String raw) throws IOException {
        Map<String, String> params = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return params;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return params;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}

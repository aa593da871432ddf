// Stand-in for the city guide's API server (not available here): serves the app's four GETs on
// loopback from a JSON data file. Categories and notifications are served as listed; a category's
// businesses are those whose "categories" list names its tid; a profile is its business as a
// one-element list.
package com.dravevan.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public final class ApiServer {
    private static final String PATH = "/app/";
    private final JsonObject data;
    private final HttpServer server;

    private ApiServer(JsonObject data, int port) throws IOException {
        this.data = data;
        this.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(PATH, this::handle);
    }

    /** Serves the data file on the given loopback port, 0 for any free one. */
    public static ApiServer start(Path dataFile, int port) throws IOException {
        try (Reader reader = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
            ApiServer apiServer = new ApiServer(JsonParser.parseReader(reader).getAsJsonObject(), port);
            apiServer.server.start();
            return apiServer;
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String route = exchange.getRequestURI().getPath().substring(PATH.length());
        JsonElement body = null;
        if (route.equals("category/all")) {
            body = data.get("categories");
        } else if (route.equals("notifications/vsa/android")) {
            body = data.get("notifications");
        } else if (route.startsWith("category/")) {
            body = businesses("categories", route.substring("category/".length()));
        } else if (route.startsWith("profile/")) {
            JsonArray profile = businesses("id", route.substring("profile/".length()));
            body = profile.size() > 0 ? profile : null;
        }
        byte[] bytes = body == null ? new byte[0] : body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The businesses whose key holds the value (or, for a list, contains it), without "categories". */
    private JsonArray businesses(String key, String value) {
        JsonArray result = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("businesses")) {
            JsonObject business = element.getAsJsonObject().deepCopy();
            JsonElement field = business.remove("categories");
            if (key.equals("id")) {
                field = business.get("id");
            }
            boolean matches = field != null && (field.isJsonArray()
                    ? field.getAsJsonArray().contains(new JsonPrimitive(value))
                    : field.getAsString().equals(value));
            if (matches) {
                result.add(business);
            }
        }
        return result;
    }
}

/*
 * Part of the server stand-in (see Backend): one request, its path parameters, query, JSON or form body,
 * uploaded files and headers.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class Request {
    public final String method;
    /** The path without its leading "/", e.g. "api/sms/send". */
    public final String path;
    public final Map<String, String> params = new HashMap<>();
    public final Map<String, byte[]> files = new HashMap<>();
    public final Map<String, String> fileNames = new HashMap<>();
    /** The JSON body, or an empty object. */
    public JsonObject body = new JsonObject();
    private final HttpExchange exchange;

    Request(HttpExchange exchange, byte[] raw) {
        this.exchange = exchange;
        this.method = exchange.getRequestMethod();
        this.path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        parseForm(exchange.getRequestURI().getRawQuery());
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        String text = new String(raw, StandardCharsets.UTF_8);
        if (type.startsWith("application/json") && !text.isEmpty()) {
            JsonElement json = JsonParser.parseString(text);
            if (json.isJsonObject()) {
                body = json.getAsJsonObject();
            } else {
                body.add("list", json);
            }
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(text);
        } else if (type.startsWith("multipart/form-data")) {
            parseMultipart(raw, type.substring(type.indexOf("boundary=") + 9));
        }
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /** A parameter of the path, the query, a form or the JSON body, in that order. */
    public String param(String name) {
        if (params.containsKey(name)) {
            return params.get(name);
        }
        return Backend.str(body, name);
    }

    boolean match(String pattern) {
        String[] want = pattern.split("/");
        String[] have = path.split("/");
        if (want.length != have.length) {
            return false;
        }
        Map<String, String> found = new HashMap<>();
        for (int i = 0; i < want.length; i++) {
            if (want[i].startsWith("{") && want[i].endsWith("}")) {
                found.put(want[i].substring(1, want[i].length() - 1), Backend.decode(have[i]));
            } else if (!want[i].equals(have[i])) {
                return false;
            }
        }
        params.putAll(found);
        return true;
    }

    private void parseForm(String query) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            params.put(Backend.decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : Backend.decode(pair.substring(eq + 1)));
        }
    }

    private void parseMultipart(byte[] raw, String boundary) {
        String text = new String(raw, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            String name = between(head, "name=\"", "\"");
            String fileName = between(head, "filename=\"", "\"");
            if (fileName != null) {
                files.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
                fileNames.put(name, fileName);
            } else if (name != null) {
                params.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static String between(String s, String start, String end) {
        int i = s.indexOf(start);
        if (i < 0) {
            return null;
        }
        int j = s.indexOf(end, i + start.length());
        return j < 0 ? null : s.substring(i + start.length(), j);
    }
}

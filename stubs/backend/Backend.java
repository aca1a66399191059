/*
 * Stand-in for the app's server, which can't be had here. A plain Java HTTP server (the JDK's
 * com.sun.net.httpserver and Gson) on this machine's loopback: its state lives in memory, loaded from seed.json
 * beside this file, and each endpoint computes its answer from that state and the request. Errors answer with
 * an ErrorResponse in JSON and a non-2xx status. Started in-process by the tests and by the start command.
 * The endpoints are registered by the *Routes classes of this folder, one per part of the app.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class Backend {
    /** The port of the app's default base_url (res/values/strings.xml). */
    public static final int PORT = 18090;
    /** This folder: seed.json and data/, the folders the downloads are built from. */
    public static final File DIR = new File(System.getProperty("backend.dir", "stubs/backend"));
    private static Backend running;

    private final HttpServer http;
    private final Gson gson = new Gson();
    private final Map<String, Route> routes = new LinkedHashMap<>();
    /** The server's data; see seed.json. */
    public JsonObject state;
    /** Files the app uploaded, by the path the server gave them. */
    public final Map<String, byte[]> uploads = new LinkedHashMap<>();

    public interface Route {
        /** Returns the answer: a bean, a JsonElement, a byte[] (a file) or null (an empty object). */
        Object handle(Request request) throws ApiError;
    }

    /** Starts the server once per JVM on PORT, or returns the running one. */
    public static synchronized Backend start() throws IOException {
        if (running == null) {
            running = new Backend(PORT);
        }
        return running;
    }

    private Backend(int port) throws IOException {
        reset();
        LoginRoutes.register(this);
        AiRoutes.register(this);
        ArtRoutes.register(this);
        LogicRoutes.register(this);
        ScratchRoutes.register(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** Puts the data back as seed.json has it and the uploads back to the files of data/uploads that it names. */
    public synchronized void reset() throws IOException {
        state = JsonParser.parseString(new String(Files.readAllBytes(new File(DIR, "seed.json").toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
        uploads.clear();
        for (File file : new File(DIR, "data/uploads").listFiles()) {
            uploads.put("uploads/" + file.getName(), Files.readAllBytes(file.toPath()));
        }
    }

    /** Registers an endpoint, e.g. route("POST api/sms/send", ...); a "{name}" path segment matches any one. */
    public void route(String methodAndPath, Route route) {
        routes.put(methodAndPath, route);
    }

    public JsonObject obj(String key) {
        return state.getAsJsonObject(key);
    }

    public JsonArray list(String key) {
        return state.getAsJsonArray(key);
    }

    /** The user whose token the request carries; 401 without a known one. */
    public JsonObject user(Request request) throws ApiError {
        String token = request.header("token");
        for (JsonElement user : list("users")) {
            if (token != null && !token.isEmpty() && token.equals(str(user.getAsJsonObject(), "token"))) {
                return user.getAsJsonObject();
            }
        }
        throw new ApiError(401, "登录已失效，请重新登录");
    }

    /** Keeps an uploaded file and answers the path it is served under. */
    public synchronized String store(String name, byte[] bytes) {
        String path = "uploads/" + UUID.randomUUID().toString().substring(0, 8) + "-" + name;
        uploads.put(path, bytes);
        return path;
    }

    /**
     * A play auth for a video on the VOD service, as the real server issues it: base64 JSON with the video's
     * meta data and the auth's expiry (the player stand-in reads both). validSeconds below 0 gives an expired one.
     */
    public static String playAuth(String vid, double durationSeconds, long validSeconds) {
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        JsonObject meta = new JsonObject();
        meta.addProperty("VideoId", vid);
        meta.addProperty("Duration", durationSeconds);
        JsonObject authInfo = new JsonObject();
        authInfo.addProperty("ExpireTime", iso.format(new Date(System.currentTimeMillis() + validSeconds * 1000)));
        JsonObject auth = new JsonObject();
        auth.add("VideoMeta", meta);
        auth.add("AuthInfo", authInfo);
        return Base64.getEncoder().encodeToString(auth.toString().getBytes(StandardCharsets.UTF_8));
    }

    public static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        byte[] body;
        String type = "application/json; charset=utf-8";
        try {
            Request request = new Request(exchange, read(exchange.getRequestBody()));
            Object answer;
            synchronized (this) {
                answer = dispatch(request);
            }
            if (answer instanceof byte[]) {
                body = (byte[]) answer;
                type = "application/octet-stream";
            } else {
                body = gson.toJson(answer == null ? new JsonObject() : answer).getBytes(StandardCharsets.UTF_8);
            }
        } catch (ApiError e) {
            status = e.status;
            body = gson.toJson(e.toJson()).getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            status = 500;
            body = gson.toJson(new ApiError(500, String.valueOf(e)).toJson()).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Object dispatch(Request request) throws ApiError {
        String path = request.path;
        if (request.method.equals("GET") && uploads.containsKey(path)) {
            return uploads.get(path);
        }
        if (request.method.equals("GET") && path.startsWith("download/")) {
            return zipOf(path.substring("download/".length()));
        }
        for (Map.Entry<String, Route> entry : routes.entrySet()) {
            String[] key = entry.getKey().split(" ", 2);
            if (key[0].equals(request.method) && request.match(key[1])) {
                return entry.getValue().handle(request);
            }
        }
        throw new ApiError(404, "接口不存在: " + request.method + " " + path);
    }

    /** download/<folder>-<version>.<ext>: the files of data/<folder> in one zip (an APK is a zip too). */
    private byte[] zipOf(String name) throws ApiError {
        File folder = new File(DIR, "data/" + name.replaceAll("(-[^-/]*)?\\.(zip|apk)$", ""));
        if (!folder.isDirectory() || name.contains("..")) {
            throw new ApiError(404, "文件不存在");
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                for (File file : Files.walk(folder.toPath()).map(Path::toFile).filter(File::isFile)
                        .toArray(File[]::new)) {
                    zip.putNextEntry(new ZipEntry(folder.toPath().relativize(file.toPath()).toString().replace('\\', '/')));
                    zip.write(Files.readAllBytes(file.toPath()));
                    zip.closeEntry();
                }
            }
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new ApiError(500, e.getMessage());
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }
}

/*
 * Serves files from under AppConfig.ROOT_PATH/web to HTTP GET requests on a bound ServerSocket.
 * startup binds the socket, creates a cached pool of daemon threads and runs the accept loop on
 * one of them. Each accepted connection is answered on another pool thread by answer. It reads
 * only the request line, maps the path under the web root, and streams the file through write with
 * a type from mimeType. The socket and pool are shared state, touched under the instance lock by
 * startup, shutdown and isRunning; closing the socket is what ends the accept loop.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * The app's local web server: answers GET requests with the files of the downloaded H5 games, which live under
 * AppConfig.ROOT_PATH + "web/". A folder answers with its index.html.
 */
public class HttpServer {
    /**
     * Callbacks from startup and the accept loop. onStart and onReady run on the thread that calls
     * startup, before and after the accept loop is queued.
     */
    public interface ServerListener {
        /** The port is bound. */
        void onStart();

        /** Requests are being answered. */
        void onReady();

        /**
         * Gets the bind failure from startup's thread, or an accept failure from the accept thread
         * while the socket is still open; failures while answering a client never reach it.
         */
        void onError(Exception e);
    }

    /**
     * build hands over this builder itself, so a setter called later still changes the built
     * server, for example a new port at its next startup. Unset fields keep their defaults: a null
     * address binds the wildcard address, port 0 lets the system pick a free port, and a timeout
     * of 0 lets client reads wait without limit.
     */
    public static class Builder {
        private InetAddress inetAddress;
        private int port;
        private int timeoutMs;
        private ServerListener listener;

        public Builder inetAddress(InetAddress inetAddress) {
            this.inetAddress = inetAddress;
            return this;
        }

        public Builder port(int port) {
            this.port = port;
            return this;
        }

        public Builder timeout(int timeout, TimeUnit unit) {
            // Stored as int milliseconds; for example 30 SECONDS becomes 30000, which accept then
            // sets as each client socket's read timeout.
            this.timeoutMs = (int) unit.toMillis(timeout);
            return this;
        }

        public Builder listener(ServerListener listener) {
            this.listener = listener;
            return this;
        }

        public HttpServer build() {
            return new HttpServer(this);
        }
    }

    private final Builder config;
    /**
     * Null whenever the server is stopped or its bind failed; replaced by each successful startup.
     */
    private ServerSocket socket;
    private ExecutorService workers;

    private HttpServer(Builder config) {
        this.config = config;
    }

    public InetAddress getInetAddress() {
        return config.inetAddress;
    }

    public synchronized boolean isRunning() {
        return socket != null && !socket.isClosed();
    }

    /**
     * A second call while running returns at once. On a bind failure the socket is reset to null
     * so isRunning stays false, and no pool is created.
     */
    public synchronized void startup() {
        if (isRunning()) {
            return;
        }
        try {
            socket = new ServerSocket();
            // Must be set before bind to take effect; it lets a restart bind the port again while
            // old connections on it linger.
            socket.setReuseAddress(true);
            socket.bind(new InetSocketAddress(config.inetAddress, config.port));
        } catch (IOException e) {
            socket = null;
            if (config.listener != null) config.listener.onError(e);
            return;
        }
        workers = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "local-web");
            // Daemon threads do not keep the process alive on their own.
            t.setDaemon(true);
            return t;
        });
        if (config.listener != null) config.listener.onStart();
        // The loop gets its own reference, so it keeps watching this socket even after shutdown
        // nulls the field or a later startup replaces it.
        ServerSocket server = socket;
        workers.execute(() -> accept(server));
        if (config.listener != null) config.listener.onReady();
    }

    /**
     * Can be called when not running. The socket is closed first so a blocked accept throws and
     * the loop ends; shutdownNow then interrupts the threads still answering clients.
     */
    public synchronized void shutdown() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
            socket = null;
        }
        if (workers != null) {
            workers.shutdownNow();
            workers = null;
        }
    }

    private void accept(ServerSocket server) {
        // Loops until the socket is closed, handing each client to a separate pool task so one
        // slow client does not hold up accepting.
        while (!server.isClosed()) {
            try {
                Socket client = server.accept();
                client.setSoTimeout(config.timeoutMs);
                workers.execute(() -> answer(client));
            } catch (Exception e) {
                // Closing through shutdown makes accept throw; that exception is dropped because
                // the socket is closed by then.
                if (!server.isClosed() && config.listener != null) config.listener.onError(e);
            }
        }
    }

    private void answer(Socket client) {
        // try-with-resources closes the client socket on every path, including a read timeout or a
        // dropped client, whose IOException is swallowed. Headers and any body after the request
        // line are never read.
        try (Socket c = client; OutputStream out = c.getOutputStream()) {
            BufferedReader in = new BufferedReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8));
            String line = in.readLine();
            // A null line means the client closed before sending anything; the empty array then
            // fails the check below.
            String[] request = line == null ? new String[0] : line.split(" ");
            // For example "POST /a HTTP/1.1" or a bare "GET" gets 405 with an empty body.
            if (request.length < 2 || !"GET".equals(request[0])) {
                write(out, 405, "text/plain", null, 0);
                return;
            }
            // The query string is dropped, then the rest is percent-decoded;
            // "/game%201/index.html?v=2" becomes "/game 1/index.html". URLDecoder also turns '+'
            // into a space.
            String path = URLDecoder.decode(request[1].split("\\?")[0], "UTF-8");
            File root = new File(AppConfig.ROOT_PATH, "web");
            // File(parent, child) joins the two, so a request path with a leading slash still
            // resolves below root.
            File file = new File(root, path);
            // A request for "/" names root itself and so serves root/index.html.
            if (file.isDirectory()) {
                file = new File(file, "index.html");
            }
            // Canonical paths resolve ".." steps and links before the prefix test; a path
            // resolving outside that prefix, or a name that is not a regular file, gets 404.
            if (!file.getCanonicalPath().startsWith(root.getCanonicalPath()) || !file.isFile()) {
                write(out, 404, "text/plain", null, 0);
                return;
            }
            try (InputStream body = new FileInputStream(file)) {
                // Content-Length comes from the file size on disk at this moment.
                write(out, 200, mimeType(file.getName()), body, file.length());
            }
        } catch (IOException ignored) {
        }
    }

    /**
     * Sends the status line and headers, then copies the body in 8 KB chunks when there is one; a
     * null body with length 0 sends headers only. Any status other than 200 or 404 is labelled
     * Method Not Allowed.
     */
    private static void write(OutputStream out, int status, String type, InputStream body, long length) throws IOException {
        String reason = status == 200 ? "OK" : status == 404 ? "Not Found" : "Method Not Allowed";
        // The wildcard origin header lets pages from any origin read these responses.
        out.write(("HTTP/1.1 " + status + " " + reason + "\r\nContent-Type: " + type + "\r\nContent-Length: " + length
                + "\r\nAccess-Control-Allow-Origin: *\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        if (body != null) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = body.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
        out.flush();
    }

    private static String mimeType(String name) {
        // Takes the text after the last dot in lower case, so "Main.JS" gives "js". A name with no
        // dot yields the whole name, which usually falls to octet-stream.
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        switch (ext) {
            case "html": return "text/html; charset=utf-8";
            case "js": return "application/javascript";
            case "css": return "text/css";
            case "json": return "application/json";
            case "png": return "image/png";
            case "jpg": case "jpeg": return "image/jpeg";
            case "gif": return "image/gif";
            case "svg": return "image/svg+xml";
            case "mp3": return "audio/mpeg";
            case "wav": return "audio/wav";
            case "mp4": return "video/mp4";
            default: return "application/octet-stream";
        }
    }
}

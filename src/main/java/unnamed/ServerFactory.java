package unnamed;

/**
 * Where the app's local web server is made.
 */
public class ServerFactory {
    public static HttpServer.Builder newBuilder() {
        // Every call gives a new builder; no two servers share one.
        return new HttpServer.Builder();
    }
}

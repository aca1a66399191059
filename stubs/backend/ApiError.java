/*
 * Part of the server stand-in (see Backend): an error answer, sent as an ErrorResponse with its status.
 */
package backend;

import com.google.gson.JsonObject;

public class ApiError extends Exception {
    public final int status;

    public ApiError(int status, String message) {
        super(message);
        this.status = status;
    }

    JsonObject toJson() {
        JsonObject o = new JsonObject();
        o.addProperty("business_exception", status == 500);
        o.addProperty("code", String.valueOf(status));
        o.addProperty("message", getMessage());
        o.addProperty("status", status);
        o.addProperty("http_status", String.valueOf(status));
        return o;
    }
}

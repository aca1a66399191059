/*
 * Part of the server stand-in (see Backend): SMS codes, login and binding a device, and the version check.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Random;
import java.util.UUID;

class LoginRoutes {
    private static final Random random = new Random();

    static void register(Backend b) {
        // A new code for the phone; it replaces the last one and is checked at login.
        b.route("POST api/sms/send", req -> {
            String phone = req.param("phone");
            if (phone == null || !phone.matches("1[3-9]\\d{9}")) {
                throw new ApiError(500, "手机号格式不正确");
            }
            JsonObject sms = new JsonObject();
            sms.addProperty("index", UUID.randomUUID().toString().substring(0, 6));
            sms.addProperty("code", String.format("%04d", random.nextInt(10000)));
            sms.addProperty("expire_time", String.valueOf(System.currentTimeMillis() / 1000 + 300));
            b.obj("sms").add(phone, sms);
            return sms;
        });

        // Checks the phone's last code, finds or makes its user and hands the device its key (the token).
        b.route("POST api/login/bind", req -> {
            String phone = req.param("phone");
            JsonObject sms = phone == null ? null : b.obj("sms").getAsJsonObject(phone);
            if (sms == null || !Backend.str(sms, "code").equals(req.param("code"))
                    || (req.param("index") != null && !req.param("index").isEmpty() && !Backend.str(sms, "index").equals(req.param("index")))) {
                throw new ApiError(500, "验证码错误");
            }
            if (Long.parseLong(Backend.str(sms, "expire_time")) < System.currentTimeMillis() / 1000) {
                throw new ApiError(500, "验证码已过期");
            }
            b.obj("sms").remove(phone);
            JsonObject user = null;
            for (JsonElement u : b.list("users")) {
                if (phone.equals(Backend.str(u.getAsJsonObject(), "phone"))) {
                    user = u.getAsJsonObject();
                }
            }
            if (user == null) {
                user = new JsonObject();
                user.addProperty("id", b.list("users").size() + 1);
                user.addProperty("phone", phone);
                user.addProperty("student_name", "");
                b.list("users").add(user);
            }
            user.addProperty("token", "tk" + UUID.randomUUID().toString().replace("-", ""));
            user.addProperty("channel", req.param("channel"));
            user.addProperty("invitation_code", req.param("invitation_code"));
            JsonObject rsp = new JsonObject();
            rsp.addProperty("mac_key", Backend.str(user, "token"));
            return rsp;
        });

        // The newest published version of the app or of the Scratch resources, when it is newer than the
        // version the device has (none given counts as none installed); 404 when there is nothing newer.
        b.route("POST api/version/check", req -> {
            String type = req.param("appType");
            JsonObject latest = type == null ? null : b.obj("versions").getAsJsonObject(type);
            String have = req.param("version") == null ? "0.0.0" : req.param("version");
            if (latest == null || compare(Backend.str(latest, "version"), have) <= 0) {
                throw new ApiError(404, "已是最新版本");
            }
            JsonObject rsp = latest.deepCopy();
            String ext = type.equals("app") ? ".apk" : ".zip";
            rsp.addProperty("url", b.baseUrl() + "download/" + Backend.str(latest, "folder") + "-" + Backend.str(latest, "version") + ext);
            return rsp;
        });
    }

    /** Compares dotted versions number by number. */
    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i]) : 0, q = i < y.length ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }
}

/*
 * Part of the server stand-in (see Backend): the ai hub: home, organisation and mine tabs, profile, works, organisation courses.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;

class AiRoutes {
    static void register(Backend b) {
        // The organisation's home page: banner, courses (target: the module a course opens), help picture, teacher.
        b.route("GET api/ai/home", req -> {
            b.user(req);
            JsonObject home = b.obj("ai").getAsJsonObject("home").deepCopy();
            urls(b, home, "banner", "learn_help");
            for (JsonElement course : home.getAsJsonArray("org_course_infos")) {
                urls(b, course.getAsJsonObject(), "picture");
            }
            urls(b, home.getAsJsonObject("teacher_info"), "qr_code");
            return home;
        });

        b.route("GET api/ai/org", req -> {
            b.user(req);
            JsonObject org = b.obj("ai").getAsJsonObject("org").deepCopy();
            urls(b, org, "logo", "banner", "splash_screen");
            return org;
        });

        // The student's profile with the organisation's name; the token stays the server's.
        b.route("GET api/ai/person", req -> {
            JsonObject person = b.user(req).deepCopy();
            person.remove("token");
            JsonObject org = b.obj("ai").getAsJsonObject("org");
            person.add("org_id", org.get("id"));
            person.add("org_name", org.get("org_name"));
            return person;
        });

        // Saves the fields the edit holds (name, gender 1/2, birthday in ms, avatar URL); the others stay.
        b.route("POST api/ai/person/edit", req -> {
            JsonObject user = b.user(req);
            String name = req.param("name");
            String gender = req.param("gender");
            if (name != null && name.trim().isEmpty()) {
                throw new ApiError(500, "请输入宝贝名字");
            }
            if (gender != null && !gender.equals("1") && !gender.equals("2")) {
                throw new ApiError(500, "性别不正确");
            }
            if (name != null) {
                user.addProperty("student_name", name.trim());
            }
            if (gender != null) {
                user.addProperty("gender", Integer.parseInt(gender));
            }
            if (req.param("birthday") != null) {
                user.addProperty("student_birthday", Long.parseLong(req.param("birthday")));
            }
            if (req.param("portrait") != null) {
                user.addProperty("student_portrait", req.param("portrait"));
            }
            return new JsonPrimitive("保存成功");
        });

        // The newest build of the app's channel; update_type 1 when its version code is above the device's.
        b.route("POST api/ai/app/update", req -> {
            JsonObject latest = b.obj("ai").getAsJsonObject("app_update");
            JsonObject rsp = latest.deepCopy();
            int code = latest.get("version_code").getAsInt();
            boolean newer = Backend.str(latest, "channel").equals(req.param("channel"))
                    && code > Integer.parseInt(req.param("version_code"));
            rsp.addProperty("update_type", newer ? 1 : 0);
            rsp.addProperty("download_url", b.baseUrl() + "download/" + Backend.str(latest, "folder") + "-" + code + ".apk");
            return rsp;
        });

        // Keeps an uploaded file (multipart part "file") and answers the path it is served under.
        b.route("POST api/ai/upload", req -> {
            b.user(req);
            if (!req.files.containsKey("file")) {
                throw new ApiError(500, "没有上传文件");
            }
            return new JsonPrimitive(b.store(req.fileNames.get("file"), req.files.get("file")));
        });

        // The student's own works: the art works the little-artist screen uploaded, the Scratch projects.
        b.route("GET api/ai/works/art", req -> own(b, req, b.obj("art").getAsJsonArray("works"), "resource_url"));
        b.route("GET api/ai/works/scratch", req -> own(b, req, b.obj("scratch").getAsJsonArray("projects"), "checkpoint_picture"));

        b.route("GET api/ai/org/course-types", req -> {
            b.user(req);
            return b.obj("ai").getAsJsonArray("org_course_types");
        });

        // The organisation's courses of one type, with their cover and video under files/ai/.
        b.route("GET api/ai/org/courses", req -> {
            b.user(req);
            JsonArray courses = new JsonArray();
            for (JsonElement e : b.obj("ai").getAsJsonArray("org_courses")) {
                if (Backend.str(e.getAsJsonObject(), "org_course_type_id").equals(req.param("type_id"))) {
                    JsonObject course = e.getAsJsonObject().deepCopy();
                    urls(b, course, "cover", "video_url");
                    courses.add(course);
                }
            }
            return courses;
        });

        // A course watched to its end adds its coins to the student's, the first time only; answers the coins
        // added and the new total.
        b.route("POST api/ai/org/course/complete", req -> {
            JsonObject user = b.user(req);
            JsonObject course = null;
            for (JsonElement e : b.obj("ai").getAsJsonArray("org_courses")) {
                if (Backend.str(e.getAsJsonObject(), "id").equals(req.param("org_course_id"))) {
                    course = e.getAsJsonObject();
                }
            }
            if (course == null) {
                throw new ApiError(500, "课程不存在");
            }
            JsonArray done = b.obj("ai").getAsJsonArray("org_courses_done");
            JsonObject record = new JsonObject();
            record.add("user_id", user.get("id"));
            record.add("org_course_id", course.get("id"));
            int add = done.contains(record) ? 0 : course.get("gold").getAsInt();
            done.add(record);
            user.addProperty("gold_count", user.get("gold_count").getAsInt() + add);
            JsonObject rsp = new JsonObject();
            rsp.addProperty("add_gold", add);
            rsp.add("gold_count", user.get("gold_count"));
            return rsp;
        });

        // The pictures the ai hub's data names, from data/ai/.
        b.route("GET files/ai/{name}", req -> {
            File file = new File(Backend.DIR, "data/ai/" + req.param("name"));
            if (!file.isFile()) {
                throw new ApiError(404, "文件不存在");
            }
            try {
                return Files.readAllBytes(file.toPath());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }

    /** The entries of a list that are the student's, their file (a path on this server) as its URL. */
    private static JsonArray own(Backend b, Request req, JsonArray list, String file) throws ApiError {
        String user = Backend.str(b.user(req), "id");
        JsonArray mine = new JsonArray();
        for (JsonElement e : list) {
            if (user.equals(Backend.str(e.getAsJsonObject(), "user_id"))) {
                JsonObject o = e.getAsJsonObject().deepCopy();
                o.addProperty(file, b.baseUrl() + Backend.str(o, file));
                mine.add(o);
            }
        }
        return mine;
    }

    /** Turns the named picture paths of data/ai/ into the URLs they are served under. */
    private static void urls(Backend b, JsonObject o, String... keys) {
        for (String key : keys) {
            o.addProperty(key, b.baseUrl() + "files/ai/" + Backend.str(o, key));
        }
    }
}

/*
 * Part of the server stand-in (see Backend): the art module: age ranges, courses, checkpoints, levels, sections, gallery, reports, art works;
 * and, shared with the logic module, the videos' play auths, the coins and the sections' ends.
 * The course tree (age ranges, courses, checkpoints, levels) is looked up in every module's data, so the
 * logic module's share of it answers through the same endpoints.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.Instant;
import java.time.LocalDate;
import java.time.Period;
import java.time.ZoneId;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

class ArtRoutes {
    private static final ZoneId CHINA = ZoneId.of("Asia/Shanghai");

    static void register(Backend b) {
        // The age ranges of one module ("art", "think").
        b.route("GET api/course/age-ranges", req -> {
            b.user(req);
            return array(all(b, "age_ranges", o -> equal(o, "type_tag", req.param("type"))));
        });

        b.route("GET api/course/courses", req -> {
            b.user(req);
            return array(all(b, "courses", o -> equal(o, "age_range_id", req.param("age_range_id"))));
        });

        // A course's checkpoints in their order; a project's file (game_url) as an address on this server.
        b.route("GET api/course/checkpoints", req -> {
            b.user(req);
            JsonArray checkpoints = new JsonArray();
            for (JsonObject o : all(b, "checkpoints", o -> equal(o, "course_uuid", req.param("course_uuid")))) {
                checkpoints.add(ScratchRoutes.withUrls(b, o, "game_url"));
            }
            return checkpoints;
        });

        // The art expand checkpoints, which belong to no course.
        b.route("GET api/art/expand/checkpoints", req -> {
            b.user(req);
            return array(all(b, "checkpoints", o -> o.has("expand") && o.get("expand").getAsBoolean()));
        });

        // A checkpoint's levels: its sections, and the game resources of the current version as zips that
        // GET download/<folder>-<version>.zip builds from data/<folder>.
        b.route("GET api/course/levels", req -> {
            b.user(req);
            String uuid = req.param("checkpoint_uuid");
            JsonObject level = null;
            for (JsonObject levels : all(b, "levels", null)) {
                if (levels.has(uuid)) {
                    level = levels.getAsJsonObject(uuid);
                }
            }
            if (level == null) {
                throw new ApiError(500, "关卡不存在");
            }
            String version = Backend.str(level, "resource_version");
            JsonObject rsp = new JsonObject();
            rsp.addProperty("task_uuid", Backend.str(level, "task_uuid"));
            rsp.addProperty("resource_version", version);
            rsp.addProperty("game_url", b.baseUrl() + "download/" + Backend.str(level, "game") + "-" + version + ".zip");
            JsonArray resources = new JsonArray();
            for (JsonElement folder : level.getAsJsonArray("resources")) {
                resources.add(b.baseUrl() + "download/" + folder.getAsString() + "-" + version + ".zip");
            }
            rsp.add("resource_list", resources);
            JsonArray sections = level.getAsJsonArray("section_list").deepCopy();
            // A speak-and-listen section's prompt, picture and the child's last answer: files on this server.
            for (JsonElement s : sections) {
                JsonObject audio = s.getAsJsonObject().getAsJsonObject("think_audio");
                for (String key : new String[]{"audio_url", "img_url", "user_audio_url"}) {
                    if (audio != null && audio.has(key)) {
                        audio.addProperty(key, b.baseUrl() + Backend.str(audio, key));
                    }
                }
            }
            rsp.add("section_list", sections);
            return rsp;
        });

        // The report of a section's checkpoint for the child: the last work uploaded there, the section's
        // knowledge points, the child's study days and stars.
        b.route("POST api/art/report", req -> {
            JsonObject user = b.user(req);
            Map.Entry<String, JsonObject> found = section(b, req.param("section_uuid"));
            JsonObject section = found.getValue();
            String cp = found.getKey();
            JsonObject checkpoint = all(b, "checkpoints", o -> equal(o, "uuid", cp)).get(0);
            List<JsonObject> works = all(b, "works", o -> equal(o, "user_id", Backend.str(user, "id")));
            JsonObject rsp = new JsonObject();
            rsp.addProperty("checkpoint_name", Backend.str(checkpoint, "checkpoint_name"));
            rsp.addProperty("checkpoint_pic", Backend.str(checkpoint, "picture"));
            for (JsonObject work : works) {
                if (equal(work, "checkpoint_uuid", cp)) {
                    rsp.addProperty("resource_url", b.baseUrl() + Backend.str(work, "resource_url"));
                    rsp.addProperty("project_time", work.get("create_time").getAsLong());
                }
            }
            rsp.addProperty("student_name", Backend.str(user, "student_name"));
            rsp.addProperty("student_portrait", Backend.str(user, "portrait"));
            // The child's age in whole years on the server's day (China's), from the birthday the profile holds; 0 without one.
            rsp.addProperty("student_age", !user.has("student_birthday") ? 0 : Period.between(Instant.ofEpochMilli(
                    user.get("student_birthday").getAsLong()).atZone(CHINA).toLocalDate(), LocalDate.now(CHINA)).getYears());
            rsp.addProperty("knowledge_point", Backend.str(section, "knowledge_point"));
            rsp.addProperty("study_count", user.has("art_study_days") ? user.get("art_study_days").getAsInt() : 0);
            rsp.addProperty("user_gold_count", user.has("art_stars") ? user.get("art_stars").getAsInt() : 0);
            rsp.addProperty("project_count", works.size());
            return rsp;
        });

        // A play auth for a video of the VOD service, carrying its length; valid for an hour.
        b.route("GET api/course/play-auth", req -> {
            b.user(req);
            String vid = req.param("video_id");
            List<JsonObject> videos = all(b, "videos", o -> equal(o, "video_id", vid));
            if (videos.isEmpty()) {
                throw new ApiError(500, "视频不存在");
            }
            JsonObject rsp = new JsonObject();
            rsp.addProperty("play_auth", Backend.playAuth(vid, videos.get(0).get("duration").getAsDouble(), 3600));
            rsp.addProperty("request_id", UUID.randomUUID().toString());
            rsp.add("video_meta", videos.get(0));
            return rsp;
        });

        b.route("GET api/course/gold", req -> {
            JsonObject rsp = new JsonObject();
            rsp.addProperty("gold_count", b.user(req).get("gold_count").getAsInt());
            return rsp;
        });

        // A game of a section's video won star_count stars, a coin each; its game keeps its best stars.
        b.route("POST api/course/gold/add", req -> {
            JsonObject user = b.user(req);
            JsonObject section = section(b, req.param("section_uuid")).getValue();
            int stars = Integer.parseInt(req.param("star_count"));
            for (JsonElement test : section.has("test_list_by_video") ? section.getAsJsonArray("test_list_by_video") : new JsonArray()) {
                for (JsonElement game : test.getAsJsonObject().getAsJsonArray("game_url_list")) {
                    JsonObject g = game.getAsJsonObject();
                    if (equal(g, "id", req.param("test_id")) && stars > Integer.parseInt(Backend.str(g, "star_count"))) {
                        g.addProperty("star_count", String.valueOf(stars));
                    }
                }
            }
            return addGold(user, stars);
        });

        // A question of a section's video answered with its button (point_id: the test): done, for one coin the
        // first time.
        b.route("POST api/course/click-end", req -> {
            JsonObject user = b.user(req);
            JsonObject section = section(b, req.param("section_uuid")).getValue();
            for (JsonElement test : section.has("test_list_by_video") ? section.getAsJsonArray("test_list_by_video") : new JsonArray()) {
                JsonObject t = test.getAsJsonObject();
                if (equal(t, "id", req.param("point_id"))) {
                    boolean first = t.get("is_complete").getAsInt() == 0;
                    t.addProperty("is_complete", 1);
                    return addGold(user, first ? 1 : 0);
                }
            }
            throw new ApiError(500, "互动点不存在");
        });

        // A section finished with star_count stars: a coin each, and the section keeps its best stars; a
        // speak-and-listen section keeps the child's answer (audio_url, uploaded before).
        b.route("POST api/course/level-end", req -> {
            JsonObject user = b.user(req);
            JsonObject section = section(b, req.param("section_uuid")).getValue();
            int stars = Integer.parseInt(req.param("star_count"));
            section.addProperty("star_count", Math.max(stars, section.get("star_count").getAsInt()));
            if (section.has("think_audio") && req.param("audio_url") != null) {
                section.getAsJsonObject("think_audio").addProperty("user_audio_url", relative(b, req.param("audio_url")));
            }
            return addGold(user, stars);
        });

        // The little artist's work of a section: its photo and voice, uploaded before (api/ai/upload), kept as
        // the child's art work of the section's checkpoint.
        b.route("POST api/art/works/add", req -> {
            JsonObject user = b.user(req);
            Map.Entry<String, JsonObject> section = section(b, req.param("section_uuid"));
            if (req.param("resource_url") == null || req.param("resource_url").isEmpty()) {
                throw new ApiError(500, "请先上传作品");
            }
            JsonObject checkpoint = all(b, "checkpoints", o -> equal(o, "uuid", section.getKey())).get(0);
            List<JsonObject> course = all(b, "courses", o -> equal(o, "uuid", Backend.str(checkpoint, "course_uuid")));
            JsonArray works = b.obj("art").getAsJsonArray("works");
            int id = 0;
            for (JsonElement w : works) {
                id = Math.max(id, w.getAsJsonObject().has("id") ? w.getAsJsonObject().get("id").getAsInt() : 0);
            }
            JsonObject work = new JsonObject();
            work.addProperty("id", id + 1);
            work.add("user_id", user.get("id"));
            work.addProperty("checkpoint_uuid", section.getKey());
            work.addProperty("checkpoint_name", Backend.str(checkpoint, "checkpoint_name"));
            work.addProperty("course_name", course.isEmpty() ? "" : Backend.str(course.get(0), "course_name"));
            work.addProperty("resource_url", relative(b, req.param("resource_url")));
            work.addProperty("resource_type", Integer.parseInt(req.param("resource_type")));
            work.addProperty("audio_url", relative(b, req.param("audio_url")));
            work.addProperty("audio_time", req.param("audio_time"));
            work.addProperty("create_time", System.currentTimeMillis());
            work.addProperty("is_read", 0);
            work.addProperty("project_status", 0);
            work.addProperty("comment_url", "");
            work.addProperty("comment_time", "");
            works.add(work);
            return new JsonPrimitive("上传成功");
        });

        // The gallery's age ranges, each with the courses under it.
        b.route("GET api/art/gallery/ages", req -> {
            b.user(req);
            JsonArray ages = new JsonArray();
            for (JsonObject range : all(b, "age_ranges", o -> equal(o, "type_tag", "art"))) {
                JsonArray courses = new JsonArray();
                for (JsonObject course : all(b, "courses", o -> equal(o, "age_range_id", Backend.str(range, "id")))) {
                    JsonObject c = new JsonObject();
                    c.addProperty("course_id_range", Backend.str(course, "course_id_range"));
                    c.addProperty("course_name", Backend.str(course, "course_name"));
                    courses.add(c);
                }
                if (courses.size() > 0) {
                    JsonObject age = range.deepCopy();
                    age.add("course_list", courses);
                    ages.add(age);
                }
            }
            return ages;
        });

        // The child's projects of one age range, course and tab (system or expand).
        b.route("POST api/art/gallery/projects", req -> {
            JsonObject user = b.user(req);
            List<JsonObject> projects = all(b, "projects", o -> equal(o, "user_id", Backend.str(user, "id"))
                    && equal(o, "age_range_id", req.param("age_range_id"))
                    && equal(o, "course_id_range", req.param("course_id_range"))
                    && equal(o, "course_type", req.param("course_type")));
            JsonArray rsp = new JsonArray();
            for (JsonObject project : projects) {
                JsonObject p = project.deepCopy();
                p.addProperty("resource_url", b.baseUrl() + Backend.str(project, "resource_url"));
                rsp.add(p);
            }
            return rsp;
        });

        // Marks one of the child's projects read.
        b.route("POST api/art/gallery/read", req -> {
            JsonObject user = b.user(req);
            List<JsonObject> projects = all(b, "projects", o -> equal(o, "user_id", Backend.str(user, "id"))
                    && equal(o, "id", req.param("id")));
            if (projects.isEmpty()) {
                throw new ApiError(500, "作品不存在");
            }
            projects.get(0).addProperty("is_read", 1);
            return "ok";
        });
    }

    /** The section of that uuid in any module's levels, with the uuid of its checkpoint; 500 when there is none. */
    static Map.Entry<String, JsonObject> section(Backend b, String uuid) throws ApiError {
        for (JsonObject levels : all(b, "levels", null)) {
            for (Map.Entry<String, JsonElement> level : levels.entrySet()) {
                for (JsonElement s : level.getValue().getAsJsonObject().getAsJsonArray("section_list")) {
                    if (equal(s.getAsJsonObject(), "uuid", uuid)) {
                        return new AbstractMap.SimpleEntry<>(level.getKey(), s.getAsJsonObject());
                    }
                }
            }
        }
        throw new ApiError(500, "小节不存在");
    }

    /** Adds coins to the child's and answers the new count, as AddGoldCoinBean. */
    static JsonObject addGold(JsonObject user, int coins) {
        user.addProperty("gold_count", user.get("gold_count").getAsInt() + coins);
        JsonObject rsp = new JsonObject();
        rsp.addProperty("gold_count", user.get("gold_count").getAsInt());
        rsp.addProperty("result", "success");
        return rsp;
    }

    /** A URL of this server as the path it serves it under, as the data keeps it. */
    static String relative(Backend b, String url) {
        return url != null && url.startsWith(b.baseUrl()) ? url.substring(b.baseUrl().length()) : url;
    }

    interface Filter {
        boolean test(JsonObject o);
    }

    /** The entries of every module's list under key that pass the filter (all with none), by their sort. */
    static List<JsonObject> all(Backend b, String key, Filter filter) {
        List<JsonObject> found = new ArrayList<>();
        for (Map.Entry<String, JsonElement> module : b.state.entrySet()) {
            JsonElement list = module.getValue().isJsonObject() ? module.getValue().getAsJsonObject().get(key) : null;
            if (list != null && list.isJsonArray()) {
                for (JsonElement e : list.getAsJsonArray()) {
                    if (filter == null || filter.test(e.getAsJsonObject())) {
                        found.add(e.getAsJsonObject());
                    }
                }
            } else if (list != null && list.isJsonObject()) {
                found.add(list.getAsJsonObject());
            }
        }
        found.sort(Comparator.comparingInt(o -> o.has("sort") ? o.get("sort").getAsInt() : 0));
        return found;
    }

    static boolean equal(JsonObject o, String key, String value) {
        return value != null && value.equals(Backend.str(o, key));
    }

    static JsonArray array(List<JsonObject> list) {
        JsonArray array = new JsonArray();
        list.forEach(array::add);
        return array;
    }
}

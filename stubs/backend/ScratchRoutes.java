/*
 * Part of the server stand-in (see Backend): the Scratch pad: home counters, levels, lessons, expand lessons, creations, homework, quizzes, wrong questions.
 * The pad's checkpoints answer through the course tree's checkpoint route (ArtRoutes); the lesson centre's
 * sections are those of the course's tasks. Paths of files in the data ("uploads/...") are answered as
 * addresses on this server.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class ScratchRoutes {
    static void register(Backend b) {
        // The signed-in student as the pad keeps it: profile, account and device key.
        b.route("GET api/scratch/login-info", req -> login(b.user(req)));

        // Saves the profile fields the request holds; a name is 1 to 6 characters.
        b.route("POST api/scratch/profile", req -> {
            JsonObject user = b.user(req);
            String name = req.param("student_name");
            if (name != null && (name.trim().isEmpty() || name.trim().length() > 6)) {
                throw new ApiError(500, "姓名为1到6个字");
            }
            String sex = req.param("student_sex");
            if (sex != null && !sex.equals("1") && !sex.equals("2")) {
                throw new ApiError(500, "性别不正确");
            }
            if (name != null) {
                user.addProperty("student_name", name.trim());
            }
            if (req.param("student_nick") != null) {
                user.addProperty("student_nick", req.param("student_nick"));
            }
            if (sex != null) {
                user.addProperty("gender", Integer.parseInt(sex));
            }
            if (req.param("student_birthday") != null) {
                user.addProperty("student_birthday", Long.parseLong(req.param("student_birthday")));
            }
            if (req.param("head_portrait") != null) {
                user.addProperty("student_portrait", req.param("head_portrait"));
            }
            return login(user);
        });

        // The home screen's counters for the student.
        b.route("GET api/scratch/home", req -> {
            String id = Backend.str(b.user(req), "id");
            JsonObject rsp = new JsonObject();
            rsp.addProperty("homework_num", mine(b, "homework", id).size());
            rsp.addProperty("free_project_num", mine(b, "creations", id).size());
            rsp.addProperty("wrong_num", mine(b, "wrong_questions", id).stream().filter(w -> !w.get("corrected").getAsBoolean()).count());
            rsp.addProperty("ext_course_num", scratch(b).getAsJsonArray("expand").size());
            return rsp;
        });

        // The student's courses; those of an expand course (its set meal) on their own route.
        b.route("GET api/scratch/courses", req -> {
            b.user(req);
            return sorted(filter(b, "courses", o -> !o.has("setmeal_uuid")));
        });
        b.route("GET api/scratch/expand/courses", req -> {
            b.user(req);
            String setmeal = req.param("setmeal_uuid");
            return sorted(filter(b, "courses", o -> setmeal != null && setmeal.equals(Backend.str(o, "setmeal_uuid"))));
        });
        b.route("GET api/scratch/expand", req -> {
            b.user(req);
            return scratch(b).getAsJsonArray("expand");
        });

        // One page of the student's homework in a course (every course without one), newest first.
        b.route("POST api/scratch/homework", req -> {
            String course = req.param("course_uuid");
            List<JsonObject> found = mine(b, "homework", Backend.str(b.user(req), "id"));
            found.removeIf(h -> course != null && !course.equals(Backend.str(h, "course_uuid")));
            found.sort(Comparator.comparingLong((JsonObject h) -> h.get("submit_time").getAsLong()).reversed());
            return page(b, found, req.param("current"), req.param("size"), "project_url", "scratch_code", "comments_audio");
        });

        // The lesson centre: a course's lessons (one per kind of section), and its sections of one kind.
        b.route("GET api/scratch/lessons", req -> {
            b.user(req);
            String course = req.param("course_uuid");
            return array(filter(b, "lessons", o -> course != null && course.equals(Backend.str(o, "course_uuid"))));
        });
        b.route("GET api/scratch/lesson-sections", req -> {
            b.user(req);
            String course = req.param("course_uuid");
            String type = req.param("type");
            JsonArray sections = new JsonArray();
            for (JsonObject task : filter(b, "tasks", o -> course != null && course.equals(Backend.str(o, "course_uuid")))) {
                for (JsonElement e : task.getAsJsonArray("section_list")) {
                    JsonObject section = e.getAsJsonObject();
                    if (type != null && type.equals(Backend.str(section, "type"))) {
                        JsonObject card = new JsonObject();
                        card.addProperty("section_uuid", Backend.str(section, "uuid"));
                        card.addProperty("name", Backend.str(section, "section_name"));
                        card.addProperty("image_url", Backend.str(section, "image_url"));
                        card.addProperty("type", type);
                        sections.add(card);
                    }
                }
            }
            return sections;
        });

        // One page of the student's own creations, and deleting one of them.
        b.route("GET api/scratch/creations", req ->
                page(b, mine(b, "creations", Backend.str(b.user(req), "id")), req.param("current"), req.param("size"), "scratch_url"));
        b.route("POST api/scratch/creations/delete", req -> {
            String id = req.param("id");
            JsonObject creation = mine(b, "creations", Backend.str(b.user(req), "id")).stream()
                    .filter(c -> Backend.str(c, "id").equals(id)).findFirst().orElseThrow(() -> new ApiError(500, "作品不存在"));
            scratch(b).getAsJsonArray("creations").remove(creation);
            return new JsonPrimitive("删除成功");
        });

        b.route("GET api/scratch/samples", req -> {
            b.user(req);
            JsonArray samples = new JsonArray();
            for (JsonObject sample : filter(b, "samples", null)) {
                samples.add(withUrls(b, sample, "scratch_file"));
            }
            return samples;
        });
    }

    private static JsonObject scratch(Backend b) {
        return b.obj("scratch");
    }

    interface Filter {
        boolean test(JsonObject o);
    }

    private static List<JsonObject> filter(Backend b, String key, Filter filter) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : scratch(b).getAsJsonArray(key)) {
            if (filter == null || filter.test(e.getAsJsonObject())) {
                found.add(e.getAsJsonObject());
            }
        }
        return found;
    }

    /** The rows of the student's own (user_id). */
    private static List<JsonObject> mine(Backend b, String key, String userId) {
        return filter(b, key, o -> userId.equals(Backend.str(o, "user_id")));
    }

    private static JsonArray array(List<JsonObject> list) {
        JsonArray array = new JsonArray();
        list.forEach(array::add);
        return array;
    }

    private static JsonArray sorted(List<JsonObject> list) {
        list.sort(Comparator.comparingInt(o -> o.get("sort").getAsInt()));
        return array(list);
    }

    /** A copy of a row whose file paths are addresses on this server. */
    private static JsonObject withUrls(Backend b, JsonObject row, String... fields) {
        JsonObject copy = row.deepCopy();
        for (String field : fields) {
            String path = Backend.str(copy, field);
            if (path != null && !path.isEmpty()) {
                copy.addProperty(field, b.baseUrl() + path);
            }
        }
        return copy;
    }

    /** Page current (from 1) of the rows, size of them each: {current, size, pages, total, records}. */
    private static JsonObject page(Backend b, List<JsonObject> rows, String current, String size, String... urlFields) {
        int at = current == null ? 1 : Math.max(1, Integer.parseInt(current));
        int per = size == null ? 10 : Math.max(1, Integer.parseInt(size));
        JsonArray records = new JsonArray();
        for (int i = (at - 1) * per; i < Math.min(rows.size(), at * per); i++) {
            records.add(withUrls(b, rows.get(i), urlFields));
        }
        JsonObject rsp = new JsonObject();
        rsp.addProperty("current", at);
        rsp.addProperty("size", per);
        rsp.addProperty("pages", (rows.size() + per - 1) / per);
        rsp.addProperty("total", rows.size());
        rsp.add("records", records);
        return rsp;
    }

    /** The student as the pad's login answer has it (LoginRspBean); the account is the phone, the key the token. */
    private static JsonObject login(JsonObject user) {
        JsonObject rsp = new JsonObject();
        rsp.addProperty("id", user.get("id").getAsInt());
        rsp.addProperty("phone", Backend.str(user, "phone"));
        rsp.addProperty("user_account", Backend.str(user, "phone"));
        rsp.addProperty("mac_key", Backend.str(user, "token"));
        rsp.addProperty("student_name", Backend.str(user, "student_name"));
        rsp.addProperty("student_nick", Backend.str(user, "student_nick"));
        rsp.addProperty("student_portrait", Backend.str(user, "student_portrait"));
        rsp.addProperty("student_birthday", user.has("student_birthday") ? user.get("student_birthday").getAsLong() : 0);
        rsp.addProperty("student_sex", user.has("gender") ? user.get("gender").getAsInt() : 0);
        rsp.addProperty("user_type", user.has("user_type") ? user.get("user_type").getAsInt() : 1);
        return rsp;
    }
}

/*
 * Part of the server stand-in (see Backend): the Scratch pad: home counters, the eye-care setting, levels, lessons, expand lessons, creations, homework, quizzes, wrong questions.
 * A checkpoint's tasks and sections (api/course/tasks) and the videos' play auths are looked up in every module's
 * data. A quiz is graded against the answers its questions store; each wrong answer goes into the student's
 * wrong-question book, where answering it right again marks it corrected.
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
import java.util.UUID;

class ScratchRoutes {
    static void register(Backend b) {
        // The signed-in student as the pad keeps it: profile, account and device key.
        b.route("GET api/scratch/login-info", req -> login(b.user(req)));

        // The student's eye-care setting: the reminder on (eyecare_status 1) after use_time minutes, its hint video.
        b.route("GET api/scratch/eyecare", req -> b.user(req).get("eyecare"));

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

        // A checkpoint's tasks, each with its sections.
        b.route("GET api/course/tasks", req -> {
            b.user(req);
            return array(ArtRoutes.all(b, "tasks", o -> ArtRoutes.equal(o, "checkpoint_uuid", req.param("checkpoint_uuid"))));
        });

        // Opens a section: the one named, else the checkpoint's first of the checkpoint's kind (0 video, 1 project,
        // 2 test). A video answers its id (scratch_code), a quiz its questions, with their answers only for the
        // older quiz (exam), which shows right and wrong at once.
        b.route("GET api/scratch/task-click", req -> {
            b.user(req);
            String uuid = req.param("section_uuid");
            JsonObject task = null;
            JsonObject section = null;
            for (JsonObject t : filter(b, "tasks", o -> uuid != null || ArtRoutes.equal(o, "checkpoint_uuid", req.param("checkpoint_uuid")))) {
                for (JsonElement e : t.getAsJsonArray("section_list")) {
                    JsonObject s = e.getAsJsonObject();
                    if (section == null && (uuid != null ? uuid.equals(Backend.str(s, "uuid")) : kindOf(b, t).equals(Backend.str(s, "type")))) {
                        task = t;
                        section = s;
                    }
                }
            }
            if (section == null) {
                throw new ApiError(501, "课程已下架");
            }
            if (section.get("lock_status").getAsInt() == 0) {
                throw new ApiError(511, "该小节还未解锁哦");
            }
            JsonObject rsp = new JsonObject();
            rsp.addProperty("task_uuid", Backend.str(task, "task_uuid"));
            rsp.addProperty("uuid", Backend.str(section, "uuid"));
            rsp.addProperty("section_name", Backend.str(section, "section_name"));
            rsp.addProperty("type", Backend.str(section, "type"));
            rsp.addProperty("scratch_code", Backend.str(section, "scratch_code"));
            JsonArray subjects = new JsonArray();
            for (JsonObject question : questions(b, Backend.str(section, "uuid"))) {
                JsonObject subject = withUrls(b, question, "title_audio");
                if (!"exam".equals(Backend.str(section, "type"))) {
                    subject.remove("answer");
                }
                subject.remove("analysis");
                subjects.add(subject);
            }
            rsp.add("subject_list", subjects);
            return rsp;
        });

        // A section's video watched to its end: kept, and the next section of its task opens.
        b.route("POST api/scratch/video-end", req -> {
            JsonObject user = b.user(req);
            JsonObject end = new JsonObject();
            end.add("user_id", user.get("id"));
            end.addProperty("task_uuid", req.param("task_uuid"));
            end.addProperty("section_uuid", req.param("section_uuid"));
            scratch(b).getAsJsonArray("video_ends").add(end);
            unlockNext(b, req.param("section_uuid"));
            return null;
        });

        // A quiz's answers (the body's list, in question order): graded against the stored answers, kept for the
        // analysis; each wrong one goes (again) into the wrong-question book. The next section opens.
        b.route("POST api/scratch/answers", req -> {
            JsonObject user = b.user(req);
            String sectionUuid = req.param("section_uuid");
            List<JsonObject> questions = questions(b, sectionUuid);
            if (questions.isEmpty()) {
                throw new ApiError(500, "小节没有题目");
            }
            JsonArray given = req.body.has("list") ? req.body.getAsJsonArray("list") : new JsonArray();
            JsonArray details = new JsonArray();
            int right = 0;
            for (int i = 0; i < questions.size(); i++) {
                JsonObject question = questions.get(i);
                boolean ok = i < given.size() && isRight(question, given.get(i).isJsonNull() ? null : given.get(i).getAsString());
                right += ok ? 1 : 0;
                JsonObject detail = new JsonObject();
                detail.addProperty("answer_status", ok ? 1 : 0);
                details.add(detail);
                if (!ok) {
                    recordWrong(b, user, question);
                }
            }
            filter(b, "answers", a -> ArtRoutes.equal(a, "section_uuid", sectionUuid) && user.get("id").equals(a.get("user_id")))
                    .forEach(a -> scratch(b).getAsJsonArray("answers").remove(a));
            JsonObject kept = new JsonObject();
            kept.add("user_id", user.get("id"));
            kept.addProperty("section_uuid", sectionUuid);
            kept.add("answers", given);
            scratch(b).getAsJsonArray("answers").add(kept);
            unlockNext(b, sectionUuid);
            JsonObject rsp = new JsonObject();
            rsp.add("answer_detail_list", details);
            rsp.addProperty("true_count", right);
            rsp.addProperty("false_count", questions.size() - right);
            rsp.addProperty("true_bili", right * 100 / questions.size());
            rsp.addProperty("score", right * 100 / questions.size());
            rsp.addProperty("date_long", Integer.parseInt(req.param("date_long")));
            return rsp;
        });

        // Each question of a quiz with the student's last answer, whether it was right, the answer and its explanation.
        b.route("GET api/scratch/analysis", req -> {
            JsonObject user = b.user(req);
            String sectionUuid = req.param("section_uuid");
            List<JsonObject> kept = filter(b, "answers", a -> ArtRoutes.equal(a, "section_uuid", sectionUuid) && user.get("id").equals(a.get("user_id")));
            JsonArray given = kept.isEmpty() ? new JsonArray() : kept.get(0).getAsJsonArray("answers");
            JsonArray rsp = new JsonArray();
            List<JsonObject> questions = questions(b, sectionUuid);
            for (int i = 0; i < questions.size(); i++) {
                JsonObject row = withUrls(b, questions.get(i), "title_audio");
                String mine = i < given.size() && !given.get(i).isJsonNull() ? given.get(i).getAsString() : null;
                row.addProperty("my_answer", mine);
                row.addProperty("answer_status", isRight(questions.get(i), mine) ? 1 : 0);
                rsp.add(row);
            }
            return rsp;
        });

        // The wrong-question book: a course's groups (one per quiz section), with how many of each were corrected.
        b.route("POST api/scratch/wrong/groups", req -> {
            String course = req.param("course_uuid");
            JsonArray groups = new JsonArray();
            for (JsonObject wrong : mine(b, "wrong_questions", Backend.str(b.user(req), "id"))) {
                if (!ArtRoutes.equal(wrong, "course_uuid", course)) {
                    continue;
                }
                JsonObject group = null;
                for (JsonElement g : groups) {
                    group = ArtRoutes.equal(g.getAsJsonObject(), "section_uuid", Backend.str(wrong, "section_uuid")) ? g.getAsJsonObject() : group;
                }
                if (group == null) {
                    JsonObject checkpoint = checkpointOf(b, Backend.str(wrong, "section_uuid"));
                    group = new JsonObject();
                    group.addProperty("section_uuid", Backend.str(wrong, "section_uuid"));
                    group.addProperty("course_uuid", course);
                    group.addProperty("course_name", Backend.str(courseOf(b, course), "course_name"));
                    group.add("course_sort", courseOf(b, course).get("sort"));
                    group.addProperty("checkpoint_name", Backend.str(checkpoint, "checkpoint_name"));
                    group.addProperty("checkpoint_picture", Backend.str(checkpoint, "picture"));
                    group.add("checkpoint_sort", checkpoint.get("sort"));
                    group.addProperty("corrected_count", 0);
                    groups.add(group);
                }
                group.addProperty("corrected_count", group.get("corrected_count").getAsInt() + (wrong.get("corrected").getAsBoolean() ? 1 : 0));
            }
            return groups;
        });

        // The courses that still have wrong questions not corrected, in course order.
        b.route("GET api/scratch/wrong/nav", req -> {
            List<JsonObject> courses = new ArrayList<>();
            for (JsonObject wrong : open(b, b.user(req), null)) {
                JsonObject course = courseOf(b, Backend.str(wrong, "course_uuid"));
                JsonObject nav = new JsonObject();
                nav.addProperty("course_name", Backend.str(course, "course_name"));
                nav.add("course_sort", course.get("sort"));
                nav.add("sort", course.get("sort"));
                if (!courses.contains(nav)) {
                    courses.add(nav);
                }
            }
            return sorted(courses);
        });

        // The wrong questions not yet corrected (of one quiz section, or all), in course and question order, as a
        // page (from 1) when one is asked for.
        b.route("GET api/scratch/wrong/questions", req -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject wrong : open(b, b.user(req), req.param("section_uuid"))) {
                JsonObject question = filter(b, "questions", q -> ArtRoutes.equal(q, "uuid", Backend.str(wrong, "subject_uuid"))).get(0);
                JsonObject course = courseOf(b, Backend.str(wrong, "course_uuid"));
                JsonObject row = withUrls(b, question, "title_audio");
                row.add("id", wrong.get("id"));
                row.add("subject_id", question.get("id"));
                row.add("user_id", wrong.get("user_id"));
                row.addProperty("course_name", Backend.str(course, "course_name"));
                row.add("course_sort", course.get("sort"));
                row.addProperty("checkpoint_name", Backend.str(checkpointOf(b, Backend.str(wrong, "section_uuid")), "checkpoint_name"));
                rows.add(row);
            }
            rows.sort(Comparator.comparingInt((JsonObject o) -> o.get("course_sort").getAsInt()).thenComparingInt(o -> o.get("sort").getAsInt()));
            if (req.param("current") == null) {
                return array(rows);
            }
            return page(b, rows, req.param("current"), req.param("size")).get("records");
        });

        // A wrong question answered again: right marks it corrected, wrong answers 500.
        b.route("POST api/scratch/wrong/answer", req -> {
            JsonObject user = b.user(req);
            JsonObject wrong = open(b, user, null).stream().filter(w -> ArtRoutes.equal(w, "id", req.param("id"))).findFirst()
                    .orElseThrow(() -> new ApiError(500, "错题不存在"));
            JsonObject question = filter(b, "questions", q -> ArtRoutes.equal(q, "uuid", Backend.str(wrong, "subject_uuid"))).get(0);
            if (!isRight(question, req.param("answer"))) {
                throw new ApiError(500, "回答错误");
            }
            wrong.addProperty("corrected", true);
            return new JsonPrimitive("回答正确");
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

    /** A section's questions in their order. */
    private static List<JsonObject> questions(Backend b, String sectionUuid) {
        List<JsonObject> found = filter(b, "questions", q -> ArtRoutes.equal(q, "section_uuid", sectionUuid));
        found.sort(Comparator.comparingInt(o -> o.get("sort").getAsInt()));
        return found;
    }

    /** An answer given matches the stored one, case and spaces at its ends aside. */
    private static boolean isRight(JsonObject question, String given) {
        return given != null && given.trim().equalsIgnoreCase(Backend.str(question, "answer"));
    }

    /** Puts a question into the student's wrong-question book, or opens it there again. */
    private static void recordWrong(Backend b, JsonObject user, JsonObject question) {
        JsonArray book = scratch(b).getAsJsonArray("wrong_questions");
        for (JsonObject wrong : mine(b, "wrong_questions", Backend.str(user, "id"))) {
            if (ArtRoutes.equal(wrong, "subject_uuid", Backend.str(question, "uuid"))) {
                wrong.addProperty("corrected", false);
                return;
            }
        }
        JsonObject wrong = new JsonObject();
        wrong.addProperty("id", book.size() + 1);
        wrong.add("user_id", user.get("id"));
        wrong.addProperty("course_uuid", Backend.str(taskOf(b, Backend.str(question, "section_uuid")), "course_uuid"));
        wrong.addProperty("section_uuid", Backend.str(question, "section_uuid"));
        wrong.addProperty("subject_uuid", Backend.str(question, "uuid"));
        wrong.addProperty("corrected", false);
        book.add(wrong);
    }

    /** The student's wrong questions not yet corrected, of one section or (null) all. */
    private static List<JsonObject> open(Backend b, JsonObject user, String sectionUuid) {
        List<JsonObject> found = mine(b, "wrong_questions", Backend.str(user, "id"));
        found.removeIf(w -> w.get("corrected").getAsBoolean() || sectionUuid != null && !ArtRoutes.equal(w, "section_uuid", sectionUuid));
        return found;
    }

    /** The task that holds the section. */
    private static JsonObject taskOf(Backend b, String sectionUuid) {
        for (JsonObject task : filter(b, "tasks", null)) {
            for (JsonElement s : task.getAsJsonArray("section_list")) {
                if (ArtRoutes.equal(s.getAsJsonObject(), "uuid", sectionUuid)) {
                    return task;
                }
            }
        }
        throw new IllegalStateException("no task holds " + sectionUuid);
    }

    private static JsonObject checkpointOf(Backend b, String sectionUuid) {
        String uuid = Backend.str(taskOf(b, sectionUuid), "checkpoint_uuid");
        return filter(b, "checkpoints", c -> ArtRoutes.equal(c, "uuid", uuid)).get(0);
    }

    private static JsonObject courseOf(Backend b, String courseUuid) {
        return filter(b, "courses", c -> ArtRoutes.equal(c, "uuid", courseUuid)).get(0);
    }

    /** The checkpoint kind of a task's checkpoint: its first section's type of that kind opens it. */
    private static String kindOf(Backend b, JsonObject task) {
        String uuid = Backend.str(task, "checkpoint_uuid");
        int type = filter(b, "checkpoints", c -> ArtRoutes.equal(c, "uuid", uuid)).get(0).get("checkpoint_type").getAsInt();
        return new String[]{"video", "project", "test"}[type];
    }

    /** The section after this one in its task opens. */
    private static void unlockNext(Backend b, String sectionUuid) {
        JsonArray sections = taskOf(b, sectionUuid).getAsJsonArray("section_list");
        for (int i = 0; i + 1 < sections.size(); i++) {
            if (ArtRoutes.equal(sections.get(i).getAsJsonObject(), "uuid", sectionUuid)) {
                sections.get(i + 1).getAsJsonObject().addProperty("lock_status", 1);
            }
        }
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
    static JsonObject withUrls(Backend b, JsonObject row, String... fields) {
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

/*
 * Part of the server stand-in (see Backend): the logic module: its summaries (reports) and the files its sections
 * name. Its course tree, levels, sections' ends, coins and videos answer through the shared routes (ArtRoutes,
 * ScratchRoutes' tasks), which look in every module's data.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class LogicRoutes {
    static void register(Backend b) {
        // The prompts and pictures of the speak-and-listen sections, from data/logic/.
        b.route("GET files/logic/{name}", req -> {
            File file = new File(Backend.DIR, "data/logic/" + req.param("name"));
            if (!file.isFile()) {
                throw new ApiError(404, "文件不存在");
            }
            try {
                return Files.readAllBytes(file.toPath());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });

        // A summary section's report for the child, over its checkpoint's sections (a stage summary,
        // thinkmonthreport: over its course's): the sections studied, the tests answered, the coins won there (a
        // star each) of the coins there are to win (three a scored section), that share as the percentage, and
        // the section's knowledge and thinking points.
        b.route("GET api/logic/report", req -> {
            JsonObject user = b.user(req);
            Map.Entry<String, JsonObject> found = ArtRoutes.section(b, req.param("section_uuid"));
            JsonObject summary = found.getValue();
            if (!summary.has("think_report")) {
                throw new ApiError(500, "该小节没有报告");
            }
            JsonObject checkpoint = ArtRoutes.all(b, "checkpoints", o -> ArtRoutes.equal(o, "uuid", found.getKey())).get(0);
            List<String> scope = new ArrayList<>();
            scope.add(found.getKey());
            if ("thinkmonthreport".equals(Backend.str(summary, "type"))) {
                scope.clear();
                for (JsonObject cp : ArtRoutes.all(b, "checkpoints", o -> ArtRoutes.equal(o, "course_uuid", Backend.str(checkpoint, "course_uuid")))) {
                    scope.add(Backend.str(cp, "uuid"));
                }
            }
            int studied = 0;
            int answered = 0;
            int won = 0;
            int full = 0;
            for (JsonObject levels : ArtRoutes.all(b, "levels", null)) {
                for (String cp : scope) {
                    if (!levels.has(cp)) {
                        continue;
                    }
                    for (JsonElement e : levels.getAsJsonObject(cp).getAsJsonArray("section_list")) {
                        JsonObject s = e.getAsJsonObject();
                        String type = Backend.str(s, "type");
                        if (type.endsWith("report")) {
                            continue;
                        }
                        int stars = s.get("star_count").getAsInt();
                        full += 3;
                        won += stars;
                        studied += stars > 0 ? 1 : 0;
                        answered += stars > 0 && (type.equals("thinktest") || type.equals("thinkaudio")) ? 1 : 0;
                    }
                }
            }
            int percent = full == 0 ? 0 : won * 100 / full;
            JsonObject points = summary.getAsJsonObject("think_report");
            JsonObject rsp = new JsonObject();
            rsp.addProperty("checkpoint_name", Backend.str(checkpoint, "checkpoint_name"));
            rsp.addProperty("checkpoint_pic", Backend.str(checkpoint, "picture"));
            rsp.addProperty("student_name", Backend.str(user, "student_name"));
            rsp.addProperty("student_portrait", Backend.str(user, "student_portrait"));
            rsp.addProperty("study_count", studied);
            rsp.addProperty("test_count", answered);
            rsp.addProperty("cur_gold_count", won);
            rsp.addProperty("all_gold_count", full);
            rsp.addProperty("user_all_gold_count", user.get("gold_count").getAsInt());
            rsp.addProperty("top_range", percent);
            rsp.addProperty("study_level", percent >= 90 ? "优秀" : percent >= 60 ? "良好" : "继续加油");
            rsp.addProperty("knowledge_point", Backend.str(points, "knowledge_point"));
            rsp.addProperty("think_point", Backend.str(points, "think_point"));
            return rsp;
        });
    }
}

package com.rennobex.server;

import com.rennobex.server.ReplacementServer.Reply;
import com.rennobex.server.ReplacementServer.Req;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Part of the replacement server standing in for the app's backend (stubs/server): courses and
 * materials: assigned courses with per-user
 * progress, quiz/flashcard/image-card/survey definitions, submitted responses and what is computed
 * from them (read responses, leaderboard, attempt history, certificates, dashboards), pending
 * quiz responses, survey answers, ratings and the course calendar.
 */
final class LearningApi extends Api {

    private static final String[] COURSE_KEYS = {"about_course", "assign_course_id", "course_id", "link", "course_name",
            "course_type", "currency", "end_date", "image", "is_featured", "is_trending", "price", "show_status", "sort_order",
            "start_date"};
    private static final String[] MODULE_KEYS = {"author_name", "availability", "course_id", "currency", "keywords", "info",
            "info_title", "is_incremented", "module_id", "module_image", "module_media_id", "module_name", "price", "sort_order",
            "show_status", "completed_date", "start_date", "end_date", "is_flowing_course"};
    private static final String[] MATERIAL_KEYS = {"availability", "material_templete", "alloted_time", "description",
            "keywords", "mat_url", "title", "added_on", "module_id", "material_id", "material_image", "scrom_url",
            "tincan_vendor", "tincan_key_url", "tincan_flag", "scorm_material_id", "scorm_label", "media_type", "endpoint",
            "registration", "auth", "test_pattern", "instruction", "is_incremented", "is_same_score", "include_not_passed",
            "is_ask_the_expert", "material_sequence", "is_offline_available", "material_language", "material_media_id",
            "material_type", "negative_marks", "no_of_attempt", "no_of_question", "option_sequence", "question_sequence",
            "read_more", "read_more_required", "show_status", "sort_order", "show_score", "show_certificate",
            "show_leaderboard", "passing_percentage", "last_updated_time"};
    /** Material fields of the quiz/flashcard/image-card/survey definitions. */
    private static final String[] DETAIL_KEYS = {"material_id", "material_media_id", "module_id", "title", "description",
            "instruction", "material_type", "keywords", "read_more", "read_more_required", "availability", "no_of_attempt",
            "is_same_score", "negative_marks", "alloted_time", "test_pattern", "question_sequence", "option_sequence",
            "no_of_question", "show_score", "show_answer", "show_status", "is_incremented", "sort_order",
            "passing_percentage", "material_templete"};
    private static final String[] RESPONSE_KEYS = {"response_id", "assign_course_id", "user_id", "material_id", "module_id",
            "response_type", "result", "taken_device", "time_taken", "start_time", "finish_time", "added_on", "title",
            "completion_per", "correct_question", "incorrect_question", "test_pattern", "course_name"};
    private static final List<String> STD = Arrays.asList("api_key", "user_id", "session_token", "push_token", "push_tokenn",
            "device_type", "device_uuid");

    LearningApi(ReplacementServer server) {
        super(server);
    }

    @Override
    void register(Map<String, Route> routes) {
        routes.put("getAssignCourse", authed(this::courses));
        routes.put("quizDetails", authed((r, d, u) -> details(r, d, u, "quiz", "question_array")));
        routes.put("flashcardDetails", authed((r, d, u) -> details(r, d, u, "Flashcard", "flash_card_array")));
        routes.put("imageFlashcardDetails", authed((r, d, u) -> details(r, d, u, "Imagecard", "image_card_array")));
        routes.put("surveyDetails", authed((r, d, u) -> details(r, d, u, "Survey", "question_array")));
        routes.put("submitResponse", authed(this::submit));
        routes.put("getReadResponse", authed(this::readResponses));
        routes.put("getSpecificQuizHistory", authed(this::leaderboard));
        routes.put("getQuizHistory", authed(this::quizHistory));
        routes.put("generateCertificate/", this::certificate);
        routes.put("savePendingResponse", authed(this::savePending));
        routes.put("getPendingResponse", authed(this::pending));
        routes.put("submitSurvey", authed(this::submitSurvey));
        routes.put("getScormDashBoard", authed(this::dashboard));
        routes.put("getScormStatus", authed(this::scormStatus));
        routes.put("getCourseCal", authed(this::calendar));
        routes.put("rateMaterial", authed(this::rate));
    }

    private Reply courses(Req r, ServerData d, JSONObject user) throws Exception {
        JSONArray out = new JSONArray();
        for (JSONObject course : d.assignedCourses(user)) {
            JSONObject c = pick(course, COURSE_KEYS);
            JSONArray modules = new JSONArray();
            JSONArray surveys = new JSONArray();
            long size = 0;
            for (JSONObject module : ServerData.list(course.optJSONArray("modules"))) {
                JSONObject mo = pick(module, MODULE_KEYS);
                JSONArray materials = new JSONArray();
                for (JSONObject m : ServerData.list(module.optJSONArray("material"))) {
                    JSONObject mat = material(d, user, m);
                    JSONObject media = mat.optJSONObject("material_media");
                    size += media == null ? 0 : Long.parseLong(media.getString("file_size"));
                    materials.put(mat);
                    if (m.optString("material_type").equalsIgnoreCase("Survey")) {
                        surveys.put(obj("survey_id", m.get("material_id"), "title", m.get("title"), "description", m.get("description"),
                                "alloted_time", m.get("alloted_time"), "sort_order", m.get("sort_order"),
                                "last_updated_time", m.get("last_updated_time")));
                    }
                }
                mo.put("material", materials);
                modules.put(mo);
            }
            c.put("course_size", String.valueOf(size));
            c.put("modules", modules);
            c.put("survey", surveys);
            out.put(c);
        }
        return ok(enc(out));
    }

    /** One material of the course list, with this user's status, likes, rating and file size. */
    private JSONObject material(ServerData d, JSONObject user, JSONObject m) throws JSONException, IOException {
        JSONObject mat = pick(m, MATERIAL_KEYS);
        mat.put("show_answar", m.optString("show_answer"));
        for (String items : new String[]{"question_array", "flash_card_array", "image_card_array"}) {
            if (m.optJSONArray(items) != null) {
                mat.put("no_of_question", String.valueOf(m.optJSONArray(items).length()));
            }
        }
        mat.put("scorm_status", d.progress(user.getString("user_id"), m).getString("scorm_status"));
        mat.put("total_like", String.valueOf(d.reactionsOf(m.getString("material_id"), "MATERIAL", "LIKE").size()));
        JSONObject rating = rating(d, m.getString("material_id"));
        mat.put("rating", rating);
        mat.put("average_rating", rating.getString("average_rating"));
        JSONObject media = m.optJSONObject("material_media");
        if (media != null) {
            String url = media.optString("file_url");
            byte[] file = url.startsWith(d.base + "files/") ? ReplacementServer.fileBytes(url.substring(d.base.length() + 6), d.base) : null;
            mat.put("material_media", obj("file_url", url, "file_url2", media.optString("file_url2"), "type", media.optString("type"),
                    "file_size", String.valueOf(file == null ? 0 : file.length)));
        }
        return mat;
    }

    private static JSONObject rating(ServerData d, String materialId) {
        int sum = 0;
        int count = 0;
        for (JSONObject r : d.ratings) {
            if (r.optString("material_id").equals(materialId)) {
                sum += ServerData.num(r.optString("rating"));
                count++;
            }
        }
        return obj("average_rating", String.format(Locale.US, "%.1f", count == 0 ? 0.0 : (double) sum / count),
                "people_rated", String.valueOf(count));
    }

    /** A quiz, flashcard, image-card or survey definition with its items. */
    private Reply details(Req r, ServerData d, JSONObject user, String type, String items) throws Exception {
        JSONObject m = d.material(user, r.get("material_id"));
        if (m == null) {
            return fail("This material is not assigned to you.", "MATERIAL_NOT_FOUND");
        }
        if (!m.optString("material_type").equalsIgnoreCase(type)) {
            return fail("This material is not a " + type + ".", "INVALID_MATERIAL");
        }
        JSONObject data = pick(m, DETAIL_KEYS);
        JSONArray list = new JSONArray(m.optJSONArray(items).toString());
        data.put("no_of_question", String.valueOf(list.length()));
        for (int i = 0; i < list.length(); i++) {
            JSONObject item = list.getJSONObject(i);
            if (type.equals("quiz")) {
                item.put("course_id", d.courseOf.get(m.getString("material_id")).getString("course_id"));
                item.put("module_id", m.getString("module_id"));
                item.put("user_id", user.getString("user_id"));
            }
        }
        data.put(items, list);
        return ok(enc(data));
    }

    private Reply submit(Req r, ServerData d, JSONObject user) throws Exception {
        JSONObject m = d.material(user, r.get("material_id"));
        if (m == null) {
            return fail("This material is not assigned to you.", "MATERIAL_NOT_FOUND");
        }
        JSONObject posted = new JSONObject();
        for (Map.Entry<String, String> e : r.params.entrySet()) {
            posted.put(e.getKey(), e.getValue());
        }
        JSONObject saved = d.record(user, m, posted, ServerData.now());
        return ok(enc(pick(saved, "response_id", "assign_course_id", "user_id", "material_id", "response_type", "result",
                "taken_device", "time_taken", "start_time", "correct_question", "incorrect_question", "test_pattern", "title",
                "finish_time", "added_on")));
    }

    private Reply readResponses(Req r, ServerData d, JSONObject user) throws Exception {
        JSONArray out = new JSONArray();
        for (JSONObject resp : d.responsesOf(user.getString("user_id"), null)) {
            out.put(pick(resp, RESPONSE_KEYS));
        }
        return ok(enc(out));
    }

    /** Everyone's best quiz attempt, best first (result down, then time up). */
    private Reply leaderboard(Req r, ServerData d, JSONObject user) throws Exception {
        JSONObject m = d.material(user, r.get("material_id"));
        if (m == null) {
            return fail("This material is not assigned to you.", "MATERIAL_NOT_FOUND");
        }
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject u : d.users) {
            JSONObject best = d.best(u.getString("user_id"), m.getString("material_id"));
            if (best != null) {
                JSONObject row = pick(best, "user_id", "material_id", "response_type", "result", "taken_device", "time_taken",
                        "start_time", "finish_time", "added_on");
                row.put("firstname", u.optString("firstname"));
                row.put("lastname", u.optString("lastname", "null"));
                rows.add(row);
            }
        }
        rows.sort((a, b) -> ServerData.num(a.optString("result")) != ServerData.num(b.optString("result"))
                ? ServerData.num(b.optString("result")) - ServerData.num(a.optString("result"))
                : ServerData.num(a.optString("time_taken")) - ServerData.num(b.optString("time_taken")));
        return ok(enc(obj("response", arr(rows))));
    }

    /** This user's attempts of one quiz, oldest first, with the answers given. */
    private Reply quizHistory(Req r, ServerData d, JSONObject user) throws Exception {
        JSONArray out = new JSONArray();
        for (JSONObject resp : d.responsesOf(user.getString("user_id"), r.get("material_id"))) {
            if (resp.optString("response_type").equalsIgnoreCase("QUIZ")) {
                JSONObject row = pick(resp, RESPONSE_KEYS);
                row.put("question_response", resp.getJSONArray("question_response"));
                out.put(row);
            }
        }
        return ok(enc(out));
    }

    /** GET .../generateCertificate/&lt;material&gt;/&lt;user&gt;: a PDF once the quiz is passed, else 404. */
    private Reply certificate(Req r, ServerData d) throws Exception {
        JSONObject user = r.rest.length == 2 ? d.user(r.rest[1]) : null;
        JSONObject m = user == null ? null : d.material(user, r.rest[0]);
        JSONObject best = m == null ? null : d.best(user.getString("user_id"), m.getString("material_id"));
        if (best == null || !m.optString("show_certificate").equalsIgnoreCase("yes")
                || ServerData.num(best.optString("result")) < ServerData.num(m.optString("passing_percentage"))) {
            return Reply.text(404, "text/plain", "no certificate: the quiz has not been passed");
        }
        List<String> page = Arrays.asList("Certificate of Achievement", "", "This certifies that",
                user.optString("firstname") + " " + user.optString("lastname"), "has passed the quiz \"" + m.optString("title") + "\"",
                "of the course \"" + d.courseOf.get(m.getString("material_id")).optString("course_name") + "\"",
                "with a score of " + best.optString("result") + "% on " + best.optString("finish_time") + ".", "",
                d.org.optString("organization_name"));
        return new Reply(200, "application/pdf", MiniPdf.render(Arrays.asList(page)));
    }

    private Reply savePending(Req r, ServerData d, JSONObject user) throws Exception {
        JSONObject m = d.material(user, r.get("material_id"));
        if (m == null || r.get("response_data").isEmpty()) {
            return fail("Nothing to save for this material.", "INVALID_MATERIAL");
        }
        JSONObject p = null;
        for (JSONObject old : d.pending) {
            if (old.optString("user_id").equals(user.getString("user_id")) && old.optString("material_id").equals(m.getString("material_id"))) {
                p = old;
            }
        }
        if (p == null) {
            p = obj("pending_response_id", d.id(), "user_id", user.getString("user_id"), "material_id", m.getString("material_id"),
                    "added_by", user.getString("user_id"));
            d.pending.add(p);
        }
        p.put("response_data", r.get("response_data"));
        p.put("response_status", r.get("response_status").isEmpty() ? "PENDING" : r.get("response_status"));
        return ok(enc(p));
    }

    private Reply pending(Req r, ServerData d, JSONObject user) throws Exception {
        JSONArray out = new JSONArray();
        for (JSONObject p : d.pending) {
            if (p.optString("user_id").equals(user.getString("user_id"))) {
                out.put(p);
            }
        }
        return ok(enc(out));
    }

    /** Keeps every non-standard value posted as the answers, and counts the survey as done. */
    private Reply submitSurvey(Req r, ServerData d, JSONObject user) throws Exception {
        String surveyId = r.get("survey_id").isEmpty() ? r.get("material_id") : r.get("survey_id");
        JSONObject m = d.material(user, surveyId);
        if (m == null || !m.optString("material_type").equalsIgnoreCase("Survey")) {
            return fail("This survey is not assigned to you.", "MATERIAL_NOT_FOUND");
        }
        JSONObject payload = new JSONObject();
        for (Map.Entry<String, String> e : r.params.entrySet()) {
            if (!STD.contains(e.getKey())) {
                payload.put(e.getKey(), e.getValue());
            }
        }
        String now = ServerData.now();
        d.surveyAnswers.add(obj("user_id", user.getString("user_id"), "survey_id", surveyId,
                "course_id", d.courseOf.get(surveyId).getString("course_id"), "payload", payload, "added_on", now));
        d.record(user, m, obj("response_type", "SURVEY", "result", "100", "start_time", now, "finish_time", now,
                "time_taken", "1"), now);
        return ok(enc(obj("survey_id", surveyId, "msg", "Thank you for your feedback.")));
    }

    /** Per assigned module: materials assigned, accessed and completed, and the scores. */
    private Reply dashboard(Req r, ServerData d, JSONObject user) throws Exception {
        JSONArray out = new JSONArray();
        for (JSONObject course : d.assignedCourses(user)) {
            for (JSONObject module : ServerData.list(course.optJSONArray("modules"))) {
                int assigned = 0;
                int accessed = 0;
                int completed = 0;
                int score = 0;
                int total = 0;
                JSONArray mats = new JSONArray();
                for (JSONObject m : ServerData.list(module.optJSONArray("material"))) {
                    JSONObject p = d.progress(user.getString("user_id"), m);
                    assigned++;
                    accessed += p.getString("scorm_status").equals("Not Attempted") ? 0 : 1;
                    completed += p.getString("scorm_status").equals("Completed") ? 1 : 0;
                    score += ServerData.num(p.getString("score"));
                    total += ServerData.num(p.getString("total_score"));
                    p.put("material_id", m.getString("material_id"));
                    p.put("material_name", m.optString("title"));
                    mats.put(p);
                }
                out.put(obj("module_id", module.getString("module_id"), "module_name", module.optString("module_name"),
                        "module_score", String.valueOf(score), "total_score", String.valueOf(total),
                        "material_assigned", String.valueOf(assigned), "material_accessed", String.valueOf(accessed),
                        "material_completed", String.valueOf(completed), "module_completed", completed == assigned ? "yes" : "no",
                        "material", mats));
            }
        }
        return ok(enc(out));
    }

    private Reply scormStatus(Req r, ServerData d, JSONObject user) throws Exception {
        JSONObject m = d.material(user, r.get("material_id"));
        if (m == null) {
            return fail("This material is not assigned to you.", "MATERIAL_NOT_FOUND");
        }
        return ok(enc(d.progress(user.getString("user_id"), m)));
    }

    private Reply calendar(Req r, ServerData d, JSONObject user) throws Exception {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : d.assignedCourses(user)) {
            out.add(pick(c, "course_name", "course_type", "start_date", "end_date"));
        }
        return ok(enc(arr(out)));
    }

    /** One rating (1-5) per user and material; replies with the new average. */
    private Reply rate(Req r, ServerData d, JSONObject user) throws Exception {
        JSONObject m = d.material(user, r.get("material_id"));
        int stars = ServerData.num(r.get("rating"));
        if (m == null || stars < 1 || stars > 5) {
            return fail("Please rate an assigned material from 1 to 5.", "INVALID_RATING");
        }
        d.ratings.removeIf(x -> x.optString("user_id").equals(user.optString("user_id"))
                && x.optString("material_id").equals(m.optString("material_id")));
        d.ratings.add(obj("user_id", user.getString("user_id"), "material_id", m.getString("material_id"), "rating", String.valueOf(stars)));
        JSONObject rating = rating(d, m.getString("material_id"));
        rating.put("material_id", m.getString("material_id"));
        return ok(enc(rating));
    }
}

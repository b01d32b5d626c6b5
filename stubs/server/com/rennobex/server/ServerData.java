package com.rennobex.server;

import com.rennobex.server.ReplacementServer.Req;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the replacement server standing in for the app's backend (stubs/server): its data, the
 * seed (seed.json, "{base}" replaced by the server's base URL) plus everything the app has posted
 * since, kept in memory. Entities are org.json objects holding plain values under the wire keys.
 */
final class ServerData {

    final String base;
    final JSONObject org;
    final List<JSONObject> users;
    final List<JSONObject> courses;
    final List<JSONObject> groups;
    final List<JSONObject> news;
    final List<JSONObject> notifications;
    final List<JSONObject> agriRegistrations;
    final List<JSONObject> agriUpdates;
    final List<JSONObject> tips;
    final Map<String, JSONObject> materials = new LinkedHashMap<>();
    final Map<String, JSONObject> moduleOf = new HashMap<>();
    final Map<String, JSONObject> courseOf = new HashMap<>();

    final List<JSONObject> sessions = new ArrayList<>();
    final List<JSONObject> responses = new ArrayList<>();
    final List<JSONObject> recipients = new ArrayList<>();
    final List<JSONObject> favourites = new ArrayList<>();
    final List<JSONObject> reactions = new ArrayList<>();
    final List<JSONObject> suggestions = new ArrayList<>();
    final List<JSONObject> knowledge = new ArrayList<>();
    final List<JSONObject> pending = new ArrayList<>();
    final List<JSONObject> surveyAnswers = new ArrayList<>();
    final List<JSONObject> ratings = new ArrayList<>();
    final List<JSONObject> deviceResets = new ArrayList<>();
    final List<JSONObject> passwordResets = new ArrayList<>();
    final Map<String, String> sms = new HashMap<>();
    /** "main:&lt;mobile&gt;" or "agri:&lt;mobile&gt;" to {otp, expiry millis}. */
    final Map<String, String[]> otps = new HashMap<>();
    private int seq = 5000;

    ServerData(String base) {
        this.base = base;
        try {
            byte[] raw = ReplacementServer.readResource("seed.json");
            if (raw == null) {
                throw new IllegalStateException("seed.json not found on the class path or in stubs/server");
            }
            JSONObject seed = new JSONObject(new String(raw, StandardCharsets.UTF_8).replace("{base}", base));
            org = seed.getJSONObject("organization");
            users = list(seed.optJSONArray("users"));
            courses = list(seed.optJSONArray("courses"));
            groups = list(seed.optJSONArray("groups"));
            news = list(seed.optJSONArray("news"));
            notifications = list(seed.optJSONArray("notifications"));
            JSONObject agri = seed.getJSONObject("agri");
            agriRegistrations = list(agri.optJSONArray("registrations"));
            agriUpdates = list(agri.optJSONArray("updates"));
            tips = list(agri.optJSONArray("tips"));
            for (JSONObject course : courses) {
                for (JSONObject module : list(course.optJSONArray("modules"))) {
                    module.put("course_id", course.getString("course_id"));
                    for (JSONObject m : list(module.optJSONArray("material"))) {
                        m.put("module_id", module.getString("module_id"));
                        merge(m, seed.optJSONObject("material_defaults"));
                        for (JSONObject q : list(m.optJSONArray("question_array"))) {
                            merge(q, seed.optJSONObject(m.optString("material_type").equalsIgnoreCase("Survey")
                                    ? "survey_question_defaults" : "question_defaults"));
                        }
                        materials.put(m.getString("material_id"), m);
                        moduleOf.put(m.getString("material_id"), module);
                        courseOf.put(m.getString("material_id"), course);
                    }
                }
            }
            for (JSONObject n : notifications) {
                for (JSONObject u : users) {
                    if (contains(n.optJSONArray("users"), u.getString("user_id"))) {
                        boolean read = contains(n.optJSONArray("read_by"), u.getString("user_id"));
                        recipients.add(Api.obj("notification_user_id", id(), "notification_id", n.getString("notification_id"),
                                "user_id", u.getString("user_id"), "notification_flag", "1", "sent_status", read ? "READ" : "SENT"));
                    }
                }
            }
            for (JSONObject r : list(seed.optJSONArray("reactions"))) {
                r.put(r.optString("value").equals("VIEW") ? "view_id" : "like_id", id());
                reactions.add(r);
            }
            for (JSONObject s : list(seed.optJSONArray("suggestions"))) {
                s.put("suggestion_query_id", id());
                suggestions.add(s);
            }
            for (JSONObject r : list(seed.optJSONArray("responses"))) {
                // seeded attempts go through the same scoring as posted ones
                JSONArray answers = r.getJSONArray("answers");
                JSONArray qr = new JSONArray();
                JSONArray questions = materials.get(r.getString("material_id")).getJSONArray("question_array");
                for (int i = 0; i < questions.length(); i++) {
                    JSONObject q = questions.getJSONObject(i);
                    qr.put(Api.obj("question_bank_id", q.getString("question_bank_id"), "assign_question_id", q.getString("assign_question_id"),
                            "answer_key", answers.optString(i), "marks", q.getString("marks"), "time_taken", "1"));
                }
                r.put("response_type", "QUIZ");
                r.put("question_response", qr.toString());
                record(user(r.getString("user_id")), materials.get(r.getString("material_id")), r, r.getString("finish_time"));
            }
        } catch (JSONException | IOException e) {
            throw new IllegalStateException("bad seed data", e);
        }
    }

    static List<JSONObject> list(JSONArray a) {
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; a != null && i < a.length(); i++) {
            out.add(a.optJSONObject(i));
        }
        return out;
    }

    /** Fills the keys o lacks from defaults. */
    static void merge(JSONObject o, JSONObject defaults) throws JSONException {
        for (java.util.Iterator<String> it = defaults == null ? null : defaults.keys(); it != null && it.hasNext(); ) {
            String k = it.next();
            if (!o.has(k)) {
                o.put(k, defaults.get(k));
            }
        }
    }

    static boolean contains(JSONArray a, String value) {
        for (int i = 0; a != null && i < a.length(); i++) {
            if (a.optString(i).equalsIgnoreCase(value)) {
                return true;
            }
        }
        return false;
    }

    String id() {
        return String.valueOf(++seq);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static int num(String s) {
        try {
            return (int) Math.round(Double.parseDouble(s.trim()));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    JSONObject user(String userId) {
        for (JSONObject u : users) {
            if (u.optString("user_id").equals(userId)) {
                return u;
            }
        }
        return null;
    }

    /** By username, email or mobile number, ignoring case. */
    JSONObject userByLogin(String login) {
        for (JSONObject u : users) {
            if (!login.isEmpty() && (login.equalsIgnoreCase(u.optString("username")) || login.equalsIgnoreCase(u.optString("email"))
                    || login.equals(u.optString("mobile_no")))) {
                return u;
            }
        }
        return null;
    }

    /**
     * The user behind session_token, when it belongs to user_id (if sent) and to device_uuid (if
     * sent), and the user's device binding still allows that device.
     */
    JSONObject sessionUser(Req req) {
        for (JSONObject s : sessions) {
            if (!req.get("session_token").isEmpty() && s.optString("session_token").equals(req.get("session_token"))) {
                JSONObject user = user(s.optString("user_id"));
                String device = s.optString("device_id");
                boolean userOk = req.get("user_id").isEmpty() || req.get("user_id").equals(s.optString("user_id"));
                boolean deviceOk = req.get("device_uuid").isEmpty() || req.get("device_uuid").equals(device);
                boolean bindingOk = user != null && (user.optString("device").isEmpty() || user.optString("device").equals(device));
                return userOk && deviceOk && bindingOk ? user : null;
            }
        }
        return null;
    }

    List<JSONObject> assignedCourses(JSONObject user) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : courses) {
            if (contains(c.optJSONArray("users"), user.optString("user_id"))) {
                out.add(c);
            }
        }
        return out;
    }

    /** The material if it belongs to a course assigned to the user, else null. */
    JSONObject material(JSONObject user, String materialId) {
        JSONObject course = courseOf.get(materialId);
        return course != null && contains(course.optJSONArray("users"), user.optString("user_id")) ? materials.get(materialId) : null;
    }

    List<JSONObject> responsesOf(String userId, String materialId) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : responses) {
            if (r.optString("user_id").equals(userId) && (materialId == null || r.optString("material_id").equals(materialId))) {
                out.add(r);
            }
        }
        return out;
    }

    /** The user's best attempt of a material: highest result, then the shortest time. */
    JSONObject best(String userId, String materialId) {
        JSONObject best = null;
        for (JSONObject r : responsesOf(userId, materialId)) {
            if (best == null || num(r.optString("result")) > num(best.optString("result"))
                    || num(r.optString("result")) == num(best.optString("result")) && num(r.optString("time_taken")) < num(best.optString("time_taken"))) {
                best = r;
            }
        }
        return best;
    }

    /**
     * Progress of one material for one user, from the responses: {scorm_status, score,
     * total_score}. A quiz is Completed once passed and Failed below its passing percentage; a
     * video below 100 percent watched is Incomplete; anything else is Completed once submitted.
     */
    JSONObject progress(String userId, JSONObject m) {
        JSONObject best = best(userId, m.optString("material_id"));
        String status = "Not Attempted";
        if (best != null) {
            status = "Completed";
            if (m.optString("material_type").equalsIgnoreCase("quiz")) {
                status = num(best.optString("result")) >= num(m.optString("passing_percentage")) ? "Completed" : "Failed";
            } else if (m.optString("material_type").equalsIgnoreCase("video")) {
                int watched = 0;
                for (JSONObject r : responsesOf(userId, m.optString("material_id"))) {
                    String per = r.optString("completion_per");
                    watched = Math.max(watched, per.isEmpty() ? 100 : num(per));
                }
                status = watched >= 100 ? "Completed" : "Incomplete";
            }
        }
        return Api.obj("scorm_status", status, "score", String.valueOf(best == null ? 0 : num(best.optString("result"))),
                "total_score", "100");
    }

    /**
     * Stores one attempt or completion. For a quiz with answers the result and the counts are
     * computed here from the stored questions (marks of the right answers * 100 / all marks, as
     * the app does); otherwise the posted result is kept. The same attempt posted again (same
     * user, material, type and start time) is stored once.
     */
    JSONObject record(JSONObject user, JSONObject m, JSONObject posted, String addedOn) throws JSONException {
        String type = posted.optString("response_type");
        String start = posted.optString("start_time");
        String result = posted.optString("result");
        String questionResponse = posted.optString("question_response").trim();
        String userId = user.getString("user_id");
        String materialId = m.getString("material_id");
        for (JSONObject r : responsesOf(userId, materialId)) {
            if (r.optString("response_type").equalsIgnoreCase(type) && !start.isEmpty() && r.optString("start_time").equals(start)) {
                return r;
            }
        }
        String responseId = id();
        int correct = num(posted.optString("correct_question"));
        int incorrect = num(posted.optString("incorrect_question"));
        JSONArray stored = new JSONArray();
        JSONArray answers = questionResponse.startsWith("[") ? new JSONArray(questionResponse) : new JSONArray();
        JSONArray questions = m.optJSONArray("question_array");
        if (questions != null && answers.length() > 0) {
            int total = 0;
            int scored = 0;
            correct = 0;
            incorrect = 0;
            for (int i = 0; i < questions.length(); i++) {
                JSONObject q = questions.getJSONObject(i);
                total += num(q.optString("marks"));
                for (int a = 0; a < answers.length(); a++) {
                    JSONObject ans = answers.getJSONObject(a);
                    if (ans.optString("question_bank_id").equals(q.optString("question_bank_id"))
                            && ans.optString("assign_question_id", q.optString("assign_question_id")).equals(q.optString("assign_question_id"))) {
                        String key = ans.optString("answer_key");
                        if (key.equalsIgnoreCase(q.optString("correct_option"))) {
                            correct++;
                            scored += num(q.optString("marks"));
                        } else if (!key.isEmpty()) {
                            incorrect++;
                        }
                        stored.put(Api.obj("question_response_id", id(), "response_id", responseId,
                                "question_bank_id", q.optString("question_bank_id"), "assign_question_id", q.optString("assign_question_id"),
                                "answer_key", key, "marks", ans.optString("marks", q.optString("marks")),
                                "time_taken", ans.optString("time_taken", "1")));
                    }
                }
            }
            result = String.valueOf(total == 0 ? 0 : scored * 100 / total);
        }
        JSONObject course = courseOf.get(materialId);
        JSONObject r = Api.obj("response_id", responseId, "user_id", userId, "material_id", materialId,
                "assign_course_id", course.optString("assign_course_id"), "course_id", course.optString("course_id"),
                "course_name", course.optString("course_name"), "module_id", m.optString("module_id"),
                "response_type", type, "result", result, "correct_question", String.valueOf(correct),
                "incorrect_question", String.valueOf(incorrect), "time_taken", posted.optString("time_taken"), "start_time", start,
                "finish_time", posted.optString("finish_time"), "taken_device", "Android", "completion_per", posted.optString("completion_per"),
                "added_on", addedOn, "title", m.optString("title"), "test_pattern", m.optString("test_pattern"));
        r.put("question_response", stored);
        responses.add(r);
        if (type.equalsIgnoreCase("QUIZ")) {
            pending.removeIf(p -> p.optString("user_id").equals(userId) && p.optString("material_id").equals(materialId));
        }
        return r;
    }

    /** Like/dislike/view records of one item. */
    List<JSONObject> reactionsOf(String itemId, String itemType, String value) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : reactions) {
            if (r.optString("item_id").equals(itemId) && r.optString("item_type").equalsIgnoreCase(itemType)
                    && r.optString("value").equalsIgnoreCase(value)) {
                out.add(r);
            }
        }
        return out;
    }

    /** Sends an SMS: here it is only kept as the last body for that number. */
    void sendSms(String mobile, String body) {
        sms.put(mobile, body);
    }

    /** A new 6-digit OTP for the channel and number, valid 15 minutes, or the live one on resend. */
    String otp(String channel, String mobile, boolean resend) {
        String[] live = otps.get(channel + ":" + mobile);
        if (resend && live != null && Long.parseLong(live[1]) > System.currentTimeMillis()) {
            return live[0];
        }
        String otp = String.format("%06d", new java.security.SecureRandom().nextInt(1000000));
        otps.put(channel + ":" + mobile, new String[]{otp, String.valueOf(System.currentTimeMillis() + 15 * 60 * 1000)});
        return otp;
    }

    /** Checks and uses up an OTP: "ok", "wrong" or "none" (never sent or expired). */
    String checkOtp(String channel, String mobile, String otp) {
        String[] live = otps.get(channel + ":" + mobile);
        if (live == null || Long.parseLong(live[1]) < System.currentTimeMillis()) {
            return "none";
        }
        if (!live[0].equals(otp)) {
            return "wrong";
        }
        otps.remove(channel + ":" + mobile);
        return "ok";
    }
}

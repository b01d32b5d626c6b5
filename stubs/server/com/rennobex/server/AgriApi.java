package com.rennobex.server;

import com.rennobex.server.ReplacementServer.Reply;
import com.rennobex.server.ReplacementServer.Req;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * Part of the replacement server standing in for the app's backend (stubs/server): the agri
 * portal under BASE_URL + "admin/webservices1/": OTP by SMS for
 * registered mobile numbers, its check, the registration check, agri updates (English/Hindi) and
 * the tip of the day. Updates and tips are sent raw; the OTP check replies are encrypted.
 */
final class AgriApi extends Api {

    private static final String P = "admin/webservices1/";

    AgriApi(ReplacementServer server) {
        super(server);
    }

    @Override
    void register(Map<String, Route> routes) {
        routes.put(P + "OTPnew/index/", (r, d) -> sendOtp(r, d, false));
        routes.put(P + "resendotpnew/index/", (r, d) -> sendOtp(r, d, true));
        routes.put(P + "Welcomemfuser/inputnumber", this::verify);
        routes.put(P + "Welcomemfuser/checkuser", this::checkUser);
        routes.put(P + "Moreagri/mfuser/", this::updates);
        routes.put(P + "Daytip/mfuser/", this::tip);
    }

    /** GET .../index/&lt;mobile&gt;: 200 once the SMS (OTP first) is sent. */
    private Reply sendOtp(Req r, ServerData d, boolean resend) {
        String mobile = r.rest.length > 0 ? r.rest[0] : "";
        if (!mobile.matches("\\+?[0-9]{10,13}")) {
            return Reply.text(400, "text/plain", "invalid mobile number");
        }
        String otp = d.otp("agri", mobile, resend);
        d.sendSms(mobile, otp + " is your MyAgri verification code. -MYAGRI");
        return Reply.text(200, "text/plain", "OTP sent");
    }

    private JSONObject registration(ServerData d, String mobile) {
        for (JSONObject reg : d.agriRegistrations) {
            if (!mobile.isEmpty() && reg.optString("contact_no").equals(mobile)) {
                return reg;
            }
        }
        return null;
    }

    /** contact_no + referral_code (the OTP): response_code 3 ok, 1 not registered, 2 no OTP, 5 wrong OTP. */
    private Reply verify(Req r, ServerData d) throws Exception {
        JSONObject reg = registration(d, r.get("contact_no"));
        if (reg == null) {
            return json((JSONObject) enc(obj("response_code", "1", "code", "0", "message", "This mobile number is not registered for MyAgri.")));
        }
        String check = d.checkOtp("agri", r.get("contact_no"), r.get("referral_code"));
        if (!check.equals("ok")) {
            return json((JSONObject) enc(check.equals("wrong") ? obj("response_code", "5", "code", "0", "message", "The OTP is not valid.")
                    : obj("response_code", "2", "code", "0", "message", "No OTP is pending for this number. Please send the OTP again.")));
        }
        reg.put("status", "VERIFIED");
        reg.put("device_id", r.get("device_id"));
        reg.put("employee_id", r.get("employee_id"));
        reg.put("verified_on", ServerData.now());
        return json((JSONObject) enc(obj("response_code", "3", "code", "1", "message", "Your mobile number is verified.")));
    }

    /** Registered and verified for this employee (or number): response_code 3, else 1. */
    private Reply checkUser(Req r, ServerData d) throws Exception {
        for (JSONObject reg : d.agriRegistrations) {
            boolean who = !r.get("employee_id").isEmpty() && r.get("employee_id").equals(reg.optString("employee_id"))
                    || !r.get("contact_no").isEmpty() && r.get("contact_no").equals(reg.optString("contact_no"));
            if (who && reg.optString("status").equals("VERIFIED")) {
                return json((JSONObject) enc(obj("response_code", "3", "code", "1", "message", "Registered")));
            }
        }
        return json((JSONObject) enc(obj("response_code", "1", "code", "0", "message", "Please verify your mobile number first.")));
    }

    /** GET .../Moreagri/mfuser/&lt;lang&gt;/&lt;start&gt;/&lt;limit&gt;/&lt;employee&gt;: newest first, one page. */
    private Reply updates(Req r, ServerData d) throws Exception {
        String lang = r.rest.length > 0 ? r.rest[0] : "English";
        int start = r.rest.length > 1 ? ServerData.num(r.rest[1]) : 0;
        int limit = r.rest.length > 2 ? ServerData.num(r.rest[2]) : 10;
        List<JSONObject> all = new ArrayList<>();
        for (JSONObject u : d.agriUpdates) {
            if (u.optString("lang").equalsIgnoreCase(lang)) {
                all.add(u);
            }
        }
        all.sort((a, b) -> b.optString("last_updatedate").compareTo(a.optString("last_updatedate")));
        JSONArray page = new JSONArray();
        for (int i = Math.max(start, 0); i < all.size() && i < start + limit; i++) {
            page.put(pick(all.get(i), "title", "detail", "type", "image", "video", "last_updatedate"));
        }
        return json(obj("code", page.length() > 0 ? "200" : "204", "start", start, "limit", limit, "data", page));
    }

    /** GET .../Daytip/mfuser/&lt;lang&gt;/&lt;employee&gt;: the tip dated today, else one by day of year. */
    private Reply tip(Req r, ServerData d) throws Exception {
        String lang = r.rest.length > 0 ? r.rest[0] : "English";
        List<JSONObject> tips = new ArrayList<>();
        JSONObject chosen = null;
        for (JSONObject t : d.tips) {
            if (t.optString("lang").equalsIgnoreCase(lang)) {
                tips.add(t);
                chosen = t.optString("date").equals(ServerData.now().substring(0, 10)) ? t : chosen;
            }
        }
        if (chosen == null && !tips.isEmpty()) {
            chosen = tips.get(Calendar.getInstance().get(Calendar.DAY_OF_YEAR) % tips.size());
        }
        return json(obj("code", chosen == null ? "204" : "200",
                "data", chosen == null ? new JSONObject() : pick(chosen, "tips_title", "detail", "tips_type", "totalrating", "image")));
    }
}

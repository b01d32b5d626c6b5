package com.rennobex.server;

import com.rennobex.server.ReplacementServer.Reply;
import com.rennobex.server.ReplacementServer.Req;
import com.rennobex.utility.Constant;

import org.json.JSONObject;

import java.util.Base64;
import java.util.Map;
import java.util.UUID;

/**
 * Part of the replacement server standing in for the app's backend (stubs/server): sign-in and
 * account endpoints: password and OTP sign-in with device
 * binding and sessions, device reset, forgot and change password, organisation settings, groups,
 * organisation logo and SAP id.
 */
final class AccountApi extends Api {

    private static final String[] LOGIN_KEYS = {"branch", "circle", "designation", "email", "employee_id", "firstname",
            "lastname", "loggedin", "organization_id", "organization_name", "participation_type", "photo", "region",
            "role_id", "unit", "urn", "user_id", "zone", "mobile_no", "second_language_preference"};

    AccountApi(ReplacementServer server) {
        super(server);
    }

    @Override
    void register(Map<String, Route> routes) {
        routes.put("secureLogin", this::secureLogin);
        routes.put("loginByOtp", this::loginByOtp);
        routes.put("sendOtp", (r, d) -> sendOtp(r, d, false));
        routes.put("resendOtp", (r, d) -> sendOtp(r, d, true));
        routes.put("resetDevice", this::resetDevice);
        routes.put("forgetPassword", this::forgetPassword);
        routes.put("secureChangePassword", authed(this::changePassword));
        routes.put("organizationDetails", authed((r, d, u) -> ok(enc(d.org.getJSONObject("settings")))));
        routes.put("getAllGroup", authed(this::groups));
        routes.put("organizationLogo", authed(this::logo));
        routes.put("updateSapId", authed(this::updateSapId));
    }

    private Reply secureLogin(Req r, ServerData d) throws Exception {
        JSONObject user = d.userByLogin(r.get("username"));
        if (user == null) {
            return fail("No account was found for " + r.get("username") + ".", "USER_NOT_EXIST");
        }
        if (!user.optString("password").equals(r.get("password"))) {
            return fail("The username or password is incorrect.", "INVALID_CREDENTIALS");
        }
        return signIn(r, d, user);
    }

    private Reply loginByOtp(Req r, ServerData d) throws Exception {
        JSONObject user = d.userByLogin(r.get("mobile_no"));
        if (user == null) {
            return fail("This mobile number is not registered.", "USER_NOT_EXIST");
        }
        String check = d.checkOtp("main", r.get("mobile_no"), r.get("otp_code"));
        if (!check.equals("ok")) {
            return check.equals("wrong") ? fail("The OTP is not correct.", "INVALID_OTP")
                    : fail("The OTP has expired. Please ask for a new one.", "OTP_EXPIRED");
        }
        return signIn(r, d, user);
    }

    /** Binds a first device, refuses any other one, and opens a session. */
    private Reply signIn(Req r, ServerData d, JSONObject user) throws Exception {
        String device = r.get("device_uuid");
        if (device.isEmpty()) {
            return fail("This device could not be identified. Please allow the phone permission and try again.", "INVALID_DEVICE");
        }
        if (!user.optString("device").isEmpty() && !user.optString("device").equals(device)) {
            return fail("Your account is registered on another device. Reset the device binding to sign in on this one.",
                    "UNREGISTERED_DEVICE");
        }
        if (user.optString("device").isEmpty()) {
            user.put("device", device);
            user.put("device_added_on", ServerData.now());
        }
        user.put("push_token", r.get("push_token"));
        user.put("loggedin", String.valueOf(ServerData.num(user.optString("loggedin")) + 1));
        JSONObject session = obj("session_id", d.id(), "session_token", UUID.randomUUID().toString(),
                "user_id", user.getString("user_id"), "device_id", device, "loggedin_time", ServerData.now());
        d.sessions.add(session);
        JSONObject data = pick(user, LOGIN_KEYS);
        data.put("organization_id", d.org.getString("organization_id"));
        data.put("organization_name", d.org.getString("organization_name"));
        data.put("device", obj("added_on", user.optString("device_added_on"), "app_id", "com.rennobex.chaptervitamins",
                "device_id", device, "device_type", r.get("device_type"), "push_token", r.get("push_token")));
        data.put("session", pick(session, "session_id", "loggedin_time", "session_token"));
        return ok(enc(data));
    }

    /** The "SMS" starts with the 6-digit OTP; the reply does not carry the OTP itself. */
    private Reply sendOtp(Req r, ServerData d, boolean resend) {
        String mobile = r.get("mobile_no");
        if (d.userByLogin(mobile) == null || !mobile.equals(d.userByLogin(mobile).optString("mobile_no"))) {
            return fail("This mobile number is not registered.", "USER_NOT_EXIST");
        }
        String otp = d.otp("main", mobile, resend);
        d.sendSms(mobile, otp + " is your Chapter Vitamins sign-in OTP. It is valid for 15 minutes. -DM-MF");
        return ok(obj("otp_code", "", "mobile_no", mobile));
    }

    /** The app encrypts the username twice; the binding is dropped at once and the request kept. */
    private Reply resetDevice(Req r, ServerData d) throws Exception {
        String login = Constant.decrypt(r.get("username"));
        JSONObject user = d.userByLogin(login.isEmpty() ? r.get("mobile_no") : login);
        if (user == null) {
            return fail("No account was found for " + login + ".", "USER_NOT_EXIST");
        }
        d.deviceResets.add(obj("user_id", user.getString("user_id"), "old_device", user.optString("device"),
                "new_device", r.get("device_uuid"), "added_on", ServerData.now()));
        String msg = user.optString("device").isEmpty() ? "No device is registered for your account. You can sign in on this device."
                : "Your device registration has been reset. Please sign in again on this device.";
        user.put("device", "");
        return ok(obj("successmsg", msg));
    }

    /** Sends a reset link to the user's email, or asks for an email when the account has none. */
    private Reply forgetPassword(Req r, ServerData d) throws Exception {
        String given = r.get("email");
        JSONObject user = d.userByLogin(r.get("username").isEmpty() ? given : r.get("username"));
        if (user == null) {
            return fail("No account was found for this user id.", "USER_NOT_EXIST");
        }
        String email = user.optString("email");
        if (email.isEmpty()) {
            if (given.isEmpty()) {
                return ok(enc(obj("email_found", "", "msg", "No email address is registered for this account. Please enter your email address.")));
            }
            if (!given.contains("@")) {
                return fail("Please enter a valid email address.", "INVALID_EMAIL");
            }
            user.put("email", given);
            email = given;
        } else if (!given.isEmpty() && !given.equalsIgnoreCase(email)) {
            return fail("This email address does not belong to the account.", "EMAIL_MISMATCH");
        }
        d.passwordResets.add(obj("user_id", user.getString("user_id"), "email", email, "token", UUID.randomUUID().toString(),
                "created_at", ServerData.now()));
        return ok(enc(obj("email_found", "true", "msg", "A link to reset your password has been sent to " + email + ".")));
    }

    private Reply changePassword(Req r, ServerData d, JSONObject user) throws Exception {
        String old = r.get("old_password");
        String neu = r.get("new_password");
        if (!user.optString("password").equals(old)) {
            return fail("The old password is not correct.", "INVALID_PASSWORD");
        }
        if (neu.isEmpty() || neu.equals(old)) {
            return fail("Please choose a new password that differs from the old one.", "INVALID_PASSWORD");
        }
        user.put("password", neu);
        return ok(enc(obj("msg", "Your password has been changed successfully.")));
    }

    private Reply groups(Req r, ServerData d, JSONObject user) throws Exception {
        java.util.List<JSONObject> out = new java.util.ArrayList<>();
        for (JSONObject g : d.groups) {
            JSONObject row = pick(g, "course_id", "group_id", "group_name", "group_type", "image", "user_id");
            row.put("group_members", String.valueOf(g.getJSONArray("members").length()));
            out.add(row);
        }
        return ok(enc(arr(out)));
    }

    private Reply logo(Req r, ServerData d, JSONObject user) throws Exception {
        byte[] png = ReplacementServer.readResource("files/" + d.org.getString("logo"));
        return ok(obj("organization_logo_base_64", Base64.getEncoder().encodeToString(png)));
    }

    private Reply updateSapId(Req r, ServerData d, JSONObject user) throws Exception {
        if (r.get("sap_id").isEmpty()) {
            return fail("Please enter your SAP id.", "INVALID_SAP_ID");
        }
        user.put("sap_id", r.get("sap_id"));
        return ok(enc(obj("sap_id", r.get("sap_id"), "msg", "Your SAP id has been updated.")));
    }
}

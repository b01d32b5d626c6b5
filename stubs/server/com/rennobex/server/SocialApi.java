package com.rennobex.server;

import com.rennobex.server.ReplacementServer.Reply;
import com.rennobex.server.ReplacementServer.Req;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Part of the replacement server standing in for the app's backend (stubs/server): favourites,
 * notifications, the news feed with likes and views, suggestions/queries and shared knowledge.
 */
final class SocialApi extends Api {

    SocialApi(ReplacementServer server) {
        super(server);
    }

    @Override
    void register(Map<String, Route> routes) {
        routes.put("getAllFavorites", authed(this::favourites));
        routes.put("addFavorites", authed(this::addFavourite));
        routes.put("removeFavorites", authed(this::removeFavourite));
        routes.put("getNotifications", authed(this::notifications));
        routes.put("readNotification", authed(this::readNotification));
        routes.put("getNewsFeed", authed(this::newsFeed));
        routes.put("like", authed((r, d, u) -> react(r, d, u, r.get("value").isEmpty() ? "LIKE" : r.get("value").toUpperCase())));
        routes.put("view", authed((r, d, u) -> react(r, d, u, "VIEW")));
        routes.put("getAllItemLike", authed(this::likedItems));
        routes.put("addSuggestionQuery", authed(this::addSuggestion));
        routes.put("getAllSuggestionQuery", authed(this::suggestions));
        routes.put("shareKnowledge", authed(this::shareKnowledge));
    }

    private static List<JSONObject> mine(List<JSONObject> rows, JSONObject user) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject row : rows) {
            if (row.optString("user_id").equals(user.optString("user_id"))) {
                out.add(row);
            }
        }
        return out;
    }

    private Reply favourites(Req r, ServerData d, JSONObject user) throws Exception {
        JSONArray out = new JSONArray();
        for (JSONObject f : mine(d.favourites, user)) {
            out.put(pick(f, "item_id", "item_type", "favourite_id"));
        }
        return ok(enc(out));
    }

    /** Replies data[{favourite_id}] raw, as addFavoriteMaterial reads it. */
    private Reply addFavourite(Req r, ServerData d, JSONObject user) throws Exception {
        String type = r.get("item_type").isEmpty() ? "MATERIAL" : r.get("item_type");
        if (type.equalsIgnoreCase("MATERIAL") && d.material(user, r.get("item_id")) == null) {
            return fail("This material is not assigned to you.", "MATERIAL_NOT_FOUND");
        }
        for (JSONObject f : mine(d.favourites, user)) {
            if (f.optString("item_id").equals(r.get("item_id"))) {
                return ok(new JSONArray().put(obj("favourite_id", f.getString("favourite_id"))));
            }
        }
        JSONObject f = obj("favourite_id", d.id(), "user_id", user.getString("user_id"), "item_id", r.get("item_id"),
                "item_type", type, "added_on", ServerData.now());
        d.favourites.add(f);
        return ok(new JSONArray().put(obj("favourite_id", f.getString("favourite_id"))));
    }

    /** Removes by user and item; the favourite_id sent may be a local placeholder. */
    private Reply removeFavourite(Req r, ServerData d, JSONObject user) throws Exception {
        boolean removed = d.favourites.removeIf(f -> f.optString("user_id").equals(user.optString("user_id"))
                && f.optString("item_id").equals(r.get("item_id")));
        return removed ? ok(new JSONArray()) : fail("This item is not in your favourites.", "NOT_FAVOURITE");
    }

    private Reply notifications(Req r, ServerData d, JSONObject user) throws Exception {
        JSONArray out = new JSONArray();
        for (JSONObject n : d.notifications) {
            for (JSONObject to : mine(d.recipients, user)) {
                if (to.optString("notification_id").equals(n.optString("notification_id"))) {
                    JSONObject row = pick(n, "title", "message", "notification_id", "notification_type", "material_type", "url", "sent_time");
                    row.put("notification_user_id", to.getString("notification_user_id"));
                    row.put("notification_flag", to.getString("notification_flag"));
                    row.put("sent_status", to.getString("sent_status"));
                    out.put(row);
                }
            }
        }
        return ok(enc(out));
    }

    private Reply readNotification(Req r, ServerData d, JSONObject user) throws Exception {
        for (JSONObject to : mine(d.recipients, user)) {
            if (to.optString("notification_user_id").equals(r.get("notification_user_id"))
                    || to.optString("notification_id").equals(r.get("notification_id"))) {
                to.put("sent_status", r.get("sent_status").isEmpty() ? "READ" : r.get("sent_status"));
                return ok(enc(pick(to, "notification_user_id", "notification_id", "sent_status")));
            }
        }
        return fail("This notification was not found.", "NOT_FOUND");
    }

    private Reply newsFeed(Req r, ServerData d, JSONObject user) throws Exception {
        JSONArray out = new JSONArray();
        for (JSONObject n : d.news) {
            JSONObject row = pick(n, "notice_board_id", "title", "description", "url", "image", "added_on");
            if (n.optJSONObject("media") != null) {
                row.put("media", pick(n.getJSONObject("media"), "type", "file_url"));
            }
            row.put("like", records(d.reactionsOf(n.getString("notice_board_id"), "NEWSFEED", "LIKE"), "like_id"));
            row.put("view", records(d.reactionsOf(n.getString("notice_board_id"), "NEWSFEED", "VIEW"), "view_id"));
            out.put(row);
        }
        return ok(enc(out));
    }

    private static JSONArray records(List<JSONObject> reactions, String idKey) {
        JSONArray out = new JSONArray();
        for (JSONObject x : reactions) {
            out.put(pick(x, idKey, "user_id"));
        }
        return out;
    }

    /** One LIKE/DISLIKE and one VIEW per user and item; replies with that item's records. */
    private Reply react(Req r, ServerData d, JSONObject user, String value) throws Exception {
        String type = r.get("item_type").isEmpty() ? "NEWSFEED" : r.get("item_type").toUpperCase();
        String item = r.get("item_id");
        boolean exists = false;
        for (JSONObject n : d.news) {
            exists |= type.equals("NEWSFEED") && n.optString("notice_board_id").equals(item);
        }
        exists |= type.equals("MATERIAL") && d.material(user, item) != null;
        if (!exists || !(value.equals("LIKE") || value.equals("DISLIKE") || value.equals("VIEW"))) {
            return fail("This item was not found.", "NOT_FOUND");
        }
        boolean view = value.equals("VIEW");
        d.reactions.removeIf(x -> x.optString("user_id").equals(user.optString("user_id")) && x.optString("item_id").equals(item)
                && x.optString("item_type").equals(type) && x.optString("value").equals("VIEW") == view);
        d.reactions.add(obj(view ? "view_id" : "like_id", d.id(), "user_id", user.getString("user_id"), "item_id", item,
                "item_type", type, "value", value, "comment", r.get("comment"), "added_on", ServerData.now()));
        return ok(enc(records(d.reactionsOf(item, type, value), view ? "view_id" : "like_id")));
    }

    private Reply likedItems(Req r, ServerData d, JSONObject user) throws Exception {
        JSONArray out = new JSONArray();
        for (JSONObject x : mine(d.reactions, user)) {
            if (!x.optString("value").equals("VIEW")) {
                out.put(pick(x, "item_id", "item_type", "value", "comment"));
            }
        }
        return ok(enc(out));
    }

    private Reply addSuggestion(Req r, ServerData d, JSONObject user) throws Exception {
        if (r.get("message").isEmpty()) {
            return fail("Please write your message.", "EMPTY_MESSAGE");
        }
        JSONObject s = obj("suggestion_query_id", d.id(), "user_id", user.getString("user_id"),
                "organization_id", d.org.getString("organization_id"), "type", r.get("type").isEmpty() ? "SUGESSTION" : r.get("type"),
                "category", r.get("category"), "message", r.get("message"), "added_on", ServerData.now(), "answers", "false");
        d.suggestions.add(s);
        return ok(enc(s));
    }

    /** The user's suggestions and queries (of the posted type, if any), answered or "false". */
    private Reply suggestions(Req r, ServerData d, JSONObject user) throws Exception {
        JSONArray out = new JSONArray();
        for (JSONObject s : mine(d.suggestions, user)) {
            if (r.get("type").isEmpty() || r.get("type").equalsIgnoreCase(s.optString("type"))) {
                JSONObject row = pick(s, "suggestion_query_id", "user_id", "type", "category", "message", "added_on", "answers");
                row.put("email", user.optString("email"));
                row.put("firstname", user.optString("firstname"));
                row.put("psid", user.optString("employee_id"));
                out.put(row);
            }
        }
        return ok(enc(out));
    }

    /** Records a shared knowledge item (category, department, heading, content, sub_txt as sent); replies data{successmsg} raw. */
    private Reply shareKnowledge(Req r, ServerData d, JSONObject user) throws Exception {
        if (r.get("sel_cat").isEmpty() || r.get("sel_dep").isEmpty()) {
            return fail("Please select a category and a department.", "EMPTY_CATEGORY");
        }
        if (r.get("head").isEmpty()) {
            return fail("Please write a heading.", "EMPTY_HEADING");
        }
        if (r.get("content").isEmpty()) {
            return fail("Please write the content.", "EMPTY_CONTENT");
        }
        d.knowledge.add(obj("knowledge_id", d.id(), "user_id", user.getString("user_id"), "sel_cat", r.get("sel_cat"),
                "sel_dep", r.get("sel_dep"), "head", r.get("head"), "content", r.get("content"), "sub_txt", r.get("sub_txt"),
                "added_on", ServerData.now()));
        return ok(obj("successmsg", "Your knowledge has been shared. Thank you!"));
    }
}

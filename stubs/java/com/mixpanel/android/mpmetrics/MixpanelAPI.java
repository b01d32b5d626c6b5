// Stand-in for the Mixpanel analytics client (events go to a vendor server, which cannot be had
// here). It keeps the identified user, the tracked events and the profile properties in memory and
// sends nothing.
package com.mixpanel.android.mpmetrics;

import android.app.Activity;
import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MixpanelAPI {
    private static final Map<String, MixpanelAPI> INSTANCES = new HashMap<>();
    private final List<String> events = new ArrayList<>();
    private final JSONObject profile = new JSONObject();
    private String distinctId;

    public static synchronized MixpanelAPI getInstance(Context context, String token) {
        MixpanelAPI api = INSTANCES.get(token);
        if (api == null) {
            api = new MixpanelAPI();
            INSTANCES.put(token, api);
        }
        return api;
    }

    public void identify(String distinctId) {
        this.distinctId = distinctId;
    }

    public void track(String eventName, JSONObject properties) {
        events.add(eventName);
    }

    public void flush() {
        events.clear();
    }

    public List<String> getTrackedEvents() {
        return events;
    }

    public People getPeople() {
        return new People() {
            public void identify(String id) {
                distinctId = id;
            }

            public void set(JSONObject properties) {
                java.util.Iterator<String> keys = properties.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    try {
                        profile.put(key, properties.opt(key));
                    } catch (org.json.JSONException e) {
                    }
                }
            }

            public void showNotificationIfAvailable(Activity activity) {
            }
        };
    }

    public interface People {
        void identify(String distinctId);

        void set(JSONObject properties);

        void showNotificationIfAvailable(Activity activity);
    }
}

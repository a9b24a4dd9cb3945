// Stand-in for org.forgerock.android.auth.Node of the ForgeRock Android SDK, which the package
// registry doesn't serve. One step of an authentication journey: the callbacks the server asks the
// app to fill; next() submits them and gets the following step or the journey's result.
package org.forgerock.android.auth;

import android.content.Context;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.forgerock.android.auth.callback.Callback;
import org.forgerock.android.auth.callback.CallbackFactory;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Node implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String authId;
    private final String stage;
    private final String header;
    private final String description;
    private final String authServiceId;
    private final List<Callback> callbacks;
    /** True when the journey's success gives the user (FRUser), false when it gives the session. */
    private final boolean userJourney;

    public Node(String authId, String stage, String header, String description, String authServiceId,
                List<Callback> callbacks, boolean userJourney) {
        this.authId = authId;
        this.stage = stage;
        this.header = header;
        this.description = description;
        this.authServiceId = authServiceId;
        this.callbacks = Collections.unmodifiableList(new ArrayList<>(callbacks));
        this.userJourney = userJourney;
    }

    static Node parse(JSONObject json, String authServiceId, boolean userJourney) throws JSONException {
        List<Callback> callbacks = new ArrayList<>();
        JSONArray array = json.optJSONArray("callbacks");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                callbacks.add(CallbackFactory.getInstance().create(array.getJSONObject(i)));
            }
        }
        return new Node(json.getString("authId"), optString(json, "stage"), optString(json, "header"),
                optString(json, "description"), authServiceId, callbacks, userJourney);
    }

    private static String optString(JSONObject json, String name) {
        return json.isNull(name) ? null : json.optString(name, null);
    }

    public String getAuthId() {
        return authId;
    }

    public String getStage() {
        return stage;
    }

    public String getHeader() {
        return header;
    }

    public String getDescription() {
        return description;
    }

    public String getAuthServiceId() {
        return authServiceId;
    }

    public List<Callback> getCallbacks() {
        return callbacks;
    }

    boolean isUserJourney() {
        return userJourney;
    }

    /** The first callback of the given type, or null. */
    public <T extends Callback> T getCallback(Class<T> clazz) {
        for (Callback callback : callbacks) {
            if (clazz.isInstance(callback)) {
                return clazz.cast(callback);
            }
        }
        return null;
    }

    /** The step as the server expects it back: its authId and its callbacks with their inputs. */
    public JSONObject toJsonObject() {
        try {
            JSONObject json = new JSONObject();
            json.put("authId", authId);
            JSONArray array = new JSONArray();
            for (Callback callback : callbacks) {
                array.put(new JSONObject(callback.getContent()));
            }
            json.put("callbacks", array);
            return json;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Submits the filled callbacks; the listener gets the next node, the result or the error. */
    public void next(Context context, NodeListener<?> listener) {
        AuthService.next(this, listener);
    }
}

// Stand-in for org.forgerock.android.auth.callback.AbstractCallback of the ForgeRock Android SDK,
// which the package registry doesn't serve. Keeps the callback's JSON as received and writes the
// app's answers into its input entries.
package org.forgerock.android.auth.callback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbstractCallback implements Callback {
    private static final long serialVersionUID = 1L;

    private String content;

    protected AbstractCallback(JSONObject raw) {
        this.content = raw.toString();
    }

    protected JSONObject json() {
        try {
            return new JSONObject(content);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String getType() {
        return json().optString("type");
    }

    @Override
    public String getContent() {
        return content;
    }

    /** The value of the named output entry, or null. */
    protected Object getOutput(String name) {
        JSONArray output = json().optJSONArray("output");
        if (output == null) return null;
        for (int i = 0; i < output.length(); i++) {
            JSONObject entry = output.optJSONObject(i);
            if (entry != null && name.equals(entry.optString("name"))) {
                return entry.isNull("value") ? null : entry.opt("value");
            }
        }
        return null;
    }

    protected String getOutputString(String name) {
        Object value = getOutput(name);
        return value == null ? null : value.toString();
    }

    /** The value of the index-th input entry, or null. */
    protected Object getInputValue(int index) {
        JSONArray input = json().optJSONArray("input");
        if (input == null || index >= input.length()) return null;
        JSONObject entry = input.optJSONObject(index);
        return entry == null || entry.isNull("value") ? null : entry.opt("value");
    }

    public synchronized void setValue(Object value, int index) {
        try {
            JSONObject json = json();
            JSONArray input = json.getJSONArray("input");
            input.getJSONObject(index).put("value", value);
            content = json.toString();
        } catch (JSONException e) {
            throw new IllegalArgumentException("Callback has no input " + index, e);
        }
    }

    public void setValue(Object value) {
        setValue(value, 0);
    }
}

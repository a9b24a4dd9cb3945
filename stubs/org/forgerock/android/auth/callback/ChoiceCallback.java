// Stand-in for org.forgerock.android.auth.callback.ChoiceCallback of the ForgeRock Android SDK,
// which the package registry doesn't serve. Asks the app to pick one of the offered choices.
package org.forgerock.android.auth.callback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChoiceCallback extends AbstractCallback {
    public ChoiceCallback(JSONObject raw) {
        super(raw);
    }

    public String getPrompt() {
        return getOutputString("prompt");
    }

    public List<String> getChoices() {
        List<String> choices = new ArrayList<>();
        Object value = getOutput("choices");
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            for (int i = 0; i < array.length(); i++) {
                choices.add(array.optString(i));
            }
        }
        return choices;
    }

    public int getDefaultChoice() {
        Object value = getOutput("defaultChoice");
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public void setSelectedIndex(int index) {
        setValue(index);
    }
}

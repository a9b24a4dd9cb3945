// Stand-in for org.forgerock.android.auth.callback.ChoiceCallback of the ForgeRock Android SDK,
// which the package registry doesn't serve. Asks the app to pick one of the offered choices.
package org.forgerock.android.auth.callback;

import java.util.ArrayList;
import java.util.List;

public class ChoiceCallback extends AbstractPromptCallback {
    private final List<String> choices;
    private int selectedIndex;

    public ChoiceCallback(String prompt, List<String> choices, int defaultChoice) {
        super(prompt);
        this.choices = choices == null ? new ArrayList<>() : new ArrayList<>(choices);
        this.selectedIndex = defaultChoice;
    }

    public List<String> getChoices() {
        return choices;
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }
}

// Stand-in for com.dynatrace.android.agent.Dynatrace of the Dynatrace OneAgent SDK, which the
// package registry doesn't serve. Only the members the app calls; no agent runs, so nothing is sent.
package com.dynatrace.android.agent;

public final class Dynatrace {
    private Dynatrace() {
    }

    /** Opens a user action with the given name; the caller closes it with leaveAction. */
    public static DTXAction enterAction(String actionName) {
        return new DTXAction(actionName);
    }

    /** Tags the current session with the user id; null clears it. */
    public static void identifyUser(String userId) {
    }
}

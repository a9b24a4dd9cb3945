// Stand-in for com.dynatrace.android.agent.DTXAction of the Dynatrace OneAgent SDK, which the
// package registry doesn't serve. Only the members the app calls; no agent runs, so nothing is sent.
package com.dynatrace.android.agent;

public class DTXAction {
    private final String name;

    DTXAction(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void reportEvent(String eventName) {
    }

    public void reportValue(String valueName, String value) {
    }

    public void reportError(String errorName, int errorCode) {
    }

    public void leaveAction() {
    }
}

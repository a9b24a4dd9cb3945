// Stand-in for the Dynatrace Android agent (not served by the package registry): only the members this app calls.
package com.dynatrace.android.agent;

public final class Dynatrace {
    private Dynatrace() {}

    /** Without the agent there are no agent cookies to restore. */
    public static void restoreCookies() {
    }
}

// Stand-in for the Dynatrace Android agent (not served by the package registry): only the members this app
// calls. No agent runs, so nothing is sent.
package com.dynatrace.android.agent;

import android.webkit.WebView;

public final class Dynatrace {
    private Dynatrace() {
    }

    /** Without the agent there are no agent cookies to restore. */
    public static void restoreCookies() {
    }

    /** Opens a user action with the given name; the caller closes it with leaveAction. */
    public static DTXAction enterAction(String actionName) {
        return new DTXAction(actionName);
    }

    /** Tags the current session with the user id; null clears it. */
    public static void identifyUser(String userId) {
    }

    /** Would let the agent tag the web view's requests; without the agent the web view is left as is. */
    public static void instrumentWebView(WebView webView) {
    }
}

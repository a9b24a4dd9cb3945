// Stand-in for the Adobe Experience Platform Mobile SDK (not served by the package registry): only the members this app calls.
package com.adobe.marketing.mobile.edge.identity;

public enum AuthenticatedState {
    AMBIGUOUS,
    AUTHENTICATED,
    LOGGED_OUT
}

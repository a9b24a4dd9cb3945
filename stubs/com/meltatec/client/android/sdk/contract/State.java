// Stand-in for the MeltaTec client SDK classes that are not in the tree (the vendor SDK is not served by the package registry): only the members this app calls.
package com.meltatec.client.android.sdk.contract;

public enum State {
    STARTED,
    STOPPED
}

// Stand-in for the MeltaTec client SDK's com.meltatec.client.android.sdk.contract.State (not served by the registry).
package com.meltatec.client.android.sdk.contract

/**
 * The state of the MeltaTec client library as the app sees it.
 */
enum class State {
    STARTED,
    PAUSED,
    STOPPED,
}

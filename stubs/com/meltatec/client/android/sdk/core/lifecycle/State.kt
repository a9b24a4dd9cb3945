// Stand-in for the MeltaTec client SDK's com.meltatec.client.android.sdk.core.lifecycle.State (not served by the registry).
package com.meltatec.client.android.sdk.core.lifecycle

enum class State {
    STARTED,
    PAUSED,
    STOPPED,
}

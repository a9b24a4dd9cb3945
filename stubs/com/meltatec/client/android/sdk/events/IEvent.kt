// Stand-in for the MeltaTec client SDK's com.meltatec.client.android.sdk.events.IEvent (not served by the registry).
package com.meltatec.client.android.sdk.events

/**
 * Marker for everything that is posted on the library's event bus.
 */
interface IEvent

// Stand-in for the MeltaTec client SDK's com.meltatec.client.android.sdk.events.ApplicationMaximizingEvent (not served by the registry).
package com.meltatec.client.android.sdk.events

/**
 * Posted when the app comes back to the foreground.
 */
internal class ApplicationMaximizingEvent : IEvent

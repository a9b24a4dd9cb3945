// Stand-in for the MeltaTec client SDK's com.meltatec.client.android.sdk.events.ApplicationMinimizedEvent (not served by the registry).
package com.meltatec.client.android.sdk.events

/**
 * Posted when the app goes to the background.
 */
internal class ApplicationMinimizedEvent : IEvent

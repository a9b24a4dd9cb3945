/*
 * Event announcing that a new session has started, with its ID.
 */
package com.meltatec.client.android.sdk.events

internal class NewSessionStartedEvent(
  val sessionID: String
) : IEvent

/*
 * Event that carries a class name and a context name when the context changes.
 */
package com.meltatec.client.android.sdk.events

internal class ContextChangedEvent(
  val className: String,
  val contextName: String
) : IEvent

/*
 * Event that carries the Activity that has become current, for bus subscribers.
 */
package com.meltatec.client.android.sdk.events

import android.app.Activity

internal class ActivityChangedEvent(val activity: Activity) : IEvent

/*
 * Pauses the library when the app is minimized, and the event bus delivers it on the main thread.
 * Only a STARTED library is paused, so repeated or early minimize events change nothing.
 */
package com.meltatec.client.android.sdk.events

import com.meltatec.client.android.sdk.core.lifecycle.State
import com.meltatec.client.android.sdk.core.lifecycle.StateService
import com.meltatec.client.android.sdk.core.logging.Log
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

internal class ApplicationMinimizedEventHandler(
  private val stateService: StateService
) : IEventHandler<ApplicationMinimizedEvent> {

  @Subscribe(threadMode = ThreadMode.MAIN)
  override fun handle(event: ApplicationMinimizedEvent) {
    Log.logger.info("Application minimized.")

    if (stateService.state != State.STARTED) {
      Log.logger.debug("Will not pause the library since its not started. State is ${stateService.state}")
      return
    }

    Log.logger.info("Pausing library.")
    // Errors from pause() are logged and not rethrown to the bus.
    try {
      stateService.pause()
    } catch (e: Exception) {
      Log.logger.error("Failed pausing the SDK.", e)
    }
  }
}

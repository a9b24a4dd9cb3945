/*
 * Resumes the library when the app returns to the foreground, and the event bus delivers it on the
 * main thread. A resume is tried only from the PAUSED state; any other state is logged and left
 * unchanged.
 */
package com.meltatec.client.android.sdk.events

import com.meltatec.client.android.sdk.core.lifecycle.State
import com.meltatec.client.android.sdk.core.lifecycle.StateService
import com.meltatec.client.android.sdk.core.logging.Log
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

internal class ApplicationMaximizingEventHandler(
  private val stateService: StateService
) : IEventHandler<ApplicationMaximizingEvent> {

  @Subscribe(threadMode = ThreadMode.MAIN)
  override fun handle(event: ApplicationMaximizingEvent) {
    Log.logger.info("Application is maximizing.")

    if (stateService.state != State.PAUSED) {
      Log.logger.debug("Will not resume the library since its not paused. State is ${stateService.state}")
      return
    }
    Log.logger.info("Resuming library.")
    // A failure in resume() is logged here and does not propagate back to the event bus.
    try {
      stateService.resume()
    } catch (exception: Exception) {
      Log.logger.error("Failed resuming the SDK.", exception)
    }
  }
}

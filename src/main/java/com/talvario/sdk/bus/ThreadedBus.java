package com.talvario.sdk.bus;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Bus;

/**
 * Same as a normal bus, but posts made from other threads are
 * handed over to the main thread before being delivered.
 */
public class ThreadedBus extends Bus {
  private final Handler mainHandler = new Handler(Looper.getMainLooper());

  @Override public void post(final Object event) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
      // Just call it here, in the main thread - no need to bother with the queue
      super.post(event);
    } else {
      // Off-main posts are queued, so the caller returns before subscribers run and delivery
      // follows main-queue order.
      mainHandler.post(new Runnable() {
        @Override public void run() {
          // Re-dispatch onto the main thread
          ThreadedBus.this.post(event);
        }
      });
    }
  }
}

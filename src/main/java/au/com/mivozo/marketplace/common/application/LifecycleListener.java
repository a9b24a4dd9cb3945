/*
 * Default lifecycle callbacks that release this listener's presenter subscribers through
 * SubscriberBinder: onPause disposes them via register, and onStop clears them via unregister.
 * onResume and onStart call hooks that do nothing.
 */
package au.com.mivozo.marketplace.common.application;

import app.lifecycle.SubscriberBinder;

public interface LifecycleListener {
  default void onPause() {
    LifecycleHelper.register(this);
  }

  default void onResume() {
    LifecycleHelper.onAttachHook(this);
  }

  default void onStart() {
    LifecycleHelper.onDetachHook(this);
  }

  default void onStop() {
    LifecycleHelper.unregister(this);
  }

  public static final class LifecycleHelper {
    public static void register(LifecycleListener self) {
      SubscriberBinder.INSTANCE.disposePresenterSubscribers(self);
    }

    public static void onAttachHook(LifecycleListener self) {}

    public static void onDetachHook(LifecycleListener self) {}

    public static void unregister(LifecycleListener self) {
      SubscriberBinder.INSTANCE.clearPresenterSubscribers(self);
    }
  }
}

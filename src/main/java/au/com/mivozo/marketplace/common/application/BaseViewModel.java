/*
 * ViewModel base that releases subscribers through SubscriberBinder: onExitHook disposes them,
 * stopTracking clears them, and onCleared does both, disposing before clearing.
 */
package au.com.mivozo.marketplace.common.application;

import androidx.annotation.CallSuper;
import androidx.compose.runtime.internal.StabilityInferred;
import androidx.lifecycle.ViewModel;

import app.lifecycle.SubscriberBinder;

@StabilityInferred(parameters = 0)
public class BaseViewModel extends ViewModel {
  /**
   * Overrides must call super; otherwise SubscriberBinder keeps this model's subscribers after the
   * model is cleared.
   */
  @CallSuper
  @Override
  protected void onCleared() {
    super.onCleared();
    SubscriberBinder.INSTANCE.disposeViewModelSubscribers(this);
    SubscriberBinder.INSTANCE.clearViewModelSubscribers(this);
  }

  public void onEnterHook() {}

  public void onExitHook() {
    SubscriberBinder.INSTANCE.disposeViewModelSubscribers(this);
  }

  public void onReleaseHook() {}

  public void startTracking() {}

  public void stopTracking() {
    SubscriberBinder.INSTANCE.clearViewModelSubscribers(this);
  }
}

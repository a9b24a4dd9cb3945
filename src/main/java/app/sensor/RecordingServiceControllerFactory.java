/*
 * Dagger factory that builds a new RecordingServiceController on each get() from the Context its
 * provider returns then.
 */
package app.sensor;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class RecordingServiceControllerFactory implements Factory<RecordingServiceController> {
  public final Provider<Context> contextProvider;

  /**
   * Accepts a Dagger Factory, which is a Provider subtype, so it fits the Provider field.
   */
  public RecordingServiceControllerFactory(final Factory<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public RecordingServiceController get() {
    return new RecordingServiceController(contextProvider.get());
  }
}

/*
 * Builds a HeartbeatTriggerSource from the TimeSource its stored provider returns, asking that
 * provider again on every get call.
 */
package app.sensor;

/**
 * Creates a HeartbeatTriggerSource from a TimeSource provider.
 */
public final class HeartbeatTriggerSource_Factory implements dagger.internal.Factory<HeartbeatTriggerSource> {
  public final javax.inject.Provider<TimeSource> timeSourceProvider;

  @Override
  public final HeartbeatTriggerSource get() {
    return new HeartbeatTriggerSource(this.timeSourceProvider.get());
  }

  public HeartbeatTriggerSource_Factory(javax.inject.Provider<TimeSource> provider) {
    this.timeSourceProvider = provider;
  }
}

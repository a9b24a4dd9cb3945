package app.sensor;

/**
 * Creates a HeartbeatTriggerSource from a TimeSource provider.
 */
public final class HeartbeatTriggerSource_Factory implements dq.d_2<HeartbeatTriggerSource> {
  public final cs.a_2<TimeSource> timeSourceProvider;

  @Override
  public final HeartbeatTriggerSource get() {
    // Builds a new trigger source from the provider's current TimeSource on every call.
    return new HeartbeatTriggerSource(this.timeSourceProvider.get());
  }

  public HeartbeatTriggerSource_Factory(cs.a_2<TimeSource> provider) {
    this.timeSourceProvider = provider;
  }
}

package app.sensor;

public final class HardBrakeDetectorFactory
        implements dq.d_2 {
  public final cs.a_2<ys.m0_2> provider;

  public HardBrakeDetectorFactory(cs.a_2<ys.m0_2> provider) {
    this.provider = provider;
  }

  /**
   * Builds a new HardBrakeDetectorImpl2 from the provider's current value each call.
   */
  @Override
  public final Object get() {
    return new HardBrakeDetectorImpl2(this.provider.get());
  }
}

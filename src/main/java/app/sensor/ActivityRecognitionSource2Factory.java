package app.sensor;

public final class ActivityRecognitionSource2Factory
        implements dq.d_2 {
  public final cs.a_2<ActivityRecognitionMapper> mapperProvider;

  public ActivityRecognitionSource2Factory() {

    // The mapper always comes from ObjectFactory's shared instance. The cast is unchecked and only
    // fails in get.
    this.mapperProvider = (cs.a_2<ActivityRecognitionMapper>) (cs.a_2) ObjectFactory.Holder.INSTANCE;
  }

  @Override
  public final Object get() {
    ActivityRecognitionMapper activityRecognitionMapper = this.mapperProvider.get();
    return new ActivityRecognitionSource2(activityRecognitionMapper);
  }
}

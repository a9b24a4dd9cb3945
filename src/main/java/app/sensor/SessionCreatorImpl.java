/*
 * Implements SessionCreator by building an ActivityRecognitionSpy from the given repository and
 * listener plus a mapper resolved from the ActivityMapperHolder's provider on each call.
 */
package app.sensor;

public final class SessionCreatorImpl implements
    app.sensor.SessionCreator {
  public final ActivityMapperHolder holder;

  public SessionCreatorImpl(final ActivityMapperHolder holder) {
    this.holder = holder;
  }

  @Override
  public ActivityRecognitionSpy create(
      final UserActivityRepository repository,
      final PayloadListener listener) {
    return new ActivityRecognitionSpy(repository, listener, holder.mapperProvider.get());
  }
}

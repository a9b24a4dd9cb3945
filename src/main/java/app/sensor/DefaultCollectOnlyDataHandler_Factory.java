/*
 * Dagger factory for DefaultCollectOnlyDataHandler. It stores eight providers and resolves them in
 * get, so each call builds a new handler from whatever instances the providers supply at that
 * moment. The constructor's parameter order must match the handler's argument order, because every
 * argument is passed by position.
 */
package app.sensor;

import dagger.internal.Factory;
import javax.inject.Provider;

import com.dratetec.mobilesdk.sensorengine.internal.database.SensorEngineDatabase;

public final class DefaultCollectOnlyDataHandler_Factory implements Factory {
  public final Provider<SessionRepository> sourceProvider;
  public final Provider<SensorEngineDatabase> databaseProvider;
  public final Provider<TimeSource> clockProvider;
  public final Provider<TrackerComponents> uploaderProvider;
  public final Provider<TrackingLifecycle> lifecycleProvider;
  public final Provider<CaptureController> controllerProvider;
  public final Provider<FileUploadService> fileUploadServiceProvider;
  public final Provider<TickFileRotator> rotatorProvider;

  public DefaultCollectOnlyDataHandler_Factory(
      Provider<SessionRepository> sourceProvider,
      Provider<SensorEngineDatabase> databaseProvider,
      Provider<TimeSource> clockProvider,
      Provider<TrackerComponents> uploaderProvider,
      Provider<TrackingLifecycle> lifecycleProvider,
      Provider<CaptureController> controllerProvider,
      Provider<FileUploadService> fileUploadServiceProvider,
      Provider<TickFileRotator> rotatorProvider) {
    this.sourceProvider = sourceProvider;
    this.databaseProvider = databaseProvider;
    this.clockProvider = clockProvider;
    this.uploaderProvider = uploaderProvider;
    this.lifecycleProvider = lifecycleProvider;
    this.controllerProvider = controllerProvider;
    this.fileUploadServiceProvider = fileUploadServiceProvider;
    this.rotatorProvider = rotatorProvider;
  }

  @Override
  public Object get() {
    // Every provider except the database is resolved with get here. The database Provider itself
    // is handed over, which lets the handler obtain the database later or more than once.
    return new DefaultCollectOnlyDataHandler(sourceProvider.get(), databaseProvider, clockProvider.get(), uploaderProvider.get(), lifecycleProvider.get(), controllerProvider.get(), fileUploadServiceProvider.get(), rotatorProvider.get());
  }
}

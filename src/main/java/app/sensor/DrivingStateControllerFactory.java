/*
 * Dagger factory that builds a DrivingStateController from five collaborators: an
 * InternalRecordingManager, a SensorStateHub, a TrackingLifecycle, a CaptureController and
 * TrackerComponents. The five providers are stored at construction and resolved only inside get(),
 * so each call yields a new controller built from whatever the providers return then.
 */
package app.sensor;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class DrivingStateControllerFactory implements Factory<DrivingStateController> {
  public final Provider<InternalRecordingManager> sensorSessionSourceProvider;

  public final Provider<SensorStateHub> sensorStateHubProvider;

  public final Provider<TrackingLifecycle> trackingLifecycleProvider;

  public final Provider<CaptureController> captureControllerProvider;

  public final Provider<TrackerComponents> trackerComponentsProvider;

  public DrivingStateControllerFactory(
      Provider<InternalRecordingManager> sensorSessionSourceProvider,
      Provider<SensorStateHub> sensorStateHubProvider,
      Provider<TrackingLifecycle> trackingLifecycleProvider,
      Provider<CaptureController> captureControllerProvider,
      Provider<TrackerComponents> trackerComponentsProvider) {
    this.sensorSessionSourceProvider = sensorSessionSourceProvider;
    this.sensorStateHubProvider = sensorStateHubProvider;
    this.trackingLifecycleProvider = trackingLifecycleProvider;
    this.captureControllerProvider = captureControllerProvider;
    this.trackerComponentsProvider = trackerComponentsProvider;
  }

  @Override
  public DrivingStateController get() {
    // The arguments follow the field order, and that order must match the parameter order of the
    // DrivingStateController constructor.
    return new DrivingStateController(sensorSessionSourceProvider.get(), sensorStateHubProvider.get(), trackingLifecycleProvider.get(), captureControllerProvider.get(), trackerComponentsProvider.get());
  }
}

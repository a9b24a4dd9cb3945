/*
 * Holds one SingleEventLiveData with a Void payload, created together with the view model.
 * getMaintenanceEvent returns that instance to observers, and triggerMaintenanceEvent acts on the
 * same instance through clearValue.
 */
package au.com.mivozo.marketplace.base.presentation.startup.viewmodel;

import androidx.compose.runtime.internal.StabilityInferred;

import app.livedata.SingleEventLiveData;

import au.com.mivozo.marketplace.common.application.BaseViewModel;

@StabilityInferred(parameters = 0)
public final class AppMaintenanceViewModel extends BaseViewModel {
  public static final int $stable = SingleEventLiveData.$stable;

  /**
   * Final and created once per view model, so every caller of the getter observes the same object.
   */
  private final SingleEventLiveData<Void> maintenanceEvent = new SingleEventLiveData<>();

  public AppMaintenanceViewModel() {
    super();
  }

  public final SingleEventLiveData<Void> getMaintenanceEvent() {
    return maintenanceEvent;
  }

  public final void triggerMaintenanceEvent() {
    maintenanceEvent.clearValue();
  }
}

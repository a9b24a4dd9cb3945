package au.com.mivozo.marketplace.base.presentation.motorconnect.view;

/** Entry point that injects {@link TripDetailsActivity}. */
public interface TripDetailsActivitySubcomponent {

  /** Injector for {@link TripDetailsActivity}. */
  void inject(TripDetailsActivity instance);
}

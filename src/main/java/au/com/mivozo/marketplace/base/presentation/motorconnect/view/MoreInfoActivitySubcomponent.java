package au.com.mivozo.marketplace.base.presentation.motorconnect.view;

/** Entry point that injects {@link MoreInfoActivity}. */
public interface MoreInfoActivitySubcomponent {

  /** Injector for {@link MoreInfoActivity}. */
  void inject(MoreInfoActivity instance);
}

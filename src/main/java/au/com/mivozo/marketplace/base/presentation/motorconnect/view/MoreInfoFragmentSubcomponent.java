package au.com.mivozo.marketplace.base.presentation.motorconnect.view;

/** Entry point that injects {@link MoreInfoFragment}. */
public interface MoreInfoFragmentSubcomponent {

  /** Injector for {@link MoreInfoFragment}. */
  void inject(MoreInfoFragment instance);
}

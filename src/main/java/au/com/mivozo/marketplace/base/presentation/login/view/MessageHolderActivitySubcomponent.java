package au.com.mivozo.marketplace.base.presentation.login.view;

/** Entry point that injects {@link MessageHolderActivity}. */
public interface MessageHolderActivitySubcomponent {

  /** Injector for {@link MessageHolderActivity}. */
  void inject(MessageHolderActivity instance);
}

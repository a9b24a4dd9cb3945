package app.ui.injection;

public interface FragmentInjector {

  /**
   * The object returned by generatedComponent() in InjectableFragment must implement this, or its cast throws.
   */
  void inject(ClaimsTabsFragment fragment);
}

package app.ui.injection;

public interface FragmentInjector {

  /**
   * The object returned by bk() in InjectableFragment must implement this, or its cast throws.
   */
  void inject(ClaimsTabsFragment fragment);
}

package app.ui.injection;

public interface OpenClaimsInjector {

  /**
   * The object returned by generatedComponent() in InjectableSupportFragment must implement this,
   * or its cast throws.
   */
  void inject(OpenClaimsFragment fragment);
}

package app.ui.injection;

public interface ViewInjector {

  /**
   * The object returned by generatedComponent() in InjectableWrappedFragment must implement this, or its cast
   * throws.
   */
  void inject(ClosedClaimsFragment fragment);
}

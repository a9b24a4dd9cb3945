package app.ui.injection;

public interface ViewInjector {

  /**
   * The object returned by bk() in InjectableWrappedFragment must implement this, or its cast
   * throws.
   */
  void inject(ClosedClaimsFragment fragment);
}

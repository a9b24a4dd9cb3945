package app.auth4;

/**
 * Static class name provider.
 */
public final class SharedViewModelName {
  /**
   * Returns the class name as a constant string singleton.
   */
  public static String className() {
    // Same literal on every call; the matching Key class passes it on.
    return "au.com.mivozo.marketplace.base.presentation.ipr.viewmodel.SharedViewModel";
  }
}

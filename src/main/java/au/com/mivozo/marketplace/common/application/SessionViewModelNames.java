package au.com.mivozo.marketplace.common.application;

/**
 * Supplies the fully qualified SessionViewModel class name as a constant string.
 */
public final class SessionViewModelNames {
  public static String getClassName() {
    return "au.com.mivozo.marketplace.common.application.SessionViewModel";
  }
}
